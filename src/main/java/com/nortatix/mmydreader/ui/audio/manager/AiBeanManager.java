package com.nortatix.mmydreader.ui.audio.manager;

import com.nortatix.mmydreader.model.BookChapter;
import com.nortatix.mmydreader.ui.read.page.TxtPage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The text a book is read aloud from: the chapter from the page on screen to its end.
 */
public class AiBeanManager {
    private static AiBeanManager aiBeanManager;
    private final Map<Long, String> chapterContent = new HashMap<>();

    public interface OnBookContentListener {
        void onFail();

        /** isCurrentChapter false: nothing is left of this chapter, reading goes on with the next. */
        void onSuccess(boolean isCurrentChapter, String content);
    }

    public static AiBeanManager getInstance() {
        if (aiBeanManager == null) {
            aiBeanManager = new AiBeanManager();
        }
        return aiBeanManager;
    }

    /**
     * Collects the text of chapter from page to the end of the list, in list order, skipping pages
     * of other chapters. With nothing collected, onSuccess(false, "") is called when a next
     * chapter exists, else onFail.
     */
    public void getTxtPageContent(BookChapter chapter, List<TxtPage> pages, TxtPage page, OnBookContentListener listener) {
        if (chapter == null || pages == null || page == null) {
            listener.onFail();
            return;
        }
        StringBuilder content = new StringBuilder();
        boolean from = false;
        for (TxtPage p : pages) {
            // Once page is met, from stays true for the rest of the list. A page missing from
            // pages leaves the content empty.
            from |= p == page;
            if (from && p.chapterId == chapter.chapter_id) {
                content.append(p.getLineTexts());
            }
        }
        if (content.length() > 0) {
            listener.onSuccess(true, content.toString());
        } else if (chapter.next_chapter != 0) {
            listener.onSuccess(false, "");
        } else {
            listener.onFail();
        }
    }

    public void setBookChapterContent(BookChapter chapter, String content) {
        // Replaces any text kept before for the same chapter id.
        chapterContent.put(chapter.chapter_id, content);
    }

    /** The text kept for a chapter (from the page it was opened at), else null. */
    public String getBookChapterContent(long chapterId) {
        return chapterContent.get(chapterId);
    }
}
