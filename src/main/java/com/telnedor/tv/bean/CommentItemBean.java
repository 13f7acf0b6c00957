/*
 * Holds one comment's text and its time, both kept as strings.
 */
package com.telnedor.tv.bean;

public class CommentItemBean {
    public String comment;
    public String time;
}
