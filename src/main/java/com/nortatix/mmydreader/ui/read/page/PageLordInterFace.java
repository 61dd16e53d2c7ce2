package com.nortatix.mmydreader.ui.read.page;

import com.nortatix.mmydreader.model.BookChapter;

/**
 * Told when the page loader has laid out a chapter (or failed to).
 */
public interface PageLordInterFace {
    /**
     * success is false when the chapter could not be laid out; chapter is the one that was tried.
     */
    void onChapterLord(BookChapter chapter, boolean success);
}
