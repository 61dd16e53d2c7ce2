package com.nortatix.mmydreader.eventbus;

/** Tells the listening service to play/pause or to close. */
public class AudioServiceRefresh {
    /**
     * isPlay true asks for play, false for pause.
     */
    public boolean isPlay, isClose;

    public AudioServiceRefresh(boolean isPlay, boolean isClose) {
        this.isPlay = isPlay;
        this.isClose = isClose;
    }
}
