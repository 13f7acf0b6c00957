package com.telnedor.tv.bean;

import java.util.List;

/**
 * Answer of /app/topic.php for a subject: its apps.
 */
public class SubjectAppListBean {
    public List<AppStoreItemInfo> applist;
}
