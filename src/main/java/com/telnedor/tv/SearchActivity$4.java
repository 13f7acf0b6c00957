/*
 * Retrofit callback for a search request that fills the result grid or shows an empty-state tip.
 * On success, the response is used only if its keyword matches the current query, so replies to
 * earlier keystrokes are dropped. The matching list replaces the activity's results, and a new
 * adapter is set on the grid. A failure only shows a short toast.
 */
package com.telnedor.tv;

import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.telnedor.tv.bean.AppStoreItemInfo;
import com.telnedor.tv.bean.SearchResultBean;
import com.telnedor.views.adapter.SimpleRecyclerViewAdapter;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class SearchActivity$4 implements Callback<SearchResultBean> {
    final SearchActivity activity;

    SearchActivity$4(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(SearchResultBean itemInfo, Response response) {

        // The match ignores case, so a reply for "Abc" is accepted while the query is "abc".
        if (itemInfo != null && itemInfo.keyword.equalsIgnoreCase(activity.query)) {
            activity.results = (ArrayList<AppStoreItemInfo>) itemInfo.applist;
            activity.resultAdapter = new SimpleRecyclerViewAdapter(activity, activity.results);

            activity.resultGrid.setAdapter(activity.resultAdapter);
            // A null or empty list takes the else branch, which makes the grid unfocusable and
            // removes the count line.
            if ((activity.results != null) && (activity.results.size() > 0)) {
                activity.resultGrid.setFocusable(true);
                activity.emptyText.setVisibility(View.INVISIBLE);
                if(activity.resultCountText.getVisibility() != View.VISIBLE) {
                    activity.resultCountText.setVisibility(View.VISIBLE);
                }
                // The count is wrapped in a white font tag between two string resources and parsed
                // as HTML, so only the number is white.
                activity.resultCountText.setText(Html.fromHtml(activity.getResources().getString(R.string.result_count) + "<font color='#ffffff'>" + activity.results.size() + "</font>" + activity.getResources().getString(R.string.apps_count_unit)));
            } else {
                activity.resultGrid.setFocusable(false);
                activity.emptyText.setVisibility(View.VISIBLE);
                // The empty tip is a format string filled in with the current query.
                String content = String.format(activity.getResources().getString(R.string.empty_tip), activity.query);
                activity.emptyText.setText(content);
                activity.resultCountText.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void failure(RetrofitError error) {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(activity, activity.getResources().getString(R.string.search_error_tip), 0).show();
    }
}
