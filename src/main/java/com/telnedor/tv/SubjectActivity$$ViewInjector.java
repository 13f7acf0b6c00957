/*
 * Binds SubjectActivity's four view fields from the given source and attaches the install button's
 * click listener. reset nulls the same four fields so the activity no longer holds the views after
 * it is torn down.
 */
package com.telnedor.tv;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telnedor.widget.scroll.HorizontalGridView;

public class SubjectActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, SubjectActivity target, Object source) {
        target.pathText = (TextView) finder.findRequiredView(source, R.id.path_text, "field 'mPathText'");
        target.currentSelect = (TextView) finder.findRequiredView(source, R.id.current_select, "field 'mCurrentSelect'");
        // A single lookup of the button view serves both the field and the listener attachment.
        View view = finder.findRequiredView(source, R.id.all_btn, "field 'mAllBtn' and method 'oneKeyInstall'");
        target.allButton = (Button) view;
        view.setOnClickListener(new SubjectActivity$$ViewInjector$1(target));
        target.horizontalGridView = (HorizontalGridView) finder.findRequiredView(source, R.id.horizontal_grid_view, "field 'mHorizontalGridView'");
    }

    /**
     * Reached through ButterKnife.reset, which the activity calls in onDestroy.
     */
    public static void reset(SubjectActivity target) {
        target.pathText = null;
        target.currentSelect = null;
        target.allButton = null;
        target.horizontalGridView = null;
    }
}
