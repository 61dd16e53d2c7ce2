/*
 * Serializable share data: title, description, image, link and two QR-code addresses; the empty
 * constructor leaves every field null.
 */
package com.nortatix.mmydreader.model;

import java.io.Serializable;

public class ShareBean implements Serializable {

    public String title;

    public String desc;

    public String imgUrl;

    public String link;

    public String qr_code; // 分享二维码地址
    public String my_code; // 用户公众号二维码地址




    public ShareBean() {
    }
}
