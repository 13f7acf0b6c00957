package com.telnedor.tv.bean.face;

import java.util.List;

/**
 * One page of a paged server list: the total number of items, the page size, this page's number
 * (the first page is 0) and its items.
 */
public interface IDataPage<T> {
    int getTotalCount();

    int getPageSize();

    int getPageNo();

    List<T> getList();
}
