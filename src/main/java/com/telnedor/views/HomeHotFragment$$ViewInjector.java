/*
 * Binds the hot tab. After the shared posters, it routes three category widgets to lunchCategory
 * and keeps them as categoryWidgets; unlike the common tab, it has no category_recent view.
 */
package com.telnedor.views;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.telnedor.tv.R;
import com.telnedor.widget.CategoryWidget;

public class HomeHotFragment$$ViewInjector {
  public static void inject(Finder finder, final com.telnedor.views.HomeHotFragment target, Object source) {
    // Runs first, so the poster lists and listeners are set before the widgets.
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
    // Sort, topic and rank become indices 0, 1 and 2, which HomeHotFragment's bindData fills from
    // data.left in that order.
    target.categoryWidgets = ButterKnife.Finder.listOf(
        (CategoryWidget) finder.findRequiredView(source, R.id.category_sort, "mCategorys"),
        (CategoryWidget) finder.findRequiredView(source, R.id.category_topic, "mCategorys"),
        (CategoryWidget) finder.findRequiredView(source, R.id.category_rank, "mCategorys"));
  }

  /**
   * Clears the base lists and then the widget list; the listeners stay on the views.
   */
  public static void reset(com.telnedor.views.HomeHotFragment target) {
    HomeBaseragment$$ViewInjector.reset(target);
    target.categoryWidgets = null;
  }
}
