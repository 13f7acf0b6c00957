/*
 * Binds the three network-info TextViews of SpeedTestActivity from a view source through the
 * Finder, and nulls them again on reset. inject must run before the activity writes to those
 * fields.
 */
package com.telnedor.tv;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class SpeedTestActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SpeedTestActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.local_ip, "field 'localIPText'");
    target.localIPText = (TextView)view;
    view = finder.findRequiredView(source, R.id.local_dns, "field 'localDNSText'");
    target.localDNSText = (TextView)view;
    view = finder.findRequiredView(source, R.id.local_mask, "field 'localMASKText'");
    target.localMASKText = (TextView)view;
  }

  /**
   * Clears the injected views so the activity no longer holds them after ButterKnife.reset in
   * onDestroy.
   */
  public static void reset(SpeedTestActivity target) {
    target.localIPText = null;
    target.localDNSText = null;
    target.localMASKText = null;
  }
}
