package com.nortatix.mmydreader.ui.read.util;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BWNApplication;
import com.nortatix.mmydreader.constant.Constant;
import com.nortatix.mmydreader.model.BookChapter;
import com.nortatix.mmydreader.ui.read.activity.ReadActivity;
import com.nortatix.mmydreader.ui.read.manager.ReadSettingManager;
import com.nortatix.mmydreader.ui.read.page.PageLoader;
import com.nortatix.mmydreader.ui.read.page.PageStyle;
import com.nortatix.mmydreader.ui.read.page.PageView;
import com.nortatix.mmydreader.ui.read.page.TxtPage;
import com.nortatix.mmydreader.ui.read.readviewholder.ViewHolderRewardMonthlyComment;
import com.nortatix.mmydreader.ui.read.readviewholder.ViewHolderTryAgainLord;
import com.nortatix.mmydreader.utils.LanguageUtil;
import com.nortatix.mmydreader.utils.UIUtils;

/**
 * The views drawn over a page in page mode (the page view draws its children into the page's
 * bitmap): the in-page ad, the tip/ticket/comment bar of a chapter's last page, the retry page,
 * and the purchase buttons of a preview chapter.
 */
public class AddPageViewUtils {
    private final ReadActivity activity;
    private final PageLoader pageLoader;
    private final PageView pageView;
    private ViewHolderRewardMonthlyComment rewardHolder;
    private int adHeight, adWidth, adHalfHeight, adShowY;

    public AddPageViewUtils(ReadActivity activity, PageLoader pageLoader, PageView pageView) {
        this.activity = activity;
        this.pageLoader = pageLoader;
        this.pageView = pageView;
    }

    /**
     * Call this before addAdPage. Until then every size is 0.
     */
    public void setDimens(int adH, int adW, int adHalfH, int showY) {
        adHeight = adH;
        adWidth = adW;
        adHalfHeight = adHalfH;
        adShowY = showY;
    }

    private View show(int layout, int gravity, int top) {
        // Every overlay starts with cleanAdView, the same call that leaves a first page bare.
        pageView.cleanAdView();
        // attachToRoot is false. The view is added below with its own gravity and top-margin
        // params.
        View view = LayoutInflater.from(activity).inflate(layout, pageView, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        params.topMargin = top;
        pageView.addView(view, params);
        return view;
    }

    private int fontColor() {
        // In night mode the night font color wins over the chosen page style.
        PageStyle style = BWNApplication.applicationContext.isUseNightMode() ? PageStyle.NIGHT : ReadSettingManager.getInstance().getPageStyle();
        return ContextCompat.getColor(activity, style.getFontColor());
    }

    /** The in-page ad of the current page (loaded into the ad cache), adShowY down the page. */
    public void addAdPage() {
        bindAdPage(show(R.layout.item_read_ad, Gravity.TOP, adShowY), pageLoader.mCurPage, adWidth, adHeight,
                pageView.mTouchListener::lookVideo);
    }

    /**
     * An ad page's view (page and scroll mode): the page's ad, width × height, and while reward
     * videos are on the control that plays one to take the ads away.
     */
    public static void bindAdPage(View item, TxtPage page, int width, int height, Runnable lookVideo) {
        FrameLayout layout = item.findViewById(R.id.item_read_ad_layout);
        layout.removeAllViews();
        // The ad view may still belong to another holder. Android refuses to add a view that
        // already has a parent, so it is detached first.
        UIUtils.removeFromParent(page.adView);
        layout.addView(page.adView, new FrameLayout.LayoutParams(width, height));
        View look = item.findViewById(R.id.item_read_ad_look_video);
        // The look-video control shows only while video ads are switched on.
        look.setVisibility(Constant.getIsUseVideoAd(item.getContext()) ? View.VISIBLE : View.GONE);
        look.setOnClickListener(v -> lookVideo.run());
    }

    /** The tip / monthly ticket / comment bar, top px down the page. */
    public void addAuthorPage(int top) {
        View view = show(R.layout.item_read_bottom_tab, Gravity.TOP, top);
        rewardHolder = new ViewHolderRewardMonthlyComment(view, pageView.mTouchListener);
        initRewardLayout(pageLoader.bookChapter);
    }

    public void initRewardLayout(BookChapter chapter) {
        // This does nothing before an author page has been added, or without a chapter.
        if (rewardHolder != null && chapter != null) {
            // A switch counts as on only when its value is exactly 1.
            rewardHolder.bind(chapter, Constant.getRewardSwitch(activity) == 1, Constant.getMonthlyTicket(activity) == 1, fontColor());
        }
    }

    /** The chapter's first page carries nothing over its text. */
    public void addFirstPage() {
        pageView.cleanAdView();
    }

    public void addAgainTryPage() {
        View view = show(R.layout.item_read_try_again, Gravity.CENTER, 0);
        ViewHolderTryAgainLord holder = new ViewHolderTryAgainLord(view, pageLoader, activity);
        holder.bindErrorMessage();
        holder.tips.setTextColor(fontColor());
    }

    /** A preview chapter's end: buy this chapter, or choose several to buy. */
    public void addButtonViewPage() {
        View view = show(R.layout.item_read_purchase, Gravity.BOTTOM, 0);
        // The chapter must not be null, because its price is read. The click handlers keep this
        // chapter even if the loader moves on.
        BookChapter chapter = pageLoader.bookChapter;
        TextView tips = view.findViewById(R.id.item_read_purchase_tips);
        tips.setTextColor(fontColor());
        tips.setText(LanguageUtil.getString(activity, R.string.ReadActivity_purchase_tips)
                + (chapter.chapter_price == null ? "" : " " + chapter.chapter_price));
        // Mode 1 buys this chapter and mode 2 opens buying several.
        view.findViewById(R.id.item_read_purchase_one).setOnClickListener(v -> pageView.mTouchListener.purchase(1, chapter));
        view.findViewById(R.id.item_read_purchase_more).setOnClickListener(v -> pageView.mTouchListener.purchase(2, chapter));
    }

    /** Without enough coins the same buttons lead to buying (the purchase dialog tops up). */
    public void addRechargePage() {
        // This shows the same layout and buttons as a preview chapter's end.
        addButtonViewPage();
    }

    /** Loads the in-page ad again after a page with a lord ad is shown. */
    public void lordHttpBaseAd() {
        activity.httpAd(0, false);
    }
}
