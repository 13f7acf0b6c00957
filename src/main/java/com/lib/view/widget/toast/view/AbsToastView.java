/*
 * Base for the toast views. Each constructor inflates a layout through initView(), which fills the
 * shared content, text and icon fields. Every layout pass then calls onContentLaidOut(), so
 * subclasses can size the drawn strip from measured child widths. Subclasses supply the show() and
 * hide() animations, and the ToastBuilder passed to setToastWidget() gets cancel() once the view
 * leaves its window.
 */
package com.lib.view.widget.toast.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.telvino.lib.uisdk.widget.FocusLinearLayout;
import com.telvino.lib.uisdk.widget.FocusTextView;

import unnamed.ResourceIds3;
import unnamed.ToastBuilder;

public abstract class AbsToastView extends FocusLinearLayout {
    protected ToastLinearLayout content;
    protected FocusTextView text;
    protected ImageView icon;
    protected ToastBuilder toastWidget;

    public static final int DEFAULT_PADDING_LEFT = 26;
    public static final int DEFAULT_PADDING_TOP = 6;
    public static final int DEFAULT_PADDING_RIGHT = 26;
    /**
     * Default insets of the content layout; two subclasses also reuse them as the shadow margins
     * around the drawn strip.
     */
    public static final int DEFAULT_PADDING_BOTTOM = 46;

    public AbsToastView(Context context) {
        super(context);
        initView();
    }

    public AbsToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AbsToastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs inside the super constructor chain, before any subclass field initializers run. A field
     * that a subclass override assigns here must not be declared with an initializer, or that
     * initializer overwrites the value afterwards.
     */
    protected void initView() {
        View.inflate(getContext(), ResourceIds3.LayoutRes.toast_view, this);

        text = (FocusTextView) findViewById(ResourceIds3.IdRes.toast_txt);
        icon = (ImageView) findViewById(ResourceIds3.IdRes.toast_icon);
        content = (ToastLinearLayout) findViewById(ResourceIds3.IdRes.toast_content);
        content.setHasChildOverlappingRendering(true);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after super.onLayout so that the child widths subclasses read come from the
        // finished layout.
        onContentLaidOut();
    }


    protected void onContentLaidOut() {
    }

    public void setText(CharSequence text) {
        // Null or empty text leaves the current text in place.
        if (this.text == null || TextUtils.isEmpty(text)) {
            return;
        }

        this.text.setText(text);
    }

    public void setIcon(Drawable icon) {
        if (this.icon == null || icon == null) {
            return;
        }

        this.icon.setImageDrawable(icon);
    }

    public abstract void show();

    public abstract void hide();

    public void setToastWidget(ToastBuilder toastWidget) {
        this.toastWidget = toastWidget;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (toastWidget != null) {
            toastWidget.cancel();
        }
    }
}
