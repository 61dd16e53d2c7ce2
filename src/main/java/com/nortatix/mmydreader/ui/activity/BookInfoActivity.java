package com.nortatix.mmydreader.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;
import com.nortatix.mmydreader.model.Book;
import com.nortatix.mmydreader.ui.view.screcyclerview.SCRecyclerView;
import com.nortatix.mmydreader.utils.ObjectBoxUtils;

/**
 * A book's page ("book_id") with its own title bar and the shelf / listen / read buttons. For now
 * it shows the book's name when the book is stored on this device, and the back button.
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

    @Override
    public int initContentView() {
        return R.layout.activity_book_info;
    }

    @Override
    public void initView() {
        initSCRecyclerView(recyclerView, 1, 0);
        Book book = ObjectBoxUtils.getBook(intent.getLongExtra("book_id", 0));
        if (book != null) {
            titlebar_text.setText(book.name);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String response) {
    }

    @OnClick({R.id.titlebar_share, R.id.activity_Book_info_add_shelf, R.id.activity_Book_info_audio,
            R.id.activity_Book_info_start_read, R.id.titlebar_back, R.id.titlebar_download})
    public void getEvent(View view) {
        if (view.getId() == R.id.titlebar_back) {
            finish();
        }
    }
}
