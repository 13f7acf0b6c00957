/*
 * A home tab for the game, other and video categories that adds a row of category labels. Each
 * label's text and subcategory target come from per-category string arrays, indexed by the label's
 * position in categoryViews.
 */
package com.telnedor.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.telnedor.tv.CategoryActivity;
import com.telnedor.tv.R;
import com.telnedor.tv.bean.Category;

import java.util.List;

public class HomeCommonFragment extends HomeBaseragment {

    List<TextView> categoryViews;

    /**
     * The category is stored under "tab", the key that the base onCreate reads.
     */
    public static Fragment newInstance(Category category) {
        Fragment fragment = new HomeCommonFragment();
        Bundle args = new Bundle();
        args.putSerializable("tab", category);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.home_common_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The base call starts the home data request before the labels are set.
        super.onActivityCreated(savedInstanceState);

        int id = -1;

        switch (fragmentCategory) {
            case game:
                id = R.array.home_game_labels;
                break;
            case other:
                id = R.array.home_other_labels;
                break;
            case video:
                id = R.array.home_video_labels;
                break;
        }

        // A category without a case here, such as hot, leaves id at -1, and the labels keep their
        // text from the layout.
        if (id < 0) {
            return;
        }

        List<TextView> views = categoryViews;
        String[] texts = getActivity().getResources().getStringArray(id);

        if (views == null || texts == null) {
            return;
        }

        int viewSize = views.size();
        int textSize = texts.length;
        // Example: 4 labels and 3 texts fill three labels and blank the fourth.
        int sizeMin = ((viewSize > textSize) ? textSize : viewSize);

        for (int i = 0; i < sizeMin; i++) {
            views.get(i).setText(texts[i]);
        }

        // clear the views that got no text
        for (int i = 0, sizeDiff = viewSize - sizeMin; i < sizeDiff; i++) {
            views.get(sizeMin + i).setText("");
        }
    }

    public final void lunchCategory(View view) {
        int id = -1;
        String subname = "", cn = "";
        int posi = 1;

        switch (fragmentCategory) {
            case game:
                id = R.array.home_game_subcates;
                // The clicked label's index picks the subcategory: a click on category_rank gives
                // index 2 and the third entry of the array.
                posi = categoryViews.indexOf(view);

                subname = getActivity().getResources().getStringArray(id)[posi];
                cn = "game";
                break;
            case other:
                id = R.array.home_other_subcates;
                posi = categoryViews.indexOf(view);

                subname = getActivity().getResources().getStringArray(id)[posi];
                cn = "other";
                break;
            case video:
                id = R.array.home_video_subcates;
                posi = categoryViews.indexOf(view);

                subname = getActivity().getResources().getStringArray(id)[posi];
                cn = "video";
                break;
        }

        // For a category with no case, cn and subname stay empty and CategoryActivity still opens.
        Intent intent = new Intent();
        intent.setClass(getActivity(), CategoryActivity.class);
        intent.putExtra("CGY_FOR_CATEGORY_PAGE_INTENT", cn);
        intent.putExtra("SUBCATE_FOR_CATEGORY_PAGE_INTENT", subname);
        // Appending an empty string turns the label's CharSequence into a String.
        intent.putExtra("CATEGORY_PAGE_TITLE",
                ((TextView) view).getText() + "");
        startActivity(intent);
    }
}
