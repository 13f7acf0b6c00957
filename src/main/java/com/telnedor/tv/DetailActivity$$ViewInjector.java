/*
 * Binds the views of a DetailActivity to its fields and clears them again. inject looks up each
 * view by resource id inside the source through the ButterKnife finder and casts it to the field's
 * type. reset sets the same fields back to null. DetailActivity triggers inject from onCreate and
 * reset from onDestroy, so after destruction every field listed here reads null.
 */
package com.telnedor.tv;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telnedor.views.MyViewPager;
import com.telnedor.widget.FocusChangeLayout;
import com.telnedor.widget.ScoreView;

public class DetailActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids makes injection fail
   * instead of leaving a null field; the quoted string only labels the field in that failure
   * message. The casts follow the field types, so changing a view's class in the layout means
   * changing the field type too.
   */
  public static void inject(ButterKnife.Finder finder, DetailActivity target, Object source) {
    target.detailContent = (RelativeLayout) finder.findRequiredView(source, R.id.detail_content, "field 'detailContent'");
    target.detailIcon = (ImageView) finder.findRequiredView(source, R.id.detail_icon, "field 'detailIcon'");
    target.detailAppName = (TextView) finder.findRequiredView(source, R.id.detail_app_name, "field 'mDetailAppName'");
    target.downloadProgress = (ProgressBar) finder.findRequiredView(source, R.id.download_progress, "field 'mDownLoadProgress'");
    target.installView = (TextView) finder.findRequiredView(source, R.id.detail_install_button, "field 'mDetailInstallView'");
    target.installViewFrame = (RelativeLayout) finder.findRequiredView(source, R.id.detail_install_view_frame, "field 'mDetailInstallViewFrame'");
    target.uninstallButton = (TextView) finder.findRequiredView(source, R.id.detail_uninstall_button, "field 'mDetailUninstallButton'");
    target.commentButton = (TextView) finder.findRequiredView(source, R.id.detail_to_comment, "field 'mCommentBtn'");
    target.scoreView = (ScoreView) finder.findRequiredView(source, R.id.score_view, "field 'mDetailScoreView'");
    target.imageListView = (RecyclerView) finder.findRequiredView(source, R.id.image_list_view, "field 'imgageListView'");
    target.tabContentFrame = (FocusChangeLayout) finder.findRequiredView(source, R.id.tab_content_frame, "field 'mTabContentFrame'");
    target.tabContent = (TextView) finder.findRequiredView(source, R.id.tab_content, "field 'mTabContent'");
    target.tabComment = (TextView) finder.findRequiredView(source, R.id.tab_description, "field 'mTabComment'");
    target.contentPager = (MyViewPager) finder.findRequiredView(source, R.id.content_pager, "field 'mContentPager'");
  }

  /**
   * Nulls exactly the fourteen fields that inject sets, which is what lets the activity test
   * detailContent against null to learn whether its views are still bound.
   */
  public static void reset(DetailActivity target) {
    target.detailContent = null;
    target.detailIcon = null;
    target.detailAppName = null;
    target.downloadProgress = null;
    target.installView = null;
    target.installViewFrame = null;
    target.uninstallButton = null;
    target.commentButton = null;
    target.scoreView = null;
    target.imageListView = null;
    target.tabContentFrame = null;
    target.tabContent = null;
    target.tabComment = null;
    target.contentPager = null;
  }
}
