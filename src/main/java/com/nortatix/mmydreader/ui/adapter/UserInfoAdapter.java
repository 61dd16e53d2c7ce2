/*
 * Binds UserInfoItem.InfoBean rows through BaseRecAdapter, which holds the list and the click
 * listener passed to the constructor; onHolder fills each item_user_info row. A row whose action
 * is "avatar" loads its value as a head image with Glide. Every other row shows its value as text,
 * and the edit field decides whether the arrow shows.
 */
package com.nortatix.mmydreader.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseRecAdapter;
import com.nortatix.mmydreader.base.BaseRecViewHolder;
import com.nortatix.mmydreader.model.UserInfoItem;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;
import com.nortatix.mmydreader.ui.utils.MyGlide;
import com.nortatix.mmydreader.ui.view.screcyclerview.SCOnItemClickListener;

import java.util.List;

/**
 * The rows of the user's details: the avatar as a picture, the others as text; an editable row
 * shows its arrow. A tap on a row goes to the listener.
 */
public class UserInfoAdapter extends BaseRecAdapter<UserInfoItem.InfoBean, UserInfoAdapter.ViewHolder> {

    public UserInfoAdapter(Activity activity, List<UserInfoItem.InfoBean> list, SCOnItemClickListener<UserInfoItem.InfoBean> listener) {
        super(list, activity, listener);
    }

    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_user_info, true));
    }

    @Override
    public void onHolder(ViewHolder holder, UserInfoItem.InfoBean bean, int position) {
        holder.title.setText(bean.title);
        holder.title.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        boolean avatar = "avatar".equals(bean.action);
        // Both views get their visibility on every bind, since a recycled holder may last have
        // shown the other kind of row.
        holder.avatar.setVisibility(avatar ? View.VISIBLE : View.GONE);
        holder.value.setVisibility(avatar ? View.GONE : View.VISIBLE);
        if (avatar) {
            MyGlide.GlideImageHeadNoSize(activity, bean.value, holder.avatar);
        } else {
            holder.value.setText(bean.value);
        }
        // Only edit 1 shows the arrow. Any other value hides it with INVISIBLE, which, unlike
        // GONE, keeps the arrow's space in the row.
        holder.arrow.setVisibility(bean.edit == 1 ? View.VISIBLE : View.INVISIBLE);
        holder.line.setBackgroundColor(ColorsUtil.getAppLineBgColor(activity));
    }

    public static class ViewHolder extends BaseRecViewHolder {
        final TextView title, value;
        final ImageView avatar, arrow;
        final View line;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_user_info_title);
            value = itemView.findViewById(R.id.item_user_info_value);
            avatar = itemView.findViewById(R.id.item_user_info_avatar);
            arrow = itemView.findViewById(R.id.item_user_info_arrow);
            line = itemView.findViewById(R.id.item_user_info_line);
        }
    }
}
