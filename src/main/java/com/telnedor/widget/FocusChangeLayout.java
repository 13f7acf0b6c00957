/*
 * A RelativeLayout that calls an optional listener each time it gains focus, while passing every
 * constructor form to the superclass unchanged.
 */
package com.telnedor.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class FocusChangeLayout extends RelativeLayout{
    public FocusChangeLayout(Context context) {
        super(context);
    }

    public FocusChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusChangeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FocusChangeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Public, set directly by callers, and may be null. It is called after the superclass has
     * handled the change, and only on gaining focus, never on losing it.
     */
    public FocusChange focusListener;

    public interface FocusChange{
        void onFocusGained();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        //如果获得焦点
        if (gainFocus && focusListener != null) {
            focusListener.onFocusGained();
        }
    }
}
