/*
 * Ranking reply from getRank: title, image, model number and its apps.
 */
package com.telnedor.tv.bean;

import java.util.List;

public class RankListBean {

    public String title;
    public String image;
    public int model;
    public List<AppStoreItemInfo> applist;
}
