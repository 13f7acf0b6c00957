/*
 * Receives the search answer for SearchActivity and shows either the result grid with a count or
 * an empty-result message; a failure only shows a toast.
 */
package com.telnedor.tv;

import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.telnedor.tv.bean.SearchResultBean;
import com.telnedor.views.adapter.SimpleRecyclerViewAdapter;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class SearchResultCallback implements Callback<SearchResultBean> {
    final SearchActivity activity;

    SearchResultCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(SearchResultBean result, Response response) {
        // Answers are compared with the activity's current query, ignoring case, so a late answer
        // for an older term is dropped. Typing A then B sends "A" and "AB"; if "A" returns last,
        // it is ignored.
        if (result != null && result.keyword.equalsIgnoreCase(activity.query)) {
            activity.results = (ArrayList) result.applist;
            // A new adapter is built for every accepted answer, replacing the grid's previous
            // list.
            activity.resultAdapter = new SimpleRecyclerViewAdapter(activity, activity.results);
            activity.resultGrid.setAdapter(activity.resultAdapter);
            if (activity.results != null && activity.results.size() > 0) {
                activity.resultGrid.setFocusable(true);
                activity.emptyText.setVisibility(View.INVISIBLE);
                if (activity.resultCountText.getVisibility() != View.VISIBLE) {
                    activity.resultCountText.setVisibility(View.VISIBLE);
                }
                // The count is placed in white between the two string resources through HTML
                // markup.
                activity.resultCountText.setText(Html.fromHtml(activity.getResources().getString(R.string.result_count) + "<font color='#ffffff'>" + activity.results.size() + "</font>" + activity.getResources().getString(R.string.apps_count_unit)));
            } else {
                // With no results the grid becomes unfocusable again, and the empty tip is
                // formatted with the current query.
                activity.resultGrid.setFocusable(false);
                activity.emptyText.setVisibility(View.VISIBLE);
                String emptyTipText = String.format(activity.getResources().getString(R.string.empty_tip), activity.query);
                activity.emptyText.setText(emptyTipText);
                activity.resultCountText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
        Toast.makeText(activity, activity.getResources().getString(R.string.search_error_tip), Toast.LENGTH_SHORT).show();
    }
}
