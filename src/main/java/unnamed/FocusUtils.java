/*
 * Static helpers for D-pad focus handling. They recognise arrow key presses and map them to View
 * focus directions and back. They walk a view's parent chain up to the enclosing
 * FocusManagerLayout. They also read View's private minimum width and height through reflection,
 * looking each field up once and caching the Field, or its absence, in static state.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;

import com.telvino.lib.uisdk.widget.FocusManagerLayout;

import java.lang.reflect.Field;

public class FocusUtils {

    /**
     * A compile-time constant that BaseFocusDrawer copies into its own DEBUG flag.
     */
    public final static boolean DEBUG = false;

    public static boolean enabled = true;

    private static Field minWidthField = null;
    /**
     * Records that the lookup was attempted, so a missing field is not searched for again on later
     * calls.
     */
    private static boolean minWidthFieldLooked = false;
    private static Field minHeightField = null;
    private static boolean minHeightFieldLooked = false;


    /**
     * True only for ACTION_DOWN of the four arrow keys; key-up events and the centre key give
     * false.
     */
    public static boolean isDirectionKey(KeyEvent keyEvent) {
        return keyEvent.getAction() == KeyEvent.ACTION_DOWN
                && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT 
                || keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT 
                || keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                || keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN);
    }

    /**
     * Any key code other than the four arrows gives -1.
     */
    public static int keyCodeToDirection(int keyCode) {
        int direction = -1;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                direction = View.FOCUS_LEFT;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                direction = View.FOCUS_RIGHT;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                direction = View.FOCUS_UP;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                direction = View.FOCUS_DOWN;
                break;
        }
        return direction;
    }

    /**
     * Any direction other than the four arrows, such as FOCUS_FORWARD, gives 0.
     */
    public static int directionToKeyCode(int direction) {
        int keyCode = 0;
        switch (direction) {
            case View.FOCUS_LEFT:
                keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
                break;
            case View.FOCUS_RIGHT:
                keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
                break;
            case View.FOCUS_UP:
                keyCode = KeyEvent.KEYCODE_DPAD_UP;
                break;
            case View.FOCUS_DOWN:
                keyCode = KeyEvent.KEYCODE_DPAD_DOWN;
                break;
        }
        return keyCode;
    }


    /**
     *  每一个使用焦点的View，最终都应该是包含在FocusManagerLayout内部的，所以这里往外递归查找
     *
     * @param view 某个使用焦点的view，或者这个view内嵌的子view
     * @return 所在FocusManagerLayout当前获得焦点的view，找不到FocusManagerLayout时返回null
     */
    public static View findFocusedView(View view) {
        // The search starts at the parent, so the view itself is never checked. The first
        // FocusManagerLayout ancestor supplies the focused view. A null view, or reaching the root
        // without finding one, gives null.
        View focusedView = null;
        if (view != null) {
            ViewParent parent = view.getParent();
            while (!(parent instanceof FocusManagerLayout)) {
                if (parent == null) {
                    return focusedView;
                }
                parent = parent.getParent();
            }
            if (parent instanceof FocusManagerLayout) {
                focusedView = ((FocusManagerLayout) parent).getFocusedView();
            }
        }
        return focusedView;
    }

    /**
     * Uses the same upward walk as findFocusedView but returns the nearest FocusManagerLayout
     * ancestor itself, or null.
     */
    public static FocusManagerLayout findFocusManagerLayout(View view) {
        FocusManagerLayout focusManagerLayout = null;
        if (view != null) {
            ViewParent parent = view.getParent();
            while (!(parent instanceof FocusManagerLayout)) {
                if (parent == null) {
                    return focusManagerLayout;
                }
                parent = parent.getParent();
            }
            if (parent instanceof FocusManagerLayout) {
                focusManagerLayout = (FocusManagerLayout) parent;
            }
        }
        return focusManagerLayout;
    }

    /**
     * The reflective lookup runs on the first call only. If the field is missing, or reading it
     * throws, the result is 0.
     */
    public static int getMinWidth(View view) {
        if (!minWidthFieldLooked) {
            try {
                minWidthField = View.class.getDeclaredField("mMinWidth");
                minWidthField.setAccessible(true);
            } catch (NoSuchFieldException e) {
            }
            minWidthFieldLooked = true;
        }
        if (minWidthField != null) {
            try {
                return (Integer) minWidthField.get(view);
            } catch (Exception ignored) {
            }
        }
        return 0;
    }

    /**
     * Mirrors getMinWidth for mMinHeight, with 0 as the fallback.
     */
    public static int getMinHeight(View view) {
        if (!minHeightFieldLooked) {
            try {
                minHeightField = View.class.getDeclaredField("mMinHeight");
                minHeightField.setAccessible(true);
            } catch (NoSuchFieldException e) {
            }
            minHeightFieldLooked = true;
        }
        if (minHeightField != null) {
            try {
                return (Integer) minHeightField.get(view);
            } catch (Exception ignored) {
            }
        }
        return 0;
    }


}
