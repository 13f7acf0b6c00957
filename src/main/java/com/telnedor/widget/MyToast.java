/*
 * Shows a long-duration toast built from a custom inflated layout that carries the given text,
 * placed from the bottom-right corner.
 */
package com.telnedor.widget;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telnedor.tv.EagleApplication;
import com.telnedor.tv.R;
import com.telnedor.util.ScreenAdapterHelper;

public class MyToast {
    public static void showMessage(String msg) {
        // toast
        View toastPanel = LayoutInflater.from(EagleApplication.getInstance()).inflate(
                R.layout.toast_message, null);
        ScreenAdapterHelper.adaptView(toastPanel);

        TextView msgText = (TextView) toastPanel.findViewById(R.id.txt_message);
        msgText.setText(msg);

        // Uses the application context from EagleApplication, so callers need no activity or other
        // context to show a message.
        Toast toast = new Toast(EagleApplication.getInstance());
        // The offsets are 30 from the right and 20 from the bottom, passed to Toast.setGravity
        // without ScreenAdapterHelper scaling.
        toast.setGravity(Gravity.BOTTOM|Gravity.RIGHT, 30, 20);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastPanel);
        toast.show();
    }
}
