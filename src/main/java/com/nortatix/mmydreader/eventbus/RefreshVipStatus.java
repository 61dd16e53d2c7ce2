package com.nortatix.mmydreader.eventbus;

/** The user's VIP state changed. */
public class RefreshVipStatus {
    public boolean isVip;

    public RefreshVipStatus(boolean isVip) {
        this.isVip = isVip;
    }
}
