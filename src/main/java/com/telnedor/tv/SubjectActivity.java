/*
 * Shows one app subject as a three-row horizontal grid with a position counter. onCreate reads the
 * category, title and subject model from the intent, then starts the network request. It also sets
 * up the grid, an optional background handler for one-key install, the download-record loader and
 * a package broadcast receiver. onDestroy unregisters the receiver and stops the thread. The inner
 * callbacks share this activity's package-private fields: the request callback fills itemInfos,
 * adapter and the loader selection. The receiver and the handler read itemInfos, and the loader
 * feeds download cursors into the adapter.
 */
package com.telnedor.tv;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telnedor.download.providers.Downloads$Impl;
import com.telnedor.tv.bean.AppStoreItemInfo;
import com.telnedor.tv.http.RequestManager;
import com.telnedor.tv.init.Define;
import com.telnedor.util.ScreenAdapterHelper;
import com.telnedor.views.adapter.SimpleRecyclerViewAdapter;
import com.telnedor.views.adapter.SubjectListAdapter;
import com.telnedor.widget.scroll.GridLayoutManager;
import com.telnedor.widget.scroll.HorizontalGridView;

import java.util.ArrayList;

public class SubjectActivity extends BaseActivity implements LoaderManager.LoaderCallbacks,
        SimpleRecyclerViewAdapter.SimpleAdapterOnClickListener {

    private static final String TAG = "SubjectActivity";
    /**
     * These view fields are bound by the view injector in onCreate and nulled in onDestroy.
     */
    TextView pathText;
    TextView currentSelect;
    Button allButton;
    HorizontalGridView horizontalGridView;

    /**
     * Null until the request callback stores the subject list. The package receiver and the
     * install handler also read it.
     */
    ArrayList<AppStoreItemInfo> itemInfos;
    SubjectListAdapter adapter;

    private String category;

    // 标题
    private String pageTitle;

    // 大于0时显示一键安装按钮
    private int subjectModel = 0;

    // 一键安装在后台线程中执行
    Handler handler;
    private HandlerThread handlerThread;

    // 下载记录的查询条件
    String selection;
    /**
     * Both are built from itemInfos by the request callback, and both are null when loader 103 is
     * first created.
     */
    String[] selectionArgs;

    /**
     * Set after the grid has taken focus following its first layout.
     */
    boolean hasFocused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Buttons stay unfocusable while the data loads. Both the success and the failure callback
        // re-enable them.
        setButtonsFocusable(false);

        addOverlay(R.layout.loading_dialog_layout);

        // Inject ButterKnife.
        ButterKnife.inject(this);

        Intent intent = getIntent();
        if (intent != null) {
            category = intent.getStringExtra("CGY_FOR_CATEGORY_PAGE_INTENT");
            pageTitle = intent.getStringExtra("CATEGORY_PAGE_TITLE");
            subjectModel = intent.getIntExtra("SUBJECT_MODEL_KEY", 0);
        }

        // With no category, nothing else is set up, including the receiver. onDestroy checks the
        // same condition before unregistering.
        if (TextUtils.isEmpty(category)) {
            // 分类为空时直接结束当前页面
            finish();
        } else {
            Log.d(TAG, "category = " + category);
            if (subjectModel <= 0) {
                allButton.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(category)) {
                pathText.setText(pageTitle);
            }

            horizontalGridView = (HorizontalGridView) findViewById(R.id.horizontal_grid_view);
            // Starts the asynchronous subject request, which shows the loading overlay until a
            // result arrives.
            getSubjectData(category);

            // The layout's padding is scaled for the current screen by ScreenAdapterHelper, as is
            // the item margin of 13 set below.
            horizontalGridView.setPadding(ScreenAdapterHelper.scaleSize(horizontalGridView.getPaddingLeft()),
                    ScreenAdapterHelper.scaleSize(horizontalGridView.getPaddingTop()),
                    ScreenAdapterHelper.scaleSize(horizontalGridView.getPaddingRight()),
                    ScreenAdapterHelper.scaleSize(horizontalGridView.getPaddingBottom()));
            horizontalGridView.setHasFixedSize(true);
            horizontalGridView.setItemAnimator(new DefaultItemAnimator());
            horizontalGridView.setNumRows(3);
            ((GridLayoutManager) horizontalGridView.getLayoutManager()).setItemMargin(ScreenAdapterHelper.scaleSize(13));

            // The background thread and handler exist only in one-key mode. In other modes the
            // install button is hidden, and its listener checks for a null handler.
            if (subjectModel > 0) {
                handlerThread = new HandlerThread("subject-onekey-thread");
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper(), new SubjectActivity$HanlerCallBack(this));
            }

            horizontalGridView.setOnChildSelectedListener(new SubjectActivity$1(this));

            // Loader 103 starts with a null selection and null args. The request callback later
            // restarts it with the package filter.
            getSupportLoaderManager().initLoader(103, null, this);

            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // Package broadcasts carry a package: data URI, so the filter needs this scheme in
            // order to match them.
            filter.addDataScheme("package");
            registerReceiver(packageReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 分类为空时未注册广播接收器
        if (!TextUtils.isEmpty(category)) {
            unregisterReceiver(packageReceiver);
        }
        // quit stops the one-key thread's looper, and any install messages still pending are
        // discarded.
        if (handlerThread != null) {
            handlerThread.quit();
        }
        ButterKnife.reset(this);
    }

    /**
     * 通过应用商店服务器，获取应用商店指定专题的数据
     */
    private void getSubjectData(String strPageCategory) {
        // The overlay stays up until one of the two request callbacks hides it.
        setLoadingVisible(true);

        RequestManager manager = RequestManager.getInstance();
        // Define.groupId together with the category selects the subject on the server.
        manager.dataService.getSubjectData(Define.groupId, strPageCategory, new SubjectActivity$2(this));
    }

    @Override
    public void onItemClick(AppStoreItemInfo att) {
        Intent detailIntent = new Intent();
        detailIntent.setClass(SubjectActivity.this, DetailActivity.class);
        detailIntent.putExtra("PKG_FOR_DETAIL_PAGE_INTENT", att.pkg);
        startActivity(detailIntent);
    }

    /**
     * Created along with the instance, so it already exists when onCreate registers it.
     */
    BroadcastReceiver packageReceiver = new SubjectActivity$3(this);

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries download records using the current selection fields. Before the request callback
        // sets them, the provider receives no filter.
        return new android.support.v4.content.CursorLoader(SubjectActivity.this, Downloads$Impl.CONTENT_URI, null, selection,
                selectionArgs, null);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        if (adapter != null) {
            // Releases the cursor from the adapter when the loader resets.
            adapter.setCursor(null);
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object object) {
        final Cursor cursor = (Cursor) object;
        // A cursor delivered before the adapter exists is ignored. The restart issued by the
        // request callback delivers a new one later.
        if (adapter != null && cursor != null) {
            adapter.setCursor(cursor);
        }
    }
}
