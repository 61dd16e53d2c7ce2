/*
 * Shows a single comment followed by its replies and lets the user post a reply to it. initView
 * reads the id and attaches a CommentAdapter over the items list. initData asks /comment/info for
 * that id, and initInfo refills items with the comment at index 0 and the replies after it. A
 * reply sends the trimmed text to /comment/reply and appends the comment from that reply to the
 * end of the same list. items is changed in place and the adapter is only notified, never
 * replaced.
 */
package com.nortatix.mmydreader.ui.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;
import com.nortatix.mmydreader.model.Comment;
import com.nortatix.mmydreader.net.HttpUtils;
import com.nortatix.mmydreader.net.ReaderParams;
import com.nortatix.mmydreader.ui.adapter.CommentAdapter;
import com.nortatix.mmydreader.ui.utils.LoginUtils;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.ui.view.EditTextMaxLength;
import com.nortatix.mmydreader.ui.view.screcyclerview.SCRecyclerView;
import com.nortatix.mmydreader.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One comment ("comment_id") above its replies, with a field to reply; an empty reply is refused.
 */
@SuppressLint("NonConstantResourceId")
public class CommentInfoActivity extends BaseActivity {
    @BindView(R.id.piblic_recycleview_layout)
    RelativeLayout recyclerViewLayout;
    @BindView(R.id.public_sns_topbar_back_img)
    ImageView backImg;
    @BindView(R.id.public_recycleview)
    SCRecyclerView recyclerView;
    @BindView(R.id.activity_comment_info_add_comment)
    EditTextMaxLength editText;
    /**
     * Read once in initView; with no "comment_id" extra it stays 0 and is still sent, as "0", to
     * both endpoints.
     */
    private long commentId;
    /** The comment first, then its replies. */
    private final List<Comment> items = new ArrayList<>();
    private CommentAdapter adapter;

    @Override
    public int initContentView() {
        return R.layout.activity_comment_info;
    }

    @Override
    public void initView() {
        commentId = intent.getLongExtra("comment_id", 0);
        backImg.setOnClickListener(v -> finish());
        initSCRecyclerView(recyclerView, 1, 0);
        // The adapter keeps this same items list, which is why initInfo and the reply callback
        // change items in place and then call notifyDataSetChanged.
        adapter = new CommentAdapter(activity, items, null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        readerParams = new ReaderParams(activity);
        readerParams.putExtraParams("comment_id", commentId + "");
        httpUtils.sendRequestRequestParams(activity, "/comment/info", readerParams.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String response) {
        JsonObject object = JsonParser.parseString(response).getAsJsonObject();
        // Cleared first so a second load does not show the comment and its replies twice.
        items.clear();
        items.add(gson.fromJson(object.get("comment"), Comment.class));
        items.addAll(gson.fromJson(object.get("replies"), new TypeToken<List<Comment>>() {
        }.getType()));
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.activity_comment_info_fasong})
    public void getEvent(View view) {
        String content = editText.getText().toString().trim();
        // The text is trimmed first, so a reply of only spaces is refused like an empty one.
        if (TextUtils.isEmpty(content)) {
            MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.CommentListActivity_some));
            return;
        }
        // Checked after the text, so an empty box is reported before login; when goToLogin returns
        // false nothing is sent and the text stays in the box.
        if (!LoginUtils.goToLogin(activity)) {
            return;
        }
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("comment_id", commentId + "");
        params.putExtraParams("content", content);
        httpUtils.sendRequestRequestParams(activity, "/comment/reply", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                JsonObject object = JsonParser.parseString(response).getAsJsonObject();
                items.add(gson.fromJson(object.get("comment"), Comment.class));
                adapter.notifyDataSetChanged();
                // The box is cleared only after the server accepts the reply; on error the text is
                // left for another try.
                editText.setText("");
                MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.CommentListActivity_success));
            }

            @Override
            public void onErrorResponse(String ex) {
                MyToash.ToashError(activity, ex);
            }
        });
    }
}
