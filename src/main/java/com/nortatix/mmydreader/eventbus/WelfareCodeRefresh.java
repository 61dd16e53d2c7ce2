package com.nortatix.mmydreader.eventbus;

/** A welfare code was redeemed; tips is the message to show. */
public class WelfareCodeRefresh {
    /**
     * Subscribers get the text as passed; this class does no null or empty check.
     */
    public String tips;

    public WelfareCodeRefresh(String tips) {
        this.tips = tips;
    }
}
