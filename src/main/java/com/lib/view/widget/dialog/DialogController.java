/*
 * Builds a dialog's view tree once, keeps its text, style and button settings in DialogParams, and
 * applies them all when show() attaches the tree to a DialogWidget. Callers fill params and the
 * listener fields before show(), because show() reads them and builds a button Message only for
 * each listener already set. A click copies that button's Message and sends it to a ButtonHandler,
 * then queues a dismiss message on the same handler, so the listener runs before the dialog
 * closes. Once the buttons are shown, show() picks the focused child by index and adjusts button
 * sizes for how many are visible.
 */
package com.lib.view.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.telvino.lib.uisdk.widget.FocusManagerLayout;
import com.telvino.lib.uisdk.widget.FocusTextView;
import com.lib.view.widget.dialog.view.DialogContentView;

import java.lang.ref.WeakReference;

import unnamed.CubicBezierInterpolator;
import unnamed.FocusAnimationConfig;
import unnamed.FocusDrawable;
import unnamed.ResourceIds3;

class DialogController {
    Context context;
    FocusManagerLayout rootLayout;
    LinearLayout focusLayout;
    FocusTextView titleView;
    DialogContentView contentView;

    private FocusTextView positiveButton;
    private FocusTextView neutralButton;
    private FocusTextView negativeButton;

    private DialogWidget dialogWidget;
    private Handler handler;
    private Message positiveMessage;
    private Message neutralMessage;
    private Message negativeMessage;

    /**
     * Shared by all three buttons. The stored Message is copied with Message.obtain because a
     * Message can sit in the queue only once and is recycled after handling, so the template stays
     * usable for later clicks. The dismiss message is queued after it on the same handler, even
     * when the button has no listener.
     */
    private final View.OnClickListener buttonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Stays null when the clicked button has no listener, which leaves only the dismiss.
            Message m = null;
            if (v == positiveButton && positiveMessage != null) {
                m = Message.obtain(positiveMessage);
            } else if (v == negativeButton && negativeMessage != null) {
                m = Message.obtain(negativeMessage);
            } else if (v == neutralButton && neutralMessage != null) {
                m = Message.obtain(neutralMessage);
            }
            if (m != null) {
                m.sendToTarget();
            }

            // Post a message so we dismiss after the above handlers are executed
            handler.obtainMessage(ButtonHandler.DISMISS_MESSAGE, dialogWidget)
                    .sendToTarget();
        }
    };

    /**
     * The defaults below apply until the caller changes them. They are read only in show(), so
     * changes made after show() have no effect until it runs again.
     */
    DialogParams params;
    /**
     * Pixel width given to a button when it is the only one shown; see resetButtonWidth.
     */
    private static final int BUTTON_WIDTH = 372;

    /**
     * Must be set before show(). setupButtons turns each non-null click listener into a Message,
     * and show() registers the dismiss and cancel listeners only if they are set.
     */
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;
    DialogInterface.OnClickListener neutralListener;
    DialogInterface.OnDismissListener dismissListener;
    DialogInterface.OnCancelListener cancelListener;

    /**
     * Sizes are pixels, because the setters apply them with COMPLEX_UNIT_PX. focusIndex counts
     * only the visible children of focusLayout, as in setFocusedChildIndex. backgroundAlpha is a
     * fraction from 0 to 1.
     */
    public class DialogParams {
        public String positiveButtonText = "";
        public String neutralButtonText = "";
        public String negativeButtonText = "";
        public int focusIndex = 1;

        public String title = "";
        public int titleTextSize = 44;  //44px
        public boolean titleBold = false;
        public int titleColor = Color.WHITE;

        public CharSequence message = "";
        public int messageTextSize = 30;    //30px
        public boolean messageBold = false;
        public int messageColor = Color.parseColor("#b2ffffff");

        public float backgroundAlpha = 0.8f;
    }

    /**
     * Inflates the views at once, so the public setters can be called before show().
     */
    public DialogController(Context context) {
        this.context = context;
        params = new DialogParams();
        initViews();
    }

    private void initViews() {
        // Inflated with no parent; show() later hands this root to the dialog with setContentView.
        rootLayout = (FocusManagerLayout) View.inflate(context, ResourceIds3.LayoutRes.dialog_view, null);
        focusLayout = (LinearLayout) rootLayout.findViewById(ResourceIds3.IdRes.view_focus_layout);
        titleView = (FocusTextView) rootLayout.findViewById(ResourceIds3.IdRes.dialog_title_txt);
        contentView = (DialogContentView) rootLayout.findViewById(ResourceIds3.IdRes.view_dialog_content);
        positiveButton = (FocusTextView) rootLayout.findViewById(ResourceIds3.IdRes.view_dialog_commit_btn);
        neutralButton = (FocusTextView) rootLayout.findViewById(ResourceIds3.IdRes.view_dialog_middle_btn);
        negativeButton = (FocusTextView) rootLayout.findViewById(ResourceIds3.IdRes.view_dialog_cancle_btn);
    }

    /*******************************************
     * 对话框视图显示设置
     *********************************************/
    public void show(DialogWidget dialogWidget) {
        // A new handler is made on each show(), bound to the calling thread's Looper through
        // Handler's default constructor. It must exist before setupButtons, which obtains the
        // button messages from it.
        this.dialogWidget = dialogWidget;
        handler = new ButtonHandler(dialogWidget);
        initFocusAndAnimation();
        setupButtons();
        // Without a message, the title text moves into the content area and the title view is
        // hidden. Example: title "Exit?" with an empty message gives a hidden title and content
        // showing "Exit?", styled by the message size, bold and color set below.
        if (!TextUtils.isEmpty(params.message)) {
            setTitle(params.title);
            setMessage(params.message);
        } else {
            setTitle("");
            setMessage(params.title);
        }
        setTitleTextSize(params.titleTextSize);
        setTitleBold(params.titleBold);
        setTitleColor(params.titleColor);
        setMessageTextSize(params.messageTextSize);
        setMessageBold(params.messageBold);
        setMessageColor(params.messageColor);
        setBackgroundAlpha(params.backgroundAlpha);
        // Runs after setupButtons so the visibilities are final. It overrides the focus that
        // setupButtons left on the last shown button, unless the index is past the visible
        // children.
        setFocusedChildIndex(params.focusIndex);
        this.dialogWidget.setContentView(rootLayout);
        if (dismissListener != null) {
            this.dialogWidget.setOnDismissListener(dismissListener);
        }
        if (cancelListener != null) {
            this.dialogWidget.setOnCancelListener(cancelListener);
        }
        // Runs last because it reads the button visibilities set above.
        adjustButtonTextSize();
    }

    /**
     * Gives rootLayout the focused-button drawable and a focus animation config, which takes the
     * enter curve first and then the exit curve.
     */
    private void initFocusAndAnimation() {
        Resources resources = context.getResources();
        rootLayout.setFocusDrawable(new FocusDrawable(resources.getDrawable(ResourceIds3.DrawableRes.dialog_dream_btn_focused_bg)));

        CubicBezierInterpolator exitInterpolator = new CubicBezierInterpolator(0.53f, 0.33f, 0.35f, 0.97f);
        CubicBezierInterpolator enterInterpolator = new CubicBezierInterpolator(0.48f, 0.46f, 0.59f, 1f);
        rootLayout.setAnimationSetter(new FocusAnimationConfig(15, 250, 1f, 1f, 0f, 1f, enterInterpolator, exitInterpolator));
    }

    /**
     * 设置按钮
     */
    private void setupButtons() {
        // 肯定按钮
        if (!TextUtils.isEmpty(params.positiveButtonText)) {
            // Each shown button becomes rootLayout's focused view in turn, so after all three
            // blocks the last shown one holds focus. A button with empty text is not touched and
            // keeps the visibility it was inflated with.
            positiveButton.setText(params.positiveButtonText);
            shrinkTextIfLong(positiveButton, params.positiveButtonText);
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setDrawFocusAboveContent(false);
            this.rootLayout.setFocusedView(positiveButton, 0);
            positiveButton.setOnClickListener(buttonClickListener);
            // Without a listener the button still dismisses the dialog on click, because no
            // Message is built for it.
            if (positiveListener != null) {
                positiveMessage = handler.obtainMessage(
                        DialogInterface.BUTTON_POSITIVE, positiveListener);
            }
        }

        // 中间按钮
        if (!TextUtils.isEmpty(params.neutralButtonText)) {
            neutralButton.setText(params.neutralButtonText);
            shrinkTextIfLong(neutralButton, params.neutralButtonText);
            neutralButton.setVisibility(View.VISIBLE);
            neutralButton.setDrawFocusAboveContent(false);
            this.rootLayout.setFocusedView(neutralButton, 0);
            neutralButton.setOnClickListener(buttonClickListener);
            if (neutralListener != null) {
                neutralMessage = handler.obtainMessage(
                        DialogInterface.BUTTON_NEUTRAL, neutralListener);
            }
        }

        // 取消按钮
        if (!TextUtils.isEmpty(params.negativeButtonText)) {
            negativeButton.setText(params.negativeButtonText);
            shrinkTextIfLong(negativeButton, params.negativeButtonText);
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setDrawFocusAboveContent(false);
            this.rootLayout.setFocusedView(negativeButton, 0);
            negativeButton.setOnClickListener(buttonClickListener);
            if (negativeListener != null) {
                negativeMessage = handler.obtainMessage(
                        DialogInterface.BUTTON_NEGATIVE, negativeListener);
            }
        }
    }

    /**
     * Empty text hides the view but leaves its old text in place.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    public void setTitleTextSize(int size) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setTitleBold(boolean bold) {
        titleView.getPaint().setFakeBoldText(bold);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setMessage(CharSequence message) {
        if (!TextUtils.isEmpty(message)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setContentText(message);
        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    public void setMessageTextSize(int size) {
        contentView.setContentTextSize(size);
    }

    public void setMessageBold(boolean bold) {
        contentView.setContentTextBold(bold);
    }

    public void setMessageColor(int color) {
        contentView.setContentTextColor(color);
    }

    /**
     * bg is scaled to an alpha byte: 0.8 gives (int) 204.0 = 204. The RGB part is fixed.
     */
    public void setBackgroundAlpha(float bg) {
        rootLayout.setBackgroundColor(Color.argb((int) (255 * bg), 14, 16, 26));
    }

    /**
     * 设置对话框焦点所在索引
     *
     * @param index
     */
    public void setFocusedChildIndex(int index) {
        // index counts visible children only. Example: with positive GONE and neutral and negative
        // VISIBLE, index 1 gives negative. An index at or past the visible count changes nothing.
        int focusableIndex = 0;
        int childCount = focusLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = focusLayout.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                if (focusableIndex == index) {
                    this.rootLayout.setFocusedView(child, 0);
                    return;
                }
                focusableIndex++;
            }
        }
    }

    /*******************************************************
     * 按钮控件内部处理
     **********************************************************/
    private void adjustButtonTextSize() {
        // Exactly one visible button gets a fixed width, and all three visible get 30 px text. Two
        // visible buttons are left unchanged.
        boolean isPositiveShow = positiveButton.getVisibility() == View.VISIBLE;
        boolean isNeutralShow = neutralButton.getVisibility() == View.VISIBLE;
        boolean isNegativeShow = negativeButton.getVisibility() == View.VISIBLE;
        if (isPositiveShow && !isNeutralShow && !isNegativeShow) {
            resetButtonWidth(positiveButton);
        } else if (!isPositiveShow && isNeutralShow && !isNegativeShow) {
            resetButtonWidth(neutralButton);
        } else if (!isPositiveShow && !isNeutralShow && isNegativeShow) {
            resetButtonWidth(negativeButton);
        } else if (isPositiveShow && isNeutralShow && isNegativeShow) {
            positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
            neutralButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
            negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
        }
    }

    private void resetButtonWidth(View view) {
        // Weight 0 makes the fixed width apply instead of a weighted share of the row. The 182 px
        // left margin is set together with it.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.width = BUTTON_WIDTH;
        lp.weight = 0;
        lp.leftMargin = 182;
        view.setLayoutParams(lp);
    }

    private void shrinkTextIfLong(FocusTextView view, String text) {
        // Measures with a fresh paint at 36 px, not with the button's own paint. Text wider than
        // 320 px drops the button to 30 px. Example: text measuring 340 px at 36 px is shown at 30
        // px.
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(36);
        if (textPaint.measureText(text) > 320) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
        }
    }

    /**
     * Static, and keeps only a weak reference to the dialog for the listener callback. The dismiss
     * message instead carries the dialog in msg.obj.
     */
    private static final class ButtonHandler extends Handler {
        // Button clicks have Message.what as the BUTTON{1,2,3} constant
        private static final int DISMISS_MESSAGE = 1;

        private WeakReference<DialogInterface> dialogRef;

        public ButtonHandler(DialogInterface dialog) {
            dialogRef = new WeakReference<DialogInterface>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            // Button what values are DialogInterface's negative BUTTON constants, so they do not
            // collide with DISMISS_MESSAGE = 1. dialogRef.get() may be null once the dialog has
            // been collected, and it is passed to the listener as is.
            switch (msg.what) {

                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    ((DialogInterface.OnClickListener) msg.obj).onClick(dialogRef.get(),
                            msg.what);
                    break;

                case DISMISS_MESSAGE:
                    ((DialogInterface) msg.obj).dismiss();
                    break;
            }
        }
    }
}
