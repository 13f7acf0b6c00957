/*
 * Shows three ranking panels for a category page on a TV screen. On create it adds the overlay,
 * binds the views and reads the category key and title from the intent, closing at once if no key
 * was passed. It then sends three independent rank requests, each filling one panel when it
 * answers. Every panel's items open the detail screen for the clicked package. Clearing the bound
 * views on destroy is what lets late responses drop out.
 */
package com.telnedor.tv;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.telnedor.tv.bean.RankListBean;
import com.telnedor.tv.http.RequestManager;
import com.telnedor.views.RankAppView;
import com.telnedor.widget.RankAppItem;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RankActivity extends BaseActivity {

    TextView pathText;

    RankAppView rankAppView1;

    RankAppView rankAppView2;

    RankAppView rankAppView3;

    private String categoryKey;
    private String categoryTitle;
    private int subjectModel = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addOverlay(R.layout.activity_rank);
        // Binding must follow addOverlay, since the title and panels only exist once the overlay
        // layout has been added.
        ButterKnife.inject(this);
        Intent i = getIntent();
        if (i != null) {
            categoryKey = i.getStringExtra("CGY_FOR_CATEGORY_PAGE_INTENT");
            categoryTitle = i.getStringExtra("CATEGORY_PAGE_TITLE");
            subjectModel = i.getIntExtra("SUBJECT_MODEL_KEY", 0);
        }

        // The key only decides whether the screen opens; the requests below use fixed ranking
        // names, not the key.
        if (TextUtils.isEmpty(categoryKey)) {
            finish();
            return;
        }
        if (!TextUtils.isEmpty(categoryKey)) {
            pathText.setText(categoryTitle);
        }

        // Each request fills a fixed panel: video counts go to the first, game counts to the
        // second and other counts to the third. The three answers may arrive in any order.
        RequestManager.getInstance().fetchRank("rank_video_count", new Callback<RankListBean>() {

            @Override
            public void success(RankListBean pkgList, Response response) {
                // A null view means onDestroy has already cleared the bindings, so a response that
                // arrives after the screen closed is dropped.
                if (rankAppView1 == null || pkgList == null) return;
                rankAppView1.setItems(pkgList.applist);
                // Only the first panel takes focus, and only once its first entry has app data,
                // which gives the remote a starting point.
                if (rankAppView1.firstItem.appInfo != null)
                    rankAppView1.firstItem.requestFocus();
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed request shows the no-network tip and logs the error; the other two
                // panels still load on their own.
                Toast.makeText(RankActivity.this, RankActivity.this.getResources().getString(R.string.nonet_tip), Toast.LENGTH_SHORT).show();
                Log.d("RankActivity", "RetrofitError error = " + error.getMessage());
            }
        });


        RequestManager.getInstance().fetchRank("rank_game_count", new Callback<RankListBean>() {

            @Override
            public void success(RankListBean pkgList, Response response) {
                if (rankAppView2 == null || pkgList == null) return;
                rankAppView2.setItems(pkgList.applist);
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(RankActivity.this, RankActivity.this.getResources().getString(R.string.nonet_tip), Toast.LENGTH_SHORT).show();
                Log.d("RankActivity", "RetrofitError error = " + error.getMessage());
            }
        });

        RequestManager.getInstance().fetchRank("rank_other_count", new Callback<RankListBean>() {

            @Override
            public void success(RankListBean pkgList, Response response) {
                if (rankAppView3 == null || pkgList == null) return;
                rankAppView3.setItems(pkgList.applist);
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(RankActivity.this, RankActivity.this.getResources().getString(R.string.nonet_tip), Toast.LENGTH_SHORT).show();
                Log.d("RankActivity", "RetrofitError error = " + error.getMessage());
            }
        });

        rankAppView1.setOnItemClickListener(itemClickListener);
        rankAppView2.setOnItemClickListener(itemClickListener);
        rankAppView3.setOnItemClickListener(itemClickListener);
        rankAppView1.setBackgroundImage(R.drawable.rank_1_bg);
        rankAppView2.setBackgroundImage(R.drawable.rank_2_bg);
        rankAppView3.setBackgroundImage(R.drawable.rank_3_bg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    /**
     * Casts the clicked view to RankAppItem and reads its package, so this listener only works for
     * views of that type. The package name is what the detail screen receives.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent i = new Intent();
            i.setClass(RankActivity.this, DetailActivity.class);
            i.putExtra("PKG_FOR_DETAIL_PAGE_INTENT", ((RankAppItem) v).appInfo.pkg);
            startActivity(i);
        }
    };


}
