/*
 * Sets up two RecyclerViews once in initView: a vertical comment list and a three-column grid of
 * recommended works. Each adapter reads a list field that setComicInfo refills and then refreshes.
 * setComicInfo touches bound views, so it can only run after initView. onCommentClick gets the ids
 * of the description and comment controls: it folds or unfolds the description, or opens
 * CommentActivity for the stored comic. Tapping a recommended work opens ComicInfoActivity for its
 * comic_id.
 */
package com.nortatix.mmydreader.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseFragment;
import com.nortatix.mmydreader.model.BaseBookComic;
import com.nortatix.mmydreader.model.Comic;
import com.nortatix.mmydreader.model.ComicInfo;
import com.nortatix.mmydreader.model.Comment;
import com.nortatix.mmydreader.ui.activity.ComicInfoActivity;
import com.nortatix.mmydreader.ui.activity.CommentActivity;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;
import com.nortatix.mmydreader.ui.utils.MyGlide;
import com.nortatix.mmydreader.ui.view.AutoTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The lower part of a comic's page: the description (folded, a tap unfolds it), the latest
 * comments with "more" and "add comment" (both open the comments screen), "you may like" and the
 * page's ad slot.
 */
@SuppressLint("NonConstantResourceId")
public class ComicInfoCommentFragment extends BaseFragment {
    @BindView(R.id.activity_book_info_content_comment_container)
    RecyclerView fragment_comment_rcy;
    @BindView(R.id.fragment_comic_info_title)
    TextView descBtnTitle;
    @BindView(R.id.fragment_comic_info_des_layout)
    View desLayout;
    @BindView(R.id.fragment_comic_info_des_tv)
    AutoTextView descTv;
    @BindView(R.id.fragment_comic_info_des_img)
    ImageView descBtn;
    @BindView(R.id.fragment_comic_comment_space)
    View space;
    @BindView(R.id.fragment_comic_info_comment_title)
    TextView commentTitle;
    @BindView(R.id.fragment_comic_info_comment_section)
    View commentSection;
    @BindView(R.id.activity_Book_info_content_comment_more_text)
    TextView activity_Book_info_content_comment_more_text;
    @BindView(R.id.public_list_line_id)
    View commentLine;
    @BindView(R.id.fragment_comic_info_content_label_line)
    View likeLine;
    @BindView(R.id.activity_book_info_content_label_container)
    RecyclerView fragment_like_rcy;
    @BindView(R.id.list_ad_view_layout)
    FrameLayout list_ad_view_layout;

    /**
     * Stays null until setComicInfo runs; onCommentClick checks it before it opens the comments
     * screen.
     */
    private Comic comic;
    /**
     * Backs the comment adapter; it is cleared and refilled in place, so the adapter always sees
     * the same list object.
     */
    private final List<Comment> comments = new ArrayList<>();
    /**
     * Backs the recommendation grid; it is filled only from the first label of the reply.
     */
    private final List<BaseBookComic> likes = new ArrayList<>();

    @Override
    public int initContentView() {
        return R.layout.fragment_comic_info_comment;
    }

    @Override
    public void initView() {
        // While folded, the description shows 2 lines.
        descTv.setFoldedLines(2);
        fragment_comment_rcy.setLayoutManager(new LinearLayoutManager(context));
        // With nested scrolling off, the list moves with the enclosing page instead of scrolling
        // on its own.
        fragment_comment_rcy.setNestedScrollingEnabled(false);
        fragment_comment_rcy.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated row.
                return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comic_info_comment, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Comment comment = comments.get(position);
                ((TextView) holder.itemView.findViewById(R.id.item_comic_info_comment_name)).setText(comment.nickname);
                TextView content = holder.itemView.findViewById(R.id.item_comic_info_comment_content);
                content.setText(comment.content);
                // Re-applied on every bind so the comment text follows the current light or dark
                // color.
                content.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(context));
            }

            @Override
            public int getItemCount() {
                return comments.size();
            }
        });
        fragment_like_rcy.setLayoutManager(new GridLayoutManager(context, 3));
        fragment_like_rcy.setNestedScrollingEnabled(false);
        fragment_like_rcy.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comic_info_like, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                BaseBookComic work = likes.get(position);
                // The vertical cover is preferred; TextUtils.isEmpty treats null as empty, so a
                // missing vertical cover falls back to cover.
                MyGlide.GlideImageNoSize(context, TextUtils.isEmpty(work.vertical_cover) ? work.cover : work.vertical_cover,
                        holder.itemView.findViewById(R.id.item_comic_info_like_cover));
                ((TextView) holder.itemView.findViewById(R.id.item_comic_info_like_name)).setText(work.name);
                holder.itemView.setOnClickListener(v -> startActivity(new Intent(context, ComicInfoActivity.class).putExtra("comic_id", work.comic_id)));
            }

            @Override
            public int getItemCount() {
                return likes.size();
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String response) {
    }

    /** Fills the part from the comic's /comic/info reply. */
    @SuppressLint("NotifyDataSetChanged")
    public void setComicInfo(Comic comic, ComicInfo info) {
        this.comic = comic;
        // setComicInfo overwrites every list and visibility on each call, so calling it again with
        // a new reply gives no stale rows.
        descTv.setText(comic.description);
        comments.clear();
        if (info.comment != null) {
            comments.addAll(info.comment);
        }
        // The heading is formatted with the comment count, for example 3 comments gives the string
        // filled with 3, and 0 when the reply has none.
        commentTitle.setText(getString(R.string.comic_info_comment_title, comments.size()));
        // With no comments, the "more" link is hidden, leaving only the add-comment entry to open
        // the comments screen.
        activity_Book_info_content_comment_more_text.setVisibility(comments.isEmpty() ? View.GONE : View.VISIBLE);
        fragment_comment_rcy.getAdapter().notifyDataSetChanged();
        likes.clear();
        // Only the first label's list is used. descBtnTitle is changed only in this branch;
        // otherwise it keeps its previous text.
        if (info.label != null && !info.label.isEmpty() && info.label.get(0).list != null) {
            descBtnTitle.setText(R.string.comic_info_description);
            likes.addAll(info.label.get(0).list);
        }
        // The grid itself stays visible; only the line above it hides when there are no
        // recommendations.
        likeLine.setVisibility(likes.isEmpty() ? View.GONE : View.VISIBLE);
        fragment_like_rcy.getAdapter().notifyDataSetChanged();
        // An ad_type of 0 is treated the same as no advert, and the slot is hidden.
        if (info.advert != null && info.advert.ad_type != 0) {
            list_ad_view_layout.setVisibility(View.VISIBLE);
            info.advert.setAd(context, list_ad_view_layout, 1);
        } else {
            list_ad_view_layout.setVisibility(View.GONE);
        }
    }

    public void onCommentClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_comic_info_des_layout:
            case R.id.fragment_comic_info_des_img:
                // One tap toggles between the folded and unfolded state; the arrow turns 180
                // degrees while the text is unfolded.
                descTv.setExpanded(!descTv.isExpanded());
                descBtn.setRotation(descTv.isExpanded() ? 180 : 0);
                break;
            case R.id.activity_Book_info_content_comment_more_text:
            case R.id.fragment_comic_info_add_comment:
                // A tap before setComicInfo has run is ignored.
                if (comic == null) {
                    return;
                }
                Intent intent = new Intent(context, CommentActivity.class);
                intent.putExtra("current_id", comic.comic_id);
                // The comments screen is told this is product type 1 along with the comic's id.
                intent.putExtra("productType", 1);
                startActivity(intent);
                break;
        }
    }
}
