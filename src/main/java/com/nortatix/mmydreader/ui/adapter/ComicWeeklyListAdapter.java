/*
 * Binds ComicTimeline items to list rows in one of several layouts, chosen by the style given at
 * construction. The constructor derives a cover width and height from the screen width for that
 * style. onCreateHolder picks the row layout, and onHolder fills the row, reusing the cover size
 * on every bind. Taps go through setClick, which drops taps within 700 ms of the last accepted one
 * and opens the book, comic or audio detail screen, depending on which id is non-zero. Style also
 * decides whether a row shows rank marks, HTML tags, an ad container or a partly styled flag text.
 */
package com.nortatix.mmydreader.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseRecAdapter;
import com.nortatix.mmydreader.base.BaseRecViewHolder;
import com.nortatix.mmydreader.model.BaseTag;
import com.nortatix.mmydreader.model.ComicTimeline;
import com.nortatix.mmydreader.ui.activity.AudioInfoActivity;
import com.nortatix.mmydreader.ui.activity.BookInfoActivity;
import com.nortatix.mmydreader.ui.activity.ComicInfoActivity;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;
import com.nortatix.mmydreader.ui.utils.ImageUtil;
import com.nortatix.mmydreader.ui.utils.MyGlide;
import com.nortatix.mmydreader.ui.utils.MyShape;
import com.nortatix.mmydreader.ui.view.screcyclerview.SCOnItemClickListener;
import com.nortatix.mmydreader.utils.ScreenSizeUtils;
import com.nortatix.mmydreader.utils.SystemUtil;

import java.util.List;

/**
 * 漫画每周推荐 适配器
 */
public class ComicWeeklyListAdapter extends BaseRecAdapter<ComicTimeline, ComicWeeklyListAdapter.ViewHolder> {
    /**
     * Chooses the cover size, the row layout and the onHolder branch; 1 to 7 have their own
     * handling and any other value falls to the defaults.
     */
    private final int style;
    private final int imgWidth;
    private final int imgHeight;
    /**
     * Ten dp in pixels, used as the right padding of itemStoreText2 on comic rows in the default
     * branch.
     */
    private final int W10;
    /**
     * Read only in styles 4 and 7, where true adds 10 dp left and right margins to
     * itemStoreLayout; it stays false unless the four-argument constructor is used.
     */
    private boolean isMargin;


    public ComicWeeklyListAdapter(Activity activity, int style, List<ComicTimeline> items, boolean isMargin) {
        this(activity, style, items);
        // Set after delegation because the three-argument constructor does not touch this field.
        this.isMargin = isMargin;
    }


    /**
     * Fixes the style at 1 and keeps the listener in the base-class field
     * BasescOnItemClickListener, which setClick calls after each accepted tap.
     */
    public ComicWeeklyListAdapter(Activity activity, List<ComicTimeline> items, SCOnItemClickListener onItemClickListener) {
        this(activity, 1, items);
        BasescOnItemClickListener = onItemClickListener;
    }

    //style 布局样式
    public ComicWeeklyListAdapter(Activity activity, int style, List<ComicTimeline> items) {
        super(items, activity);
        this.style = style;
        // screenWidth and the dp2px results are ints, so the divisions below truncate before the
        // value becomes a float.
        int screenWidth = ScreenSizeUtils.getInstance(activity).getScreenWidth();
        W10 = ImageUtil.dp2px(activity, 10);
        float  widthFloat;
        float  heightFloat;
        // For a 1080 px screen where dp2px(40) is 120, style 1 gives (1080 - 120) / 3 = 320 wide
        // and 320 * 4 / 3 = 426.67 high. Style 2 keeps nearly the full width with a 5:9 height
        // ratio. Style 3 splits the width in two at 2:3. Styles 5 and 6 take a sixth or a fifth of
        // the screen.
        switch (style) {
            case 2:
                widthFloat = screenWidth - ImageUtil.dp2px(activity, 20);
                heightFloat =  widthFloat * 5 / 9;
                break;
            case 3:
                widthFloat = (screenWidth - ImageUtil.dp2px(activity, 30)) / 2;
                heightFloat =  widthFloat * 2 / 3.0f;
                break;
            case 5:
                widthFloat = screenWidth / 6;
                heightFloat =  widthFloat * 4 / 3.0f;
                break;
            case 6:

                widthFloat =  screenWidth / 5;
                heightFloat =  widthFloat * 4 / 3.0f;
                break;
            case 7:
                widthFloat = (screenWidth - ImageUtil.dp2px(activity, 120)) / 3;
                heightFloat =  widthFloat * 4 / 3.0f;
                break;
            case 4:
                widthFloat = (screenWidth - ImageUtil.dp2px(activity, 70)) / 3;
                heightFloat =  widthFloat * 4 / 3.0f;
                break;
            case 1:
                widthFloat = (screenWidth - ImageUtil.dp2px(activity, 40)) / 3;
                heightFloat =  widthFloat * 4 / 3.0f;
                break;
            default:
                widthFloat = (screenWidth - ImageUtil.dp2px(activity, 30)) / 3;
                heightFloat =  widthFloat * 4 / 3.0f;
                break;
        }
        // The casts drop fractions, so the example height 426.67 becomes 426.
        imgWidth =  (int)widthFloat;
        imgHeight =  (int)heightFloat;
    }

    //点击时间 毫秒
    private long ClickTime;

    //设置点击事件
    private void setClick(final ComicTimeline Listitem) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - ClickTime > 700) {
            ClickTime = currentTime;//更新上次点击时间
            Intent intent = new Intent();
            // book_id is checked first, then comic_id, then audio_id; the first non-zero id picks
            // the screen and its extra.
            if (Listitem.book_id != 0) {
                intent.setClass(activity, BookInfoActivity.class);
                intent.putExtra("book_id", Listitem.book_id);
            } else if (Listitem.comic_id != 0) {
                intent.setClass(activity, ComicInfoActivity.class);
                intent.putExtra("comic_id", Listitem.comic_id);
                intent.putExtra("is_compilation", Listitem.is_compilation);
            } else if (Listitem.audio_id != 0) {
                intent.setClass(activity, AudioInfoActivity.class);
                intent.putExtra("audio_id", Listitem.audio_id);
            }
            activity.startActivity(intent);
            // The listener receives only zeros and null, so it learns that a tap happened but not
            // which item was tapped.
            if (null != BasescOnItemClickListener) {
                BasescOnItemClickListener.OnItemClickListener(0, 0, null);
            }
        }
    }


    /**
     * Colours start to end with the given color resource and, when isStyle is true, also makes it
     * bold. INCLUSIVE_EXCLUSIVE lets text inserted at start join the span but not text inserted at
     * end; textSizes is not read.
     */
    public   static  void setSpannableString(Context context,SpannableString spanString,int start, int end,int ResColorId,int textSizes,boolean isStyle){
        spanString.setSpan(new ForegroundColorSpan(context.getResources().getColor(ResColorId)), start,end,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (isStyle){
            spanString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }


    @Override
    public ViewHolder onCreateHolder() {
        ViewHolder viewHolder;
        // Styles 4 and 7 share the horizontal row, 5 uses the ranking row, 6 the popularity row,
        // and every other style the vertical row. The holder binds all fifteen ids as required in
        // each case.
        switch (style) {
            case 7:
            case 4:
                viewHolder = new ViewHolder(getViewByRes(R.layout.item_store_horizontal, true));
                break;
            case 5:
                viewHolder = new ViewHolder(getViewByRes(R.layout.item_store_label_ranking, true));
                break;
            case 6:
                viewHolder = new ViewHolder(getViewByRes(R.layout.item_store_label_popularity, true));
                break;
            default:
                viewHolder = new ViewHolder(getViewByRes(R.layout.item_store_vertical, true));
                break;
        }
        return viewHolder;
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onHolder(final ViewHolder holder, final ComicTimeline item, final int position) {
        // A null item returns before any view is touched.
        if (item == null) {
            return;
        }
        holder.name.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));//书籍名字
        holder.itemStoreText2.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));//描述
        if (item.name != null && !TextUtils.isEmpty(item.name)) {
            holder.name.setText(item.name);
        }
        if (item.author != null && !TextUtils.isEmpty(item.author)) {
            holder.author.setText(item.author);
        }
        // The cover size from the constructor is reapplied on every bind, whatever the row showed
        // before.
        ViewGroup.LayoutParams imgP = holder.itemStoreImg.getLayoutParams();
        imgP.width = imgWidth;
        imgP.height = imgHeight;
        holder.itemStoreImg.setLayoutParams(imgP);
        // Hidden first so that only styles 5 and 6, which show it again, display the rank image on
        // recycled rows.
        holder.rankingImage.setVisibility(View.GONE);
        switch (style) {
            case 5:  //排行显示
                holder.rankingImage.setVisibility(View.VISIBLE);
                Glide.with(activity).load(item.cover).into(holder.itemStoreImg);
                // Ranks count from 1, so position 0 shows "1".
                holder.item_store_rank_title.setText("" + (position + 1));
                // Positions 0 to 2 get the high mark; every later position gets the low one.
                if (position < 3) {
                    holder.rankingImage.setImageResource(R.mipmap.store_ranking_mark);
                } else {
                    holder.rankingImage.setImageResource(R.mipmap.store_ranking_mark_low);
                }
                if (SystemUtil.isAppDarkMode(activity)) {
                    //夜间模式，图片恢复原样下
                    ImageUtil.setSaturationDrawable(holder.rankingImage);
                }
                holder.itemStoreText2.setText("" + (position + 1));
                // Falls back to the author when heat_number is empty.
                if (!TextUtils.isEmpty(item.heat_number)) {
                    holder.description.setText(item.heat_number);
                } else {
                    holder.description.setText(item.author);
                }
                holder.itemStoreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setClick(item);
                    }
                });
                break;
            case 6://人气漫画
                ViewGroup.LayoutParams layoutParams = holder.itemStoreLayout.getLayoutParams();
                int screenWidth = ScreenSizeUtils.getInstance(activity).getScreenWidth();
                // The card takes four sevenths of the screen, e.g. 1080 * 4 / 7 = 617 px after
                // integer division.
                layoutParams.width = screenWidth * 4 / 7;
                holder.itemStoreLayout.setLayoutParams(layoutParams);
                holder.itemStoreLayout.setBackground(MyShape.setMyShape(activity, 4, ColorsUtil.getAppBackGroundColor(activity)));
                holder.rankingImage.setVisibility(View.VISIBLE);
                if (SystemUtil.isAppDarkMode(activity)) {
                    //夜间模式，图片恢复原样下
                    ImageUtil.setSaturationDrawable(holder.rankingImage);
                }

                Glide.with(activity).load(item.cover).into(holder.itemStoreImg);
                // Position 0 shows "No.1".
                holder.item_store_rank_title.setText("No." + (position + 1));
                // The flag layout is shown with heat_number only when heat_number is non-empty,
                // and hidden otherwise, so recycled rows do not keep an old value.
                if (item.heat_number != null && !TextUtils.isEmpty(item.heat_number)) {
                    holder.item_store_label_comic_flag_layout.setVisibility(View.VISIBLE);
                    holder.itemStoreText2.setText(item.heat_number);
                } else {
                    holder.item_store_label_comic_flag_layout.setVisibility(View.GONE);
                }
                holder.author.setText(item.getAuthor());
                // In this style the whole item_layout, not only the image, takes the cover size.
                ViewGroup.LayoutParams param = holder.item_layout.getLayoutParams();//取控件当前的布局参数
                param.width = imgWidth;
                param.height = imgHeight;
                holder.item_layout.setLayoutParams(param);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setClick(item);
                    }
                });
                break;
            case 7:
            case 4:
                // The divider is hidden on ad rows and on the row whose position equals
                // NoLinePosition from the base adapter.
                if (item.ad_type == 0 && position != NoLinePosition) {
                    holder.public_list_line_id.setVisibility(View.VISIBLE);
                } else {
                    holder.public_list_line_id.setVisibility(View.GONE);
                }
                holder.public_list_line_id.setBackgroundColor(ColorsUtil.getAppLineBgColor(activity));
                if (item.ad_type == 0) {
                    holder.mListAdViewLayout.setVisibility(View.GONE);
                    holder.itemStoreLayout.setVisibility(View.VISIBLE);
                    // The cast requires itemStoreLayout's parent to be a LinearLayout in the
                    // horizontal row layout.
                    LinearLayout.LayoutParams linearLayout_layoutParams = (LinearLayout.LayoutParams) holder.itemStoreLayout.getLayoutParams();
                    if (isMargin) {
                        linearLayout_layoutParams.setMargins(ImageUtil.dp2px(activity, 10), 0, ImageUtil.dp2px(activity, 10), 0);
                    }
                    holder.itemStoreLayout.setLayoutParams(linearLayout_layoutParams);
                    if (item.audio_id != 0) {
                        holder.itemStorePlayer.setVisibility(View.VISIBLE);
                        FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) holder.itemStorePlayer.getLayoutParams();
                        // The play icon is a square of 10% of the cover height, inset by 5%; for a
                        // height of 426 that is 42 px with 21 px margins.
                        layoutParam.width = layoutParam.height = (int) (imgHeight * 0.1);
                        layoutParam.leftMargin = layoutParam.bottomMargin = (int) (imgHeight * 0.05);
                        holder.itemStorePlayer.setLayoutParams(layoutParam);
                    } else {
                        holder.itemStorePlayer.setVisibility(View.GONE);
                    }
                    holder.description.setText(item.description);
                    StringBuilder text = new StringBuilder();
                    // When tag is null, the tag text is cleared, so a recycled view does not keep
                    // the last item's tags.
                    if (item.tag != null) {
                        for (BaseTag tag : item.tag) {
                            // Each tag becomes a font element coloured by getColor(), so two tags
                            // give two coloured runs, which Html.fromHtml turns into styled text.
                            text.append("&nbsp&nbsp<font color='").append(tag.getColor()).append("'>").append(tag.getTab()).append("</font>");
                        }
                        holder.itemStoreLabelMaleHorizontalTag.setText(Html.fromHtml(text.toString()));
                    } else {
                        holder.itemStoreLabelMaleHorizontalTag.setText("");
                    }
                    MyGlide.GlideImageNoSize(activity, item.cover, holder.itemStoreImg);
                } else {
                    holder.itemStoreLayout.setVisibility(View.GONE);
                    holder.mListAdViewLayout.setVisibility(View.VISIBLE);
                    item.setAd(activity, holder.mListAdViewLayout, 1);
                }
                holder.item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps on ad rows are ignored here; only content rows open a detail
                        // screen.
                        if (item.ad_type == 0) {
                            setClick(item);
                        }
                    }
                });
                break;
            default:
                if (item.audio_id != 0) {
                    //显示点击播放
                    holder.itemStorePlayer.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) holder.itemStorePlayer.getLayoutParams();
                    layoutParam.width = layoutParam.height = (int) (imgHeight * 0.1);
                    layoutParam.leftMargin = layoutParam.bottomMargin = (int) (imgHeight * 0.05);
                    holder.itemStorePlayer.setLayoutParams(layoutParam);
                } else {
                    holder.itemStorePlayer.setVisibility(View.GONE);
                }
                holder.name.setText(item.name);
                holder.name.setTypeface(Typeface.DEFAULT_BOLD);
                holder.itemStoreText2.setTextColor(ContextCompat.getColor(activity, R.color.gray_9));//描述
                // A non-empty tag list is shown as its tab texts, each followed by a space, e.g.
                // "A B ". An empty list leaves itemStoreText2 as it was, and a null list shows the
                // author instead.
                if (item.tag != null) {
                    if (!item.tag.isEmpty()) {
                        StringBuffer stringBuffer = new StringBuffer();
                        for (BaseTag tag : item.tag) {
                            stringBuffer.append(tag.getTab()).append(" ");
                        }
                        holder.itemStoreText2.setText(stringBuffer);
                    }
                } else {
                    holder.itemStoreText2.setText(item.author);
                }
                //漫画
                if (item.book_id != 0 || item.audio_id != 0) {
                    MyGlide.GlideImageNoSize(activity, item.cover, holder.itemStoreImg);
                } else {
                    // Styles 2 and 3 replace the tags or author with the description when it is
                    // non-empty.
                    if (style == 2 || style == 3) {
                        if (!TextUtils.isEmpty(item.description)) {
                            holder.itemStoreText2.setText(item.description);
                        }
                    }
                    holder.itemStoreText2.setPadding(0, 0, W10, 0);//设置内边距
                    // A non-empty flag overrides whatever itemStoreText2 held and stretches the
                    // flag layout to the cover width.
                    if (!TextUtils.isEmpty(item.flag)) {
                        //有标签
                        ViewGroup.LayoutParams flagParam = holder.item_store_label_comic_flag_layout.getLayoutParams();//取控件当前的布局参数
                        flagParam.width = imgWidth;
                        holder.item_store_label_comic_flag_layout.setLayoutParams(flagParam);
                        holder.item_store_label_comic_flag_layout.setVisibility(View.VISIBLE);
                        holder.item_store_label_comic_flag_text.setText("");
                        holder.itemStoreText2.setText(item.flag);
                        // A 6-character flag styles only index 4, because the span ends at length
                        // - 1.
                        if (item.flag.length() >= 6) {
                            // The result is discarded; flags shorter than 6 characters are shown
                            // without styling.
                            item.flag.substring(4, item.flag.length() - 2);
                            SpannableString spanString = new SpannableString(item.flag);
                            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff9966"));
                            // Characters from index 4 up to but not counting the last are orange
                            // and bold, e.g. for a 10-character flag, indices 4 to 8.
                            spanString.setSpan(span, 4, item.flag.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            // 再构造一个改变字体样式的 Span
                            StyleSpan span_BO = new StyleSpan(Typeface.BOLD);
                            // The bold span covers the same range as the colour span, so both stop
                            // before the last character.
                            spanString.setSpan(span_BO, 4, item.flag.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            holder.itemStoreText2.setText(spanString);
                        }
                    }
                    // The horizontal cover is used only in styles 2 and 3 and only when it is
                    // non-empty; otherwise the vertical cover loads.
                    if ((style != 2 && style != 3) || TextUtils.isEmpty(item.horizontal_cover)) {
                        MyGlide.GlideImageNoSize(activity, item.vertical_cover, holder.itemStoreImg);
                    } else {
                        MyGlide.GlideImageNoSize(activity, item.horizontal_cover, holder.itemStoreImg);
                    }
                }

                // Default styles take taps on itemStoreLayout, while style 6 uses itemView and
                // styles 4 and 7 use item_layout.
                holder.itemStoreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setClick(item);
                    }
                });
                break;
        }
    }


    /**
     * Fields are package-private so that ComicWeeklyListAdapter$ViewHolder_ViewBinding can assign
     * and clear them; each annotation names the id used for the lookup.
     */
    @SuppressLint("NonConstantResourceId")
    public class ViewHolder extends BaseRecViewHolder {
        @BindView(R.id.item_store_img) //图片
        ImageView itemStoreImg;
        @BindView(R.id.item_store_player) //播放图片
        ImageView itemStorePlayer;
        @BindView(R.id.item_store_name)
        TextView name;
        @BindView(R.id.item_store_text2) //介绍
        TextView itemStoreText2;
        @BindView(R.id.item_store_label_male_horizontal_description) //介绍
        TextView description;
        @BindView(R.id.item_store_label_male_horizontal_author) //作者
        TextView author;
        @BindView(R.id.item_store_label_male_horizontal_tag) //标签
        TextView itemStoreLabelMaleHorizontalTag;
        @BindView(R.id.item_store_layout) //栏目布局
        LinearLayout itemStoreLayout;
        @BindView(R.id.item_store_label_comic_flag_layout) //标签
        FrameLayout item_store_label_comic_flag_layout;
        @BindView(R.id.item_store_label_comic_flag_text) //标签
        TextView item_store_label_comic_flag_text;
        @BindView(R.id.public_list_line_id)
        View public_list_line_id;
        @BindView(R.id.list_ad_view_layout)
        FrameLayout mListAdViewLayout;//广告布局
        @BindView(R.id.item_store_rank_image)
        ImageView rankingImage;
        @BindView(R.id.item_layout)
        View item_layout;
        @BindView(R.id.item_store_rank_title)
        TextView item_store_rank_title;

        ViewHolder(View view) {
            super(view);
        }
    }
}
