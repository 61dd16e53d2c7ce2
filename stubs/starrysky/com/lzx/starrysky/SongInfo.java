// Stand-in for StarrySky's SongInfo: the id, address, name, cover and length (ms) of one track in the queue.
package com.lzx.starrysky;

public class SongInfo {
    private String songId;
    private String songUrl;
    private String songName;
    private String songCover;
    private long duration;


    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setSongCover(String songCover) {
        this.songCover = songCover;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
