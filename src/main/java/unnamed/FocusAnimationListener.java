/*
 * Callbacks fired when a focus animation starts, ends or is cancelled.
 */
package unnamed;

/**
 * 
 * 动画事件监听器
 */
public interface FocusAnimationListener {
    void onFocusStart();
    void onFocusEnd();
    void onFocusCancel();
}
