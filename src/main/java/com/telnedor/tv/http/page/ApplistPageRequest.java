/*
 * Fetches a category's app list one page at a time through BasePageDataRequest and mirrors each
 * received page into a RecyclerView adapter. startRequest resets to page 0. The adapter reading
 * the last loaded item, through get, asks for the next page. success updates the base list before
 * notifying the adapter, and the adapter's positions depend on that order. The optional listener
 * brackets loads for a progress display.
 */
package com.telnedor.tv.http.page;

import android.support.v7.widget.RecyclerView.Adapter;

import com.telnedor.tv.bean.AppListBean;
import com.telnedor.tv.bean.AppStoreItemInfo;
import com.telnedor.tv.http.BasePageDataRequest;
import com.telnedor.tv.http.RequestManager;
import com.telnedor.tv.init.Define;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the app pages of one category and subcategory, in the given order ("time" or "hot"),
 * into a RecyclerView adapter.
 */
public class ApplistPageRequest extends BasePageDataRequest<AppStoreItemInfo, AppListBean> {

    /**
     * onLoadingStart fires only from startRequest, while onLoadingFinish fires after every page's
     * success or failure, including pages requested through get.
     */
    public interface LoadingListener {
        void onLoadingStart();

        void onLoadingFinish();
    }

    private final Adapter adapter;
    private final String category;
    private final String subcate;
    /**
     * A new order applies only to later requests; call startRequest afterwards to reload the list
     * from page 0 in that order.
     */
    private String order;
    private LoadingListener loadingListener;

    public ApplistPageRequest(Adapter adapter, String category, String subcate, String order) {
        // The base class ignores the type, so 0 has no effect on paging.
        super(0);
        this.adapter = adapter;
        this.category = category;
        this.subcate = subcate;
        this.order = order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    @Override
    public void doRequset(int pageNo) {
        // Define.groupId is read at each request, so a group change applies from the next page on.
        RequestManager.getInstance().dataService.getAppList(Define.groupId, category, subcate, order, pageNo, this);
    }

    /**
     * Loads the list again from page 0.
     */
    public void startRequest() {
        if (loadingListener != null) {
            loadingListener.onLoadingStart();
        }
        makeRequest(0);
    }

    @Override
    public void success(AppListBean appListBean, Response response) {
        // A null bean or null list ends the load as a failure does (as CommentListPageRequest).
        if (appListBean == null || appListBean.getList() == null) {
            // Calls this class's failure, not the base's, so requesting is cleared and the
            // listener still hears onLoadingFinish.
            failure(null);
            return;
        }
        super.success(appListBean, response);
        // Page 0 replaces the whole list in the base class, so the adapter must rebind everything.
        if (appListBean.getPageNo() == 0) {
            adapter.notifyDataSetChanged();
        } else {
            // Runs after super.success has appended the page: with 40 items now held and 20 just
            // received, the insert covers positions 20 to 39.
            adapter.notifyItemRangeInserted(size() - appListBean.getList().size(), appListBean.getList().size());
        }
        if (loadingListener != null) {
            loadingListener.onLoadingFinish();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        super.failure(error);
        if (loadingListener != null) {
            loadingListener.onLoadingFinish();
        }
    }
}
