/*
 * Shows the comments fetched from "/comment/list" and lets a user post a new one through
 * "/comment/post". initView reads the ids from the intent and wires the adapter, and initData
 * sends those same ids, so it relies on initView having run first. initInfo replaces the shared
 * comments list with the response's "list" array. A successful post instead inserts the returned
 * comment locally. Both paths then notify the adapter. After a chapter-level post, an EventBus
 * event carries the new chapter comment count to other screens.
 */
package com.nortatix.mmydreader.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;
import com.nortatix.mmydreader.eventbus.BookBottomTabRefresh;
import com.nortatix.mmydreader.model.Comment;
import com.nortatix.mmydreader.net.HttpUtils;
import com.nortatix.mmydreader.net.ReaderParams;
import com.nortatix.mmydreader.ui.adapter.CommentAdapter;
import com.nortatix.mmydreader.ui.utils.LoginUtils;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.ui.view.EditTextMaxLength;
import com.nortatix.mmydreader.ui.view.screcyclerview.SCRecyclerView;
import com.nortatix.mmydreader.utils.LanguageUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of a work ("current_id", of kind "productType", optionally of one chapter
 * "chapter_id"), newest first, with a field to post one. An empty comment is refused here; a
 * posted one goes to the top of the list.
 */
@SuppressLint("NonConstantResourceId")
public class CommentActivity extends BaseActivity {
    @BindView(R.id.activity_comment_layout)
    RelativeLayout layout;
    @BindView(R.id.public_sns_topbar_back_img)
    ImageView backImg;
    @BindView(R.id.piblic_recycleview_layout)
    RelativeLayout recyclerViewLayout;
    @BindView(R.id.public_recycleview)
    SCRecyclerView publicRecycleview;
    @BindView(R.id.fragment_option_noresult)
    LinearLayout noResultLayout;
    @BindView(R.id.fragment_option_noresult_text)
    TextView fragment_option_noresult_text;
    @BindView(R.id.activity_comment_list_add_comment_layout)
    RelativeLayout addCommentLayout;
    @BindView(R.id.activity_comment_list_add_comment)
    EditTextMaxLength editText;
    @BindView(R.id.activity_comment_fasong)
    TextView editTextFaSong;
    /**
     * Missing extras default to 0. A chapterId of 0 is what suppresses the chapter count event
     * after posting, so it marks a work-level view.
     */
    private long currentId, chapterId;
    private int productType;
    /**
     * Final and handed to the adapter by reference, so it is cleared and refilled in place.
     * Assigning a new list would leave the adapter showing the old one.
     */
    private final List<Comment> comments = new ArrayList<>();
    private CommentAdapter adapter;

    @Override
    public int initContentView() {
        return R.layout.activity_comment;
    }

    @Override
    public void initView() {
        currentId = intent.getLongExtra("current_id", 0);
        chapterId = intent.getLongExtra("chapter_id", 0);
        productType = intent.getIntExtra("productType", 0);
        backImg.setOnClickListener(v -> finish());
        initSCRecyclerView(publicRecycleview, 1, 0);
        // Tapping a comment opens its detail screen with the comment id, work id and kind; the
        // chapter id is not passed on.
        adapter = new CommentAdapter(activity, comments, comment -> {
            Intent info = new Intent(activity, CommentInfoActivity.class);
            info.putExtra("comment_id", comment.comment_id);
            info.putExtra("current_id", currentId);
            info.putExtra("productType", productType);
            startActivity(info);
        });
        publicRecycleview.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Assigns the inherited readerParams. Each id is sent as a string, so a chapterId of 0
        // goes out as "0".
        readerParams = new ReaderParams(activity);
        readerParams.putExtraParams("current_id", currentId + "");
        readerParams.putExtraParams("chapter_id", chapterId + "");
        readerParams.putExtraParams("productType", productType + "");
        httpUtils.sendRequestRequestParams(activity, "/comment/list", readerParams.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String response) {
        JsonObject object = JsonParser.parseString(response).getAsJsonObject();
        List<Comment> list = gson.fromJson(object.get("list"), new TypeToken<List<Comment>>() {
        }.getType());
        // Clearing and refilling keeps the adapter's reference valid while discarding any earlier
        // page of comments.
        comments.clear();
        comments.addAll(list);
        adapter.notifyDataSetChanged();
        // The placeholder shows only when the response held no comments.
        noResultLayout.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.activity_comment_fasong})
    public void getEvent(View view) {
        // Trimmed, so input of only spaces counts as empty and is refused.
        String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.CommentListActivity_some));
            return;
        }
        // A false result stops the post before any request is sent; the typed text stays in the
        // field.
        if (!LoginUtils.goToLogin(activity)) {
            return;
        }
        // A fresh params object, so the inherited readerParams used for the list request is left
        // unchanged.
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("current_id", currentId + "");
        params.putExtraParams("chapter_id", chapterId + "");
        params.putExtraParams("productType", productType + "");
        params.putExtraParams("content", content);
        httpUtils.sendRequestRequestParams(activity, "/comment/post", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                JsonObject object = JsonParser.parseString(response).getAsJsonObject();
                // Inserted at index 0 instead of reloading, which keeps the newest-first order
                // without a second request.
                comments.add(0, gson.fromJson(object.get("comment"), Comment.class));
                adapter.notifyDataSetChanged();
                // Hidden unconditionally, since the list now holds at least the new comment.
                noResultLayout.setVisibility(View.GONE);
                // The field is cleared only on success. After an error the text remains for a
                // retry.
                editText.setText("");
                MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.CommentListActivity_success));
                // Only chapter comments send this event. It carries the server's
                // chapter_comment_num as a string together with chapterId.
                if (chapterId != 0) {
                    EventBus.getDefault().post(new BookBottomTabRefresh(3, object.get("chapter_comment_num").getAsString(), null, chapterId));
                }
            }

            @Override
            public void onErrorResponse(String ex) {
                // Shows the error text handed back by HttpUtils as it is.
                MyToash.ToashError(activity, ex);
            }
        });
    }
}
