/*
 * Binds the score screen's score widget, QR image and progress wheel from its layout into the
 * activity's fields, and nulls them again. The activity's network callbacks check these fields for
 * null before touching them.
 */
package com.telnedor.tv;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;

import com.telnedor.widget.ScoreViewBig;
import com.pnikosis.materialishprogress.ProgressWheel;

public class ScoreActivity$$ViewInjector {
  public static void inject(Finder finder, final ScoreActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.score, "field 'mScore'");
    target.scoreView = (ScoreViewBig) view;
    view = finder.findRequiredView(source, R.id.qrcode, "field 'mQrcode'");
    target.qrcodeView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressWheel'");
    target.progressWheel = (ProgressWheel) view;
  }

  public static void reset(ScoreActivity target) {
    target.scoreView = null;
    target.qrcodeView = null;
    target.progressWheel = null;
  }
}
