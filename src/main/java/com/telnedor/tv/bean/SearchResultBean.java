package com.telnedor.tv.bean;

import java.util.List;

/**
 * Answer of /app/pinyin.php: the keyword searched and the apps found.
 */
public class SearchResultBean {
    public String keyword;
    public List<AppStoreItemInfo> applist;
}
