/*
 * Shows one book: the ObjectBox copy names the title bar at once, then /book/info fills a header
 * view above the comment list. The response updates the stored book only if it was already stored;
 * a new book is saved when it is added to the shelf. Reading, catalogue and download all depend on
 * book, so taps are ignored until it exists. RefreshBookInfo events keep the shelf state and
 * current chapter in step with other screens.
 */
package com.nortatix.mmydreader.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;
import com.nortatix.mmydreader.eventbus.RefreshBookInfo;
import com.nortatix.mmydreader.eventbus.RefreshBookSelf;
import com.nortatix.mmydreader.eventbus.RefreshShelf;
import com.nortatix.mmydreader.model.Book;
import com.nortatix.mmydreader.model.BookChapter;
import com.nortatix.mmydreader.model.Comment;
import com.nortatix.mmydreader.model.InfoBook;
import com.nortatix.mmydreader.model.InfoBookItem;
import com.nortatix.mmydreader.net.ReaderParams;
import com.nortatix.mmydreader.ui.adapter.CommentAdapter;
import com.nortatix.mmydreader.ui.dialog.BookDownDialogFragment;
import com.nortatix.mmydreader.ui.read.manager.ChapterManager;
import com.nortatix.mmydreader.ui.utils.LoginUtils;
import com.nortatix.mmydreader.ui.utils.MyGlide;
import com.nortatix.mmydreader.ui.utils.ShelfOperationUtil;
import com.nortatix.mmydreader.ui.view.screcyclerview.SCRecyclerView;
import com.nortatix.mmydreader.utils.LanguageUtil;
import com.nortatix.mmydreader.utils.ObjectBoxUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * A book's page ("book_id") with its own title bar and the shelf / download / read buttons: the
 * book's info and catalogue size from "/book/info" above its latest comments. Adding to the shelf
 * keeps the book in ObjectBox and tells the server and the shelf; reading opens the reader at the
 * book's current chapter.
 */
@SuppressLint("NonConstantResourceId")
public class BookInfoActivity extends BaseActivity {
    @BindView(R.id.activity_book_info_layout)
    RelativeLayout layout;
    @BindView(R.id.activity_book_info_recyclerView)
    SCRecyclerView recyclerView;
    @BindView(R.id.Book_info_titlebar_container)
    RelativeLayout toolBarLayout;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.book_info_titleBar_layout)
    LinearLayout titleBarLayout;
    @BindView(R.id.titlebar_share)
    RelativeLayout titlebar_share;
    @BindView(R.id.titlebar_share_img)
    ImageView titlebar_share_img;
    @BindView(R.id.titlebar_download_img)
    ImageView downloadImage;
    @BindView(R.id.titlebar_text)
    TextView titlebar_text;
    @BindView(R.id.activity_book_info_button_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.activity_Book_info_add_shelf)
    TextView activity_Book_info_add_shelf;
    @BindView(R.id.activity_Book_info_audio)
    TextView gotoAudioOrDown;
    @BindView(R.id.activity_Book_info_start_read)
    TextView activity_Book_info_start_read;
    private long bookId;
    /**
     * Null until the book is found in ObjectBox or the response arrives.
     */
    private Book book;
    private View head;
    private final List<Comment> comments = new ArrayList<>();
    private CommentAdapter commentAdapter;

    @Override
    public int initContentView() {
        return R.layout.activity_book_info;
    }

    @Override
    public void initView() {
        initSCRecyclerView(recyclerView, 1, 0);
        bookId = intent.getLongExtra("book_id", 0);
        book = ObjectBoxUtils.getBook(bookId);
        if (book != null) {
            titlebar_text.setText(book.name);
        }
        // The book info is a header of the recycler view, and the comments are its items.
        head = getLayoutInflater().inflate(R.layout.item_book_info_head, recyclerView, false);
        recyclerView.addHeaderView(head);
        // Tapping a comment opens the full comment list, not that single comment.
        commentAdapter = new CommentAdapter(activity, comments, comment -> openComments());
        recyclerView.setAdapter(commentAdapter);
        // The catalogue opens only once a book is known.
        head.findViewById(R.id.book_info_catalog).setOnClickListener(v -> {
            if (book != null) {
                Intent catalog = new Intent(activity, BookCatalogMarkActivity.class);
                catalog.putExtra("book", book);
                startActivity(catalog);
            }
        });
        head.findViewById(R.id.book_info_comment_all).setOnClickListener(v -> openComments());
    }

    private void openComments() {
        Intent comment = new Intent(activity, CommentActivity.class);
        comment.putExtra("current_id", bookId);
        comment.putExtra("productType", 0);
        startActivity(comment);
    }

    @Override
    public void initData() {
        readerParams = new ReaderParams(activity);
        readerParams.putExtraParams("book_id", bookId + "");
        httpUtils.sendRequestRequestParams(activity, "/book/info", readerParams.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String response) {
        InfoBookItem item = gson.fromJson(response, InfoBookItem.class);
        InfoBook info = item.getBook();
        // Reusing the stored object keeps local fields such as current_chapter_id; a book not
        // stored yet starts as a new Book.
        Book stored = ObjectBoxUtils.getBook(info.book_id);
        book = stored != null ? stored : new Book();
        book.book_id = info.book_id;
        book.name = info.name;
        book.author = info.author;
        book.cover = info.cover;
        book.description = info.description;
        book.total_chapters = info.total_chapters;
        book.is_collect = info.getIs_collect();
        // Only an already stored book is saved here; adding to the shelf saves a new one.
        if (stored != null) {
            ObjectBoxUtils.addData(book, Book.class);
        }
        titlebar_text.setText(info.name);
        ((TextView) head.findViewById(R.id.book_info_name)).setText(info.name);
        ((TextView) head.findViewById(R.id.book_info_author)).setText(info.author);
        ((TextView) head.findViewById(R.id.book_info_finished)).setText(info.finished);
        ((TextView) head.findViewById(R.id.book_info_description)).setText(info.description);
        ((TextView) head.findViewById(R.id.book_info_catalog)).setText(getString(R.string.BookInfoActivity_catalog, info.total_chapters));
        ((TextView) head.findViewById(R.id.book_info_comment_all)).setText(getString(R.string.BookInfoActivity_comments, item.comment_total));
        MyGlide.GlideImageNoSize(activity, info.cover, head.findViewById(R.id.book_info_cover));
        // A missing comment list shows no comments rather than old ones.
        comments.clear();
        if (item.comment != null) {
            comments.addAll(item.comment);
        }
        commentAdapter.notifyDataSetChanged();
        showShelf();
    }

    private void showShelf() {
        // Once collected, the button is disabled, so this screen cannot add the book twice.
        boolean collected = book != null && book.is_collect == 1;
        activity_Book_info_add_shelf.setText(collected ? R.string.BookInfoActivity_yijiarushujia : R.string.BookInfoActivity_jiarushujia);
        activity_Book_info_add_shelf.setEnabled(!collected);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshBookInfo event) {
        // Only events for the same book_id update the shelf state and current chapter.
        if (book != null && event.book != null && event.book.book_id == book.book_id) {
            book.is_collect = event.book.is_collect;
            book.current_chapter_id = event.book.current_chapter_id;
            showShelf();
        }
    }

    /** The chapter the download options start from: the one being read, else the first. */
    private void download() {
        ChapterManager.downChapter(activity, book.book_id, new ChapterManager.DownChapter() {
            @Override
            public void success(List<BookChapter> bookChapters) {
                // Starts from the first chapter. The loop moves it to the current chapter when the
                // list contains that chapter's id.
                BookChapter from = bookChapters.get(0);
                for (BookChapter chapter : bookChapters) {
                    if (chapter.chapter_id == book.current_chapter_id) {
                        from = chapter;
                    }
                }
                // ChapterManager's chapter list is replaced with this book's chapters before the
                // download dialog opens.
                ChapterManager.getInstance().mChapterList.clear();
                ChapterManager.getInstance().mChapterList.addAll(bookChapters);
                // start is an effectively final copy so the lambda below can capture it.
                BookChapter start = from;
                BookDownDialogFragment.getDownBookChapters(activity, book, start, options ->
                        new BookDownDialogFragment(activity, book, start, options).show(getSupportFragmentManager(), "BookDownDialogFragment"));
            }

            @Override
            public void fail() {
            }
        });
    }

    @OnClick({R.id.titlebar_share, R.id.activity_Book_info_add_shelf, R.id.activity_Book_info_audio,
            R.id.activity_Book_info_start_read, R.id.titlebar_back, R.id.titlebar_download})
    public void getEvent(View view) {
        int id = view.getId();
        // Back works even before the book has loaded; every other button needs a book.
        if (id == R.id.titlebar_back) {
            finish();
            return;
        }
        if (book == null) {
            return;
        }
        if (id == R.id.titlebar_share) {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            // The share text is the book name in title marks followed by its description, or
            // nothing when the description is null.
            send.putExtra(Intent.EXTRA_TEXT, "《" + book.name + "》 " + (book.description == null ? "" : book.description));
            startActivity(Intent.createChooser(send, LanguageUtil.getString(activity, R.string.SelectTextShare_title)));
        } else if (id == R.id.activity_Book_info_add_shelf) {
            // Shelf changes wait for login. The book is stored locally, the shelf is told (type 0,
            // +1), and the server is asked to add it.
            LoginUtils.ensureLoginThen(activity, () -> {
                book.is_collect = 1;
                ObjectBoxUtils.addData(book, Book.class);
                EventBus.getDefault().post(new RefreshShelf(0, new RefreshBookSelf(book, 1)));
                ShelfOperationUtil.addBeanIntoShelf(activity, 0, book.book_id + "", true, false, null);
                showShelf();
            });
        } else if (id == R.id.activity_Book_info_audio || id == R.id.titlebar_download) {
            download();
        } else if (id == R.id.activity_Book_info_start_read) {
            // The reader opens at the book's current chapter.
            ChapterManager.getInstance().openBook(activity, book);
        }
    }
}
