/*
 * Binds rows of an online shelf list and forwards row actions to a GetPosition callback. Each row
 * is either a title entry or an ad slot. For title rows, onHolder fills the name, chapter time,
 * description and cover, plus a move-to-local button. That button's label, colour and listener
 * depend on productType and, for types 0 and 1, on whether the local ObjectBox record has
 * is_collect equal to 1. Taps report action 0 for the row body, 1 for move-to-local and 2 for
 * delete, each with the bean, position and productType. Ad rows hide the scroll view and let the
 * bean fill the ad container.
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
import com.nortatix.mmydreader.model.Book;
import com.nortatix.mmydreader.model.Comic;
import com.nortatix.mmydreader.model.ShelfCollectOnlineBeen;
import com.nortatix.mmydreader.ui.fragment.ShelfOnlineFragment;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;
import com.nortatix.mmydreader.ui.utils.MyGlide;
import com.nortatix.mmydreader.ui.utils.MyShape;
import com.nortatix.mmydreader.utils.LanguageUtil;
import com.nortatix.mmydreader.utils.ObjectBoxUtils;
import com.nortatix.mmydreader.utils.ScreenSizeUtils;

import java.util.List;

public class ShelfOnlineAdapter extends BaseRecAdapter<ShelfCollectOnlineBeen, ShelfOnlineAdapter.ViewHolder> {

    /**
     * Receives (action code, bean, bound position, productType) for every tap handled in onHolder.
     */
    private final ShelfOnlineFragment.GetPosition getPosition;
    /**
     * onHolder handles the values 0, 1 and 2. Only type 1 loads vertical_cover instead of cover,
     * and only type 2 can show the player icon.
     */
    private  final  int productType;
    public ShelfOnlineAdapter(Activity activity, List<ShelfCollectOnlineBeen> list, ShelfOnlineFragment.GetPosition getPosition, int productType) {
        super(list, activity);
        this.getPosition = getPosition;
        this.productType = productType;
    }

    @Override
    public ViewHolder onCreateHolder() {
        // Every holder inflates the same row layout, so title rows and ad rows share one view type
        // and switch parts by visibility.
        return new ViewHolder(getViewByRes(R.layout.shelf_online_item_recyclerview));
    }

    /**
     * These hold only the result of the most recent lookup and are overwritten on each bind.
     */
    private Book localBook;
    private Comic localComic;

    @SuppressLint("SetTextI18n")
    @Override
    public void onHolder(ViewHolder holder, ShelfCollectOnlineBeen bean, int position) {
        // ad_type 0 marks a normal title row. Any other value is handled as an ad in the else
        // branch.
        if (bean.ad_type == 0) { // 普通书城
            holder.mListAdViewLayout.setVisibility(View.GONE);
            holder.mRecyclerviewItemShelfOnlineHorizontalScrollView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = holder.mRecyclerviewItemShelfOnlineBook.getLayoutParams();
            // The book block is fixed to the full screen width, so it alone fills the visible area
            // of the horizontal scroll view.
            layoutParams.width = ScreenSizeUtils.getInstance(activity).getScreenWidth();
            holder.mRecyclerviewItemShelfOnlineBook.setLayoutParams(layoutParams);
            // Recycled holders keep their old scroll offset, so each bind scrolls back to the
            // start.
            holder.mRecyclerviewItemShelfOnlineHorizontalScrollView.scrollTo(0, 0);
            holder.mRecyclerviewItemShelfOnlineName.setText(bean.getName());
            holder.mRecyclerviewItemShelfOnlineName.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
            // A null last_chapter_time gives empty text even when a chapter count exists. With a
            // time of "3h" and 120 chapters, the text is "3h" plus two spaces plus the formatted
            // total-chapter string for 120.
            holder.mRecyclerviewItemShelfOnlineTime.setText(bean.getLast_chapter_time() == null ? "" : bean.getLast_chapter_time() + "  " + (bean.getTotal_chapters() == null ? "" : String.format(LanguageUtil.getString(activity, R.string.ReadHistoryFragment_total_chapter), bean.getTotal_chapters())));
            // The player icon needs both a non-zero audio_id and productType 2.
            if (bean.audio_id != 0 && 2 == productType) {
                holder.item_shelf_online_player_img.setVisibility(View.VISIBLE);
            } else {
                holder.item_shelf_online_player_img.setVisibility(View.GONE);
            }
            //动态加载是否加入书架
            boolean isHave = false;
            // isHave starts false and is set to true only when a local book or comic is collected.
            // It chooses the button colour after the branches.
            if (2 == productType) {
                // For type 2 the label is always move-to-local and the description uses the
                // last-listened prefix. This branch sets no listener on the button.
                holder.mRecyclerviewItemShelfOnlineMoveToLocal.setText(LanguageUtil.getString(activity, R.string.shelf_online_move_to_local));
                holder.mRecyclerviewItemShelfOnlineDes.setText(LanguageUtil.getString(activity, R.string.BookHistroy_last_listener) + bean.chapter_title);
            } else if (0 == productType) {//小说
                // A missing local book and one with is_collect other than 1 are both treated as
                // not on the shelf.
                localBook = ObjectBoxUtils.getBook(bean.book_id);
                if (localBook != null && localBook.is_collect == 1) {//本地有书籍 显示已经加入书架
                    isHave = true;
                    holder.mRecyclerviewItemShelfOnlineMoveToLocal.setText(LanguageUtil.getString(activity, R.string.in_local));
                    // The listener is removed because a recycled holder may still carry the
                    // handler from a row that was not collected.
                    holder.mRecyclerviewItemShelfOnlineMoveToLocal.setOnClickListener(null);
                    holder.mRecyclerviewItemShelfOnlineDes.setText(LanguageUtil.getString(activity, R.string.BookHistroy_last_read) + bean.chapter_title);
                } else {//本地未加入书架
                    // The description is set in both branches, so a row never keeps the text
                    // from its previous binding.
                    holder.mRecyclerviewItemShelfOnlineMoveToLocal.setText(LanguageUtil.getString(activity, R.string.shelf_online_move_to_local));
                    holder.mRecyclerviewItemShelfOnlineDes.setText(LanguageUtil.getString(activity, R.string.BookHistroy_last_read) + bean.chapter_title);
                    // The listener captures bean and position as they were at bind time, and the
                    // callback receives those values.
                    holder.mRecyclerviewItemShelfOnlineMoveToLocal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getPosition.getPosition(1, bean, position, productType);
                        }
                    });
                }
            } else if (1 == productType) {
                // Comics are looked up by comic_id, and the same is_collect rule as for books
                // applies.
                localComic = ObjectBoxUtils.getComic(bean.comic_id);
                if (localComic != null && localComic.is_collect == 1) {//本地有书籍 显示已经加入书架
                    isHave = true;
                    // Here the view is only marked non-clickable; a listener left from an earlier
                    // binding is not removed.
                    holder.mRecyclerviewItemShelfOnlineMoveToLocal.setClickable(false);
                    holder.mRecyclerviewItemShelfOnlineMoveToLocal.setText(LanguageUtil.getString(activity, R.string.in_local));
                } else {//本地没有书籍 显示加入书架
                    holder.mRecyclerviewItemShelfOnlineMoveToLocal.setText(LanguageUtil.getString(activity, R.string.shelf_online_move_to_local));
                    holder.mRecyclerviewItemShelfOnlineMoveToLocal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getPosition.getPosition(1, bean, position, productType);
                        }
                    });
                }
                // The comic description is set once after both branches because it is the same
                // either way.
                holder.mRecyclerviewItemShelfOnlineDes.setText(LanguageUtil.getString(activity, R.string.BookHistroy_last_read) + bean.chapter_title);
            }
            // The rounded background, built with 22 passed to MyShape, is gray with alpha for
            // items already local and the main colour otherwise.
            holder.mRecyclerviewItemShelfOnlineMoveToLocal.setBackground(MyShape.setMyShape(activity, 22, ContextCompat.getColor(activity, isHave ? R.color.black_alpha_30 : R.color.main_color)));

            if (productType != 1) {
                MyGlide.GlideImageNoSize(activity, bean.cover, holder.mRecyclerviewItemShelfOnlineImg);
            } else {
                MyGlide.GlideImageNoSize(activity, bean.vertical_cover, holder.mRecyclerviewItemShelfOnlineImg);
            }
            // Tapping the row body reports action 0.
            holder.mRecyclerviewItemShelfOnlineBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getPosition.getPosition(0, bean, position, productType);
                }
            });

            // The delete view reports action 2.
            holder.mRecyclerviewItemShelfOnlineDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getPosition.getPosition(2, bean, position, productType);
                }
            });
        } else { // 广告
            holder.mRecyclerviewItemShelfOnlineHorizontalScrollView.setVisibility(View.GONE);
            holder.mListAdViewLayout.setVisibility(View.VISIBLE);

            // The bean fills the ad container itself, with 1 passed as its final argument.
            bean.setAd(activity, holder.mListAdViewLayout, 1);
        }
        // The divider shows only on title rows whose position differs from NoLinePosition, so ad
        // rows never show it.
        holder.public_list_line_id.setVisibility(bean.ad_type == 0 && position != NoLinePosition ? View.VISIBLE : View.GONE);
        // The line colour is applied on every bind so it follows the current theme colour from
        // ColorsUtil.
        holder.public_list_line_id.setBackgroundColor(ColorsUtil.getAppLineBgColor(activity));
    }

    @SuppressLint("NonConstantResourceId")
    public class ViewHolder extends BaseRecViewHolder {
        @BindView(R.id.recyclerview_item_shelf_online_img)
        ImageView mRecyclerviewItemShelfOnlineImg;
        @BindView(R.id.recyclerview_item_shelf_online_name)
        TextView mRecyclerviewItemShelfOnlineName;
        @BindView(R.id.recyclerview_item_shelf_online_des)
        TextView mRecyclerviewItemShelfOnlineDes;
        @BindView(R.id.recyclerview_item_shelf_online_time)
        TextView mRecyclerviewItemShelfOnlineTime;
        @BindView(R.id.recyclerview_item_shelf_online_move_to_local)
        TextView mRecyclerviewItemShelfOnlineMoveToLocal;
        @BindView(R.id.recyclerview_item_shelf_online_book)
        LinearLayout mRecyclerviewItemShelfOnlineBook;
        @BindView(R.id.recyclerview_item_shelf_online_del)
        TextView mRecyclerviewItemShelfOnlineDel;
        @BindView(R.id.recyclerview_item_shelf_online_HorizontalScrollView)
        HorizontalScrollView mRecyclerviewItemShelfOnlineHorizontalScrollView;

        @BindView(R.id.item_shelf_online_player_img)
        ImageView item_shelf_online_player_img;

        @BindView(R.id.list_ad_view_layout)
        FrameLayout mListAdViewLayout;

        @BindView(R.id.public_list_line_id)
        View public_list_line_id;//线

        public ViewHolder(View view) {
            super(view);
        }
    }
}
