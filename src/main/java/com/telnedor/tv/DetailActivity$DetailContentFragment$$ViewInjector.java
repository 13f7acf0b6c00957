/*
 * Binds and unbinds the eight views of the detail text fragment: inject finds each view by id
 * inside the source, which the fragment passes as its freshly inflated layout, and reset nulls the
 * same eight fields when the fragment's view is destroyed.
 */
package com.telnedor.tv;

import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class DetailActivity$DetailContentFragment$$ViewInjector {
  /**
   * findRequiredView makes every one of these ids mandatory in the inflated layout; a missing id
   * makes binding fail instead of producing a null field.
   */
  public static void inject(ButterKnife.Finder finder, DetailActivity.DetailContentFragment target, Object source) {
    target.downloadCountView = (TextView) finder.findRequiredView(source, R.id.detail_app_download, "field 'mDetailAppDownload'");
    target.versionView = (TextView) finder.findRequiredView(source, R.id.detail_app_version, "field 'mDetailAppVersion'");
    target.updateTimeView = (TextView) finder.findRequiredView(source, R.id.detail_app_updatetime, "field 'mDetailAppUpdatetime'");
    target.sizeView = (TextView) finder.findRequiredView(source, R.id.detail_app_size, "field 'mDetailAppSize'");
    target.detailLayout = (RelativeLayout) finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.introductionView = (TextView) finder.findRequiredView(source, R.id.detail_app_introduction, "field 'mDetailAppIntroduction'");
    target.updateInfoView = (TextView) finder.findRequiredView(source, R.id.detail_app_update, "field 'mDetailAppUpdate'");
    target.scrollView = (ScrollView) finder.findRequiredView(source, R.id.detail_scroll_view, "field 'mScrollView'");
  }

  /**
   * After this runs, showDetail must not be called, since it writes to these fields.
   */
  public static void reset(DetailActivity.DetailContentFragment target) {
    target.downloadCountView = null;
    target.versionView = null;
    target.updateTimeView = null;
    target.sizeView = null;
    target.detailLayout = null;
    target.introductionView = null;
    target.updateInfoView = null;
    target.scrollView = null;
  }
}
