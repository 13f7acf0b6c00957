/*
 * Shows a full-screen translucent dialog that animates in and out and closes itself on outside
 * events. From construction it listens for home and recent-apps presses, holds a wake lock and
 * registers a receiver for two global menu-launch actions. Any of these events calls dismiss,
 * which undoes all three and then runs a slide-and-fade exit before the real dismissal. show looks
 * up the content view and queues the enter animation. The nested Builder stores texts, colours,
 * buttons and listeners in a DialogController, and create hands the new dialog to it.
 */
package com.lib.view.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.animation.ValueAnimator;
import android.support.annotation.StringRes;
import android.view.KeyEvent;

import com.telvino.lib.uisdk.widget.FocusRelativeLayout;
import com.lib.view.widget.dialog.view.DialogContentView;

import unnamed.CubicBezierInterpolator;
import unnamed.HomeWatcher;
import unnamed.PlayWakeLockHelper;
import unnamed.ResourceIds3;

public class DialogWidget extends Dialog {

    private HomeWatcher homeWatcher;
    private PlayWakeLockHelper wakeLockHelper;
    private GlobalmenuBroadcast menuReceiver;
    private Context context;
    private DialogContentView contentView;

    public DialogWidget(Context context) {
        this(context, 0);
    }

    public DialogWidget(Context context, int style) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // The context is kept because the watcher, the wake-lock helper and the receiver
        // registration all need it, and dismiss checks it before the final close.
        this.context = context;
        initControllers();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The call key is consumed so it never reaches the dialog's views.
        if (event.getKeyCode() == KeyEvent.KEYCODE_CALL) {
            return true;
        }
        // While the content is scrolled away from its top, up presses go to the content view first
        // instead of the normal dispatch; contentView stays null until show.
        if (contentView != null && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && contentView.getScrollY() != 0) {
            return contentView.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Runs in the constructor, so merely creating the dialog, for example through Builder.create,
     * starts all three listeners.
     */
    private void initControllers() {
        homeWatcher = new HomeWatcher(context);
        homeWatcher.setOnHomePressListener(new HomeWatcher.OnHomePressListener() {
            @Override
            public void onHomePressed() {
                dismiss();
            }

            @Override
            public void onRecentAppsPressed() {
                dismiss();
            }
        });
        homeWatcher.startWatch();

        wakeLockHelper = new PlayWakeLockHelper(context);
        wakeLockHelper.acquireWakeLock();

        IntentFilter filter = new IntentFilter();
        filter.addAction("whaley.global.menu.launch");
        filter.addAction("whaley.global.5Dmenu.launch");
        menuReceiver = new GlobalmenuBroadcast();
        context.registerReceiver(menuReceiver, filter);
    }

    @Override
    public void show() {
        super.show();
        // Looked up after super.show, once the dialog's window is set up; dispatchKeyEvent relies
        // on it from then on.
        contentView = (DialogContentView) findViewById(ResourceIds3.IdRes.view_dialog_content);
        // Posting defers the enter animation to a later pass of the UI thread, after show has
        // returned.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                playShowAnimation();
            }
        });
    }

    @Override
    public void dismiss() {
        // Teardown happens at the start of dismiss, before the exit animation, so home presses and
        // menu broadcasts no longer reach the dialog while it fades.
        homeWatcher.stopWatch();
        wakeLockHelper.releaseWakeLock();

        // Nulling the field makes unregistering happen at most once; Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered.
        if (menuReceiver != null) {
            context.unregisterReceiver(menuReceiver);
            menuReceiver = null;
        }
        final FocusRelativeLayout root = (FocusRelativeLayout) findViewById(ResourceIds3.IdRes.view_dialog_normal_root);

        // The exit runs t from 0 to 1 over 250 ms: the root slides down 24 pixels and fades out,
        // so at t = 0.5 it is 12 pixels down at alpha 0.5.
        ValueAnimator va = ValueAnimator.ofFloat(new float[]{0f, 1f});
        va.setDuration(250L);
        va.setInterpolator(new CubicBezierInterpolator(0.4, 0.0, 0.2, 1.0));
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (Float) animation.getAnimatedValue();
                root.setTranslationY(TRANSLATE_DISTANCE * t);
                root.setAlpha(1 - t);

                // The real dismissal happens only on the final frame, and is skipped when the
                // context is an Activity that is already finishing; any other non-null context
                // closes the dialog.
                if (t == 1f && context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
                    // Calling the superclass directly avoids re-entering this override, which
                    // would start another exit animation.
                    DialogWidget.super.dismiss();
                }
            }
        });
        va.start();
    }

    private void playShowAnimation() {
        final FocusRelativeLayout root = (FocusRelativeLayout) findViewById(ResourceIds3.IdRes.view_dialog_normal_root);
        // The root starts 24 pixels low at 97 percent height; the first update also sets width
        // scale and alpha, and at t = 1 that gives alpha 0.
        root.setTranslationY(TRANSLATE_DISTANCE);
        root.setScaleY(SCALE_DOWN);

        // t runs from 1 to 0 over 300 ms, so the root rises, grows to full size and fades in; at t
        // = 0.5 it is 12 pixels down, scaled 0.985 and at alpha 0.5.
        ValueAnimator va = ValueAnimator.ofFloat(new float[]{1f, 0f});
        va.setDuration(300L);
        va.setInterpolator(new CubicBezierInterpolator(0.4, 0.0, 0.2, 1.0));
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (Float) animation.getAnimatedValue();
                root.setTranslationY(TRANSLATE_DISTANCE * t);
                root.setScaleY(1 - (1 - SCALE_DOWN) * t);
                root.setScaleX(1 - (1 - SCALE_DOWN) * t);
                root.setAlpha(1 - t);
            }
        });
        va.start();
    }


    public static class Builder {
        /**
         * Holds every value the setters collect until create builds the dialog.
         */
        private DialogController controller;

        public Builder(Context context) {
            controller = new DialogController(context);

        }

        public Context getContext() {
            return controller.context;
        }

        public Builder setMessage(@StringRes int message) {
            // The resource is resolved through the context when the setter is called, keeping any
            // styling in the returned text.
            controller.params.message = controller.context
                    .getText(message);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            controller.params.message = message;
            return this;
        }

        public Builder setMessageColor(int color) {
            controller.params.messageColor = color;
            return this;
        }

        public Builder setTitleColor(int color) {
            controller.params.titleColor = color;
            return this;
        }

        public Builder setTitle(@StringRes int title) {
            // Titles and button texts are cast to String, so they must be plain strings; a styled
            // CharSequence or styled resource text makes the cast throw ClassCastException.
            controller.params.title = (String) controller.context.getText(title);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            controller.params.title = (String) title;
            return this;
        }

        public Builder setMessageTextSize(int messageTextSize) {
            controller.params.messageTextSize = messageTextSize;
            return this;
        }

        public Builder setMessageBold(boolean bold) {
            controller.params.messageBold = bold;
            return this;
        }

        public Builder setMessageColorValue(int messageColor) {
            // Writes the same field as setMessageColor; whichever is called last wins.
            controller.params.messageColor = messageColor;
            return this;
        }

        public Builder setTitleBold(boolean bold) {
            controller.params.titleBold = bold;
            return this;
        }

        public Builder setDimAmount(float alpha) {
            controller.params.backgroundAlpha = alpha;
            return this;
        }

        public Builder setFocusIndex(int focusIndex) {
            controller.params.focusIndex = focusIndex;
            return this;
        }

        public Builder setPositiveButton(@StringRes int textId, final DialogInterface.OnClickListener listener) {
            controller.params.positiveButtonText = (String) controller.context
                    .getText(textId);
            // Each button setter stores its text and listener together, and calling it again
            // replaces both.
            controller.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            controller.params.positiveButtonText = (String) text;
            controller.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(@StringRes int textId, final DialogInterface.OnClickListener listener) {
            controller.params.negativeButtonText = (String) controller.context
                    .getText(textId);
            controller.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            controller.params.negativeButtonText = (String) text;
            controller.negativeListener = listener;
            return this;
        }

        public Builder setNeutralButton(@StringRes int textId, final DialogInterface.OnClickListener listener) {
            controller.params.neutralButtonText = (String) controller.context
                    .getText(textId);
            controller.neutralListener = listener;
            return this;
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            controller.params.neutralButtonText = (String) text;
            controller.neutralListener = listener;
            return this;

        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            controller.cancelListener = onCancelListener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            controller.dismissListener = onDismissListener;
            return this;
        }

        /**
         * Builds and configures the dialog without showing it; show also shows it. The dialog is
         * cancelable and gets the builder's dismiss listener.
         */
        public DialogWidget create() {
            // Constructing the dialog already starts its watchers and receiver; the controller
            // then applies the collected values to it.
            final DialogWidget dialog = new DialogWidget(controller.context);
            controller.show(dialog);
            dialog.setCancelable(true);
            // The dismiss listener fires with the real dismissal at the end of the exit animation,
            // not when dismiss is first called.
            dialog.setOnDismissListener(controller.dismissListener);
            return dialog;
        }

        public DialogWidget show() {
            final DialogWidget dialog = create();
            dialog.show();
            return dialog;
        }

    }

    /**
     * An inner class so it can check isShowing and call dismiss on the enclosing dialog;
     * broadcasts arriving while the dialog is hidden are ignored.
     */
    public class GlobalmenuBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (("whaley.global.menu.launch".equals(intent.getAction()) || "whaley.global.5Dmenu.launch".equals(intent.getAction())) && isShowing()) {
                dismiss();
            }
        }
    }

    /**
     * Starting scale for the enter animation, reached back to 1 as it finishes.
     */
    private final static float SCALE_DOWN = 0.97f;

    /**
     * Pixel offset shared by the enter and exit slides.
     */
    private final static float TRANSLATE_DISTANCE = 24f;

    private final static float SHOW_ALPHA = 0.8f;
}
