package com.nortatix.mmydreader.ui.read.manager;

import android.app.Activity;
import android.content.Intent;

import com.nortatix.mmydreader.model.Book;

/**
 * TEMPORARY (issue 8): the smallest ChapterManager the lists need, until the reader's issue brings
 * the real one. openBook starts the reader with the book.
 */
public class ChapterManager {
    private static final ChapterManager INSTANCE = new ChapterManager();

    public static ChapterManager getInstance() {
        return INSTANCE;
    }

    public void openBook(Activity activity, Book book) {
        activity.startActivity(new Intent().setClassName(activity, "com.nortatix.mmydreader.ui.read.activity.ReadActivity")
                .putExtra("book", book));
    }
}
