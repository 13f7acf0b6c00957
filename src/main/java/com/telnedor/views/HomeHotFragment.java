/*
 * The hot tab. Besides the shared posters, it fills three category widgets from the response's
 * left list and handles their clicks as item clicks.
 */
package com.telnedor.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.telnedor.tv.R;
import com.telnedor.tv.bean.Category;
import com.telnedor.tv.bean.HomeData;
import com.telnedor.widget.CategoryWidget;

import java.util.List;

public class HomeHotFragment extends HomeBaseragment {

    List<CategoryWidget> categoryWidgets;

    public static Fragment newInstance(Category category) {
        Fragment fragment = new HomeHotFragment();
        Bundle args = new Bundle();
        args.putSerializable("tab", category);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which replaces it with the "tab" argument when arguments
        // exist, so hot remains only for an instance created without them.
        fragmentCategory = Category.hot;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.home_hot_fragment;
    }

    @Override
    final void bindData(final HomeData data) {
        if (data == null) {
            return;
        }

        super.bindData(data);
        // Widgets past the end of data.left are cleared.
        HomeBaseragment.bindItems(categoryWidgets, data.left);
    }

    /** The category widgets hold home items (data.left), so a click opens its item as a poster click does. */
    final void lunchCategory(View view) {
        lunchItem(view);
    }
}
