package com.telnedor.tv.bean;

/**
 * The self-update offer inside the start data: version code, MD5 and URL of the apk, and its change note.
 */
public class StartDataBean$UpdateInfo {
    public int vercode;
    public String md5;
    public String url;
    public String comment;
}
