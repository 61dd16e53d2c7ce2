/*
 * Shows every chapter of one comic, passed in as the "baseComic" extra, in a list that can flip
 * between reading order and reverse order, with buttons that scroll to the current chapter or to
 * the top. loadChapters asks /comic/catalog for the list, lays each chapter's stored reading and
 * download state over the server copy, saves it back and hands the merged list to a callback. On a
 * network error it hands over the chapters already stored for the comic instead. initView builds
 * the adapter around the chapters list, and initData later refills that same list in place. A
 * tapped row becomes the comic's current chapter, any open reader is closed and a new
 * ComicLookActivity starts.
 */
package com.nortatix.mmydreader.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;
import com.nortatix.mmydreader.model.Comic;
import com.nortatix.mmydreader.model.ComicChapter;
import com.nortatix.mmydreader.model.ComicChapterList;
import com.nortatix.mmydreader.net.HttpUtils;
import com.nortatix.mmydreader.net.ReaderParams;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;
import com.nortatix.mmydreader.ui.utils.FinishActivityManager;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.ui.view.screcyclerview.SCRecyclerView;
import com.nortatix.mmydreader.utils.ObjectBoxUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A comic's full catalogue ("baseComic", "currentChapter_id"): the chapters in reading order or
 * reversed, a jump to the current chapter and to the top; a tap opens the chapter in the reader.
 */
@SuppressLint("NonConstantResourceId")
public class ComicCatalogActivity extends BaseActivity {
    FrameLayout layout;
    ImageView backImg;
    SCRecyclerView recyclerView;
    LinearLayout noResultLayout;
    TextView noResultText;
    TextView fragment_comicinfo_mulu_xu;
    ImageView fragment_comicinfo_mulu_xu_img;
    RelativeLayout fragmentComicinfoMuluLayout;
    ImageView fragment_comicinfo_mulu_zhiding_img;
    List<LinearLayout> linearLayouts;
    List<TextView> textViews;

    private Comic baseComic;
    /**
     * The chapter to highlight and jump to. It is 0 when the extra is missing, which matches no
     * chapter unless one has id 0.
     */
    private long currentChapter_id;
    /** true: the last chapter first. */
    private boolean reversed;
    /**
     * The adapter holds this list by reference, so it is only ever cleared, refilled or reversed
     * in place and never replaced.
     */
    private final List<ComicChapter> chapters = new ArrayList<>();
    private ChapterAdapter adapter;

    /** Gets the chapters of a comic: what /comic/catalog lists, merged into each stored chapter's reading and download state. */
    public interface OnChapters {
        void onChapters(List<ComicChapter> chapters);
    }

    /**
     * Used by the catalogue, the comic page and the reader. The callback runs only when HttpUtils
     * answers, so callers must treat the result as arriving later. It receives either the server's
     * chapters in the order they were sent or, on error, the chapters stored for the comic.
     */
    public static void loadChapters(Activity activity, long comicId, OnChapters onChapters) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("comic_id", comicId);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/comic/catalog", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                ComicChapterList list = HttpUtils.getGson().fromJson(response, ComicChapterList.class);
                List<ComicChapter> chapters = new ArrayList<>();
                // A missing response body or a null chapter_list yields an empty list rather than
                // an error, so each caller shows its own empty state.
                if (list != null && list.chapter_list != null) {
                    for (ComicChapter chapter : list.chapter_list) {
                        ComicChapter local = ObjectBoxUtils.getComicChapter(chapter.chapter_id);
                        // The server's fields win except for these five, which only the device
                        // holds: read flag, order and id of the image last in view, download state
                        // and cached image text. Without this merge, saving the server copy below
                        // would erase the reading place.
                        if (local != null) {
                            chapter.IsRead = local.IsRead;
                            chapter.current_read_img_order = local.current_read_img_order;
                            chapter.current_read_img_image_id = local.current_read_img_image_id;
                            chapter.downStatus = local.downStatus;
                            chapter.ImagesText = local.ImagesText;
                        }
                        // Set on every chapter before saving so the stored rows can be found by
                        // comic, as the error path's lookup does.
                        chapter.comic_id = comicId;
                        ObjectBoxUtils.addData(chapter, ComicChapter.class);
                        chapters.add(chapter);
                    }
                }
                onChapters.onChapters(chapters);
            }

            @Override
            public void onErrorResponse(String ex) {
                List<ComicChapter> stored = ObjectBoxUtils.getComicChapterItemfData(comicId);
                // A toast appears only when nothing is stored; with stored chapters the list still
                // works and the error stays silent.
                if (stored.isEmpty()) {
                    MyToash.ToashError(activity, ex);
                }
                onChapters.onChapters(stored);
            }
        });
    }

    @Override
    public int initContentView() {
        // The title comes from the resource until initView replaces it with the comic's name.
        showTopBar = true;
        titleRes = R.string.comic_catalog_title;
        return R.layout.activity_comic_catalog;
    }

    @Override
    public void initView() {
        baseComic = (Comic) intent.getSerializableExtra("baseComic");
        currentChapter_id = intent.getLongExtra("currentChapter_id", 0);
        // Without a comic there is nothing to list; initData checks the same field, so it does
        // nothing after this finish.
        if (baseComic == null) {
            finish();
            return;
        }
        if (baseComic.name != null) {
            titleView.setText(baseComic.name);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The whole catalogue arrives in one request, so pull-to-refresh and load-more are both
        // off.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        adapter = new ChapterAdapter(this, chapters, this::openChapter);
        // Set before setAdapter so that the first bind already marks the current chapter.
        adapter.setCurrentChapterId(currentChapter_id);
        recyclerView.setAdapter(adapter);
        noResultText.setText(R.string.comic_catalog_empty);
        showOrder();
    }

    @Override
    public void initData() {
        if (baseComic == null) {
            return;
        }
        // The fresh list always comes in server order. If the user flipped to reverse before the
        // answer arrived, the callback reverses it again so that the list matches the label.
        loadChapters(activity, baseComic.comic_id, list -> {
            chapters.clear();
            chapters.addAll(list);
            if (reversed) {
                Collections.reverse(chapters);
            }
            noResultLayout.setVisibility(chapters.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void initInfo(String response) {
    }

    /**
     * The label and the arrow follow reversed; the arrow turns 180 degrees when the last chapter
     * is first.
     */
    private void showOrder() {
        fragment_comicinfo_mulu_xu.setText(reversed ? R.string.comic_catalog_reverse : R.string.comic_catalog_order);
        fragment_comicinfo_mulu_xu_img.setRotation(reversed ? 180 : 0);
    }

    /** The position of the current chapter in the list as shown, or -1. */
    private int currentPosition() {
        // The scan runs over the list as it is shown, so the index is right in either order. For
        // example, with 10 chapters and the current one third in reading order, it returns 2;
        // reversed, it returns 7.
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).chapter_id == currentChapter_id) {
                return i;
            }
        }
        return -1;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void getEvent(View view) {
        switch (view.getId()) {
            case R.id.fragment_comicinfo_mulu_layout:
                // The flag and the list are flipped together so that they stay in step, and a
                // later refill in initData lands in the same order.
                reversed = !reversed;
                Collections.reverse(chapters);
                adapter.notifyDataSetChanged();
                showOrder();
                break;
            case R.id.fragment_comicinfo_mulu_dangqian:
                int position = currentPosition();
                // -1 means the current chapter is not in the list, for instance while it is still
                // loading or when the id is 0; then nothing scrolls.
                if (position >= 0) {
                    recyclerView.scrollToPosition(position);
                }
                break;
            case R.id.fragment_comicinfo_mulu_zhiding:
                recyclerView.scrollToPosition(0);
                break;
        }
    }

    private void openChapter(ComicChapter chapter) {
        // The reader learns which chapter to open from the comic's current chapter id, not from a
        // separate extra.
        baseComic.setCurrent_chapter_id(chapter.chapter_id);
        // One reader at a time: the one this catalogue was opened from gives way to the new one.
        FinishActivityManager.getManager().finishActivity(ComicLookActivity.class);
        startActivity(new Intent(activity, ComicLookActivity.class).putExtra("baseComic", baseComic));
        finish();
    }

    /** Rows of chapters: title, and a lock mark on those still locked; the current one stands out. */
    public static class ChapterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public interface OnChapterClick {
            void onChapterClick(ComicChapter chapter);
        }

        private final Activity activity;
        private final List<ComicChapter> chapters;
        private final OnChapterClick onChapterClick;
        private long currentChapterId;

        public ChapterAdapter(Activity activity, List<ComicChapter> chapters, OnChapterClick onChapterClick) {
            this.activity = activity;
            this.chapters = chapters;
            this.onChapterClick = onChapterClick;
        }

        @SuppressLint("NotifyDataSetChanged")
        public void setCurrentChapterId(long currentChapterId) {
            this.currentChapterId = currentChapterId;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // ViewHolder is abstract, hence the empty anonymous subclass. The row's views are
            // looked up again on each bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_comic_catalog, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ComicChapter chapter = chapters.get(position);
            TextView title = holder.itemView.findViewById(R.id.item_comic_catalog_title);
            title.setText(chapter.chapter_title);
            // Only the row whose id equals currentChapterId gets the fixed highlight colour; all
            // others follow the theme's font colour.
            title.setTextColor(chapter.chapter_id == currentChapterId ? Color.parseColor("#FF6D3A") : ColorsUtil.getFontWhiteOrBlackColor(activity));
            TextView lock = holder.itemView.findViewById(R.id.item_comic_catalog_lock);
            // is_preview 1 is the flag that marks a chapter as still locked; it is the same flag
            // the reader checks before asking for an unlock.
            lock.setVisibility(chapter.is_preview == 1 ? View.VISIBLE : View.GONE);
            // The listener is set again on every bind, so a recycled row always reports the
            // chapter it shows now.
            holder.itemView.setOnClickListener(v -> onChapterClick.onChapterClick(chapter));
        }

        @Override
        public int getItemCount() {
            return chapters.size();
        }
    }
}
