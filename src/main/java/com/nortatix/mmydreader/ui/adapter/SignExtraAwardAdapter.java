/*
 * Shows the extra sign-in award rows in a list, one SignExtraAwardListBean per row. onCreateHolder
 * inflates the row layout and wraps it in a ViewHolder, whose fields are filled by the matching
 * ViewBinding class. onHolder then fills each row from its bean. It picks an icon from two status
 * fields and hides the connector line above the first row and below the last.
 */
package com.nortatix.mmydreader.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseRecAdapter;
import com.nortatix.mmydreader.base.BaseRecViewHolder;
import com.nortatix.mmydreader.model.SignExtraAwardListBean;
import com.nortatix.mmydreader.ui.utils.MyShape;

import java.util.List;

public class SignExtraAwardAdapter extends BaseRecAdapter<SignExtraAwardListBean, SignExtraAwardAdapter.ViewHolder> {


    public SignExtraAwardAdapter(List<SignExtraAwardListBean> list, Activity activity) {
        super(list, activity);
    }


    @Override
    public ViewHolder onCreateHolder() {
        // Each holder is built from the same row layout; the gradient backgrounds of the connector
        // lines are set once here through the ViewHolder constructor.
        return new ViewHolder(getViewByRes(R.layout.item_sign_extra_award));
    }

    @Override
    public void onHolder(ViewHolder holder, SignExtraAwardListBean o, int position) {
        // A row with tips shows them; a row without tips uses INVISIBLE rather than GONE, so the
        // tips area still takes its space and rows stay aligned.
        if (!TextUtils.isEmpty(o.sign_tips)) {
            holder.tipsLayout.setVisibility(View.VISIBLE);
            holder.itemConsecutiveSignDay.setText(o.sign_tips);
        } else {
            holder.tipsLayout.setVisibility(View.INVISIBLE);
        }

        holder.itemSignAwardTv.setText(o.award);
        holder.item_sign_extar_award_day.setText(o.days);
        // icon_type 1 selects the gift images and any other value the reward images; within each
        // pair, receive_status 0 gives the plain image and any other value the _success image.
        if (o.icon_type == 1) {
            holder.signStatusImage.setImageResource(o.receive_status == 0 ? R.mipmap.img_sign_gift : R.mipmap.img_sign_gift_success);
        } else {
            holder.signStatusImage.setImageResource(o.receive_status == 0 ? R.mipmap.img_sign_reward : R.mipmap.img_sign_reward_success);
        }

        // The upper line is hidden only on the first row, so the chain has no line leading in from
        // above.
        if (position == 0) {
            holder.line.get(0).setVisibility(View.GONE);
        } else {
            holder.line.get(0).setVisibility(View.VISIBLE);
        }

        // For three items, position 2 hides the lower line, position 0 hides the upper one, and
        // position 1 shows both; a one-item list hides both lines.
        if (position == list.size() - 1) {
            holder.line.get(1).setVisibility(View.GONE);
        } else {
            holder.line.get(1).setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("NonConstantResourceId")
    public class ViewHolder extends BaseRecViewHolder {

        @BindView(R.id.item_consecutive_sign_tips_layout)
        RelativeLayout tipsLayout;
        @BindView(R.id.item_sign_award_image)
        ImageView signStatusImage;
        @BindView(R.id.item_consecutive_sign_day)
        TextView itemConsecutiveSignDay;
        @BindView(R.id.item_sign_award_tv)
        TextView itemSignAwardTv;
        @BindView(R.id.item_sign_extar_award_day)
        TextView item_sign_extar_award_day;
        /**
         * Index 0 is the line above the icon and index 1 the line below, matching the order used
         * in onHolder.
         */
        @BindViews({R.id.item_sign_award_first_view, R.id.item_sign_award_second_view})
        List<View> line;

        public ViewHolder(View itemView) {
            super(itemView);
            // line is read right after super(itemView), so the binding must already be in place by
            // then; both lines get the same gradient, and onHolder only toggles their visibility.
            line.get(0).setBackground(MyShape.setGradient(Color.parseColor("#ff661b"), Color.parseColor("#ffc110"), 0, 270));
            line.get(1).setBackground(MyShape.setGradient(Color.parseColor("#ff661b"), Color.parseColor("#ffc110"), 0, 270));
        }
    }
}
