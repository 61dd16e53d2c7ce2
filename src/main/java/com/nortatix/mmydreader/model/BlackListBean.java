package com.nortatix.mmydreader.model;

/**
 * A user the signed-in user has blocked.
 */
public class BlackListBean {
    /**
     * block_uid is kept as a String, not a number.
     */
    public String block_uid;
    public String block_nick_name;
    public String avatar;

    public String getBlock_nick_name() {
        return block_nick_name;
    }

    public String getAvatar() {
        return avatar;
    }
}
