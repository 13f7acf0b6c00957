package com.telnedor.tv.http;

import com.telnedor.tv.bean.face.IDataPage;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A server list fetched page by page (the first page is 0). The items of the pages received so far
 * are kept in order; reading the last of them asks for the next page while the server has more.
 * Page 0 starts the list again.
 */
public abstract class BasePageDataRequest<T, B extends IDataPage<T>> implements Callback<B> {

    private final ArrayList<T> items = new ArrayList<T>();
    private int totalCount;
    private int lastPageNo = -1;
    private boolean requesting;

    /**
     * type: the caller's list kind; the paging does not depend on it.
     */
    public BasePageDataRequest(int type) {
    }

    /**
     * Sends the request for the page, with this object as its callback.
     */
    public abstract void doRequset(int pageNo);

    public void makeRequest(int pageNo) {
        requesting = true;
        doRequset(pageNo);
    }

    public int size() {
        return items.size();
    }

    public T get(int position) {
        if (position == items.size() - 1 && items.size() < totalCount && !requesting) {
            makeRequest(lastPageNo + 1);
        }
        return items.get(position);
    }

    @Override
    public void success(B page, Response response) {
        requesting = false;
        if (page.getPageNo() == 0) {
            items.clear();
        }
        items.addAll(page.getList());
        totalCount = page.getTotalCount();
        lastPageNo = page.getPageNo();
    }

    @Override
    public void failure(RetrofitError error) {
        requesting = false;
    }
}
