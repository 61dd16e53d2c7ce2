/*
 * Fills the rows of a list of purchased works from BaseReadHistory items and reports taps to a
 * callback supplied by the fragment. onCreateHolder inflates the row layout whose ids the
 * ViewHolder's annotated fields name. onHolder first resets state a recycled row may carry (ad
 * container, scroll offset), then writes the title, last chapter, a summary line and button
 * labels. It loads a cover chosen by productType and wires three tap targets to getPosition with
 * an action code and the row position. productType and the callback are fixed for the adapter's
 * lifetime.
 */
package com.nortatix.mmydreader.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseRecAdapter;
import com.nortatix.mmydreader.base.BaseRecViewHolder;
import com.nortatix.mmydreader.model.BaseReadHistory;
import com.nortatix.mmydreader.ui.fragment.PurchasedWorksFragment;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;
import com.nortatix.mmydreader.ui.utils.MyGlide;
import com.nortatix.mmydreader.ui.utils.MyShape;
import com.nortatix.mmydreader.utils.LanguageUtil;
import com.nortatix.mmydreader.utils.ScreenSizeUtils;

import java.util.List;

public class PurchasedWorksAdapter extends BaseRecAdapter<BaseReadHistory, PurchasedWorksAdapter.ViewHolder> {
    /**
     * Receives (action, item, position, productType) on taps. Action 0 comes from the row body and
     * the catalogue label, and action 1 from the continue-reading button.
     */
    private final PurchasedWorksFragment.GetPosition getPosition;
    /**
     * Selects the cover field: 1 loads vertical_cover, and any other value loads cover. It is also
     * passed unchanged to every callback.
     */
    private final int productType;

    public PurchasedWorksAdapter(Activity context, List<BaseReadHistory> data, PurchasedWorksFragment.GetPosition getPosition, int productType) {
        super(data, context);
        this.getPosition = getPosition;
        this.productType = productType;
    }

    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_recyclerview_item_readhistory));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onHolder(ViewHolder holder, BaseReadHistory bean, int position) {
        // Rows are recycled, so both visibilities are set on every bind rather than relying on the
        // layout's defaults.
        holder.mListAdViewLayout.setVisibility(View.GONE);
        holder.mRecyclerviewItemReadhistoryHorizontalScrollView.setVisibility(View.VISIBLE);

        // The book layout is sized to the full screen width. The scroll view is then returned to
        // its start so a recycled row does not keep a previous item's horizontal offset.
        ViewGroup.LayoutParams params = holder.mRecyclerviewItemReadhistoryBook.getLayoutParams();
        params.width = ScreenSizeUtils.getInstance(activity).getScreenWidth();
        holder.mRecyclerviewItemReadhistoryBook.setLayoutParams(params);
        holder.mRecyclerviewItemReadhistoryHorizontalScrollView.scrollTo(0, 0);

        holder.mRecyclerviewItemReadhistoryName.setText(bean.getName());
        holder.mRecyclerviewItemReadhistoryName.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        holder.mRecyclerviewItemReadhistoryDes.setText(LanguageUtil.getString(activity, R.string.purchased_last_chapter_prefix) + bean.getChapter_title());

        // The summary joins its parts with two spaces: the bought count, then the total chapters
        // if known, then the offline label if is_offline is 1. For example, an item with a bought
        // count, a known total and is_offline 1 yields three parts; with a null total and
        // is_offline 0 only the bought count remains.
        StringBuilder builder = new StringBuilder();
        builder.append(String.format(LanguageUtil.getString(activity, R.string.purchased_bought_count), bean.getBought_count()));
        // A null total skips that part entirely instead of formatting it.
        if (bean.getTotal_chapters() != null) {
            builder.append("  ").append(String.format(LanguageUtil.getString(activity, R.string.ReadHistoryFragment_total_chapter), bean.getTotal_chapters()));
        }
        if (bean.getIs_offline() == 1) {
            builder.append("  ").append(LanguageUtil.getString(activity, R.string.purchased_offline));
        }
        holder.mRecyclerviewItemReadhistoryTime.setText(builder.toString());

        // Rounded background in the main colour; 22 is passed to MyShape as the shape size
        // argument.
        holder.mRecyclerviewItemReadhistoryGoon.setBackground(MyShape.setMyShape(activity, 22, ContextCompat.getColor(activity, R.color.main_color)));
        holder.mRecyclerviewItemReadhistoryGoon.setText(LanguageUtil.getString(activity, R.string.ReadHistoryFragment_goon_read));

        // The view named del is labelled to open the catalogue and fires the same action 0 as
        // tapping the row body.
        holder.mRecyclerviewItemReadhistoryDel.setText(LanguageUtil.getString(activity, R.string.purchased_open_catalog));
        holder.mRecyclerviewItemReadhistoryDel.setTextColor(ContextCompat.getColor(activity, R.color.main_color));

        if (productType != 1) {
            MyGlide.GlideImageNoSize(activity, bean.cover, holder.mRecyclerviewItemReadhistoryImg);
        } else {
            MyGlide.GlideImageNoSize(activity, bean.vertical_cover, holder.mRecyclerviewItemReadhistoryImg);
        }
        // The player icon is hidden for every row in this list.
        holder.item_history_player_img.setVisibility(View.GONE);

        // Each bind replaces the listeners, so they always carry the bean and position from the
        // latest bind of this row.
        holder.mRecyclerviewItemReadhistoryBook.setOnClickListener(v -> getPosition.getPosition(0, bean, position, productType));
        holder.mRecyclerviewItemReadhistoryGoon.setOnClickListener(v -> getPosition.getPosition(1, bean, position, productType));
        holder.mRecyclerviewItemReadhistoryDel.setOnClickListener(v -> getPosition.getPosition(0, bean, position, productType));

        // The divider is hidden only on the row whose position equals NoLinePosition, a value held
        // by BaseRecAdapter.
        holder.public_list_line_id.setVisibility(position != NoLinePosition ? View.VISIBLE : View.GONE);
        holder.public_list_line_id.setBackgroundColor(ColorsUtil.getAppLineBgColor(activity));
    }

    /**
     * Holds one row's views. The fields are package-private so the binding class in the same
     * package can assign and clear them.
     */
    @SuppressLint("NonConstantResourceId")
    public static class ViewHolder extends BaseRecViewHolder {
        @BindView(R.id.recyclerview_item_readhistory_img)
        ImageView mRecyclerviewItemReadhistoryImg;
        @BindView(R.id.recyclerview_item_readhistory_name)
        TextView mRecyclerviewItemReadhistoryName;
        @BindView(R.id.recyclerview_item_readhistory_des)
        TextView mRecyclerviewItemReadhistoryDes;
        @BindView(R.id.recyclerview_item_readhistory_time)
        TextView mRecyclerviewItemReadhistoryTime;
        @BindView(R.id.recyclerview_item_readhistory_goon)
        TextView mRecyclerviewItemReadhistoryGoon;
        @BindView(R.id.recyclerview_item_readhistory_book)
        LinearLayout mRecyclerviewItemReadhistoryBook;
        @BindView(R.id.recyclerview_item_readhistory_del)
        TextView mRecyclerviewItemReadhistoryDel;
        @BindView(R.id.recyclerview_item_readhistory_HorizontalScrollView)
        HorizontalScrollView mRecyclerviewItemReadhistoryHorizontalScrollView;
        @BindView(R.id.item_history_player_img)
        ImageView item_history_player_img;
        @BindView(R.id.list_ad_view_layout)
        FrameLayout mListAdViewLayout;
        @BindView(R.id.public_list_line_id)
        View public_list_line_id;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
