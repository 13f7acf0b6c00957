/*
 * Shows one app package's detail page on a focus-driven screen and drives its download, install,
 * launch, uninstall and rating. onCreate reads the package name from the intent, requests the
 * package detail over the network, fills the header, screenshot list and first pager page when it
 * arrives, and wires the listeners. Download state comes from a CursorLoader over the download
 * provider, which stores id, status and cursor for the install button. Package broadcasts refresh
 * pkgStat, and updateInstallState turns it into button text and visibility. A nested fragment
 * renders the text details.
 */
package com.telnedor.tv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.telnedor.download.DownloadManager;
import com.telnedor.download.DownloadManager$DownloadResult;
import com.telnedor.download.DownloadManager$Request;
import com.telnedor.download.providers.Downloads$Impl;
import com.telnedor.tv.bean.PkgDetail;
import com.telnedor.tv.bean.ScoreResult;
import com.telnedor.tv.http.RequestManager;
import com.telnedor.tv.init.Define$PkgStat;
import com.telnedor.tv.service.PackageInstallService;
import com.telnedor.util.PackageUtils;
import com.telnedor.util.PreferencesUtils;
import com.telnedor.util.ScreenAdapterHelper;
import com.telnedor.util.Utils;
import com.telnedor.views.CommentListFragment;
import com.telnedor.views.MyViewPager;
import com.telnedor.widget.FocusChangeLayout;
import com.telnedor.widget.ScoreView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

public class DetailActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    //pkgName和versionCode指名了当前页面展示的应用
    String pkgName = "";
    /**
     * Set from the fetched detail; together with pkgName it decides pkgStat through
     * Utils.getPackageStat, so it is 0 until the detail arrives.
     */
    int versionCode;
    String downloadUrl;
    String downloadSize;
    /**
     * Screenshot URLs read by the screenshot adapter; a null list makes the adapter report zero
     * items.
     */
    List<String> snapshots;

    //以下三个downLoad开头的参数是当前的下载状态
    DownloadManager downloadManager;
    /**
     * -1 means no download record for this package was found; onLoadFinished sets the row id, and
     * InstallListener enqueues a new download only while it is -1.
     */
    long downloadId = -1;
    /**
     * -1 until the loader reports a row, then a DownloadManager status constant translated from
     * the provider's status column.
     */
    int downloadStatus = -1;


    /**
     * Installed, not installed or upgradeable state of the package, computed once the detail loads
     * and recomputed by DetailReceiver; while it is null updateInstallState changes nothing.
     */
    Define$PkgStat pkgStat;
    /**
     * Kept so that a page 0 fragment created after the response can still receive the data in
     * getItem.
     */
    PkgDetail pkgDetail;
    /**
     * Built in onCreate with one placeholder image for loading, empty URI and failure, plus memory
     * and disk caching; used for every screenshot.
     */
    DisplayImageOptions imageOptions;
    DetailReceiver detailReceiver;
    /**
     * Latest cursor from the loader, left on its first row by onLoadFinished; InstallListener
     * reads the downloaded file path from it and onLoaderReset clears it.
     */
    Cursor cursor;

    RelativeLayout detailContent;

    ImageView detailIcon;

    TextView detailAppName;

    ProgressBar downloadProgress;

    TextView installView;

    RelativeLayout installViewFrame;

    TextView uninstallButton;

    TextView commentButton;

    ScoreView scoreView;

    RecyclerView imageListView;

    FocusChangeLayout tabContentFrame;

    TextView tabContent;

    TextView tabComment;

    MyViewPager contentPager;

    //当前是否处已经执行完了onLoadFinished函数
    boolean cursorLoaded = false;

    //从非本页面点击“自动下载并安装”按钮启动，需要设置此标志
    boolean autoDownload = false;

    //Activity是否被销毁了
    boolean destroyed2 = false;

    /**
     * Captured from the cursor's _data column when the user installs a finished download.
     */
    String downloadFilePath;

    /**
     * Reads the package name and auto-download flag from the intent, then, only for a non-empty
     * name, binds views, starts the detail request and wires the loader, receiver, pager and
     * listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Buttons stay unfocusable and the loading indicator shows until a successful detail
        // response re-enables focus and detaches the loading view.
        setButtonsFocusable(false);
        setLoadingVisible(true);

        Intent intent = getIntent();
        if (intent!=null) {
            pkgName = intent.getStringExtra("PKG_FOR_DETAIL_PAGE_INTENT");
            autoDownload = intent.getBooleanExtra("KEY_FOR_DETAIL_PAGE_AUTO_DOWNLOAD", false);
        }

        // With an empty or missing package name nothing below runs: no views are bound, no request
        // is sent and no receiver is registered, so onDestroy finds detailReceiver null.
        if (!TextUtils.isEmpty(pkgName)) {
            addOverlay(R.layout.detail_bottom_frame);
            ButterKnife.inject(this);
            // The request is asynchronous, and all page data arrives in success, which therefore
            // checks whether the views are still bound before touching them.
            RequestManager.getInstance().dataService.getPkgDetail(pkgName, new Callback<PkgDetail>() {
                @Override
                public void success(PkgDetail pkgDetail, Response response) {
                    if (pkgDetail != null) {
                        downloadUrl = pkgDetail.download;
                        downloadSize = pkgDetail.size;
                        versionCode = pkgDetail.vercode;
                        snapshots = pkgDetail.snapshot;
                        //分析Response中保持的OkHttp的Header来确定信息来源
                        List<Header> headers = response.getHeaders();
                        // Only the first OkHttp-Response-Source header is examined. CACHE 200
                        // means the detail came from the HTTP cache, so a positive score saved
                        // locally after rating overrides the cached rate; any other source clears
                        // the saved score to 0, so later cached responses keep the server rate.
                        for (Header aHeader : headers) {
                            if ("OkHttp-Response-Source".equals(aHeader.getName())) {
                                if ("CACHE 200".equals(aHeader.getValue())) {
                                    Log.d("response", "CACHE 200");
                                    int score = PreferencesUtils.getAppScore(pkgName);
                                    if (score > 0) {
                                        pkgDetail.rate = score;
                                        Log.d("response", "pkgDetail.setRate CACHE " + score);
                                    }
                                } else {
                                    PreferencesUtils.setAppScore(pkgName, 0);
                                    Log.d("response", "CACHE score miss");
                                }
                                break;
                            }
                        }
                        // With auto download, an app that needs an upgrade is installed from an
                        // existing downloaded file if there is one, or downloaded if no record
                        // exists; a record without a file path, such as one still downloading, is
                        // left alone.
                        if (autoDownload) {
                            //自动下载
                            if (Utils.needsUpgrade(getApplicationContext(), pkgDetail.pkg, pkgDetail.vercode)) {
                                DownloadManager$DownloadResult result = DownloadManager.getInstance(DetailActivity.this).queryDownload(pkgDetail.pkg);
                                if (!TextUtils.isEmpty(result.filePath)) {
                                    //下载过了，但是没安装
                                    PackageInstallService.installPackage(getApplicationContext(), result.filePath);
                                } else if (result.downloadId < 0) {
                                    //没下载过
                                    DownloadManager.getInstance(DetailActivity.this).startDownload(pkgDetail.pkg,
                                            pkgDetail.name, pkgDetail.version,
                                            pkgDetail.vercode, pkgDetail.download, pkgDetail.icon);
                                }
                            }
                        }
                        // android:switcher:<pager id>:<position> is the tag FragmentPagerAdapter
                        // gives its pages, so this finds page 0 only if it was already created; a
                        // page created later receives the detail through getItem instead.
                        DetailContentFragment fragment = (DetailContentFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.content_pager + ":" + 0);
                        if (fragment != null) {
                            fragment.showDetail(pkgDetail);
                        }
                        DetailActivity.this.pkgDetail = pkgDetail;
                        // detailContent is null once ButterKnife.reset has run in onDestroy, so a
                        // response that arrives after destruction skips every view update but has
                        // still stored pkgDetail.
                        if (detailContent != null) {
                            detailContent.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(pkgDetail.icon, detailIcon);
                            detailAppName.setText(pkgDetail.name);
                            scoreView.setScore(pkgDetail.rate);
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_box_arror);
                            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * ScreenAdapterHelper.scale),
                                    (int) (drawable.getIntrinsicHeight() * ScreenAdapterHelper.scale)); //设置边界
                            detailAppName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);//画在右边
                            detailAppName.setCompoundDrawablePadding(ScreenAdapterHelper.scaleSize(15));
                            imageListView.setAdapter(new RecyclerView.Adapter() {
                                @Override
                                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                                    // Each screenshot cell is a focusable image of 464 by 264
                                    // scaled units with a 10-unit bottom gap, 3-unit padding and a
                                    // selector background that marks the focused item.
                                    ImageView imageView = new ImageView(getApplicationContext());
                                    RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ScreenAdapterHelper.scaleSize(464), ScreenAdapterHelper.scaleSize(264));
                                    layoutParams.bottomMargin = ScreenAdapterHelper.scaleSize(10);
                                    imageView.setLayoutParams(layoutParams);
                                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    imageView.setFocusable(true);
                                    imageView.setBackgroundResource(R.drawable.detail_snapshot_selector);
                                    int padding = ScreenAdapterHelper.scaleSize(3);
                                    imageView.setPadding(padding, padding, padding, padding);
                                    // RecyclerView.ViewHolder is abstract, so an empty anonymous
                                    // subclass wraps the image view.
                                    return new RecyclerView.ViewHolder(imageView) {
                                        @Override
                                        public String toString() {
                                            return super.toString();
                                        }
                                    };
                                }

                                @Override
                                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                                    if (holder != null && holder.itemView != null) {
                                        // Positions index snapshots directly, and getItemCount
                                        // bounds them by the same list.
                                        ImageLoader.getInstance().displayImage(snapshots.get(position),
                                                ((ImageView) holder.itemView), imageOptions);
                                    }
                                }

                                @Override
                                public int getItemCount() {
                                    return snapshots != null ? snapshots.size() : 0;
                                }
                            });
                            //首次加载数据时刷新按钮文字
                            pkgStat = Utils.getPackageStat(getApplicationContext(), pkgName, versionCode);
                            // Depends on pkgStat being computed just above; with a null pkgStat it
                            // would leave the button text unchanged.
                            updateInstallState();
                            // Initial focus goes to the install button once the page is filled.
                            installViewFrame.requestFocus();
                            setButtonsFocusable(true);
                        }
                        detachView(loadingView);
                    } else {
                        Toast.makeText(DetailActivity.this, getResources().getString(R.string.load_detail_failed), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Toast.makeText(DetailActivity.this, getResources().getString(R.string.auto_update_failed), Toast.LENGTH_SHORT).show();
                }
            });

            // Clicks on the install frame go through InstallListener, which acts on pkgStat and
            // the loader's download state.
            installViewFrame.setOnClickListener(new InstallListener());

            uninstallButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The page itself changes only when DetailReceiver gets the package removal
                    // broadcast.
                    PackageUtils.uninstallPackage(getApplication(), pkgName);
                }
            });

            downloadManager = DownloadManager.getInstance(this);
            // Loader id 100 is the only loader started here; its callbacks below keep downloadId,
            // downloadStatus and cursor current.
            getSupportLoaderManager().initLoader(100, null, this);
            if (detailReceiver == null) {
                detailReceiver = new DetailReceiver(this);
            }
            // The filter names no particular package, so every package add, remove or replace
            // reaches DetailReceiver, which re-checks this page's package each time; the receiver
            // is unregistered in onDestroy.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            intentFilter.addDataScheme("package");
            registerReceiver(detailReceiver, intentFilter);

            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.showImageOnLoading(R.drawable.img_general);
            builder.showImageForEmptyUri(R.drawable.img_general);
            builder.showImageOnFail(R.drawable.img_general);
            builder.cacheInMemory(true);
            builder.cacheOnDisk(true);
            imageOptions = builder.build();


            // A vertical LinearLayoutManager for the screenshot list; the adapter itself is set
            // only when the detail arrives.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            imageListView.setLayoutManager(layoutManager);

            // Two pages: position 0 is the detail text fragment, handed pkgDetail if it has
            // already loaded, and every other position is the comment list for pkgName.
            contentPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    Fragment fragment;
                    if (position == 0) {
                        fragment = new DetailContentFragment();
                        if (pkgDetail != null) {
                            ((DetailContentFragment)fragment).detail = pkgDetail;
                        }
                    } else {
                        fragment = CommentListFragment.newInstance(pkgName);
                    }
                    return fragment;
                }

                @Override
                public int getCount() {
                    return 2;
                }
            });

            contentPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                // Keeps the tab colours in step with swipes: each branch chooses by a tab's view
                // id, highlights one tab, dims the other and selects the matching page.
                @Override
                public final void onPageSelected(int position) {
                    if (position == 0) {
                        if (tabContent.getId() == R.id.tab_content) {
                            contentPager.setCurrentItem(0, true);
                            tabContent.setTextColor(getResources().getColor(R.color.tab_pressed_color));
                            tabComment.setTextColor(getResources().getColor(R.color.tab_normal_color));
                        } else {
                            tabComment.setTextColor(getResources().getColor(R.color.tab_pressed_color));
                            tabContent.setTextColor(getResources().getColor(R.color.tab_normal_color));
                            contentPager.setCurrentItem(1,true);
                        }
                    } else {
                        if (tabComment.getId() == R.id.tab_content) {
                            contentPager.setCurrentItem(0, true);
                            tabContent.setTextColor(getResources().getColor(R.color.tab_pressed_color));
                            tabComment.setTextColor(getResources().getColor(R.color.tab_normal_color));
                        } else {
                            tabComment.setTextColor(getResources().getColor(R.color.tab_pressed_color));
                            tabContent.setTextColor(getResources().getColor(R.color.tab_normal_color));
                            contentPager.setCurrentItem(1,true);
                        }
                    }
                }
            });

            // Focus and click on either tab switch pages through the shared listeners defined
            // below.
            tabComment.setOnFocusChangeListener(tabFocusListener);
            tabContent.setOnFocusChangeListener(tabFocusListener);
            tabComment.setOnClickListener(tabClickListener);
            tabContent.setOnClickListener(tabClickListener);
            // Request code 0 ties the rating screen's result to the branch in onActivityResult.
            commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(DetailActivity.this, ScoreActivity.class);
                    intent.putExtra("score_pkg_key", pkgName);
                    startActivityForResult(intent, 0);
                }
            });
            // When focus enters the tab frame it is handed to the tab of the page being shown, so
            // moving into the row lands on the active tab.
            tabContentFrame.focusListener = new FocusChangeLayout.FocusChange() {
                @Override
                public void onFocusGained() {
                    if (contentPager.getCurrentItem() == 0) {
                        tabContent.requestFocus();
                    } else {
                        tabComment.requestFocus();
                    }
                }
            };
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 0 with RESULT_OK and data is handled here; everything else goes to the
        // superclass.
        if (requestCode == 0 && resultCode == RESULT_OK && intent != null) {
            int score = intent.getIntExtra("score_result_key",0);
            String token = intent.getStringExtra("score_result_key_token");
            // A missing score extra defaults to 0 and passes this check, but a missing or empty
            // token skips posting.
            if (score >= 0 && !TextUtils.isEmpty(token)) {
                RequestManager.getInstance().dataService.postScore(token, score, new Callback<ScoreResult>() {
                    @Override
                    public void success(ScoreResult result, Response response) {
                        // Status 200 counts as success. The returned score goes to preferences
                        // even if the activity is gone, so a later cached detail response shows
                        // it.
                        if (result != null && result.status == 200) {
                            // destroyed2 guards the UI work because the callback can arrive after
                            // onDestroy has nulled scoreView.
                            if (!destroyed2) {
                                Toast.makeText(getApplicationContext(), R.string.toast_comment_bless, Toast.LENGTH_SHORT).show();
                                scoreView.setScore(result.score);
                            }
                            //记录score以支持离线缓存
                            PreferencesUtils.setAppScore(pkgName, result.score);
                            Log.d("response", "comment score " + result.score);
                        } else {
                            if (!destroyed2) {
                                Toast.makeText(getApplicationContext(), R.string.toast_comment_sorry, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.d("postScore","error" + error.toString());
                        if (!destroyed2) {
                            Toast.makeText(getApplicationContext(), R.string.toast_comment_sorry, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }

    }

    @Override
    protected void onDestroy() {
        // Set first so pending rating callbacks stop touching views; then bindings are cleared and
        // the package receiver unregistered. detailReceiver is non-null only when onCreate had a
        // package name.
        destroyed2 = true;
        ButterKnife.reset(this);
        if (detailReceiver != null) {
            unregisterReceiver(detailReceiver);
        }
        super.onDestroy();
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries all columns of the download provider for rows whose package_name equals pkgName,
        // in the provider's default order.
        return new CursorLoader(getApplicationContext(),
                Downloads$Impl.CONTENT_URI,
                null,
                "package_name=?",
                new String[]{pkgName},
                null);
    }

    //下载记录加载完成，刷新下载状态和进度
    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // cursorLoaded becomes true on the first delivery, even an empty one, which unlocks the
        // download branch of InstallListener.
        cursorLoaded = true;
        cursor = data;
        // Only the first row is used; the bar shows Utils.percent of total_bytes and
        // current_bytes.
        if (data != null && data.getCount() != 0 && data.moveToFirst()) {
            downloadId = data.getLong(data.getColumnIndex("_id"));
            downloadStatus = DownloadManager.translateStatus(data.getInt(data.getColumnIndex("status")));
            int progress = Utils.percent(data.getLong(data.getColumnIndex("total_bytes")),
                    data.getLong(data.getColumnIndex("current_bytes")));
            downloadProgress.setProgress(progress);
            // A running download whose control column marks it paused does not match here; it and
            // STATUS_PAUSED fall through to the last branch, which only makes the bar visible if
            // it is hidden.
            if (downloadStatus == DownloadManager.STATUS_RUNNING && cursor.getInt(cursor.getColumnIndexOrThrow("control")) != Downloads$Impl.CONTROL_PAUSED) {
                downloadProgress.setIndeterminate(false);
                installView.setText(R.string.init);
            } else if (downloadStatus == DownloadManager.STATUS_PENDING) {
                downloadProgress.setIndeterminate(false);
                installView.setText(R.string.detail_download_queued);
            } else if (downloadStatus == DownloadManager.STATUS_INSTALLING) {
                downloadProgress.setIndeterminate(true);
                installView.setText(R.string.installing);
            } else if (downloadStatus == DownloadManager.STATUS_FAILED) {
                downloadProgress.setIndeterminate(false);
                downloadProgress.setProgress(0);
                Toast.makeText(getApplicationContext(), R.string.detail_download_failed, Toast.LENGTH_SHORT).show();
            } else if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL) {
                // A finished download resets the bar and re-renders the button from the current
                // pkgStat.
                downloadProgress.setIndeterminate(false);
                downloadProgress.setProgress(0);
                updateInstallState();
            } else if (downloadProgress.getVisibility() != View.VISIBLE) {
                downloadProgress.setIndeterminate(false);
                downloadProgress.setVisibility(View.VISIBLE);
            }
        } else {
            // With no row, the next click on a not-installed or upgradeable package enqueues a new
            // download.
            downloadId = -1;
        }
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {
        // Dropping the cursor makes InstallListener skip the install-from-file step until a new
        // cursor arrives.
        cursor = null;
    }

    /**
     * Page 0 of the pager, showing download count, version, date, size, introduction and update
     * notes. The detail arrives either through the detail field before the view exists, rendered
     * in onCreateView, or through showDetail afterwards; showDetail needs the bound views.
     */
    public static class DetailContentFragment extends Fragment {
        TextView downloadCountView;
        TextView versionView;
        TextView updateTimeView;
        TextView sizeView;
        RelativeLayout detailLayout;
        TextView introductionView;
        TextView updateInfoView;
        ScrollView scrollView;

        /**
         * Set by the pager adapter when the detail loaded before this page was created.
         */
        PkgDetail detail;

        private String sizeText;

        public DetailContentFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.detail_item_content, container, false);
            ScreenAdapterHelper.adaptView(view);
            ButterKnife.inject(this, view);
            scrollView.setVerticalFadingEdgeEnabled(true);
            scrollView.setScrollbarFadingEnabled(true);
            // The scrollbar fades out only while the scroll view lacks focus, so it stays visible
            // while the user can scroll.
            scrollView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (scrollView != null) {
                        scrollView.setScrollbarFadingEnabled(!hasFocus);
                    }
                }
            });
            // Runs on every layout pass: the scroll view is made focusable only when its content
            // is taller than itself, e.g. a 400-pixel view holding 600 pixels of text, so focus
            // skips it when there is nothing to scroll.
            scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    View view = scrollView.getChildAt(0);
                    boolean needScrollBar = false;
                    if (view != null) {
                        int viewHeight = view.getHeight();
                        if (scrollView.getHeight() < viewHeight) {
                            needScrollBar = true;
                        }
                    }
                    scrollView.setFocusable(needScrollBar);
                }
            });
            if (detail != null) {
                showDetail(detail);
            }
            return view;
        }


        /**
         * The size is bytes turned into megabytes by toMegabytes, so "1572864" shows as 1.5MB and
         * a non-numeric size as 0MB. An empty count shows "< 500", an empty version or date shows
         * nothing after its label, and an empty introduction or update note shows placeholder
         * strings from the application resources. Each label is joined with its value and passed
         * through Html.fromHtml.
         */
        public final void showDetail(PkgDetail detail) {
            try {
                sizeText = Double.toString(DetailActivity.toMegabytes(Double.parseDouble(detail.size)));
            } catch (NumberFormatException e) {
                sizeText = "0";
            }
            downloadCountView.setText(Html.fromHtml(getResources().getString(R.string.detail_app_download) + (TextUtils.isEmpty(detail.count) ? "< 500" : detail.count)));
            versionView.setText(Html.fromHtml(getResources().getString(R.string.detail_app_version) + (TextUtils.isEmpty(detail.version) ? "" : detail.version)));
            updateTimeView.setText(Html.fromHtml(getResources().getString(R.string.detail_app_updatetime) + (TextUtils.isEmpty(detail.publishdate) ? "" : detail.publishdate)));
            sizeView.setText(Html.fromHtml(getResources().getString(R.string.detail_app_size) + sizeText + "MB"));
            introductionView.setText(Html.fromHtml(getResources().getString(R.string.detail_app_introduction) + (TextUtils.isEmpty(detail.fullinfo) ? EagleApplication.getInstance().getResources().getString(R.string.placeHolder) : detail.fullinfo)));
            introductionView.setLineSpacing(ScreenAdapterHelper.scaleSize(7), 1f);
            updateInfoView.setText(Html.fromHtml(getResources().getString(R.string.detail_app_update) + (TextUtils.isEmpty(detail.updateinfo) ? EagleApplication.getInstance().getResources().getString(R.string.placeHolderUpdate) : detail.updateinfo)));
            updateInfoView.setLineSpacing(ScreenAdapterHelper.scaleSize(7), 1f);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Clears the bindings when the view goes away, since a pager fragment can outlive its
            // view.
            ButterKnife.reset(this);
        }
    }

    /**
     * Holds the activity and writes to its views directly, so it must stay registered only between
     * onCreate and onDestroy.
     */
    public static class DetailReceiver extends BroadcastReceiver {
        private final DetailActivity activity;

        public DetailReceiver(DetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // On add or replace, the uninstall and comment buttons appear and pkgStat is
            // recomputed; updateInstallState runs only while downloadProgress is still bound.
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) || intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
                activity.uninstallButton.setVisibility(View.VISIBLE);
                activity.commentButton.setVisibility(View.VISIBLE);
                activity.pkgStat = Utils.getPackageStat(activity.getApplicationContext(), activity.pkgName, activity.versionCode);
                if (activity.downloadProgress != null) {
                    activity.downloadProgress.setIndeterminate(false);
                    activity.downloadProgress.setProgress(0);
                    activity.updateInstallState();
                }
            } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                // Focus moves to the install frame before the uninstall button is hidden, so focus
                // does not stay on a gone view.
                if (activity.uninstallButton.hasFocus()) {
                    activity.installViewFrame.requestFocus();
                }
                activity.uninstallButton.setVisibility(View.GONE);
                activity.commentButton.setVisibility(View.GONE);
                activity.pkgStat = Utils.getPackageStat(activity.getApplicationContext(), activity.pkgName, activity.versionCode);
                activity.updateInstallState();
            }
        }
    }

    /**
     * Chooses the install button's action from pkgStat and the loader's state. For not-installed
     * or upgradeable packages nothing happens until cursorLoaded; then a record is restarted if
     * failed, resumed if paused, paused if running or installed if successful, and without a
     * record a new request is built from pkgDetail. Pending or installing records get no action,
     * and installed packages are launched.
     */
    private final class InstallListener implements View.OnClickListener {

        @Override
        public final void onClick(View v) {
            switch (pkgStat) {
                case UPGRADEABLE:
                case NOTINSTALL:

                    if (cursorLoaded) {
                        if (downloadId > -1) {
                            if (downloadStatus == DownloadManager.STATUS_FAILED) {
                                //重新下载
                                downloadManager.restartDownload(downloadId);
                                installView.setText(R.string.init);
                            } else if (downloadStatus == DownloadManager.STATUS_PAUSED) {
                                //恢复下载
                                downloadManager.resumeDownload(downloadId);
                                installView.setText(R.string.init);
                            } else if (downloadStatus == DownloadManager.STATUS_RUNNING) {
                                //暂停下载
                                downloadManager.pauseDownload(new long[]{downloadId});
                                installView.setText(R.string.download);
                            } else if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL) {
                                //安装
                                installView.setText(R.string.installing);
                                // The path comes from the cursor's first row; if that file no
                                // longer exists the download is restarted instead of installed.
                                if (cursor != null && !cursor.isClosed()) {
                                    int pathIndex = cursor.getColumnIndex("_data");
                                    downloadFilePath = cursor.getString(pathIndex);
                                    if (!TextUtils.isEmpty(downloadFilePath)) {
                                        File file = new File(downloadFilePath);
                                        if (file.exists()) {
                                            PackageInstallService.installPackage(getApplicationContext(), file.getAbsolutePath());
                                        } else {
                                            downloadManager.restartDownload(downloadId);
                                        }
                                    }
                                }
                            }
                        } else {
                            if (pkgDetail != null) {
                                //启动下载
                                Uri uriNeedsPermission = Uri.parse(pkgDetail.download);
                                // The returned id is only logged; the downloadId field changes
                                // when onLoadFinished sees the new row.
                                DownloadManager$Request request = new DownloadManager$Request(uriNeedsPermission);
                                request.packageName = pkgDetail.pkg;
                                request.title = pkgDetail.name;
                                request.iconUrl = pkgDetail.icon;
                                request.setVersion(pkgDetail.version, pkgDetail.vercode);
                                long downloadId = downloadManager.enqueue(request);
                                Log.d("DetailActivity", "startDownload id = " + downloadId);
                            }
                        }
                    }

                    break;
                case INSTALLED:
                    PackageUtils.launchPackage(EagleApplication.getInstance(), pkgName);
                    break;
            }
        }
    }

    /**
     * Maps pkgStat to the button text and to the visibility of uninstall and comment, which show
     * only for installed or upgradeable packages; a null pkgStat or any other value leaves the
     * views unchanged.
     */
    void updateInstallState() {
        if (pkgStat != null) {
            switch (pkgStat) {
                case UPGRADEABLE:
                {
                    installView.setText(R.string.install_update);
                    uninstallButton.setVisibility(View.VISIBLE);
                    commentButton.setVisibility(View.VISIBLE);
                    break;
                }
                case INSTALLED:
                {
                    installView.setText(R.string.open);
                    uninstallButton.setVisibility(View.VISIBLE);
                    commentButton.setVisibility(View.VISIBLE);
                    break;
                }
                case NOTINSTALL:
                {
                    installView.setText(R.string.download);
                    uninstallButton.setVisibility(View.GONE);
                    commentButton.setVisibility(View.GONE);
                    break;
                }
            }
        }
    }
    /**
     * Divides by 1048576 with BigDecimal to two decimals, rounding halves up: 1000000 bytes gives
     * 0.95 and 5242880 gives 5.0. Building from Double.toString keeps the double's short decimal
     * form in the division.
     */
    public static double toMegabytes(double bytes) {
        BigDecimal bd1 = new BigDecimal(Double.toString(bytes));
        BigDecimal bd2 = new BigDecimal(Double.toString(1024 * 1024));
        return bd1.divide(bd2, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Shared by both tabs: the content tab's id selects page 0, any other view selects page 1, and
     * the chosen tab gets the pressed colour.
     */
    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tab_content) {
                contentPager.setCurrentItem(0, true);
                tabContent.setTextColor(getResources().getColor(R.color.tab_pressed_color));
                tabComment.setTextColor(getResources().getColor(R.color.tab_normal_color));
            } else {
                tabComment.setTextColor(getResources().getColor(R.color.tab_pressed_color));
                tabContent.setTextColor(getResources().getColor(R.color.tab_normal_color));
                contentPager.setCurrentItem(1,true);
            }
        }
    };

    /**
     * Same switch as the click listener but only on focus gain, so moving focus onto a tab changes
     * the page without a click.
     */
    View.OnFocusChangeListener tabFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                if (view.getId() == R.id.tab_content) {
                    contentPager.setCurrentItem(0, true);
                    tabContent.setTextColor(getResources().getColor(R.color.tab_pressed_color));
                    tabComment.setTextColor(getResources().getColor(R.color.tab_normal_color));
                } else {
                    tabComment.setTextColor(getResources().getColor(R.color.tab_pressed_color));
                    tabContent.setTextColor(getResources().getColor(R.color.tab_normal_color));
                    contentPager.setCurrentItem(1, true);
                }
            }
        }
    };

}
