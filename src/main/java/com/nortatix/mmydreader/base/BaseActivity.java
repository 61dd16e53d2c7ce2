/*
 * Lifecycle glue for each screen that extends it. An instance joins FinishActivityManager when
 * created and leaves it when destroyed. It is attached to TeenModeManager between onResume and
 * onPause, and stays on the default EventBus from onCreate to onDestroy when it has a public
 * one-argument @Subscribe method. The list registered through initSCRecyclerView is the one
 * responseListener stops. Both its pull and its load-more run initData again, so subclasses tell
 * the two apart themselves.
 */
package com.nortatix.mmydreader.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.net.HttpUtils;
import com.nortatix.mmydreader.net.ReaderParams;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;
import com.nortatix.mmydreader.ui.utils.FinishActivityManager;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.ui.utils.StatusBarUtil;
import com.nortatix.mmydreader.ui.utils.TeenModeManager;
import com.nortatix.mmydreader.ui.view.screcyclerview.SCRecyclerView;
import com.nortatix.mmydreader.utils.SystemUtil;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the app's screens. onCreate sets activity and intent, asks initContentView for the layout
 * (and the flags it sets: mainPage, fullScreen, showTopBar with titleRes), builds the screen with
 * the top bar when asked, binds the views, registers for events and runs initView then initData.
 * Replies to requests sent with responseListener go to initInfo.
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Set to this in onCreate, so inner listeners, such as the error toast, can reach the screen.
     */
    public FragmentActivity activity;
    public Intent intent;
    public Gson gson = HttpUtils.getGson();
    public HttpUtils httpUtils = HttpUtils.getInstance();
    public ReaderParams readerParams;
    protected boolean mainPage, fullScreen, showTopBar;
    protected int titleRes;
    /** 1 once a reply has come back. */
    public int httpFlag;
    private SCRecyclerView scRecyclerView;
    protected View topBarView, topBarRightView;
    protected TextView titleView;
    /**
     * Both branches end the refresh and the load-more of the registered list, whichever was
     * running. Only a success sets httpFlag and reaches initInfo, so after a failed request
     * httpFlag stays 0 and the error is only toasted.
     */
    public final HttpUtils.ResponseListener responseListener = new HttpUtils.ResponseListener() {
        @Override
        public void onResponse(String response) {
            httpFlag = 1;
            if (scRecyclerView != null) {
                scRecyclerView.refreshComplete();
                scRecyclerView.loadMoreComplete();
            }
            initInfo(response);
        }

        @Override
        public void onErrorResponse(String ex) {
            if (scRecyclerView != null) {
                scRecyclerView.refreshComplete();
                scRecyclerView.loadMoreComplete();
            }
            MyToash.ToashError(activity, ex);
        }
    };

    public abstract int initContentView();

    public abstract void initView();

    public abstract void initData();

    public abstract void initInfo(String response);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        activity = this;
        intent = getIntent();
        FinishActivityManager.getManager().addActivity(this);
        // The theme is applied before super.onCreate and before any layout is inflated, so the
        // views are built with it.
        setTheme(SystemUtil.getTheme(this));
        super.onCreate(savedInstanceState);
        // showTopBar, titleRes and fullScreen are read only after this call, so a subclass must
        // set them inside initContentView; setting them in initView is too late.
        int layout = initContentView();
        if (showTopBar) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            topBarView = LayoutInflater.from(this).inflate(R.layout.public_sns_topbar, root, false);
            root.addView(topBarView);
            // Height 0 with weight 1 lets the page fill whatever the bar leaves of the screen.
            root.addView(LayoutInflater.from(this).inflate(layout, root, false),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            setContentView(root);
            titleView = findViewById(R.id.public_sns_topbar_title);
            topBarRightView = findViewById(R.id.public_sns_topbar_right_text);
            // With showTopBar set, titleRes must be a string resource id, since setText(int) looks
            // it up.
            titleView.setText(titleRes);
            findViewById(R.id.public_sns_topbar_back_img).setOnClickListener(v -> finish());
        } else {
            setContentView(layout);
        }
        if (fullScreen) {
            StatusBarUtil.setFullScreen(this, 0);
        } else {
            StatusBarUtil.setStatusWithTheme(this);
        }
        // Binding comes after setContentView, so the annotated fields find the inflated views, and
        // before initView, which uses them.
        ButterKnife.bind(this);
        if (hasSubscriber(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
        // Runs last, so the top bar gets its colours after the subclass has set up its own views.
        updateThemeViews(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TeenModeManager.getInstance().attachActivity(this);
        TeenModeManager.getInstance().checkTeenModeStatus(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TeenModeManager.getInstance().detachActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FinishActivityManager.getManager().removeActivity(this);
        // Checked, because screens without a @Subscribe method were never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        httpUtils.onCancel();
    }

    /** Called when the app's theme changes; screens redraw their colours here. */
    public void onThemeChanged() {
    }

    /** Colours of the parts the base builds: the top bar and its title. */
    public void updateThemeViews(FragmentActivity activity) {
        // topBarView is null when showTopBar was false; titleView is set in the same branch, so it
        // is never null here.
        if (topBarView != null) {
            topBarView.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
            titleView.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        }
    }

    /** A vertical (orientation 1) or horizontal list, or a grid of spanCount columns; a pull reloads it. */
    public void initSCRecyclerView(SCRecyclerView recyclerView, int orientation, int spanCount) {
        // Kept so responseListener can end this list's refresh and load-more.
        scRecyclerView = recyclerView;
        recyclerView.setLoadingListener(new SCRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {
                initData();
            }
        });
        // A positive spanCount wins over orientation: (list, 1, 3) gives a three-column grid and
        // (list, 0, 0) a horizontal list; any orientation other than 1 is horizontal.
        if (spanCount > 0) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(this,
                    orientation == 1 ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false));
        }
    }

    /** EventBus refuses objects without a subscriber method. */
    static boolean hasSubscriber(Object object) {
        // getMethods sees public methods only, inherited ones included, so a protected or private
        // @Subscribe handler is not found.
        for (Method method : object.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes().length == 1) {
                return true;
            }
        }
        return false;
    }
}
