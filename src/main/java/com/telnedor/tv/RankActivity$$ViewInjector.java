/*
 * Binds the rank screen's title text and three ranking panels from its layout into the activity's
 * fields. It also clears them again: the activity calls the binding once its layout is in place
 * and the clearing when it is destroyed.
 */
package com.telnedor.tv;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.telnedor.views.RankAppView;

public class RankActivity$$ViewInjector {
  public static void inject(Finder finder, final RankActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mPathText'");
    target.pathText = (TextView) view;
    view = finder.findRequiredView(source, R.id.apps_1, "field 'mRankAppView1'");
    target.rankAppView1 = (RankAppView) view;
    view = finder.findRequiredView(source, R.id.apps_2, "field 'mRankAppView2'");
    target.rankAppView2 = (RankAppView) view;
    view = finder.findRequiredView(source, R.id.apps_3, "field 'mRankAppView3'");
    target.rankAppView3 = (RankAppView) view;
  }

  /**
   * Nulling the fields lets late network callbacks in the activity see null and return early.
   */
  public static void reset(RankActivity target) {
    target.pathText = null;
    target.rankAppView1 = null;
    target.rankAppView2 = null;
    target.rankAppView3 = null;
  }
}
