/*
 * Builds a bottom-anchored dialog from an array of strings, with one inflated entry per string. It
 * moves the focus to the first entry so a remote can navigate at once. The same listener is
 * attached to every entry, and dismiss closes the dialog shown last.
 */
package com.telnedor.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnedor.tv.R;

/**
 * Menu at the bottom of the screen: one focusable text entry per item. A click hands the entry's
 * TextView to the listener, which tells the entries apart by their text.
 */
public class BottomDialog {
    private final Activity activity;
    private final View.OnClickListener listener;
    /**
     * The most recently shown dialog, null until showItems runs. Each call replaces it, so dismiss
     * reaches only the latest one.
     */
    private Dialog dialog;

    public BottomDialog(Activity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void showItems(String[] items) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundResource(R.drawable.s5_dialog_bg);
        for (String item : items) {
            // Inflated with content as the parent so the item layout's parameters apply, but it is
            // attached only by the addView below.
            TextView entry = (TextView) activity.getLayoutInflater().inflate(R.layout.bottom_dialog_item, content, false);
            entry.setText(item);
            entry.setOnClickListener(listener);
            content.addView(entry);
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // Gravity and size are set on the window after setContentView: full width, as tall as the
        // entries, at the bottom.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        // Focus is requested after show. An empty array shows an empty dialog with nothing
        // focused.
        if (content.getChildCount() > 0) {
            content.getChildAt(0).requestFocus();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
