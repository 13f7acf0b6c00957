/*
 * Wires the home page's poster views into a HomeBaseragment. ButterKnife.inject runs inject after
 * the layout is inflated, and onDestroyView's ButterKnife.reset runs reset. inject gives each of
 * the seven poster views a click listener that forwards to target.lunchItem. It then collects the
 * same views into two ordered lists, which the fragment's bindData fills. The subclass injectors
 * call both methods before adding their own views.
 */
package com.telnedor.views;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.telnedor.tv.R;
import com.telnedor.widget.BigPosterWidget;
import com.telnedor.widget.SmallPosterWidget;

public class HomeBaseragment$$ViewInjector {
  /**
   * Each findRequiredView throws if source lacks the id, and the quoted string only names the
   * binding in that error. Because both subclass injectors call this method, every id here must
   * exist in every layout a subclass returns from getLayoutId.
   */
  public static void inject(Finder finder, final com.telnedor.views.HomeBaseragment target, Object source) {
    finder.findRequiredView(source, R.id.home_big_left, "method 'lunchItem'").setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View view
        ) {
          target.lunchItem(view);
        }
      }
    );
    finder.findRequiredView(source, R.id.home_big_middle, "method 'lunchItem'").setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View view
        ) {
          target.lunchItem(view);
        }
      }
    );
    finder.findRequiredView(source, R.id.home_big_right, "method 'lunchItem'").setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View view
        ) {
          target.lunchItem(view);
        }
      }
    );
    finder.findRequiredView(source, R.id.home_small_left, "method 'lunchItem'").setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View view
        ) {
          target.lunchItem(view);
        }
      }
    );
    finder.findRequiredView(source, R.id.home_small_left_middle, "method 'lunchItem'").setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View view
        ) {
          target.lunchItem(view);
        }
      }
    );
    finder.findRequiredView(source, R.id.home_small_right_middle, "method 'lunchItem'").setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View view
        ) {
          target.lunchItem(view);
        }
      }
    );
    finder.findRequiredView(source, R.id.home_small_right, "method 'lunchItem'").setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View view
        ) {
          target.lunchItem(view);
        }
      }
    );
    // List order fixes the index order bindItems uses: left, middle and right take data.top
    // entries 0, 1 and 2. The views keep the click listeners set above; this only assigns the list
    // fields.
    target.bigPosters = ButterKnife.Finder.listOf(
        (BigPosterWidget) finder.findRequiredView(source, R.id.home_big_left, "mHomeBigs"),
        (BigPosterWidget) finder.findRequiredView(source, R.id.home_big_middle, "mHomeBigs"),
        (BigPosterWidget) finder.findRequiredView(source, R.id.home_big_right, "mHomeBigs"));
    target.smallPosters = ButterKnife.Finder.listOf(
        (SmallPosterWidget) finder.findRequiredView(source, R.id.home_small_left, "mHomeSmalls"),
        (SmallPosterWidget) finder.findRequiredView(source, R.id.home_small_left_middle, "mHomeSmalls"),
        (SmallPosterWidget) finder.findRequiredView(source, R.id.home_small_right_middle, "mHomeSmalls"),
        (SmallPosterWidget) finder.findRequiredView(source, R.id.home_small_right, "mHomeSmalls"));
  }

  /**
   * Only the two list fields are cleared; the click listeners set by inject stay on the views.
   */
  public static void reset(com.telnedor.views.HomeBaseragment target) {
    target.bigPosters = null;
    target.smallPosters = null;
  }
}
