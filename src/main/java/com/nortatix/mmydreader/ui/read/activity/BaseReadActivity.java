package com.nortatix.mmydreader.ui.read.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.nortatix.mmydreader.base.BWNApplication;
import com.nortatix.mmydreader.model.Book;
import com.nortatix.mmydreader.ui.bwad.AdReadCachePool;
import com.nortatix.mmydreader.ui.bwad.SdkAdLoadResult;
import com.nortatix.mmydreader.ui.read.adapter.ReadBookVerAdapter;
import com.nortatix.mmydreader.ui.read.manager.ReadSettingManager;
import com.nortatix.mmydreader.ui.read.page.PageLoader;
import com.nortatix.mmydreader.ui.read.page.PageMode;
import com.nortatix.mmydreader.ui.read.page.PageView;
import com.nortatix.mmydreader.ui.utils.StatusBarUtil;
import com.nortatix.mmydreader.ui.view.screcyclerview.SCContentLinearLayoutManager;
import com.nortatix.mmydreader.utils.ScreenSizeUtils;
import com.nortatix.mmydreader.utils.ShareUitls;
import com.nortatix.mmydreader.utils.SystemUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the reader: the book of the "book" extra, the settings, the screen's size and the ads.
 * onCreate sets the content view, binds the views, registers for events, then runs initView and
 * initData.
 */
public abstract class BaseReadActivity extends FragmentActivity {
    /** How long a watched reward video keeps the reader's ads away. */
    public static final long CLOSE_AD_MS = 30 * 60 * 1000L;
    public ReadActivity activity;
    public Book baseBook;
    public long mBookId;
    public boolean isReading;
    public PageMode initPageMode;
    public PageLoader mPageLoader;
    public ReadBookVerAdapter readBookVerAdapter;
    public ReadSettingManager config;
    public PageView mPageView;
    /** The notch's height in px, 0 without one. */
    public int isNotchEnable;
    public long ClickTime;
    public int screenWidth, mHeight;
    public int AD_H, AD_WIDTH, adHalfHeight;
    public boolean hasAdStatus, isCloseAd;
    public SCContentLinearLayoutManager readLayoutManager;
    public boolean isLoadMore, isRefresh, skipScrollLoadOnce;
    public boolean isShowBookEnd;
    /** Message 2: the time a reward video bought is checked again; once it is over the in-page ads come back. */
    public final Handler adHandler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 2) {
            boolean closed = isCloseAd;
            CloseAdEnd();
            if (closed && !isCloseAd) {
                mPageLoader.adView = null;
                httpAd(0, false);
            }
        }
        return true;
    });

    public abstract int initContentView();

    public abstract void initView();

    public abstract void initData();

    protected abstract void bindActivityContext();

    protected abstract void switchReadMode();

    public abstract void startHttp();

    public void onThemeChanged() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        bindActivityContext();
        setTheme(SystemUtil.getTheme(this));
        super.onCreate(savedInstanceState);
        config = ReadSettingManager.getInstance();
        initPageMode = config.getPageMode();
        baseBook = (Book) getIntent().getSerializableExtra("book");
        mBookId = baseBook.book_id;
        isReading = true;
        ScreenSizeUtils size = ScreenSizeUtils.getInstance(this);
        screenWidth = size.getScreenWidth();
        mHeight = size.getScreenHeight();
        BWNApplication.applicationContext.setActivity(this);
        setContentView(initContentView());
        StatusBarUtil.setFullScreen(this, 1);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        initData();
        startHttp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BWNApplication.applicationContext.setActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adHandler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Loads a reader ad: slot 0 the in-page ad, 3 the bottom banner. The first in-page load opens
     * the reading mode at once (an empty ad reply calls nothing back); the banner's strip shows only
     * once a banner comes. No in-page ad comes while a watched reward video keeps them away.
     */
    public void httpAd(int slot, boolean firstInit) {
        CloseAdEnd();
        if (slot == 0 && firstInit) {
            switchReadMode();
        }
        if (slot == 3) {
            activity.adLayout.setVisibility(View.GONE);
        } else if (isCloseAd) {
            return;
        }
        AdReadCachePool.OnAdLoadListener listener = baseAd -> {
            hasAdStatus = true;
            if (slot == 3) {
                activity.adLayout.setVisibility(View.VISIBLE);
                baseAd.SetAd(this, activity.adLayout, slot);
            } else {
                baseAd.setAd(this, activity.frameLayout_ad_cache, slot, new SdkAdLoadResult() {
                    @Override
                    public void onError(int code, String message) {
                    }

                    @Override
                    public void onRenderSuccess(View view, int width, int height) {
                        showCenterAd(view);
                    }
                });
            }
        };
        if (slot == 3) {
            AdReadCachePool.getInstance().getReadButtonAd(this, listener);
        } else {
            AdReadCachePool.getInstance().getReadCenterAd(this, listener);
        }
    }

    /** The in-page ad the ad pages show; the first one lays the chapter on screen out again with them. */
    private void showCenterAd(View view) {
        boolean first = mPageLoader.adView == null;
        mPageLoader.adView = view;
        if (first && initPageMode != PageMode.SCROLL) {
            mPageLoader.relayout();
        } else if (first && readBookVerAdapter.currentBookChapter != null) {
            readBookVerAdapter.saveBook(readBookVerAdapter.currentTxtPage);
            switchReadMode();
        }
    }

    /** Whether a watched reward video still keeps the ads away; when it ends they come back. */
    public void CloseAdEnd() {
        long closed = ShareUitls.getLong(this, "CLOSE_READ_AD_TIME", 0);
        long left = closed + CLOSE_AD_MS - System.currentTimeMillis();
        isCloseAd = closed > 0 && left > 0;
        adHandler.removeMessages(2);
        if (isCloseAd) {
            adHandler.sendEmptyMessageDelayed(2, left);
        }
    }
}
