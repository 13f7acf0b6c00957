package com.telnedor.tv.bean;

/**
 * One home poster. item "topic" opens a subject, rank or image page by model and code; any other
 * item opens the app detail of pkg.
 */
public class HomeItemData {

    public String item;
    public String code;
    public int model;
    public String image;
    public String title;
    public String pkg;
    public String name;
    public String icon;
    public int vercode;
    public int tag;

    public String getTitle() {
        return title;
    }
}
