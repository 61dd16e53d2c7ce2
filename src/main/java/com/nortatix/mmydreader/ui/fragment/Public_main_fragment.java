/*
 * Shows one tab whose content depends on option: 0 loads the "Store" page and 1 loads the
 * "Discovery" page. Option 1 also adds a weekly-update header that opens BaseOptionActivity. Each
 * reply is parsed twice, once as BookComicStoare for the banner and the sections and once as
 * CategoryItem for the search hint. The sections are flattened into rows, where a String is a
 * section heading and a BaseBookComic is a work, so the adapter picks the layout and the binding
 * by the element's type. option is saved and restored, so a recreated fragment built through the
 * empty constructor asks for the same page.
 */
package com.nortatix.mmydreader.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseFragment;
import com.nortatix.mmydreader.model.BaseBookComic;
import com.nortatix.mmydreader.model.BaseLabelBean;
import com.nortatix.mmydreader.model.BookComicStoare;
import com.nortatix.mmydreader.model.CategoryItem;
import com.nortatix.mmydreader.model.PublicIntent;
import com.nortatix.mmydreader.net.MainHttpTask;
import com.nortatix.mmydreader.ui.activity.BaseOptionActivity;
import com.nortatix.mmydreader.ui.activity.SearchActivity;
import com.nortatix.mmydreader.ui.adapter.ShelfBannerHolderView;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;
import com.nortatix.mmydreader.ui.utils.ImageUtil;
import com.nortatix.mmydreader.ui.utils.MyGlide;
import com.nortatix.mmydreader.ui.view.banner.ConvenientBanner;
import com.nortatix.mmydreader.ui.view.screcyclerview.SCRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The store (option 0) and discovery (option 1) tabs: a banner, then the sections of works; a tap
 * opens the work.
 */
@SuppressLint("NonConstantResourceId")
public class Public_main_fragment extends BaseFragment {
    private LinearLayout layout;
    private TextView title;
    private TextView search;
    private SCRecyclerView recyclerView;
    private int option;
    private ConvenientBanner<PublicIntent> banner;
    /**
     * A flat mix of heading Strings and BaseBookComic works, in the order they are shown.
     */
    private final List<Object> rows = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public int getItemViewType(int position) {
            // View type 0 is a heading and 1 is a work; onCreateViewHolder picks the layout by
            // this number.
            return rows.get(position) instanceof String ? 0 : 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(viewType == 0
                    ? R.layout.item_public_main_label : R.layout.item_public_main_work, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object row = rows.get(position);
            if (row instanceof String) {
                // The heading layout's root view is itself the TextView, so it is cast directly.
                TextView label = (TextView) holder.itemView;
                label.setText((String) row);
                label.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(context));
                return;
            }
            BaseBookComic work = (BaseBookComic) row;
            MyGlide.GlideImageNoSize(context, TextUtils.isEmpty(work.vertical_cover) ? work.cover : work.vertical_cover,
                    holder.itemView.findViewById(R.id.item_public_main_work_cover));
            TextView name = holder.itemView.findViewById(R.id.item_public_main_work_name);
            name.setText(work.name);
            name.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(context));
            ((TextView) holder.itemView.findViewById(R.id.item_public_main_work_author)).setText(work.getAuthor());
            ((TextView) holder.itemView.findViewById(R.id.item_public_main_work_desc)).setText(work.description);
            holder.itemView.setOnClickListener(v -> {
                PublicIntent target = new PublicIntent();
                target.action = 1;
                // The kind is picked by the first non-zero id: book_id gives 0, else comic_id
                // gives 1, else 2 with audio_id as the content. For example, book_id 0 and
                // comic_id 57 give actionBanner 1 and content "57".
                target.actionBanner = work.book_id != 0 ? 0 : work.comic_id != 0 ? 1 : 2;
                target.content = String.valueOf(work.book_id != 0 ? work.book_id : work.comic_id != 0 ? work.comic_id : work.audio_id);
                target.intentBannerTo(context);
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    };

    public Public_main_fragment() {
    }

    /**
     * option 0 is the store tab and 1 the discovery tab; any other value is titled and loaded as
     * discovery.
     */
    public Public_main_fragment(int option) {
        this.option = option;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before the view is built, so the title, headers and request all use the saved
        // tab.
        if (savedInstanceState != null) {
            option = savedInstanceState.getInt("option");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt("option", option);
        super.onSaveInstanceState(outState);
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_public_main;
    }

    @Override
    public void initView() {
        layout = rootView.findViewById(R.id.public_main_layout);
        title = rootView.findViewById(R.id.public_main_title);
        recyclerView = rootView.findViewById(R.id.public_main_recyclerView);
        search = rootView.findViewById(R.id.public_main_search);
        search.setOnClickListener(v -> startActivity(new Intent(context, SearchActivity.class)));
        // Top padding equal to the status bar height keeps the title below the status bar.
        layout.setPadding(0, statusBarHeight, 0, 0);
        title.setText(option == 0 ? R.string.main_bookstore : R.string.main_discovery);
        initSCRecyclerView(recyclerView, 1, 0);
        // The whole page comes in one reply, so there is nothing further to load.
        recyclerView.setLoadingMoreEnabled(false);
        banner = new ConvenientBanner<>(context, null);
        // The banner is a fixed 130 dp high and as wide as the list.
        banner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ImageUtil.dp2px(context, 130)));
        // The banner is added as a header before the adapter is set; on option 1 the weekly entry
        // follows it.
        recyclerView.addHeaderView(banner);
        if (option == 1) {
            // The comic section's weekly update timeline.
            TextView weekly = (TextView) LayoutInflater.from(context).inflate(R.layout.item_public_main_label, recyclerView, false);
            weekly.setId(R.id.public_main_comic_weekly);
            weekly.setText(R.string.comic_weekly_entry);
            weekly.setOnClickListener(v -> startActivity(new Intent(context, BaseOptionActivity.class)
                    .putExtra("OPTION", BaseOptionActivity.COMIC_WEEKLY).putExtra("title", getString(R.string.comic_weekly_title))));
            recyclerView.addHeaderView(weekly);
        }
        recyclerView.setAdapter(adapter);
        // Applies the current theme colors once the views exist.
        onThemeChanged();
    }

    @Override
    public void initData() {
        // Requests the page named "Store" for option 0 and "Discovery" otherwise.
        MainHttpTask.getInstance().getResultString(context, true, option == 0 ? "Store" : "Discovery", responseHandler::onResponse);
    }

    @Override
    public void initInfo(String response) {
        BookComicStoare store = gson.fromJson(response, BookComicStoare.class);
        // Gson returns null for an empty reply, and the page is then left as it was.
        if (store == null) {
            return;
        }
        // A missing banner list is treated as empty, which hides the banner.
        List<PublicIntent> banners = store.getBanner() == null ? new ArrayList<>() : store.getBanner();
        banner.setVisibility(banners.isEmpty() ? View.GONE : View.VISIBLE);
        // Each page holder gets the tab's option. The indicator dots are 6 dp with two images. A
        // click opens the banner at that position.
        banner.setPages(1, () -> new ShelfBannerHolderView(option), banners)
                .setPageIndicator(ImageUtil.dp2px(context, 6), new int[]{R.mipmap.ic_shelf_no, R.mipmap.ic_shelf_yes})
                .setOnItemClickListener(position -> banners.get(position).intentBannerTo(context));
        // The banner turns to the next page every 5000 ms.
        banner.startTurning(5000L);
        // The page's search_box words show in the box, the first one as its hint.
        CategoryItem category = gson.fromJson(response, CategoryItem.class);
        if (category.search_box != null && !category.search_box.isEmpty()) {
            // Only the first search_box entry is used, as the box's hint.
            search.setHint(category.search_box.get(0).title);
        }
        // Example: label A with two works and label B with a null list give the rows A, work1,
        // work2, B.
        rows.clear();
        if (store.getLabel() != null) {
            for (BaseLabelBean label : store.getLabel()) {
                rows.add(label.label);
                if (label.list != null) {
                    rows.addAll(label.list);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Public so the theme can be re-applied from outside; rebinding every row picks up the new
     * text colors.
     */
    public void onThemeChanged() {
        layout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(context));
        title.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(context));
        adapter.notifyDataSetChanged();
    }
}
