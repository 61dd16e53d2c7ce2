/*
 * Shows Comment objects, one item_comment row each, and reports a tap on a row to an optional
 * OnCommentClick. Whether a listener was given decides two things per row: the reply count is
 * shown only when there is a listener, and without one a tap does nothing.
 */
package com.nortatix.mmydreader.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.model.Comment;
import com.nortatix.mmydreader.utils.LanguageUtil;

import java.util.List;

/**
 * Rows of comments: who, what, when and how many replies; a tap goes to the listener.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
    public interface OnCommentClick {
        void onClick(Comment comment);
    }

    private final Activity activity;
    private final List<Comment> list;
    private final OnCommentClick onCommentClick;

    public CommentAdapter(Activity activity, List<Comment> list, OnCommentClick onCommentClick) {
        this.activity = activity;
        this.list = list;
        this.onCommentClick = onCommentClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Comment comment = list.get(position);
        holder.nickname.setText(comment.nickname);
        holder.content.setText(comment.content);
        holder.time.setText(comment.time);
        // The count and a localized suffix are joined as plain text, so a reply_num of 3 shows as
        // 3 followed by the CommentActivity_reply_num string, with no space added here.
        holder.reply.setText(comment.reply_num + LanguageUtil.getString(activity, R.string.CommentActivity_reply_num));
        holder.reply.setVisibility(onCommentClick == null ? View.GONE : View.VISIBLE);
        // The listener is set again on every bind because holders are reused. The lambda captures
        // this position's comment, and the null check keeps a tap harmless when the adapter was
        // built without a listener.
        holder.itemView.setOnClickListener(v -> {
            if (onCommentClick != null) {
                onCommentClick.onClick(comment);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nickname, content, time, reply;

        ViewHolder(View view) {
            super(view);
            nickname = view.findViewById(R.id.item_comment_nickname);
            content = view.findViewById(R.id.item_comment_content);
            time = view.findViewById(R.id.item_comment_time);
            reply = view.findViewById(R.id.item_comment_reply);
        }
    }
}
