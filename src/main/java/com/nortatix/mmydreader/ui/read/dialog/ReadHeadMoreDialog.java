/*
 * Shows a small menu at the top end of the reader, coloured with the night style when the app's
 * night mode is on and with the reader's page style otherwise. The mark entry takes the page on
 * screen from whichever source the reader uses: the scroll adapter when isScroll is set, or the
 * PageLoader otherwise. It saves that page as a BookMarkBean in ObjectBox, then closes the menu.
 * The info entry opens BookInfoActivity for the book. Each close goes through onDismiss, which
 * calls back to the reader when a callback was given.
 */
package com.nortatix.mmydreader.ui.read.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseDialogFragment;
import com.nortatix.mmydreader.base.BWNApplication;
import com.nortatix.mmydreader.model.Book;
import com.nortatix.mmydreader.model.BookChapter;
import com.nortatix.mmydreader.model.BookMarkBean;
import com.nortatix.mmydreader.ui.activity.BookInfoActivity;
import com.nortatix.mmydreader.ui.read.activity.ReadActivity;
import com.nortatix.mmydreader.ui.read.adapter.ReadBookVerAdapter;
import com.nortatix.mmydreader.ui.read.manager.ReadSettingManager;
import com.nortatix.mmydreader.ui.read.page.PageLoader;
import com.nortatix.mmydreader.ui.read.page.PageStyle;
import com.nortatix.mmydreader.ui.read.page.TxtPage;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.utils.LanguageUtil;
import com.nortatix.mmydreader.utils.ObjectBoxUtils;

import java.util.List;

/**
 * The reader's "more" menu: add a bookmark at the page on screen, or open the book's detail.
 */
public class ReadHeadMoreDialog extends DialogFragment {
    public interface OnDismiss {
        void onDismiss();
    }

    private final ReadActivity activity;
    private final Book book;
    private final ReadSettingManager config;
    /**
     * Chooses which of pageLoader and adapter addBookMark reads; the other one is never
     * dereferenced and may be null.
     */
    private final boolean isScroll;
    private final PageLoader pageLoader;
    private final ReadBookVerAdapter adapter;
    /**
     * May be null; onDismiss checks it before calling.
     */
    private final OnDismiss onDismiss;

    public ReadHeadMoreDialog(ReadActivity activity, Book book, ReadSettingManager config, boolean isScroll,
                              PageLoader pageLoader, ReadBookVerAdapter adapter, OnDismiss onDismiss) {
        this.activity = activity;
        this.book = book;
        this.config = config;
        this.isScroll = isScroll;
        this.pageLoader = pageLoader;
        this.adapter = adapter;
        this.onDismiss = onDismiss;
    }

    /** Re-created by the system (a turn of the screen), the dialog has no reader: it closes. */
    public ReadHeadMoreDialog() {
        this(null, null, null, false, null, null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes an instance the system re-created with no reader, before onCreateDialog would use
        // the null activity and config.
        BaseDialogFragment.closeIfRecreated(this, activity);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(activity, R.style.setting_dialog);
        dialog.setContentView(R.layout.dialog_read_head_more);
        dialog.getWindow().setGravity(Gravity.TOP | Gravity.END);
        // Night mode takes precedence over the page style the reader has chosen; both the
        // background and the two text colours come from the same style.
        PageStyle style = BWNApplication.applicationContext.isUseNightMode() ? PageStyle.NIGHT : config.getPageStyle();
        View layout = dialog.findViewById(R.id.dialog_read_head_more_layout);
        layout.setBackgroundColor(ContextCompat.getColor(activity, style.getDialogColor()));
        TextView mark = dialog.findViewById(R.id.dialog_read_head_more_mark);
        TextView info = dialog.findViewById(R.id.dialog_read_head_more_info);
        mark.setTextColor(ContextCompat.getColor(activity, style.getDialogFontColor()));
        info.setTextColor(ContextCompat.getColor(activity, style.getDialogFontColor()));
        mark.setOnClickListener(v -> {
            addBookMark();
            dismiss();
        });
        info.setOnClickListener(v -> {
            Intent intent = new Intent(activity, BookInfoActivity.class);
            intent.putExtra("book_id", book.book_id);
            startActivity(intent);
            dismiss();
        });
        return dialog;
    }

    /** A bookmark at the page on screen: its chapter, its offset in the chapter's text, its first words. */
    private void addBookMark() {
        BookChapter chapter;
        TxtPage page;
        List<TxtPage> pages;
        if (isScroll) {
            chapter = adapter.currentBookChapter;
            page = adapter.currentTxtPage;
            // In scroll mode, the adapter is asked for the page list of the chapter that holds the
            // current page.
            pages = adapter.getTxtPages(page);
        } else {
            chapter = pageLoader.bookChapter;
            page = pageLoader.mCurPage;
            pages = pageLoader.mCurPageList;
        }
        // Nothing is saved and no message is shown if the chapter, the page or the page list isn't
        // known yet.
        if (chapter == null || page == null || pages == null) {
            return;
        }
        // The page's character offset in its chapter: the summed text lengths of the pages before
        // it. For example, pages of 400 and 380 characters before the current third page give 780.
        int coordinate = 0;
        for (TxtPage p : pages) {
            // Compared by identity. If the page isn't in the list, the sum covers the whole list.
            if (p == page) {
                break;
            }
            coordinate += p.getLineTexts().length();
        }
        // Trimmed before cutting, so leading blanks don't use up the 50 characters. For example,
        // 120 characters keep their first 50, while 30 keep all 30.
        String text = page.getLineTexts().trim();
        BookMarkBean mark = new BookMarkBean();
        mark.setBook_id(book.book_id);
        mark.setChapter_id(chapter.chapter_id);
        mark.setPosition(page.position);
        mark.setCoordinate(coordinate);
        mark.setAddTime(System.currentTimeMillis());
        mark.setTitle(chapter.chapter_title);
        mark.setContent(text.length() > 50 ? text.substring(0, 50) : text);
        ObjectBoxUtils.addData(mark, BookMarkBean.class);
        MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.ReadActivity_mark_added));
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Each close passes here, whether by either entry, back or a tap outside, so the reader
        // hears of every dismissal.
        super.onDismiss(dialog);
        if (onDismiss != null) {
            onDismiss.onDismiss();
        }
    }
}
