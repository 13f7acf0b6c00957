/*
 * Shows a short message either by sending a broadcast with the text and duration for a receiver
 * elsewhere to display, or by adding a styled view straight to the window manager. The static
 * makeText overloads resolve string resources and fill in defaults (normal style, broadcast on)
 * before reaching the single constructor. In window mode the constructor builds layout params and
 * picks the view from the style, the setters configure that view, show() adds it and schedules its
 * show and hide runnables, and cancel() or hide() remove it, with the hidden flag tracking whether
 * the view is currently added.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.WindowManager;

import com.lib.view.widget.toast.view.AbsToastView;
import com.lib.view.widget.toast.view.NormalToastView;
import com.lib.view.widget.toast.view.NotificationToastView;
import com.lib.view.widget.toast.view.TipToastView;
import com.lib.view.widget.toast.view.VolumeToastView;

public class ToastBuilder {

    /**
     * show the view for a short time
     */
    public static final int LENGTH_SHORT = 0;

    /**
     * show the view for a long time
     */
    public static final int LENGTH_LONG = 1;

    /**
     * style normal
     */
    public static final int STYLE_NORMAL = 0;

    /**
     * style notification
     */
    public static final int STYLE_NOTIFICATION = 1;

    /**
     * style tip
     */
    public static final int STYLE_TIP = 2;

    /**
     * style volume
     */
    public static final int STYLE_VOLUME = 3;

    /**
     * Used for the window service, for resource lookups in the resource-based overloads and
     * setIcon, and for sending the broadcast.
     */
    private Context context;
    /**
     * Stays null in broadcast mode, and hide() relies on that to return early.
     */
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;

    private AbsToastView toastView;

    /**
     * Only compared with LENGTH_SHORT in show(), so any other value gets the long timing.
     */
    private int duration;
    private String message;
    /**
     * Starts true so that hide() or cancel() before any show() never calls removeView on a view
     * that was not added.
     */
    private boolean hidden = true;
    private boolean useBroadcast = true;

    /**
     * Posted to the view instead of called directly, so it runs on the view's message queue after
     * addView has been issued.
     */
    private Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            if (toastView != null) {
                toastView.show();
            }
        }
    };

    /**
     * Scheduled by show() after the chosen duration, and unscheduled by cancel() so it cannot fire
     * after the toast is dismissed early.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (toastView != null) {
                toastView.hide();
            }
        }
    };

    /**
     * Without broadcast mode, style selects both the window placement and the view class, so it
     * must be one of the STYLE_ constants or no view is created. In broadcast mode no window
     * manager or view is created, so the setters do nothing and hide() returns early.
     */
    private ToastBuilder(Context context, CharSequence text, int duration, int style, boolean useBroadcast) {
        this.context = context;
        this.duration = duration;
        // Kept as a plain String because only the broadcast payload uses it; the view gets the
        // original CharSequence.
        this.message = text.toString();
        this.useBroadcast = useBroadcast;
        if (!useBroadcast) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            setPosition(style);
            createView(style);
            // createView must run before this line, since toastView is still null until the style
            // switch assigns it.
            toastView.setText(text);
            toastView.setToastWidget(this);
        }
    }

    private void setPosition(int style) {
        // Each builder gets its own params, so styles never share or overwrite each other's
        // placement.
        windowParams = new WindowManager.LayoutParams();
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        windowParams.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch modal, so the toast takes no key focus and touches outside
        // it pass to the windows beneath.
        windowParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // A style outside the four constants leaves gravity and the x and y offsets at their
        // LayoutParams defaults.
        switch (style) {
            case STYLE_NORMAL:
                windowParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                // x and y are pixel offsets measured inward from the edges named by the gravity,
                // here 140 up from the bottom.
                windowParams.y = 140;
                windowParams.x = 0;
                break;
            case STYLE_NOTIFICATION:
                windowParams.gravity = Gravity.LEFT | Gravity.TOP;
                windowParams.y = 43;
                windowParams.x = 23;
                break;
            case STYLE_TIP:
                windowParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                windowParams.y = 82;
                windowParams.x = 22;
                break;
            case STYLE_VOLUME:
                windowParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                windowParams.y = 140;
                windowParams.x = 0;
                break;
        }
    }

    private void createView(int style) {
        switch (style) {
            case STYLE_NORMAL:
                toastView = new NormalToastView(context);
                break;
            case STYLE_NOTIFICATION:
                toastView = new NotificationToastView(context);
                break;
            case STYLE_TIP:
                toastView = new TipToastView(context);
                break;
            case STYLE_VOLUME:
                toastView = new VolumeToastView(context);
                break;
        }
    }

    /**
     * Defaults to the normal style and broadcast mode; in broadcast mode the style is never read.
     */
    public static ToastBuilder makeText(Context context, CharSequence text, @ToastLength int duration) {
        return makeText(context, text, duration, STYLE_NORMAL, true);
    }

    public static ToastBuilder makeText(Context context, @StringRes int resId, @ToastLength int duration) {
        return makeText(context, context.getResources().getText(resId), duration);
    }

    /**
     * Even with an explicit style this keeps broadcast mode on, so the style only matters through
     * the overloads that accept useBroadcast.
     */
    public static ToastBuilder makeText(Context context, @StringRes int resId, @ToastLength int duration, @ToastStyle int style) {
        return makeText(context, context.getResources().getText(resId), duration, style, true);
    }

    public static ToastBuilder makeText(Context context, CharSequence text, @ToastLength int duration, boolean useBroadcast) {
        return makeText(context, text, duration, STYLE_NORMAL, useBroadcast);
    }

    public static ToastBuilder makeText(Context context, @StringRes int resId, @ToastLength int duration, boolean useBroadcast) {
        return makeText(context, context.getResources().getText(resId), duration, useBroadcast);
    }

    public static ToastBuilder makeText(Context context, @StringRes int resId, @ToastLength int duration, @ToastStyle int style, boolean useBroadcast) {
        return makeText(context, context.getResources().getText(resId), duration, style, useBroadcast);
    }

    /**
     * Every other makeText overload ends here.
     */
    public static ToastBuilder makeText(Context context, CharSequence text, @ToastLength int duration, @ToastStyle int style, boolean useBroadcast) {
        return new ToastBuilder(context, text, duration, style, useBroadcast);
    }

    /**
     * Resolves the resource through Resources.getDrawable and then defers to the Drawable
     * overload.
     */
    public ToastBuilder setIcon(@DrawableRes int iconRes) {
        return setIcon(context.getResources().getDrawable(iconRes));
    }

    /**
     * Does nothing in broadcast mode, where no view exists, but still returns this for chaining.
     */
    public ToastBuilder setIcon(Drawable icon) {
        if (toastView != null) {
            toastView.setIcon(icon);
        }

        return this;
    }

    /**
     * Only the notification style view accepts this data; other styles silently ignore it.
     */
    public ToastBuilder setData(CharSequence text, @NotificationToastView.NotificationType int notificationType) {
        if (toastView != null && toastView instanceof NotificationToastView) {
            ((NotificationToastView) toastView).setData(text, notificationType);
        }

        return this;
    }

    /**
     * Only the volume style view takes a direction; other styles ignore the call.
     */
    public ToastBuilder setDirection(int direction) {
        if (toastView != null && toastView instanceof VolumeToastView) {
            ((VolumeToastView) toastView).setDirection(direction);
        }

        return this;
    }

    public void show() {
        if (useBroadcast) {
            // in this solution, we send a broadcast asking a receiver
            // elsewhere to show the toast view
            String data = "content=" + message + "&showtime=" + duration;

            Intent intent = new Intent();
            intent.setAction("com.helios.common.ACTION_HELIOS_COMMON");
            intent.putExtra("style", "showtoast");
            intent.putExtra("data", data);

            context.sendBroadcast(intent);
        } else {
            // in this solution, we show the toast view directly via
            // window manager
            windowManager.addView(toastView, windowParams);
            toastView.post(showRunnable);
            // For example LENGTH_SHORT (0) gives 2000 ms, while LENGTH_LONG (1) or any other value
            // gives 3500 ms.
            int duration = this.duration == LENGTH_SHORT ? 2000 : 3500;
            toastView.postDelayed(hideRunnable, duration);
            // Cleared only after addView, so hide() removes the view only once it has been added.
            hidden = false;
        }
    }

    public void hide() {
        // Returns early in broadcast mode, for styles that created no view, and when the view is
        // not currently added.
        if (windowManager == null || toastView == null || hidden) return;

        windowManager.removeView(toastView);
        hidden = true;
    }

    public void cancel() {
        // drop the pending hide callback and remove the view
        if (toastView != null) {
            // Without this the delayed hide runnable would still fire on the view later.
            toastView.removeCallbacks(hideRunnable);
        }

        hide();
    }

    /**
     * Marker annotations with no members; they document which int constants the makeText
     * parameters expect.
     */
    public @interface ToastStyle {}

    public @interface ToastLength {}

}
