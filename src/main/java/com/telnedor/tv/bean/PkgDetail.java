package com.telnedor.tv.bean;

import java.util.List;

/**
 * Answer of /app/detail.php: one app's detail page.
 */
public class PkgDetail {
    public String pkg;
    public String name;
    public String icon;
    public String version;
    public int vercode;
    public String download;
    /** size in bytes */
    public String size;
    public List<String> snapshot;
    public int rate;
    public String count;
    public String publishdate;
    public String fullinfo;
    public String updateinfo;
}
