/*
 * Reply of getCommentToken, holding a token string and a qrcode string.
 */
package com.telnedor.tv.bean;

public class CommentQrcode {
    public String token;
    public String qrcode;
}
