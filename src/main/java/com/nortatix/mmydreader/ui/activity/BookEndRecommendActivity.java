/*
 * Loads /book/end-recommend for the "book" extra and fills the end page. The response provides the
 * title, description, comment count and a "guess you like" list of works. The comment button opens
 * CommentActivity for this book, and each recommended work opens BookInfoActivity by its book_id.
 */
package com.nortatix.mmydreader.ui.activity;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;
import com.nortatix.mmydreader.model.BaseBookComic;
import com.nortatix.mmydreader.model.Book;
import com.nortatix.mmydreader.model.BookEndRecommendBean;
import com.nortatix.mmydreader.net.ReaderParams;

/**
 * The end of a book ("book"): whether it is finished or goes on, its comments, and books to read
 * next (a tap opens a book's detail).
 */
public class BookEndRecommendActivity extends BaseActivity {
    private Book book;

    @Override
    public int initContentView() {
        showTopBar = true;
        titleRes = R.string.BookEndRecommend_title;
        return R.layout.activity_book_end_recommend;
    }

    @Override
    public void initView() {
        book = (Book) intent.getSerializableExtra("book");
        findViewById(R.id.book_end_comment).setOnClickListener(v -> {
            Intent comment = new Intent(activity, CommentActivity.class);
            // productType 0 tells CommentActivity these are book comments.
            comment.putExtra("current_id", book.book_id);
            comment.putExtra("productType", 0);
            startActivity(comment);
        });
    }

    @Override
    public void initData() {
        readerParams = new ReaderParams(activity);
        readerParams.putExtraParams("book_id", book.book_id + "");
        httpUtils.sendRequestRequestParams(activity, "/book/end-recommend", readerParams.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String response) {
        BookEndRecommendBean bean = gson.fromJson(response, BookEndRecommendBean.class);
        ((TextView) findViewById(R.id.book_end_title)).setText(bean.getTitle());
        ((TextView) findViewById(R.id.book_end_desc)).setText(bean.getDesc());
        ((TextView) findViewById(R.id.book_end_comment)).setText(getString(R.string.BookEndRecommend_comment, bean.getComment_num()));
        LinearLayout list = findViewById(R.id.book_end_list);
        // Old rows are removed first so a repeated response does not stack duplicates.
        list.removeAllViews();
        // Without a guess-like list, the label keeps its layout text and the list stays empty.
        if (bean.getGuess_like() == null || bean.getGuess_like().list == null) {
            return;
        }
        ((TextView) findViewById(R.id.book_end_label)).setText(bean.getGuess_like().label);
        for (BaseBookComic work : bean.getGuess_like().list) {
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_book_end_recommend, list, false);
            // A null author shows as empty; the name is shown as it comes.
            item.setText(work.name + "  " + (work.author == null ? "" : work.author));
            item.setOnClickListener(v -> {
                Intent info = new Intent(activity, BookInfoActivity.class);
                info.putExtra("book_id", work.book_id);
                startActivity(info);
            });
            list.addView(item);
        }
    }
}
