/*
 * Loads pages of comments for one package through the shared data service and tells a RecyclerView
 * adapter which rows to redraw. startRequest signals the optional loading listener and asks the
 * base class for page 0; doRequset sends a page number to the data service with this object as the
 * Retrofit callback, so replies come back to success or failure here. preProcessResult lets the
 * base class take each bean first, then notifies the adapter and the listener. The adapter and
 * listener are held only through weak references, and every use checks that they are still there.
 */
package com.telnedor.tv.http.page;

import android.support.v7.widget.RecyclerView.Adapter;
import android.text.TextUtils;
import android.util.Log;

import com.telnedor.tv.bean.CommentItemBean;
import com.telnedor.tv.bean.CommentListBean;
import com.telnedor.tv.http.BasePageDataRequest;
import com.telnedor.tv.http.RequestManager;

import java.lang.ref.WeakReference;
import java.security.InvalidParameterException;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class CommentListPageRequest extends BasePageDataRequest<CommentItemBean, CommentListBean> {

    /**
     * Stays null until setLoadingListener is called; while it is unset or its target has been
     * collected, the start and finish callbacks are skipped.
     */
    private WeakReference<LoadingListener> loadingListener;

    public interface LoadingListener {
        public void onLoadStart();

        public void onLoadFinish();
    }

    private WeakReference<Adapter> adapter;
    private String pkg;

    /**
     * Delegates with type 0, which is passed on to the base class.
     */
    public CommentListPageRequest(Adapter adapter, String pkg) {
        this(adapter, pkg, 0);
    }

    /**
     * The package is checked before the adapter, so when both are bad the package message is the
     * one thrown.
     */
    public CommentListPageRequest(Adapter adapter, String pkg, int type) {
        super(type);

        if (TextUtils.isEmpty(pkg)) {
            throw new InvalidParameterException("pkg can't empty !");
        }

        this.pkg = pkg;

        if (adapter == null) {
            throw new InvalidParameterException("adapter can't be null !");
        }
        this.adapter = new WeakReference<Adapter>(adapter);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = new WeakReference<LoadingListener>(listener);
    }

    @Override
    public void doRequset(int pageNo) {
        // Passes this as the callback, so the reply arrives in success or failure below.
        RequestManager.getInstance().dataService.getCommentList(pkg,pageNo, this);
    }

    public void startRequest() {
        if (loadingListener != null && loadingListener.get() != null) {
            loadingListener.get().onLoadStart();
        }
        // Always starts from page 0, so the first reply redraws the whole adapter rather than
        // inserting rows.
        makeRequest(0);
    }

    @Override
    public void success(CommentListBean appListBean, Response response) {
        preProcessResult(appListBean, response);
    }

    public void preProcessResult(CommentListBean appListBean, Response response) {
        // A null bean or null list returns at once: the base class gets no data and the listener
        // gets only onLoadFinish.
        if (appListBean == null || appListBean.getList() == null) {
            if (loadingListener != null && loadingListener.get() != null) {
                loadingListener.get().onLoadFinish();
            }
            return;
        }
        // The base class handles the bean before the adapter is notified.
        super.success(appListBean, response);

        Log.d("process", "appListBean.getPageNo() = " + appListBean.getPageNo());

        // Page 0 redraws everything; any later page inserts a range that assumes each earlier page
        // held pageSize items, e.g. pageNo 2, pageSize 20 and 15 items insert rows 40 to 54.
        if (appListBean.getPageNo() == 0) {
            if (adapter.get() != null) {
                adapter.get().notifyDataSetChanged();
            }
        } else {
            int startPos = appListBean.getPageNo() * appListBean.getPageSize();
            int length = appListBean.getList().size();
            if (adapter.get() != null) {
                adapter.get().notifyItemRangeInserted(startPos, length);
            }
        }

        if (loadingListener != null && loadingListener.get() != null) {
            loadingListener.get().onLoadFinish();

        }

    }

    @Override
    public void failure(RetrofitError error) {
        // Success, an empty reply and failure all end with onLoadFinish, so a listener that saw
        // onLoadStart always gets a matching finish.
        super.failure(error);

        if (loadingListener != null && loadingListener.get() != null) {
            loadingListener.get().onLoadFinish();

        }
        Log.d("process", "failure = " + error);
    }
}
