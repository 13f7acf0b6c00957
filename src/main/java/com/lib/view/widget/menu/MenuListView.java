/*
 * Wraps one MenuFocusGallery as a single menu level, forwarding selection, adapter, focus-image
 * and listener calls to it, and slides the whole level sideways with its own scroller. show and
 * hide start the scroller, computeScroll advances it, and a finished hide sets the view GONE. The
 * slide distance comes from setMenuType, which must be called first; until then menuWidth is 0 and
 * neither slide moves anything.
 */
package com.lib.view.widget.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.telvino.lib.uisdk.widget.AdapterView;
import com.telvino.lib.uisdk.widget.FocusLinearLayout;

import unnamed.EaseOutQuartInterpolator;

/**
 * 单层菜单组件.
 */
public class MenuListView extends FocusLinearLayout {

    private Context context;
    /**
     * Signed slide distance in pixels: 344 for a left-aligned menu, -344 otherwise.
     */
    private int menuWidth;
    private boolean shown = true;
    private MenuFocusGallery focusGallery;
    private Scroller scroller;

    public MenuListView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initView(context);
    }

    public MenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MenuListView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setFocusable(false);
        scroller = new Scroller(this.context, new EaseOutQuartInterpolator());
        focusGallery = new MenuFocusGallery(this.context);
        addView(focusGallery);
        setWillNotDraw(false);
    }

    /**
     * Does not call super, so only the inner gallery changes its selected state and focus image.
     */
    @Override
    public void setSelected(boolean selected) {
        if (focusGallery != null) {
            focusGallery.setSelected(selected);
        }
    }

    public void setSelection(int pos) {
        if (focusGallery != null) {
            focusGallery.setSelection(pos);
        }
    }

    public void setFocusDrawable(Drawable focusDrawable) {
        if (focusGallery != null) {
            focusGallery.setFocusDrawable(focusDrawable);
        }
    }

    /**
     * Jumps to scrollX = menuWidth, then scrolls by -menuWidth over 300 ms. With 344, the content
     * runs from 344 back to 0 and slides into place.
     */
    public void show() {
        setVisibility(View.VISIBLE);
        shown = true;
        setScrollX(menuWidth);
        scroller.startScroll(getScrollX(), 0, -menuWidth, 0, 300);
        invalidate();
    }

    public void hide() {
        shown = false;
        // With zero duration, the next computeScroll already lands on the final X, so the list
        // jumps there and goes GONE in one frame instead of animating.
        scroller.startScroll(getScrollX(), 0, menuWidth, 0, 0);
        invalidate();
    }

    public void setOnItemSelected(AdapterView.OnItemSelectedListener itemSelectedListener) {
        if (focusGallery != null) focusGallery.setOnItemSelectedListener(itemSelectedListener);
    }

    public void setOnItemClick(AdapterView.OnItemClickListener itemClickListener) {
        if (focusGallery != null) focusGallery.setOnItemClickListener(itemClickListener);
    }

    public void setMenuFocusChanged(MenuFocusGallery.MenuFocusChangeListener menuFocusListener) {
        if (focusGallery != null) focusGallery.setMenuFocusChanged(menuFocusListener);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            int nowX = scroller.getCurrX();
            scrollTo(nowX, 0);
            // Only hide leaves shown false, so the end of a show animation never hides the list.
            if (nowX == scroller.getFinalX() && !shown) {
                setVisibility(View.GONE);
            }
            invalidate();
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        focusGallery.setAdapter(adapter);
    }

    public BaseAdapter getAdapter() {
        return (BaseAdapter) focusGallery.getAdapter();
    }

    /**
     * 根据对齐是左对齐，还是右对齐，赋予不同的滚动距离
     */
    public void setMenuType(int menuType) {
        if (menuType == RelativeLayout.ALIGN_PARENT_LEFT) {
            this.menuWidth = 344;  //第二、三级菜单的宽度
        } else {
            this.menuWidth = -344; //第二、三级菜单的宽度
        }
    }

}
