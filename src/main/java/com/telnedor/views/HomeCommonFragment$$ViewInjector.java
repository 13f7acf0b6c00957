/*
 * Extends the base injector for the common tabs. It first binds the shared posters, then routes
 * clicks on four category labels to lunchCategory and stores those labels, in a fixed order, as
 * categoryViews.
 */
package com.telnedor.views;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.telnedor.tv.R;

public class HomeCommonFragment$$ViewInjector {
  public static void inject(Finder finder, final com.telnedor.views.HomeCommonFragment target, Object source) {
    // Runs first, so the poster bindings are set before any category id is looked up.
    HomeBaseragment$$ViewInjector.inject(finder, target, source);
    finder.findRequiredView(source, R.id.category_sort, "method 'lunchCategory'").setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View view
        ) {
          target.lunchCategory(view);
        }
      }
    );
    finder.findRequiredView(source, R.id.category_topic, "method 'lunchCategory'").setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View view
        ) {
          target.lunchCategory(view);
        }
      }
    );
    finder.findRequiredView(source, R.id.category_rank, "method 'lunchCategory'").setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View view
        ) {
          target.lunchCategory(view);
        }
      }
    );
    finder.findRequiredView(source, R.id.category_recent, "method 'lunchCategory'").setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View view
        ) {
          target.lunchCategory(view);
        }
      }
    );
    // The order sort, topic, rank, recent gives the index that lunchCategory uses in the
    // subcategory array and that onActivityCreated uses for the label texts. Reordering here
    // changes which subcategory each label opens.
    target.categoryViews = ButterKnife.Finder.listOf(
        (TextView) finder.findRequiredView(source, R.id.category_sort, "mCategories"),
        (TextView) finder.findRequiredView(source, R.id.category_topic, "mCategories"),
        (TextView) finder.findRequiredView(source, R.id.category_rank, "mCategories"),
        (TextView) finder.findRequiredView(source, R.id.category_recent, "mCategories"));
  }

  /**
   * Clears the base lists too, to match inject's call to the base injector.
   */
  public static void reset(com.telnedor.views.HomeCommonFragment target) {
    HomeBaseragment$$ViewInjector.reset(target);
    target.categoryViews = null;
  }
}
