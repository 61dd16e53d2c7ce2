/*
 * Shows MessageGroup entries through BaseRecAdapter, which builds holders with onCreateHolder and
 * fills them in onHolder. The holder's fields are bound by
 * MessageGroupAdapter$ViewHolder_ViewBinding. Each row loads the group icon with Glide, sets the
 * title, latest content, time and unread badge, and draws a divider under every row except one.
 */
package com.nortatix.mmydreader.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseRecAdapter;
import com.nortatix.mmydreader.base.BaseRecViewHolder;
import com.nortatix.mmydreader.model.MessageGroup;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;
import com.nortatix.mmydreader.ui.utils.MyGlide;

import java.util.List;

/**
 * The message centre's groups: icon, title, latest message, its time and the unread count.
 */
public class MessageGroupAdapter extends BaseRecAdapter<MessageGroup, MessageGroupAdapter.ViewHolder> {

    public MessageGroupAdapter(Activity activity, List<MessageGroup> list) {
        super(list, activity);
        // The row without a divider is fixed here from the list size at construction. For 5 groups
        // it is 4, so only the fifth row drops its line; an empty list gives -1, which no row
        // matches.
        NoLinePosition = list.size() - 1;
    }

    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_message_group, true));
    }

    @Override
    public void onHolder(ViewHolder holder, MessageGroup group, int position) {
        MyGlide.GlideImageNoSize(activity, group.icon, holder.icon);
        holder.title.setText(group.title);
        holder.title.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        holder.content.setText(group.content);
        holder.time.setText(group.time);
        // The badge shows only while something is unread.
        holder.unread.setVisibility(group.unread_num > 0 ? View.VISIBLE : View.GONE);
        holder.unread.setText(String.valueOf(group.unread_num));
        // Both visibilities are set on every bind, since a recycled holder may still carry the
        // previous row's badge or line state.
        holder.line.setVisibility(position == NoLinePosition ? View.GONE : View.VISIBLE);
        holder.line.setBackgroundColor(ColorsUtil.getAppLineBgColor(activity));
    }

    @SuppressLint("NonConstantResourceId")
    public class ViewHolder extends BaseRecViewHolder {
        @BindView(R.id.item_message_group_icon)
        ImageView icon;
        @BindView(R.id.item_message_group_title)
        TextView title;
        @BindView(R.id.item_message_group_content)
        TextView content;
        @BindView(R.id.item_message_group_time)
        TextView time;
        @BindView(R.id.item_message_group_unread)
        TextView unread;
        @BindView(R.id.item_message_group_line)
        View line;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
