// Stand-in for StarrySky's player control: plays nothing, but keeps the queue, the track, the position
// (ms) and the state (playing, paused, stopped) that the calls set.
package com.lzx.starrysky.control;

import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;
import java.util.List;

public class PlayerControl {
    private final List<SongInfo> playList = new ArrayList<>();
    private int index = -1;
    private long position;
    private boolean playing;
    private boolean paused;

    /** The queue becomes this one track, played from its start. */
    public void playMusicByInfo(SongInfo info) {
        playList.clear();
        playList.add(info);
        index = 0;
        position = 0;
        playing = true;
        paused = false;
    }

    public void pauseMusic() {
        if (playing) {
            playing = false;
            paused = true;
        }
    }

    /** Plays on from where pauseMusic stopped. */
    public void restoreMusic() {
        if (paused) {
            playing = true;
            paused = false;
        }
    }

    public void stopMusic() {
        playing = false;
        paused = false;
        position = 0;
    }

    public void seekTo(long pos) {
        position = pos;
    }

    /**
     * This value never advances here, unlike StarrySky's, which grows while a track plays.
     */
    public long getPlayingPosition() {
        return position;
    }


    public boolean isPaused() {
        return paused;
    }

    public SongInfo getNowPlayingSongInfo() {
        return index >= 0 && index < playList.size() ? playList.get(index) : null;
    }
}
