/*
 * Builds a share screen from the launching intent. initView reads the passage and two ids, looks
 * the book and chapter up through ObjectBoxUtils, shows the passage with its source, and keeps the
 * combined text in shareText for the button to send. initData and initInfo do nothing here.
 */
package com.nortatix.mmydreader.ui.read.readertextselect;

import android.content.Intent;
import android.widget.TextView;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;
import com.nortatix.mmydreader.model.Book;
import com.nortatix.mmydreader.model.BookChapter;
import com.nortatix.mmydreader.utils.ObjectBoxUtils;

/**
 * Sharing a passage chosen in the reader ("selectText", of "book_id" at "chapter_id"): the
 * passage with the book's name and chapter, sent through the system's share sheet.
 */
public class SelectTextShareActivity extends BaseActivity {
    private String shareText;

    @Override
    public int initContentView() {
        showTopBar = true;
        titleRes = R.string.SelectTextShare_title;
        return R.layout.activity_select_text_share;
    }

    @Override
    public void initView() {
        String text = intent.getStringExtra("selectText");
        Book book = ObjectBoxUtils.getBook(intent.getLongExtra("book_id", 0));
        BookChapter chapter = ObjectBoxUtils.getBookChapter(intent.getLongExtra("chapter_id", 0));
        // Each part drops out on its own when its lookup returns null. A book "X" with no chapter
        // gives 《X》, and a chapter with no book gives a leading space and then the title.
        String from = (book == null ? "" : "《" + book.name + "》") + (chapter == null ? "" : " " + chapter.chapter_title);
        ((TextView) findViewById(R.id.select_text_share_text)).setText(text);
        ((TextView) findViewById(R.id.select_text_share_from)).setText(from);
        shareText = text + "\n—— " + from;
        findViewById(R.id.select_text_share_button).setOnClickListener(v -> {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, shareText);
            // The chooser asks the user to pick the receiving app each time and uses the screen's
            // title string as its heading.
            startActivity(Intent.createChooser(send, getString(R.string.SelectTextShare_title)));
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String response) {
    }
}
