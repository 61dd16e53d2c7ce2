/*
 * Searches books and comics by keyword. Before any search the scroll view shows hot words and hot
 * works from /search/index plus the locally stored history. A search, from the box, the keyboard,
 * a hot word, a history entry or retry, gets a new generation from SearchQueryState, saves the
 * keyword to history and swaps in the result list. Each /search/query request carries its
 * generation, and its reply or error is shown only when the state accepts it. Later pages come
 * from scrolling to the end or, when the rows do not fill the list, from showPage itself.
 */
package com.nortatix.mmydreader.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;
import com.nortatix.mmydreader.model.BaseBookComic;
import com.nortatix.mmydreader.model.PublicIntent;
import com.nortatix.mmydreader.model.SearchHistory;
import com.nortatix.mmydreader.model.UnifiedSearchPage;
import com.nortatix.mmydreader.net.HttpUtils;
import com.nortatix.mmydreader.net.ReaderParams;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;
import com.nortatix.mmydreader.ui.utils.MyGlide;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.ui.view.AdaptionGridViewNoMargin;
import com.nortatix.mmydreader.ui.view.screcyclerview.SCRecyclerView;
import com.nortatix.mmydreader.utils.ObjectBoxUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the store for books and comics: hot words, hot works and the search history until a
 * keyword is searched, then the results of the scope chosen, page by page. SearchQueryState keeps
 * the query; this screen sends its requests and shows what it holds.
 */
@SuppressLint("NonConstantResourceId")
public class SearchActivity extends BaseActivity {

    @BindView(R.id.activity_search_layout)
    LinearLayout layout;
    @BindView(R.id.activity_search_head_layout)
    LinearLayout searchLayout;
    @BindView(R.id.activity_search_keywords)
    EditText activity_search_keywords;
    @BindView(R.id.activity_search_delete)
    ImageView activity_search_delete;
    @BindView(R.id.activity_search_hot_title)
    TextView hotTitle;
    @BindView(R.id.activity_search_keywords_recyclerView)
    SCRecyclerView recyclerView;
    @BindView(R.id.activity_search_hotwords_grid)
    AdaptionGridViewNoMargin gridView;
    @BindView(R.id.activity_search_book_grid)
    RecyclerView activity_search_book_grid;
    @BindView(R.id.activity_search_keywords_listview_noresult)
    LinearLayout noLayout;
    @BindView(R.id.activity_search_hot_book_title)
    TextView hotBookTv;
    @BindView(R.id.activity_search_keywords_scrollview)
    NestedScrollView nestedScrollView;
    @BindView(R.id.activity_search_history_title_layout)
    RelativeLayout searchHistoryTitleLayout;
    @BindView(R.id.activity_search_history_title)
    TextView searchHistoryTitle;
    @BindView(R.id.activity_del_search_history)
    TextView delSearchHistory;
    @BindView(R.id.activity_search_history_list_layout)
    RelativeLayout searchHistoryListLayout;
    @BindView(R.id.search_history_radio_group)
    RadioGroup searchHistoryRadioGroup;
    @BindView(R.id.activity_search_scope_group)
    RadioGroup scopeGroup;
    @BindView(R.id.activity_search_noresult_text)
    TextView noResultText;
    @BindView(R.id.activity_search_retry)
    TextView retryText;

    /**
     * Read through getKeyword, getScope, getCursor, getGeneration, hasMore and isLoading; its
     * getItems list is what resultAdapter shows.
     */
    private final SearchQueryState state = new SearchQueryState();
    /**
     * Backing lists of hotWordAdapter and hotBookAdapter, refilled in place by initInfo.
     */
    private final List<String> hotWords = new ArrayList<>();
    private final List<BaseBookComic> hotBooks = new ArrayList<>();
    private ArrayAdapter<String> hotWordAdapter;
    private WorkAdapter resultAdapter, hotBookAdapter;

    @Override
    public int initContentView() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        // Returning true consumes the keyboard's search action; other actions are left to the
        // default handling.
        activity_search_keywords.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(v.getText().toString());
                return true;
            }
            return false;
        });
        activity_search_keywords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon shows only while the box has text.
                activity_search_delete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        // Any checked id other than the book or comic button maps to SCOPE_ALL. The current
        // keyword is kept; when changeScope returns -1 the list is not switched and nothing is
        // sent, otherwise the first page for the new generation is requested.
        scopeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            String scope = checkedId == R.id.activity_search_scope_book ? SearchQueryState.SCOPE_BOOK
                    : checkedId == R.id.activity_search_scope_comic ? SearchQueryState.SCOPE_COMIC : SearchQueryState.SCOPE_ALL;
            int gen = state.changeScope(scope, state.getKeyword());
            if (gen != -1) {
                showResults();
                sendQuery(gen);
            }
        });
        hotWordAdapter = new ArrayAdapter<>(activity, R.layout.item_search_hot_word, hotWords);
        gridView.setAdapter(hotWordAdapter);
        // Looked up in hotWords by position, the same list the adapter shows.
        gridView.setOnItemClickListener((parent, view, position, id) -> searchFromList(hotWords.get(position)));
        hotBookAdapter = new WorkAdapter(hotBooks);
        activity_search_book_grid.setLayoutManager(new LinearLayoutManager(activity));
        activity_search_book_grid.setAdapter(hotBookAdapter);
        // The adapter holds the list getItems returns now, so results appear only as long as the
        // state keeps filling that same list object.
        resultAdapter = new WorkAdapter(state.getItems());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Only load-more is used; onRefresh is left empty because pull refresh is off.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setAdapter(resultAdapter);
        recyclerView.setLoadingListener(new SCRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // Deletes every stored entry one by one, then rebuilds the history view, which hides
        // itself when empty.
        delSearchHistory.setOnClickListener(v -> {
            for (SearchHistory history : ObjectBoxUtils.getAllData(SearchHistory.class)) {
                ObjectBoxUtils.deleteData(history, SearchHistory.class);
            }
            showHistory();
        });
        // Retries the state's current keyword in its current scope through search, so it gets a
        // fresh generation.
        retryText.setOnClickListener(v -> search(state.getKeyword()));
        showHistory();
        // Called after both WorkAdapters exist, since onThemeChanged notifies them.
        onThemeChanged();
    }

    @Override
    public void initData() {
        readerParams = new ReaderParams(activity);
        httpUtils.sendRequestRequestParams(activity, "/search/index", readerParams.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String response) {
        UnifiedSearchPage index = gson.fromJson(response, UnifiedSearchPage.class);
        // Gson returns null for an empty reply; the hot sections then keep what they had.
        if (index == null) {
            return;
        }
        hotWords.clear();
        hotWords.addAll(index.safeHotWords());
        hotWordAdapter.notifyDataSetChanged();
        hotBooks.clear();
        hotBooks.addAll(index.toStoreList());
        hotBookAdapter.notifyDataSetChanged();
        // Each title hides with its section, so an empty list leaves no bare heading.
        hotTitle.setVisibility(hotWords.isEmpty() ? View.GONE : View.VISIBLE);
        gridView.setVisibility(hotWords.isEmpty() ? View.GONE : View.VISIBLE);
        hotBookTv.setVisibility(hotBooks.isEmpty() ? View.GONE : View.VISIBLE);
        activity_search_book_grid.setVisibility(hotBooks.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.activity_search_delete, R.id.activity_search_cancel, R.id.activity_gosearch})
    public void onSearchClick(View view) {
        switch (view.getId()) {
            case R.id.activity_search_delete:
                // Clearing the box also empties the state's results and goes back to the hot words
                // and history.
                activity_search_keywords.setText("");
                state.clearResults();
                resultAdapter.notifyDataSetChanged();
                recyclerView.setVisibility(View.GONE);
                noLayout.setVisibility(View.GONE);
                nestedScrollView.setVisibility(View.VISIBLE);
                break;
            case R.id.activity_search_cancel:
                finish();
                break;
            case R.id.activity_gosearch:
                search(activity_search_keywords.getText().toString());
                break;
        }
    }

    /** A hot word or a history keyword: put in the box and searched. */
    private void searchFromList(String keyword) {
        activity_search_keywords.setText(keyword);
        activity_search_keywords.setSelection(keyword.length());
        search(keyword);
    }

    /** Runs the query for keyword in the current scope; a blank keyword does nothing. */
    private void search(String keyword) {
        // The current scope is kept; only the keyword changes.
        int gen = state.beginQuery(keyword, state.getScope());
        if (gen == -1) {
            return;
        }
        // History gets the keyword as the state holds it, not the raw text passed in.
        addHistory(state.getKeyword());
        showResults();
        sendQuery(gen);
    }

    private void loadMore() {
        // With no further page, or with one already in flight, nothing is sent and
        // loadMoreComplete is called at once.
        if (!state.hasMore() || state.isLoading()) {
            recyclerView.loadMoreComplete();
            return;
        }
        // Marked before sending, so a second scroll during the request takes the early return
        // above.
        state.markLoading(state.getGeneration());
        sendQuery(state.getGeneration());
    }

    /** Asks for the page after the state's cursor; a reply to an older generation is dropped by the state. */
    private void sendQuery(int gen) {
        ReaderParams params = new ReaderParams(activity);
        // Keyword, cursor and scope are read from the state when the request is built, so each
        // page request uses whatever cursor the state holds at that moment.
        params.putExtraParams("keyword", state.getKeyword());
        params.putExtraParams("cursor", state.getCursor());
        params.putExtraParams("scope", state.getScope());
        httpUtils.sendRequestRequestParams(activity, "/search/query", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                UnifiedSearchPage page = gson.fromJson(response, UnifiedSearchPage.class);
                // When applyPage returns false nothing on screen changes.
                if (state.applyPage(gen, page)) {
                    recyclerView.loadMoreComplete();
                    showPage();
                }
            }

            @Override
            public void onErrorResponse(String ex) {
                // The same rule as for replies: when applyError returns false the error is
                // ignored.
                if (!state.applyError(gen)) {
                    return;
                }
                recyclerView.loadMoreComplete();
                // With no rows yet the whole search failed, so the no-result panel shows
                // search_failed and the retry link.
                if (state.getItems().isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    noLayout.setVisibility(View.VISIBLE);
                    noResultText.setText(R.string.search_failed);
                    retryText.setVisibility(View.VISIBLE);
                } else {
                    // A later page failed: the rows stay and the next scroll asks for it again.
                    MyToash.ToashError(activity, ex);
                }
            }
        });
    }

    /** The result list in place of the hot words and history, empty until the first page. */
    private void showResults() {
        // Notified so the list shows whatever the state now holds before it is made visible.
        resultAdapter.notifyDataSetChanged();
        nestedScrollView.setVisibility(View.GONE);
        noLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void showPage() {
        resultAdapter.notifyDataSetChanged();
        // For example, a first page with no works shows the no-result panel with search_no_result
        // and hides retry; any rows show the list instead.
        boolean empty = state.getItems().isEmpty();
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        noLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        noResultText.setText(R.string.search_no_result);
        retryText.setVisibility(View.GONE);
        // When the rows do not fill the list no scroll can reach its end, so the next page is asked for here.
        recyclerView.post(() -> {
            // The check runs inside the post so the new rows are laid out first. It can chain:
            // each accepted page calls showPage again, so pages keep loading until the list
            // overflows or hasMore is false, and isFinishing stops it once the screen closes.
            if (!isFinishing() && state.hasMore() && !recyclerView.canScrollVertically(1)) {
                loadMore();
            }
        });
    }

    /** Keeps keyword as the newest search, at most MAX_HISTORY of them. */
    private void addHistory(String keyword) {
        List<SearchHistory> histories = histories();
        SearchHistory history = null;
        // An exact, case-sensitive match; a found entry is updated rather than stored again, so
        // each keyword appears once.
        for (SearchHistory h : histories) {
            if (h.keyword.equals(keyword)) {
                history = h;
            }
        }
        if (history == null) {
            history = new SearchHistory();
            history.keyword = keyword;
        }
        // Two searches in the same millisecond still keep their order.
        long newest = histories.isEmpty() ? 0 : histories.get(0).updated_at;
        // For example, with the newest entry at 5000 and the clock also at 5000 this gives 5001,
        // so the new search still sorts first.
        history.updated_at = Math.max(System.currentTimeMillis(), newest + 1);
        ObjectBoxUtils.addData(history, SearchHistory.class);
        // Reloaded and sorted again after the save so the trim sees the new entry in front; with a
        // MAX_HISTORY of n, the entries from index n on, the oldest, are deleted.
        histories = histories();
        for (int i = SearchQueryState.MAX_HISTORY; i < histories.size(); i++) {
            ObjectBoxUtils.deleteData(histories.get(i), SearchHistory.class);
        }
        showHistory();
    }

    /** The kept searches, newest first. */
    private List<SearchHistory> histories() {
        List<SearchHistory> histories = ObjectBoxUtils.getAllData(SearchHistory.class);
        // Sorted by updated_at in descending order; addHistory relies on index 0 being the newest.
        histories.sort((a, b) -> Long.compare(b.updated_at, a.updated_at));
        return histories;
    }

    private void showHistory() {
        // Rebuilt from scratch each time, with one button per stored keyword.
        searchHistoryRadioGroup.removeAllViews();
        List<SearchHistory> histories = histories();
        for (SearchHistory history : histories) {
            RadioButton button = (RadioButton) LayoutInflater.from(activity).inflate(R.layout.item_search_history, searchHistoryRadioGroup, false);
            button.setText(history.keyword);
            // A tap puts the keyword back in the box and runs it through searchFromList.
            button.setOnClickListener(v -> searchFromList(history.keyword));
            searchHistoryRadioGroup.addView(button);
        }
        // The title and the list hide together when nothing is stored.
        searchHistoryTitleLayout.setVisibility(histories.isEmpty() ? View.GONE : View.VISIBLE);
        searchHistoryListLayout.setVisibility(histories.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onThemeChanged() {
        layout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        // Only these three titles and the background are recoloured here; row names take the new
        // colour when they are rebound.
        for (TextView title : new TextView[]{searchHistoryTitle, hotTitle, hotBookTv}) {
            title.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        }
        resultAdapter.notifyDataSetChanged();
        hotBookAdapter.notifyDataSetChanged();
    }

    /** Rows of works: cover, name, description and author; a tap opens the book's or comic's page. */
    private class WorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<BaseBookComic> works;

        WorkAdapter(List<BaseBookComic> works) {
            this.works = works;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_public_main_work, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BaseBookComic work = works.get(position);
            // vertical_cover is preferred; cover is used when it is empty or null.
            MyGlide.GlideImageNoSize(activity, TextUtils.isEmpty(work.vertical_cover) ? work.cover : work.vertical_cover,
                    holder.itemView.findViewById(R.id.item_public_main_work_cover));
            TextView name = holder.itemView.findViewById(R.id.item_public_main_work_name);
            name.setText(work.name);
            name.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
            ((TextView) holder.itemView.findViewById(R.id.item_public_main_work_desc)).setText(work.description);
            ((TextView) holder.itemView.findViewById(R.id.item_public_main_work_author)).setText(work.getAuthor());
            holder.itemView.setOnClickListener(v -> {
                // A non-zero book_id opens with type 1 and that id; any other work is taken as a
                // comic and opened with type 2 and comic_id.
                Intent intent = work.book_id != 0 ? PublicIntent.intentTo(activity, 1, String.valueOf(work.book_id), work.name)
                        : PublicIntent.intentTo(activity, 2, String.valueOf(work.comic_id), work.name);
                // When intentTo returns null the tap does nothing.
                if (intent != null) {
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return works.size();
        }
    }
}
