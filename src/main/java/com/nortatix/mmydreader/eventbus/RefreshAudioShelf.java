package com.nortatix.mmydreader.eventbus;

import com.nortatix.mmydreader.model.Audio;

import java.util.List;

/** An audio work (or several) to put on the shelf; ADD -1 takes it off. */
public class RefreshAudioShelf {
    public int ADD;
    public Audio audio;
    /**
     * Not set by the constructor; it stays null unless the sender fills it.
     */
    public List<Audio> audioList;

    public RefreshAudioShelf(Audio audio, int ADD) {
        this.audio = audio;
        this.ADD = ADD;
    }
}
