/*
 * Shows the blacklist as a list, one row per BlackListBean with avatar, nickname, a delete action
 * and a divider. onCreateHolder inflates a row, and onHolder fills it for a given position: it
 * resets the row's scroll state, sizes the user area, loads the avatar and wires the delete click.
 * A delete posts the entry's block_uid to the remove-black endpoint. On success it drops that bean
 * from the shared list and redraws every row.
 */
package com.nortatix.mmydreader.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseRecAdapter;
import com.nortatix.mmydreader.base.BaseRecViewHolder;
import com.nortatix.mmydreader.model.BlackListBean;
import com.nortatix.mmydreader.net.HttpUtils;
import com.nortatix.mmydreader.net.ReaderParams;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;
import com.nortatix.mmydreader.ui.utils.LoginUtils;
import com.nortatix.mmydreader.ui.utils.MyGlide;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.utils.ScreenSizeUtils;

import java.util.List;

public class BlackListAdapter extends BaseRecAdapter<BlackListBean, BlackListAdapter.ViewHolder> {

    public BlackListAdapter(Activity activity, List<BlackListBean> list) {
        super(list, activity);
    }


    @Override
    public ViewHolder onCreateHolder() {
        // Each call inflates a fresh row from the black-list item layout through the base class
        // helper.
        return new ViewHolder(getViewByRes(R.layout.black_list_item_recyclerview));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onHolder(ViewHolder holder, BlackListBean bean, int position) {
        // Rows are reused, so visibility is set on every bind instead of relying on the state a
        // previous item left behind.
        holder.mRecyclerviewItemBlackListHorizontalScrollView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = holder.mRecyclerviewItemBlackListUser.getLayoutParams();
        // The user area is widened to the full screen width on each bind, so inside the horizontal
        // scroll view it fills the visible row.
        layoutParams.width = ScreenSizeUtils.getInstance(activity).getScreenWidth();
        holder.mRecyclerviewItemBlackListUser.setLayoutParams(layoutParams);
        // Returns the row to its starting horizontal offset, since a previous item bound to this
        // holder may have left it scrolled sideways.
        holder.mRecyclerviewItemBlackListHorizontalScrollView.scrollTo(0, 0);
        holder.mRecyclerviewItemBlackListName.setText(bean.getBlock_nick_name());
        holder.mRecyclerviewItemBlackListName.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        MyGlide.GlideImageHeadNoSize(activity, bean.getAvatar(), holder.mRecyclerviewItemBlackListImg);
        // A new listener replaces the old one on every bind, so a click always acts on the bean
        // currently bound to this row.
        holder.mRecyclerviewItemBlackListDel.setOnClickListener(v -> {
            // The request is sent only when LoginUtils.goToLogin returns true; otherwise the click
            // goes no further here.
            if (LoginUtils.goToLogin(activity)) {
                ReaderParams al = new ReaderParams(activity);
                al.putExtraParams("block_uid", bean.block_uid);
                // Sends the parameters, including block_uid, as JSON to the remove endpoint. An
                // error is shown as a toast and leaves the list unchanged.
                HttpUtils.getInstance().sendRequestRequestParams(activity, "/user/remove-black", al.generateParamsJson(), new HttpUtils.ResponseListener() {

                    @Override
                    public void onErrorResponse(String error) {
                        MyToash.ToashError(activity, error);
                    }

                    @Override
                    public void onResponse(String response) {
                        // Removes the entry bound to this row, so earlier removals that shifted
                        // positions do not affect which entry is removed.
                        list.remove(bean);
                        // A full refresh rebinds all rows, which recomputes which row hides its
                        // divider once the list has shrunk.
                        notifyDataSetChanged();
                    }
                });
            }
        });
        // The row whose position equals the base class's NoLinePosition hides its divider and all
        // other rows show it. Both branches are needed because rows are reused.
        if (position == NoLinePosition) {
            holder.public_list_line_id.setVisibility(View.GONE);
        } else {
            holder.public_list_line_id.setVisibility(View.VISIBLE);
        }
        // The divider colour is read from ColorsUtil on every bind rather than fixed in the
        // layout.
        holder.public_list_line_id.setBackgroundColor(ColorsUtil.getAppLineBgColor(activity));

    }


    /**
     * The fields are assigned by BlackListAdapter$ViewHolder_ViewBinding through their resource
     * ids, so they stay package-visible for that class to reach.
     */
    @SuppressLint("NonConstantResourceId")
    public class ViewHolder extends BaseRecViewHolder {
        @BindView(R.id.recyclerview_item_black_list_img)
        ImageView mRecyclerviewItemBlackListImg;
        @BindView(R.id.recyclerview_item_black_list_name)
        TextView mRecyclerviewItemBlackListName;
        @BindView(R.id.recyclerview_item_black_list_user)
        LinearLayout mRecyclerviewItemBlackListUser;
        @BindView(R.id.recyclerview_item_black_list_del)
        TextView mRecyclerviewItemBlackListDel;
        @BindView(R.id.recyclerview_item_black_list_HorizontalScrollView)
        HorizontalScrollView mRecyclerviewItemBlackListHorizontalScrollView;
        @BindView(R.id.public_list_line_id)
        View public_list_line_id;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
