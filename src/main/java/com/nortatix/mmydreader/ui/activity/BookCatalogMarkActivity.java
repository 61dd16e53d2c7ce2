/*
 * Lists either a book's chapters or its bookmarks, one text row each, in a single ListView; show()
 * rebuilds the rows whenever the tab or data changes. Chapters come from
 * ChapterManager.downChapter, and bookmarks from ObjectBox, filtered by book_id. A tapped row
 * hands its chapter, with a start page, to open(). open() either posts the chapter to the reader
 * or opens the reader, then finishes this screen.
 */
package com.nortatix.mmydreader.ui.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;
import com.nortatix.mmydreader.eventbus.BookCatalogMarkRefresh;
import com.nortatix.mmydreader.eventbus.RefreshPageFactoryChapter;
import com.nortatix.mmydreader.model.Book;
import com.nortatix.mmydreader.model.BookChapter;
import com.nortatix.mmydreader.model.BookMarkBean;
import com.nortatix.mmydreader.ui.read.manager.ChapterManager;
import com.nortatix.mmydreader.utils.ObjectBoxUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A book's catalogue and bookmarks ("book"). From the reader ("isFromBookRead") a chosen chapter
 * or bookmark goes back to it as RefreshPageFactoryChapter; elsewhere it opens the reader there.
 */
public class BookCatalogMarkActivity extends BaseActivity {
    private Book book;
    private boolean isFromBookRead;
    private ListView listView;
    private TextView catalogTab, markTab;
    private final List<BookChapter> chapters = new ArrayList<>();
    private final List<BookMarkBean> marks = new ArrayList<>();
    /**
     * Says which tab is showing; the item click handler uses it to pick the list to index.
     */
    private boolean showMarks;

    @Override
    public int initContentView() {
        showTopBar = true;
        titleRes = R.string.BookCatalogMark_title;
        return R.layout.activity_book_catalog_mark;
    }

    @Override
    public void initView() {
        book = (Book) intent.getSerializableExtra("book");
        isFromBookRead = intent.getBooleanExtra("isFromBookRead", false);
        listView = findViewById(R.id.book_catalog_list);
        catalogTab = findViewById(R.id.book_catalog_tab_catalog);
        markTab = findViewById(R.id.book_catalog_tab_mark);
        catalogTab.setOnClickListener(v -> show(false));
        markTab.setOnClickListener(v -> show(true));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (showMarks) {
                BookMarkBean mark = marks.get(position);
                // The bookmark's chapter is looked up in ChapterManager's chapters; if it is not
                // found, the tap does nothing.
                BookChapter chapter = ChapterManager.getInstance().getChapter(mark.getChapter_id());
                if (chapter != null) {
                    // The rich anchor is cleared so the bookmark's saved page position decides
                    // where reading starts.
                    chapter.richAnchor = null;
                    chapter.PagePos = mark.getPosition();
                    open(chapter);
                }
            } else {
                BookChapter chapter = chapters.get(position);
                chapter.richAnchor = null;
                // A catalogue tap always starts the chapter at page 0.
                chapter.PagePos = 0;
                open(chapter);
            }
        });
    }

    private void open(BookChapter chapter) {
        // From the reader, the chapter goes back as an event; otherwise the reader opens at it
        // through the book's current chapter.
        if (isFromBookRead) {
            EventBus.getDefault().post(new RefreshPageFactoryChapter(null, chapter));
        } else {
            book.current_chapter_id = chapter.chapter_id;
            ChapterManager.getInstance().openBook(activity, book);
        }
        // The screen closes in both cases.
        finish();
    }

    @Override
    public void initData() {
        // The catalogue is fetched each time. On failure, show() still runs, so the bookmark tab
        // and empty view stay usable.
        ChapterManager.downChapter(activity, book.book_id, new ChapterManager.DownChapter() {
            @Override
            public void success(List<BookChapter> bookChapters) {
                chapters.clear();
                chapters.addAll(bookChapters);
                show(showMarks);
            }

            @Override
            public void fail() {
                show(showMarks);
            }
        });
    }

    @Override
    public void initInfo(String response) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(BookCatalogMarkRefresh event) {
        // Only events with isRefresh set reload the chapters.
        if (event.isRefresh) {
            initData();
        }
    }

    private void show(boolean marksTab) {
        showMarks = marksTab;
        catalogTab.setSelected(!marksTab);
        markTab.setSelected(marksTab);
        List<String> rows = new ArrayList<>();
        if (marksTab) {
            // Bookmarks are reread from ObjectBox on every show, so marks added in the reader
            // appear.
            marks.clear();
            for (BookMarkBean mark : ObjectBoxUtils.getAllData(BookMarkBean.class)) {
                if (mark.getBook_id() == book.book_id) {
                    marks.add(mark);
                }
            }
            // The order comes from BookMarkBean's own compareTo.
            Collections.sort(marks);
            for (BookMarkBean mark : marks) {
                rows.add(mark.getTitle() + "\n" + mark.getContent());
            }
        } else {
            // The chapter open in the reader, when there is one, takes precedence over the book's
            // saved current chapter.
            long current = ChapterManager.getInstance().mCurrentChapter == null ? book.current_chapter_id
                    : ChapterManager.getInstance().mCurrentChapter.chapter_id;
            for (BookChapter chapter : chapters) {
                // The current chapter gets a "▶ " prefix, and preview chapters get the VIP suffix.
                rows.add((chapter.chapter_id == current ? "▶ " : "") + chapter.chapter_title
                        + (chapter.is_preview == 1 ? getString(R.string.book_catalog_vip) : ""));
            }
        }
        // Each show() builds a new adapter, so the rows and the lists they index always stay
        // aligned.
        listView.setAdapter(new ArrayAdapter<>(activity, R.layout.item_book_catalog, R.id.item_book_catalog_text, rows));
        findViewById(R.id.book_catalog_empty).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
