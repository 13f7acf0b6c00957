/*
 * Wraps a message text view inside a ScrollBarView and forwards the text, size, bold and color
 * settings to it. Up and down keys scroll the text only while there is more to scroll in that
 * direction. Otherwise the view reports the key as unhandled, so the rest of key dispatch can act
 * on it.
 */
package com.lib.view.widget.dialog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.KeyCodes;
import unnamed.ResourceIds3;

public class DialogContentView extends RelativeLayout {

    private TextView contentText;
    private ScrollBarView scrollBar;

    public DialogContentView(Context context) {
        super(context);
        initViews();
    }

    public DialogContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DialogContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(ResourceIds3.LayoutRes.dialog_content_view, this, true);
        scrollBar = (ScrollBarView) findViewById(ResourceIds3.IdRes.view_dialog_scroll_bar);
        contentText = (TextView) findViewById(ResourceIds3.IdRes.view_dialog_content_text);
    }

    public void setContentText(CharSequence message) {
        contentText.setText(message);
        // Posted because the line count is known only after layout. Text of more than one line is
        // switched to left gravity, and this code never switches it back, so later short text
        // stays left-aligned.
        contentText.post(new Runnable() {
            @Override
            public void run() {
                if (contentText.getLineCount() > 1) {
                    contentText.setGravity(Gravity.LEFT);
                }
            }
        });
    }

    public void setContentTextSize(int size) {
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setContentTextBold(boolean bold) {
        contentText.getPaint().setFakeBoldText(bold);
    }

    public void setContentTextColor(int color) {
        contentText.setTextColor(color);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = KeyCodes.normalize(event);
        // isAtBottom is updated only on scroll, so before the first scroll a down key is always
        // forwarded. Keys other than these two never reach the children, because super is never
        // called.
        if (keyCode == KeyCodes.CODE_DPAD_DOWN && !scrollBar.isAtBottom()) { //未到底部
            return scrollBar.dispatchKeyEvent(event);
        } else if (keyCode == KeyCodes.CODE_DPAD_UP && scrollBar.getScrollY() != 0) { //未到顶部
            return scrollBar.dispatchKeyEvent(event);
        } else
            return false;
    }
}
