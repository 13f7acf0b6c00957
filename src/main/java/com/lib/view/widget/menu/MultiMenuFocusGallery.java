/*
 * Stacks up to three MenuListView levels side by side in a RelativeLayout. Level 0 is built in
 * initView and pinned to one parent edge; deeper levels are built on demand by showMenu and placed
 * beside their parent level. currentMenuIndex records the deepest open level, and the shared
 * select and click listeners report it together with the item position. BACK closes everything by
 * sliding the whole layout out, and computeScroll calls MenuBackListener.onBack when that slide
 * ends. setMenuType should come before showMenu, because side, anchor and slide distance are fixed
 * when a level is created.
 */
package com.lib.view.widget.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.telvino.lib.uisdk.widget.AdapterView;
import com.telvino.lib.uisdk.widget.FocusRelativeLayout;

import java.util.ArrayList;

import unnamed.EaseOutQuartInterpolator;
import unnamed.ResourceIds3.DimenRes;
import unnamed.ResourceIds3.DrawableRes;
import unnamed.ResourceIds3.IdRes;

/**
 * 多级焦点组件.
 */
public class MultiMenuFocusGallery extends FocusRelativeLayout {

    /**
     * Passed to setCurrentMenu to close every level and leave the menu.
     */
    public static final int NO_MENU = -1;
    private Context context;
    private MenuItemSelectedListener menuItemSelectedListener;
    private MenuBackListener menuBackListener;
    private MenuFocusListener menuFocusListener;
    private MenuItemClickListener menuItemClickListener;
    private MenuListView firstMenu;
    private BaseAdapter adapter;
    private Scroller scroller;
    /**
     * The index in this list is the menu level. showMenu appends to it, so levels must be opened
     * in order 0, 1, 2.
     */
    private ArrayList<MenuListView> menuLists;
    private int currentMenuIndex;
    private boolean shown = true;
    private int menuType = RelativeLayout.ALIGN_PARENT_RIGHT; //默认靠右
    /**
     * Placement rule for a new level relative to its parent, kept in step with menuType by
     * setMenuType.
     */
    private int anchorRule = RelativeLayout.LEFT_OF;
    /**
     * View ids for levels 0 to 2; a menuIndex of 3 or more in showMenu is outside this array.
     */
    private static final int[] MENU_IDS = new int[]{IdRes.common_menu_firstmenu, IdRes.common_menu_secondmenu, IdRes.common_menu_thirdmenu};

    public void setOnMenuItemSelected(MenuItemSelectedListener itemSelectedListener) {
        this.menuItemSelectedListener = itemSelectedListener;
    }

    /**
     * Shared by every level; it reports currentMenuIndex rather than the level whose gallery
     * fired. menuItemSelectedListener must be set before any item is selected.
     */
    private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            menuItemSelectedListener.onItemSelected(currentMenuIndex, position, parent, view);
        }
    };
    /**
     * Reports the same way as the select listener; menuItemClickListener must be set before any
     * click.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            menuItemClickListener.onItemClick(currentMenuIndex, position, parent, view);
        }
    };

    public MultiMenuFocusGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public MultiMenuFocusGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MultiMenuFocusGallery(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Builds level 0 with the default right alignment, wires up the relay and shared listeners,
     * and adds it as the first child. setWillNotDraw(true) because the container paints nothing
     * itself; each level draws its own backdrop.
     */
    public void initView(Context context) {
        this.currentMenuIndex = 0;
        this.context = context;

        firstMenu = new MenuListView(this.context);
        firstMenu.setId(IdRes.common_menu_firstmenu);

        menuLists = new ArrayList<MenuListView>();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(DimenRes.menu_item_width), ViewGroup.LayoutParams.MATCH_PARENT);

        params.addRule(this.menuType, RelativeLayout.TRUE);
        firstMenu.setLayoutParams(params);

        firstMenu.setMenuFocusChanged(new MenuFocusRelay(firstMenu));
        firstMenu.setOnItemSelected(itemSelectedListener);
        firstMenu.setOnItemClick(itemClickListener);
        scroller = new Scroller(context, new EaseOutQuartInterpolator());
        addView(firstMenu, 0);
        menuLists.add(firstMenu);

        this.setWillNotDraw(true);
    }

    /**
     * A negative index slides the whole layout out by its width over 300 ms. Otherwise every menu
     * above index is hidden; for example, current 2 and index 0 hide levels 2 and 1.
     * currentMenuIndex takes index either way, including -1.
     */
    public void setCurrentMenu(int index) {
        if (index < 0) {
            this.shown = false;
            // The sign follows the menu's side. For example, a right-aligned layout 1920 px wide
            // scrolls from 0 to -1920, moving its content off the right edge; a left-aligned one
            // scrolls to +1920, off the left edge.
            int x = this.menuType == RelativeLayout.ALIGN_PARENT_LEFT ? getWidth() : -getWidth();
            scroller.startScroll(getScrollX(), 0, x, 0, 300);
            invalidate();
        } else {
            for (int i = currentMenuIndex; i > index; i--) {
                menuLists.get(i).hide();
            }
        }
        this.currentMenuIndex = index;
    }

    /*推进scroller动画，退出动画结束时通知返回*/
    @Override
    public void computeScroll() {
        // When the exit slide reaches its end with shown false, onBack is called once, since the
        // following computeScrollOffset returns false. menuBackListener must be set before BACK is
        // pressed.
        if (scroller.computeScrollOffset()) {
            int nowX = scroller.getCurrX();
            scrollTo(nowX, 0);
            if (nowX == scroller.getFinalX() && !shown) {
                menuBackListener.onBack();
            }
            invalidate();
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        firstMenu.setAdapter(adapter);
    }

    public interface MenuFocusListener {
        void onMenuFocusChanged(View menuListView, boolean focus, int pos);
    }

    public interface MenuItemClickListener {
        void onItemClick(int menuIndex, int itemIndex, AdapterView<?> gallery, View view);
    }

    public interface MenuItemSelectedListener {
        void onItemSelected(int menuIndex, int itemIndex, AdapterView<?> gallery, View view);
    }

    public interface MenuBackListener {
        void onBack();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // BACK on key down is consumed here and never reaches the focused level; the matching key
        // up still goes to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                setCurrentMenu(NO_MENU);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void showMenu(int parentMenuIndex, final int menuIndex, BaseAdapter menuAdapter, int defItemIndex) {
        // Reuses the level stored at menuIndex, or creates it. parentMenuIndex must already be a
        // stored level, because its id anchors the new one.
        MenuListView menuList = menuLists.size() > menuIndex ? menuLists.get(menuIndex) : null;
        if (menuList == null) {
            menuList = new MenuListView(getContext());
            // Passes the side to the level so its show and hide slide the matching way.
            menuList.setMenuType(this.menuType);   //根据菜单位置值，传递给设置菜单的宽度值
            menuLists.add(menuList);
            LayoutParams params = new LayoutParams(getResources().getDimensionPixelSize(DimenRes.menu_item_width), ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(anchorRule, menuLists.get(parentMenuIndex).getId());
            menuList.setLayoutParams(params);
            menuList.setId(MENU_IDS[menuIndex]);
            menuList.setSelected(false);
            menuList.setOnItemSelected(itemSelectedListener);
            menuList.setOnItemClick(itemClickListener);
            menuList.setMenuFocusChanged(new MenuFocusRelay(menuList));
            // The menu stays invisible until show below makes it visible.
            menuList.setVisibility(View.INVISIBLE);
            addView(menuList);
        }

        // Adapter and default selection are applied on every call, for both new and reused levels.
        menuList.setAdapter(menuAdapter);
        menuList.setSelection(defItemIndex);

        // Only opening a deeper level animates it in. For example, with current 1, showMenu(1, 2,
        // ...) slides level 2 in and sets current to 2, while a repeat call for level 2 only swaps
        // its data.
        if (currentMenuIndex < menuIndex) {
            menuList.show();
            currentMenuIndex = menuIndex;
        }
    }

    /**
     * 重新刷新数据
     */
    public void refreshMenu(int menuIndex) {
        notifyMenuDataChanged(menuIndex);
    }

    /**
     * Level menuIndex must exist and already hold an adapter.
     */
    public void notifyMenuDataChanged(int menuIndex) {
        menuLists.get(menuIndex).getAdapter().notifyDataSetChanged();
    }

    public void setMenuBackListener(MenuBackListener menuBackListener) {
        this.menuBackListener = menuBackListener;
    }

    public void setMenuFocusChanged(MenuFocusListener menuFocusListener) {
        this.menuFocusListener = menuFocusListener;
    }

    public void setMenuItemClickListener(MenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }

    /**
     * 菜单布局的位置.
     * menuType－＝ALIGN_PARENT_RIGHT 菜单在画面靠右.
     * menuType－＝ALIGN_PARENT_LEFT 菜单在画面靠左.
     */
    public void setMenuType(int menuType) {
        this.menuType = menuType;
        this.anchorRule = (menuType == RelativeLayout.ALIGN_PARENT_LEFT) ? RelativeLayout.RIGHT_OF : RelativeLayout.LEFT_OF;

        LayoutParams params = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(DimenRes.menu_item_width), ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(this.menuType, RelativeLayout.TRUE);
        firstMenu.setLayoutParams(params);
    }

    /**
     * One relay per level, set on that level's gallery. It passes focus changes on with the
     * MenuListView, then sets the level's image to the highlight on focus and to the mask
     * otherwise. MenuFocusGallery invalidates after calling this, so the new image is drawn right
     * away.
     */
    class MenuFocusRelay implements MenuFocusGallery.MenuFocusChangeListener {

        private MenuListView menuList;

        private MenuFocusRelay(MenuListView view) {
            this.menuList = view;
        }

        @Override
        public void onItemFocused(boolean focus, int pos) {
            if (menuFocusListener != null) {
                menuFocusListener.onMenuFocusChanged(menuList, focus, pos);
            }
            //根据焦点状态切换焦点图
            if (focus) {
                menuList.setFocusDrawable(getResources().getDrawable(DrawableRes.common_menu_focused_highlight));
            } else {
                menuList.setFocusDrawable(getResources().getDrawable(DrawableRes.menu_mask_drawable));
            }
        }
    }

}
