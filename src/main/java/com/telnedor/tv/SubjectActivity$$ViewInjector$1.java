/*
 * Click listener for the all-install button. It posts an empty message with what 0 to the
 * activity's handler, which exists only in one-key subject mode.
 */
package com.telnedor.tv;

import android.view.View;

final class SubjectActivity$$ViewInjector$1 implements View.OnClickListener {
    final SubjectActivity activity;

    SubjectActivity$$ViewInjector$1(SubjectActivity subjectactivity) {
        activity = subjectactivity;
    }

    // 对当前页面的所有显示APP进行一键安装
    @Override
    public final void onClick(View view) {
        SubjectActivity subjectactivity = activity;
        // The handler is only created when the subject model is above zero, so in any other mode a
        // click does nothing.
        if(subjectactivity.handler != null) {
            subjectactivity.handler.sendEmptyMessage(0);
        }
    }
}
