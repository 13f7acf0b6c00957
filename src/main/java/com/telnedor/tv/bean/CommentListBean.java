/*
 * One page of comments, read through IDataPage so paging code gets total count, page size, page
 * number and the items.
 */
package com.telnedor.tv.bean;

import com.telnedor.tv.bean.face.IDataPage;

import java.util.List;

public class CommentListBean  implements IDataPage<CommentItemBean> {
    private int total;
    private int pagesize;
    private int pageno;
    private int pages;
    private List<CommentItemBean>comment;

    @Override
    public int getTotalCount() {
        return total;
    }

    @Override
    public int getPageSize() {
        return pagesize;
    }

    @Override
    public int getPageNo() {
        return pageno;
    }

    @Override
    public List<CommentItemBean> getList() {
        // Returns the field itself, so callers share the same list object.
        return comment;
    }
}
