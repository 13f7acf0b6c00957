/*
 * Draws one menu level: a vertical, non-focusable item gallery with a translucent black backdrop
 * and a focus image centred in its visible area. The focus image changes through setSelected,
 * setFocusDrawable, or a MenuFocusChangeListener reacting to item focus. onItemFocusChanged calls
 * that listener before invalidate, so an image set inside the callback is what the next onDraw
 * paints.
 */
package com.lib.view.widget.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.telvino.lib.uisdk.widget.FocusGallery;

import unnamed.EaseOutQuartInterpolator;
import unnamed.ResourceIds3.DimenRes;
import unnamed.ResourceIds3.DrawableRes;

/**
 * 菜单焦点组件
 */
public class MenuFocusGallery extends FocusGallery {
    /**
     * Called from onItemFocusChanged when not null; if it is null, only the redraw happens.
     */
    private MenuFocusChangeListener focusChangeListener;
    private Drawable focusDrawable;
    /**
     * Subtracted from the centred position in onDraw, and only its left and top are read. initView
     * sets it to all zero, so the image sits exactly in the middle.
     */
    private Rect focusPadding;
    private Rect focusRect;
    private Scroller scroller;
    private Rect drawingRect = new Rect();
    // 为false时，scroller结束后隐藏当前控件.
    private boolean shown = true;


    public MenuFocusGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        focusRect = new Rect();
        initView(context);
    }

    public MenuFocusGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        focusRect = new Rect();
        initView(context);
    }

    public MenuFocusGallery(Context context) {
        super(context);
        focusRect = new Rect();
        initView(context);
    }

    /**
     * Called from every constructor after focusRect exists. setWillNotDraw(false) is needed, or
     * onDraw with its backdrop and focus image would be skipped.
     */
    public void initView(Context context) {
        scroller = new Scroller(context, new EaseOutQuartInterpolator());
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        this.setOrientation(VERTICAL);
        this.setDisableParentFocusSearch(false);
        this.setSpacing(0);
        this.setFocusable(false);
        focusDrawable = context.getResources().getDrawable(DrawableRes.common_menu_focused_highlight);
        focusPadding = new Rect(0, 0, 0, 0);

        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Painting here, after super.onDraw, puts the backdrop and focus image under the child
        // items, which are drawn afterwards in dispatchDraw.
        super.onDraw(canvas);
        canvas.save(Canvas.CLIP_SAVE_FLAG);
        this.getDrawingRect(drawingRect);
        // getDrawingRect includes the scroll offset. Removing the horizontal part makes the clip
        // and the centring below start from x = 0 rather than from the scrolled left edge.
        drawingRect.offset(-getScrollX(), 0);
        canvas.clipRect(drawingRect);
        // Alpha 230 of 255 gives a mostly opaque black fill over the clipped area.
        canvas.drawColor(Color.argb(230, 0, 0, 0));

        Rect focusBounds = focusDrawable.getBounds();
        focusBounds.left = 0;
        focusBounds.right = getResources().getDimensionPixelSize(DimenRes.menu_focus_drawable_width);
        focusBounds.top = 0;
        focusBounds.bottom = getResources().getDimensionPixelSize(DimenRes.menu_focus_drawable_height);

        // For example, a 300 x 600 area and a 200 x 80 image give left (300 - 200) / 2 - 0 = 50
        // and top (600 - 80) / 2 = 260, so the image spans 50,260 to 250,340.
        focusRect.left = (drawingRect.width() - focusBounds.width()) / 2 - focusPadding.left;
        focusRect.top = (drawingRect.height() - focusBounds.height()) / 2 - focusPadding.top;
        focusRect.right = focusRect.left + focusBounds.width();
        focusRect.bottom = focusRect.top + focusBounds.height();
        focusDrawable.setBounds(focusRect);
        focusDrawable.draw(canvas);

        canvas.restore();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset returns false once the animation is finished, so the position
        // changes and redraws happen only while it runs.
        if (scroller.computeScrollOffset()) {
            int nowX = scroller.getCurrX();
            scrollTo(nowX, 0);
            // When shown is false, reaching the final X hides this view.
            if (nowX == scroller.getFinalX() && !shown) {
                setVisibility(View.GONE);
            }
            invalidate();
        }
    }

    /**
     * Selection picks the focused_normal image and deselection picks the mask image. invalidate
     * paints the change at once.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        //设置选中状态
        if (selected) {
            focusDrawable = getResources().getDrawable(DrawableRes.common_menu_focused_normal);
        } else {
            focusDrawable = getResources().getDrawable(DrawableRes.menu_mask_drawable);
        }
        invalidate();
    }

    public void setMenuFocusChanged(MenuFocusChangeListener menuFocusListener) {
        this.focusChangeListener = menuFocusListener;
    }

    @Override
    public void setFocusable(boolean b) {
        super.setFocusable(b);
    }

    /**
     * Does not invalidate by itself; the image appears on the next redraw, such as the one
     * onItemFocusChanged requests.
     */
    public void setFocusDrawable(Drawable focusDrawable) {
        this.focusDrawable = focusDrawable;
    }

    @Override
    public void onItemFocusChanged(boolean hasFocus, int position) {
        super.onItemFocusChanged(hasFocus, position);
        if (focusChangeListener != null) {
            focusChangeListener.onItemFocused(hasFocus, position);
        }
        invalidate();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    /**
     * Returns true; the focus image is painted by onDraw in this class.
     */
    @Override
    public boolean isCustomFocusDrawn() {
        return true;
    }

    public interface MenuFocusChangeListener {
        void onItemFocused(boolean focus, int pos);
    }

}
