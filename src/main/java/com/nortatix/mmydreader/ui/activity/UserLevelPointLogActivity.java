/*
 * Shows the signed-in user's point log: a summary card with the current points and a note, above a
 * list loaded page by page from "/level/point-log". initView attaches an adapter over the shared
 * pointLogs list and a scroll listener, and initData then asks for page 1. Each response either
 * replaces or extends pointLogs and records currentPage and hasMore, which drive the next
 * scroll-triggered load. The loading flag keeps only one request in flight. After every change the
 * empty view is recomputed, and a theme change recolours the views and re-binds the last summary.
 */
package com.nortatix.mmydreader.ui.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;
import com.nortatix.mmydreader.model.UserLevelPointLogBean;
import com.nortatix.mmydreader.net.HttpUtils;
import com.nortatix.mmydreader.net.ReaderParams;
import com.nortatix.mmydreader.ui.adapter.UserLevelPointLogAdapter;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.ui.utils.StatusBarUtil;
import com.nortatix.mmydreader.ui.utils.UiStyle;
import com.nortatix.mmydreader.utils.SystemUtil;
import com.nortatix.mmydreader.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class UserLevelPointLogActivity extends BaseActivity {

    /**
     * Sent as page_size on every request; the server's has_more, not this size, decides whether
     * more pages are fetched.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.activity_user_level_point_log)
    LinearLayout layout;
    @BindView(R.id.public_sns_topbar_back_img)
    ImageView backImg;
    @BindView(R.id.user_level_point_log_summary_card)
    LinearLayout summaryCard;
    @BindView(R.id.user_level_point_log_summary_label)
    TextView summaryLabel;
    @BindView(R.id.user_level_point_log_summary_points)
    TextView summaryPoints;
    @BindView(R.id.user_level_point_log_summary_note)
    TextView summaryNote;
    @BindView(R.id.user_level_point_log_section_title)
    TextView sectionTitle;
    @BindView(R.id.user_level_point_log_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.user_level_point_log_empty_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.user_level_point_log_empty_text)
    TextView emptyText;

    /**
     * The adapter reads this same list, so every change is followed by notifyDataSetChanged.
     */
    private final List<UserLevelPointLogBean.ItemBean> pointLogs = new ArrayList<>();
    private UserLevelPointLogAdapter adapter;
    /**
     * Kept so onThemeChanged can redraw the summary without a new request.
     */
    private UserLevelPointLogBean currentBean;
    /**
     * Last page received; the next non-refresh load asks for currentPage + 1.
     */
    private int currentPage = 1;
    /**
     * Stays false until a response reports more pages, so scrolling cannot load a second page
     * before the first arrives.
     */
    private boolean hasMore = false;
    private boolean loading = false;

    @Override
    public int initContentView() {
        showTopBar = true;
        titleRes = R.string.user_level_point_log_title;
        return R.layout.activity_user_level_point_log;
    }

    @Override
    public void initInfo(String info) {
    }

    @Override
    public void initView() {
        // The adapter is given pointLogs itself, so items appear only after notifyDataSetChanged.
        adapter = new UserLevelPointLogAdapter(pointLogs, activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // Loads the next page only on a downward scroll with no request in flight, more
                // pages available and the list unable to scroll further down; scrolling up (dy
                // below 0) or stopping mid-list does nothing.
                if (dy <= 0 || loading || !hasMore || rv.canScrollVertically(1)) {
                    return;
                }
                requestPointLogs(false);
            }
        });
        applyThemeView();
        // Before any response the card shows 0 points and the default note string.
        bindSummary(null);
        updateEmptyState();
    }

    @Override
    public void initData() {
        requestPointLogs(true);
    }

    @Override
    public void onThemeChanged() {
        activity.setTheme(SystemUtil.getTheme(activity));
        StatusBarUtil.setStatusWithTheme(activity);
        updateThemeViews(activity);
        applyThemeView();
        bindSummary(currentBean);
        // Rebinds every row so the list picks up the new theme's colours.
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    private void applyThemeView() {
        layout.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        topBarView.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        titleView.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        ColorsUtil.setTintColor(backImg, ColorsUtil.getFontWhiteOrBlackColor(activity));
        summaryCard.setBackground(UiStyle.card(activity));
        summaryLabel.setTextColor(ContextCompat.getColor(activity, R.color.gray_b0));
        summaryPoints.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
        summaryNote.setTextColor(ContextCompat.getColor(activity, R.color.gray_b0));
        sectionTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        emptyText.setTextColor(ContextCompat.getColor(activity, R.color.gray_b0));
    }

    private void bindSummary(UserLevelPointLogBean bean) {
        currentBean = bean;
        // A null bean, from startup or a failed parse, shows 0 points and the default note string.
        int currentPoints = bean == null ? 0 : bean.getCurrent_points();
        String note = bean == null ? getString(R.string.user_level_point_log_summary_note) : bean.getNote();
        summaryPoints.setText(String.valueOf(currentPoints));
        // A null or empty note from the server hides the note line instead of showing a blank one.
        if (TextUtils.isEmpty(note)) {
            summaryNote.setVisibility(View.GONE);
            return;
        }
        summaryNote.setVisibility(View.VISIBLE);
        summaryNote.setText(note);
    }

    private void requestPointLogs(boolean refresh) {
        // A call made during a request is dropped, even a refresh, because the in-flight response
        // will overwrite the list anyway.
        if (loading) {
            return;
        }
        // Refresh always asks for page 1; otherwise one past the last loaded page, e.g.
        // currentPage 3 gives 4.
        final int targetPage = refresh ? 1 : currentPage + 1;
        loading = true;
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("page", targetPage);
        params.putExtraParams("page_size", PAGE_SIZE);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/level/point-log",
                params.generateParamsJson(), new HttpUtils.ResponseListener() {
                    @Override
                    public void onErrorResponse(String error) {
                        // On failure currentPage and hasMore are left as they were, so the next
                        // scroll to the bottom requests the same page again; only a refresh
                        // empties the list.
                        loading = false;
                        if (refresh) {
                            pointLogs.clear();
                            adapter.notifyDataSetChanged();
                        }
                        MyToash.ToashError(activity, getString(R.string.user_level_network_error));
                        updateEmptyState();
                    }

                    @Override
                    public void onResponse(String response) {
                        loading = false;
                        UserLevelPointLogBean bean;
                        try {
                            // Malformed JSON is treated like an empty response rather than
                            // crashing the callback.
                            bean = gson.fromJson(response, UserLevelPointLogBean.class);
                        } catch (Exception e) {
                            bean = null;
                        }
                        // On an unreadable response the page counter and hasMore stay unchanged,
                        // and the summary falls back to its defaults.
                        if (bean == null) {
                            if (refresh) {
                                pointLogs.clear();
                                adapter.notifyDataSetChanged();
                            }
                            bindSummary(null);
                            updateEmptyState();
                            return;
                        }
                        currentBean = bean;
                        bindSummary(bean);
                        if (refresh) {
                            pointLogs.clear();
                        }
                        // A null or empty list adds nothing, yet the page number and hasMore are
                        // still updated below.
                        if (bean.getList() != null && !bean.getList().isEmpty()) {
                            pointLogs.addAll(bean.getList());
                        }
                        // Uses the page the server reports; if it is 0 or negative, the page that
                        // was asked for is used, e.g. server page 0 for targetPage 2 records 2.
                        currentPage = bean.getPage() <= 0 ? targetPage : bean.getPage();
                        // Only the value 1 means more pages; any other value stops scroll loading.
                        hasMore = bean.getHas_more() == 1;
                        adapter.notifyDataSetChanged();
                        updateEmptyState();
                    }
                });
    }

    private void updateEmptyState() {
        boolean isLogin = UserUtils.isLogin(activity);
        // The empty view shows whenever the list has no items, and its text asks the user to log
        // in if they are not signed in.
        emptyLayout.setVisibility(pointLogs.isEmpty() ? View.VISIBLE : View.GONE);
        emptyText.setText(isLogin ? R.string.user_level_point_log_empty : R.string.user_level_point_log_login_hint);
    }
}
