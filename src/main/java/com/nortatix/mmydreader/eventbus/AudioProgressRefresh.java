package com.nortatix.mmydreader.eventbus;

/** The player's state: playing or not, an audio work (isSound) or a book read aloud, position and length in seconds. */
public class AudioProgressRefresh {
    public boolean isPlayer;
    public boolean isSound;
    /**
     * Both in seconds; progress 30 of duration 600 is 5% through.
     */
    public int progress;
    public int duration;

    public AudioProgressRefresh(boolean isPlayer, boolean isSound, int progress, int duration) {
        this.isPlayer = isPlayer;
        this.isSound = isSound;
        this.progress = progress;
        this.duration = duration;
    }
}
