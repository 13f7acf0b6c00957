package unnamed;

import android.graphics.Rect;

/**
 * getItemRect must never return null (the drawer throws), and the drawer offsets and scales the
 * returned Rect in place.
 */
public interface FocusTarget {

    /**
     * view可以通过实现此接口，自由定制焦点框的大小、颜色、动画的插值器等等
     * 详细请看{@link FocusParams}
     * @return 如果返回null，焦点框将采用默认的参数
     */
    FocusParams getFocusParams();

    /**
     * 获取焦点框相对与FocusManagerLayout的位置
     * @return 返回条目卡片的位置坐标
     */
    Rect getItemRect();

    /**
     *
     * 返回圖片留白大小
     * @return
     */
    Rect getPaddingRect();

    boolean isFocusClipped();
    
    /**
     * 焦点框缩放或者移动到该条目的时候，会回调这个方法
     * @param drawer  当前的焦点绘制器，可能为null
     * @param focusItem 焦点框当前的状态，可能为null
     */
    void onFocusAnimate(BaseFocusDrawer drawer, FocusItem focusItem);

    boolean isFocusEnabled();
}
