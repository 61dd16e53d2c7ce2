package com.nortatix.mmydreader.model;

/**
 * An audio chapter's content: the file to play or download.
 */
public class ChapterContent {
    /**
     * Not an ObjectBox entity; only three public fields and their getters.
     */
    public long audio_id;
    public long chapter_id;
    public String content;

    public long getAudio_id() {
        return audio_id;
    }

    public long getChapter_id() {
        return chapter_id;
    }

    public String getContent() {
        return content;
    }
}
