package com.nortatix.mmydreader.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.nortatix.mmydreader.net.HttpUtils;
import com.nortatix.mmydreader.net.ReaderParams;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.ui.view.screcyclerview.SCRecyclerView;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the tab and list fragments. The view is built from initContentView, bound, then initView
 * runs, and initData unless needLazyLoad defers it to the first time the page is shown
 * (onVisibilityChanged). A fragment with hasContentView keeps its view when the pager recreates it.
 * Replies sent with responseHandler end the list's refresh or load-more and go to initInfo, or to
 * errorInfo. The list set up by initSCRecyclerView pages with currentPage.
 */
public abstract class BaseFragment extends Fragment {
    public FragmentActivity context;
    public Gson gson = HttpUtils.getGson();
    public ReaderParams readerParams;
    public int currentPage = 1;
    public boolean isRefresh, isLoadMore, hasContentView, needLazyLoad;
    public int hasCache;
    /** 1 once a list's reply has come back. */
    public int loadState;
    public int statusBarHeight;
    public long lastClickTime;
    protected View rootView;
    private SCRecyclerView scRecyclerView;
    /** True while the page that initSCRecyclerView's load-more moved currentPage to is asked for. */
    private boolean pageAdvanced;
    public final HttpUtils.ResponseListener responseHandler = new HttpUtils.ResponseListener() {
        @Override
        public void onResponse(String response) {
            // endLoading runs first, so inside initInfo isRefresh and isLoadMore are already
            // false.
            endLoading();
            initInfo(response);
        }

        @Override
        public void onErrorResponse(String ex) {
            // The page that failed is asked for again at the next load-more.
            if (pageAdvanced) {
                currentPage--;
            }
            errorInfo(ex);
        }
    };

    public abstract int initContentView();

    public abstract void initView();

    public abstract void initData();

    public abstract void initInfo(String response);

    public void errorInfo(String e) {
        endLoading();
        MyToash.ToashError(context, e);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // These are set again on every call, even when the kept view is returned.
        context = requireActivity();
        readerParams = new ReaderParams(context);
        // The platform's status bar height in px, or 0 if the dimen is not found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        // A view that still has a parent can't be added to another one, so the kept view is
        // detached from its old parent first.
        if (rootView != null && hasContentView) {
            if (rootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            // Returning the kept view skips binding, registration, initView and initData.
            return rootView;
        }
        rootView = inflater.inflate(initContentView(), container, false);
        ButterKnife.bind(this, rootView);
        // A view rebuilt without hasContentView comes through here again, while unregistering
        // happens only in onDestroy, so this avoids registering twice.
        if (BaseActivity.hasSubscriber(this) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        if (!needLazyLoad) {
            initData();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        onVisibilityChanged(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        onVisibilityChanged(false);
    }

    /** The page came into or went out of sight; a needLazyLoad page loads here. */
    protected void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered in onDestroy, not with the view, to match a registration that lasts while
        // the view is rebuilt.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** A vertical (orientation 1) or horizontal list, or a grid of spanCount columns; pull and load-more reload with currentPage. */
    public void initSCRecyclerView(SCRecyclerView recyclerView, int orientation, int spanCount) {
        scRecyclerView = recyclerView;
        // A spanCount above 0 gives a vertical grid and ignores orientation; otherwise any
        // orientation but 1 is horizontal.
        if (spanCount > 0) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(context,
                    orientation == 1 ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false));
        }
        recyclerView.setLoadingListener(new SCRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull always starts again from page 1.
                currentPage = 1;
                isRefresh = true;
                initData();
            }

            @Override
            public void onLoadMore() {
                // The page moves forward before initData runs, so initData asks for the new page.
                currentPage++;
                isLoadMore = true;
                pageAdvanced = true;
                initData();
            }
        });
    }

    /**
     * Stops only the spinner whose flag is set, and clears all three flags even when there is no
     * list.
     */
    private void endLoading() {
        if (scRecyclerView != null) {
            if (isRefresh) {
                scRecyclerView.refreshComplete();
            }
            if (isLoadMore) {
                scRecyclerView.loadMoreComplete();
            }
        }
        isRefresh = false;
        isLoadMore = false;
        pageAdvanced = false;
    }
}
