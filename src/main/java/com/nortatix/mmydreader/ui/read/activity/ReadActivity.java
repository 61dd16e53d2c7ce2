/*
 * Runs the reading screen for one book in one of two layouts. Page mode draws pages through a
 * PageView and its PageLoader; scroll mode lists TxtPage items in a RecyclerView fed by
 * ReadBookVerAdapter, and initPageMode picks which one is live. Both layouts share the current
 * chapter, the chapter list held by the loader, the seek bar and the top and bottom menus. Setup
 * runs initView and then initData, which wires listeners, builds both layouts and then the ads.
 * EventBus handlers and the image-preview host callbacks then change the reading position, the ad
 * layout or the purchase state in whichever mode is active.
 */
package com.nortatix.mmydreader.ui.read.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BWNApplication;
import com.nortatix.mmydreader.constant.Constant;
import com.nortatix.mmydreader.eventbus.AdStatusRefresh;
import com.nortatix.mmydreader.eventbus.AudioProgressRefresh;
import com.nortatix.mmydreader.eventbus.AudioServiceRefresh;
import com.nortatix.mmydreader.eventbus.BookBottomTabRefresh;
import com.nortatix.mmydreader.eventbus.BookCatalogMarkRefresh;
import com.nortatix.mmydreader.eventbus.RefreshBookInfo;
import com.nortatix.mmydreader.eventbus.RefreshBookInfoStatusBar;
import com.nortatix.mmydreader.eventbus.RefreshBookSelf;
import com.nortatix.mmydreader.eventbus.RefreshMine;
import com.nortatix.mmydreader.eventbus.RefreshPageFactoryChapter;
import com.nortatix.mmydreader.eventbus.RefreshShelf;
import com.nortatix.mmydreader.eventbus.RefreshVipStatus;
import com.nortatix.mmydreader.eventbus.RewardRefresh;
import com.nortatix.mmydreader.model.Book;
import com.nortatix.mmydreader.model.BookChapter;
import com.nortatix.mmydreader.model.BookMarkBean;
import com.nortatix.mmydreader.model.Downoption;
import com.nortatix.mmydreader.model.InfoBook;
import com.nortatix.mmydreader.model.InfoBookItem;
import com.nortatix.mmydreader.model.ReadHistory;
import com.nortatix.mmydreader.net.HttpUtils;
import com.nortatix.mmydreader.net.ReaderParams;
import com.nortatix.mmydreader.ui.activity.BookCatalogMarkActivity;
import com.nortatix.mmydreader.ui.activity.BookEndRecommendActivity;
import com.nortatix.mmydreader.ui.activity.CommentActivity;
import com.nortatix.mmydreader.ui.audio.AudioAiActivity;
import com.nortatix.mmydreader.ui.audio.manager.AiBeanManager;
import com.nortatix.mmydreader.ui.audio.manager.AudioManager;
import com.nortatix.mmydreader.ui.audio.manager.Mp3Service;
import com.nortatix.mmydreader.ui.audio.view.AudioProgressLayout;
import com.nortatix.mmydreader.ui.bwad.TTAdShow;
import com.nortatix.mmydreader.ui.dialog.BookDownDialogFragment;
import com.nortatix.mmydreader.ui.dialog.BookReadDialogFragment;
import com.nortatix.mmydreader.ui.dialog.PublicDialog;
import com.nortatix.mmydreader.ui.dialog.PublicPurchaseDialog;
import com.nortatix.mmydreader.ui.read.adapter.ReadBookVerAdapter;
import com.nortatix.mmydreader.ui.read.dialog.AutoProgress;
import com.nortatix.mmydreader.ui.read.dialog.AutoSettingDialog;
import com.nortatix.mmydreader.ui.read.dialog.ReadHeadMoreDialog;
import com.nortatix.mmydreader.ui.read.dialog.SettingDialog;
import com.nortatix.mmydreader.ui.read.manager.ChapterManager;
import com.nortatix.mmydreader.ui.read.manager.ReadSettingManager;
import com.nortatix.mmydreader.ui.read.manager.TouchListener;
import com.nortatix.mmydreader.ui.read.page.PageLoader;
import com.nortatix.mmydreader.ui.read.page.PageMode;
import com.nortatix.mmydreader.ui.read.page.PageStyle;
import com.nortatix.mmydreader.ui.read.page.PageView;
import com.nortatix.mmydreader.ui.read.page.TxtPage;
import com.nortatix.mmydreader.ui.read.readertextselect.SelectTextShareActivity;
import com.nortatix.mmydreader.ui.read.rich.RichChapter;
import com.nortatix.mmydreader.ui.read.rich.RichChapterImages;
import com.nortatix.mmydreader.ui.read.rich.RichChapterPages;
import com.nortatix.mmydreader.ui.read.rich.RichImageEntry;
import com.nortatix.mmydreader.ui.read.rich.RichImagePreview;
import com.nortatix.mmydreader.ui.read.rich.RichImageRect;
import com.nortatix.mmydreader.ui.read.rich.RichPageView;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;
import com.nortatix.mmydreader.ui.utils.ImageUtil;
import com.nortatix.mmydreader.ui.utils.LoginUtils;
import com.nortatix.mmydreader.ui.utils.MyShape;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.ui.utils.PublicStaticMethod;
import com.nortatix.mmydreader.ui.utils.ShelfOperationUtil;
import com.nortatix.mmydreader.ui.utils.StatusBarUtil;
import com.nortatix.mmydreader.ui.view.reward.RewardProgressLayout;
import com.nortatix.mmydreader.ui.view.screcyclerview.SCContentLinearLayoutManager;
import com.nortatix.mmydreader.ui.view.seekBar.DragSeekBar;
import com.nortatix.mmydreader.utils.InternetUtils;
import com.nortatix.mmydreader.utils.LanguageUtil;
import com.nortatix.mmydreader.utils.ObjectBoxUtils;
import com.nortatix.mmydreader.utils.ScreenSizeUtils;
import com.nortatix.mmydreader.utils.ShareUitls;
import com.nortatix.mmydreader.utils.SystemUtil;
import com.nortatix.mmydreader.utils.UserUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.umeng.socialize.UMShareAPI;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reading activity that also acts as the host for the rich image preview. It can move the reading
 * position to the last image viewed and can pause auto reading while the preview is open.
 */
@SuppressLint("NonConstantResourceId")
public class ReadActivity extends BaseReadActivity implements RichImagePreview.BrowseHost {
    private static final long BOOK_READ_LOAD_TIMEOUT_MS = 15000L;
    /**
     * How many chapters, one after another, loadAdjacentRichImages may look through for images
     * before it hands back an empty result.
     */
    private static final int IMAGE_BROWSE_SKIP_LIMIT = 3;
    /**
     * One static worker thread shared by every instance, so rich chapter parsing for image
     * browsing runs off the UI thread and one job at a time.
     */
    private static final ExecutorService IMAGE_BROWSE_EXECUTOR =
            Executors.newSingleThreadExecutor();
    @BindView(R.id.ReadActivity_long_click_select_layout)
    public LinearLayout ReadActivity_long_click_select_layout;
    @BindView(R.id.activity_read_bottom_view)
    View activity_read_bottom_view;
    @BindView(R.id.activity_read_top_menu)
    View activity_read_top_menu;
    @BindView(R.id.activity_read_firstread)
    ImageView activity_read_firstread;
    @BindView(R.id.activity_read_buttom_ad_layout)
    public FrameLayout adLayout;
    private AnimationDrawable animationDrawable;
    @BindView(R.id.activity_read_audio_layout)
    AudioProgressLayout audioProgressLayout;
    @BindView(R.id.auto_read_progress_bar)
    ProgressBar auto_read_progress_bar;
    @BindView(R.id.book_read_load_image)
    public ImageView bookReadLoad;
    @BindView(R.id.book_read_bottom_skip_layout)
    View book_read_bottom_skip_layout;
    @BindView(R.id.frameLayout_ad_cache)
    public FrameLayout frameLayout_ad_cache;
    public AutoSettingDialog mAutoSettingDialog;
    /**
     * 30dp in pixels, set in initView. A tap scroll moves by one view height minus this overlap so
     * a line stays visible, and the center ad is this much narrower than the screen.
     */
    private int scrollOverlapPx;
    @BindView(R.id.read_PageView)
    public PageView mPvPage;
    private SettingDialog mSettingDialog;
    /**
     * Chapter index picked during a seek bar drag. It is read by onStop to open that chapter and
     * stays 0 until the first drag changes it.
     */
    private int onProgressChanged;
    private PublicPurchaseDialog purchaseDialog;
    /**
     * Index 0 is the page-mode container and index 1 is the battery layout returned by
     * getBatteryView.
     */
    @BindViews({R.id.read_pageView_layout, R.id.read_pageView_battery_layout})
    public List<RelativeLayout> pageViewLayouts;
    /**
     * Index 0 is the seek bar row, index 1 is the option row and index 2 is the comment entry,
     * which is hidden for local books and in check status.
     */
    @BindViews({R.id.book_read_bottom_skip_seekBar_layout, R.id.book_read_bottom_option_layout,
            R.id.book_read_bottom_comment})
    List<LinearLayout> readBottomLayout;  // 阅读设置界面的子部件
    /**
     * Tinted together in showReadSetting. Index 6 is the day/night icon that initDayOrNight swaps.
     */
    @BindViews({R.id.activity_read_top_back_image, R.id.toolbar_into_reward_image,
            R.id.toolbar_into_audio_image, R.id.toolbar_into_down_image, R.id.toolbar_into_more_image,
            R.id.book_read_bottom_directory_image, R.id.activity_read_change_day_night,
            R.id.book_read_bottom_setting_image, R.id.book_read_bottom_comment_image})
    List<ImageView> readImageViews; // 设置阅读界面图片icon的集合
    /**
     * Index 0 and 1 are the previous and next chapter buttons that setSkipProgress enables or
     * dims. Index 3 is the day/night label.
     */
    @BindViews({R.id.book_read_bottom_skip_last, R.id.book_read_bottom_skip_next,
            R.id.book_read_bottom_directory_tv, R.id.activity_read_change_day_night_tv,
            R.id.book_read_bottom_setting_tv, R.id.book_read_bottom_comment_tv})
    List<TextView> readTextViews;
    /**
     * Index 0 is reward, 1 audio, 2 download and 3 more. isLocalBook hides all four for local
     * books.
     */
    @BindViews({R.id.toolbar_into_reward, R.id.toolbar_into_audio, R.id.toolbar_into_down,
            R.id.toolbar_into_more})
    List<RelativeLayout> readToolBarLayouts; //头部菜单下层
    @BindView(R.id.read_recyclerView)
    public RecyclerView recyclerView;
    /**
     * Scroll-mode visible height computed in initRecyclerView. The tap zones in the touch listener
     * and the adapter's page height both depend on it.
     */
    private int recyclerViewHeight;
    @BindView(R.id.read_smartRefreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.read_rewardProgressLayout)
    public RewardProgressLayout rewardProgressLayout;
    @BindViews({R.id.read_SCRecyclerView_layout, R.id.read_SCRecyclerView_top_Layout})
    public List<RelativeLayout> scRecyclerViewLayouts; //滚动模式
    @BindViews({R.id.book_read_bottom_skip_title, R.id.book_read_bottom_skip_progress})
    List<TextView> seekBarTips;
    @BindViews({R.id.book_read_bottom_skip_last_load, R.id.book_read_bottom_skip_next_load})
    List<AVLoadingIndicatorView> skipLoad;
    @BindView(R.id.book_read_bottom_skip_seekBar)
    DragSeekBar skipSeekBar;
    /**
     * Pages shown in scroll mode. The same list object is handed to the adapter, so
     * startScrollPageMode clears and refills it in place rather than replacing it.
     */
    private List<TxtPage> bookTxtPageList;
    /**
     * One decimal place for the seek bar percentage text, for example 49.0.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("0.0");
    /**
     * Touch-down point in the RecyclerView, used to detect movement past the touch slop and to
     * check whether the tap landed on the current selection.
     */
    private int mStartX, mStartY;
    /**
     * Output buffer the adapter fills with coordinates converted into the local space of a
     * RichPageView. Its hit tests and the handle drag both write here.
     */
    private final float[] scrollSelectXY = new float[2];
    /**
     * Rich page that holds the long-press timer or the selection being dragged in scroll mode.
     */
    private RichPageView scrollSelectView;
    private boolean scrollHandleDrag = false;
    /**
     * Which selection handle is being dragged, as returned by findSelectionHandle. 0 means none.
     */
    private int scrollHandle = 0;
    /**
     * Set when a second finger lands while text is selected, so the whole gesture is consumed and
     * the selection survives the pinch.
     */
    private boolean scrollPinchKeepsSelection = false;
    /**
     * Set on touch-down when a selection already exists. On release the selection is cleared
     * unless the tap was on the selection itself.
     */
    private boolean scrollPendingSelectionClear = false;
    /**
     * Last choice made through the reward progress callbacks. It is passed back to the layout on
     * each touch and on pause.
     */
    protected boolean rewardAccepted = false;
    /**
     * Recorded on every ACTION_DOWN before child listeners can pause auto reading.
     * pauseForImagePreview uses it to tell whether the tap that opened the preview interrupted a
     * running auto read.
     */
    private boolean autoReadingBeforeTouch;
    /**
     * True while the top and bottom menus are shown. showReadSetting and hideReadSetting check it
     * so each animates only once per change.
     */
    private Boolean isShow = false;
    /**
     * Posted by startBookReadLoad as a timeout, so the loading animation stops even if no load
     * callback ever calls stopBookReadLoad.
     */
    private final Runnable stopBookReadLoadRunnable = new Runnable() {
        @Override
        public void run() {
            stopBookReadLoad();
        }
    };
    /**
     * Whether the current scroll-mode gesture has moved beyond the touch slop. When it has, the
     * release is not treated as a tap.
     */
    private boolean isClickMove = false;

    /**
     * Leaves the reader. For books whose id is below Constant.LOCAL_BOOKID it first saves the
     * position for the active mode and posts a book info refresh. It then finishes directly if the
     * book is collected, or asks about adding it to the shelf. Other books simply finish.
     */
    private void exitReading() {
        if (baseBook.book_id < Constant.LOCAL_BOOKID) {
            isReading = false;
            if (initPageMode == PageMode.SCROLL) {
                if (readBookVerAdapter != null) {
                    // The adapter saves the page currently at the top of the list. That page is
                    // kept current by the scroll listener.
                    readBookVerAdapter.saveBook(readBookVerAdapter.currentTxtPage);
                }
            }else {
                if(mPageLoader != null){
                    mPageLoader.saveRecord();
                }
            }

            EventBus.getDefault().post(new RefreshBookInfo(baseBook, true)); // 更新书籍信息

            if (baseBook.is_collect == 1) {
                finish();
            } else {
                isNeedToShelf(activity, baseBook);
            }

        } else {
            finish();
        }
    }

    /**
     * Asks whether to add the book to the shelf. Declining finishes the activity. Accepting
     * finishes at once if the book is already collected; otherwise, inside the login gate, it
     * marks the book collected, stores it, notifies the shelf and book info screens, adds it on
     * the server and then finishes.
     */
    private void isNeedToShelf(ReadActivity context, Book book) {
        PublicDialog.publicDialogVoid(context, "", LanguageUtil.getString(context, R.string.ReadActivity_isaddBookself)
                , LanguageUtil.getString(context, R.string.ReadActivity_isaddBookselfno)
                , LanguageUtil.getString(context, R.string.BookInfoActivity_jiarushujia), result -> {
                    if (result) {
                        if (book.is_collect == 1) {
                            context.finish();
                        } else {
                            LoginUtils.ensureLoginThen(context, () -> {
                                book.is_collect = 1;
                                ObjectBoxUtils.addData(book, Book.class);
                                EventBus.getDefault().post(new RefreshShelf(0, new RefreshBookSelf(book, 1)));
                                EventBus.getDefault().post(new RefreshBookInfo(book, true));
                                ShelfOperationUtil.addBeanIntoShelf(context, 0, book.book_id + "", true, false, null);
                                context.finish();
                            });
                        }
                    } else {
                        context.finish();
                    }
                });
    }

    /**
     * Slides out the menus that are visible and hides the audio bar and the seek bar overlay. It
     * returns true only when the menus were open, so callers can tell a tap that only closed the
     * menu from one meant for reading.
     */
    private boolean hideReadSetting() {
        if (isShow) {
            StatusBarUtil.setFullScreen(activity, 1);
            Animation outAnim = AnimationUtils.loadAnimation(this, R.anim.menu_outs);
            Animation outAnim1 = AnimationUtils.loadAnimation(this, R.anim.menu_out);
            // Only visible views are animated, because starting an out animation on a view that is
            // already gone would flash it.
            if (activity_read_bottom_view.getVisibility() == View.VISIBLE) {
                activity_read_bottom_view.startAnimation(outAnim1);
            }
            if (activity_read_top_menu.getVisibility() == View.VISIBLE) {
                activity_read_top_menu.startAnimation(outAnim);
            }
            activity_read_bottom_view.setVisibility(View.GONE);
            activity_read_top_menu.setVisibility(View.GONE);
            audioProgressLayout.setVisibility(View.GONE);
            book_read_bottom_skip_layout.setVisibility(View.GONE);
            isShow = false;
            return true;
        }
        return false;
    }

    /**
     * Shows both menus colored for the current theme. Night mode always uses the NIGHT style;
     * otherwise the configured page style gives the background, and the dialog font color tints
     * every icon, label and the seek bar. The seek bar is then moved to the current chapter of the
     * active mode.
     */
    private void showReadSetting() {
        if (!isShow) {
            // The navigation bar stays hidden and the status bar uses dark icons while the menu is
            // open. hideReadSetting restores full screen.
            ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).statusBarDarkFont(true).init();
            Animation inAnim = AnimationUtils.loadAnimation(this, R.anim.menu_ins);
            Animation inAnim1 = AnimationUtils.loadAnimation(this, R.anim.menu_in);
            activity_read_bottom_view.startAnimation(inAnim1);
            activity_read_top_menu.startAnimation(inAnim);
            activity_read_bottom_view.setVisibility(View.VISIBLE);
            activity_read_top_menu.setVisibility(View.VISIBLE);
            int pageColorId;
            if (BWNApplication.applicationContext.isUseNightMode()) {
                pageColorId = PageStyle.NIGHT.getDialogColor(); //背景颜色
            } else {
                pageColorId = config.getPageStyle().getDialogColor(); //背景颜色
            }
            int pageFontId = getDialogFontColorRes();
            activity_read_top_menu.setBackgroundColor(ContextCompat.getColor(activity, pageColorId));
            readBottomLayout.get(0).setBackgroundColor(ContextCompat.getColor(activity, pageColorId));
            readBottomLayout.get(1).setBackgroundColor(ContextCompat.getColor(activity, pageColorId));


            for (ImageView imageView : readImageViews) {
                ColorsUtil.setTintColor(imageView, ContextCompat.getColor(activity, pageFontId));//字 颜色
            }
            for (TextView textView : readTextViews) {
                textView.setTextColor(ContextCompat.getColor(activity, pageFontId));//字 颜色
            }
            // The track uses the font color at 30% alpha and the filled part uses the full color,
            // so the bar stays readable on every page style.
            skipSeekBar.setProgressBarColor(ColorsUtil.getAlphaColor(0.3f, ContextCompat.getColor(activity, pageFontId))); //进度条底色
            skipSeekBar.setCacheProgressBarColor(ContextCompat.getColor(activity, pageFontId));
            if (initPageMode == PageMode.SCROLL) {
                if (readBookVerAdapter != null) {
                    setLastNext(readBookVerAdapter.currentBookChapter);
                }
            } else {
                if (mPageLoader != null) {
                    setLastNext(mPageLoader.bookChapter);
                }
            }
            // The floating audio bar returns with the menu only when AudioManager reports a
            // session that should be shown.
            if (audioProgressLayout != null && AudioManager.getInstance(activity) != null) {
                if (AudioManager.getInstance(activity).isShowAudioStatusLayout()) {
                    audioProgressLayout.setVisibility(View.VISIBLE);
                } else {
                    audioProgressLayout.setVisibility(View.GONE);
                }
            }
            isShow = true;
        }
    }

    /**
     * The icon and label show the mode a tap would switch to: the night icon and label while in
     * day mode, the day ones while in night mode.
     */
    public void initDayOrNight() {
        readImageViews.get(6).setImageResource(!BWNApplication.applicationContext.isUseNightMode() ? R.mipmap.icon_night_mode : R.mipmap.icon_day_mode);
        ColorsUtil.setTintColor(readImageViews.get(6), ContextCompat.getColor(activity, getDialogFontColorRes())); //字 颜色
        readTextViews.get(3).setText(!BWNApplication.applicationContext.isUseNightMode() ? LanguageUtil.getString(activity, R.string.ReadActivity_night) : LanguageUtil.getString(activity, R.string.ReadActivity_days));
    }

    /**
     * With isClick false this toggles the app-wide night flag and pushes the new state to the
     * config, the adapter, the page loader and the banner background. With isClick true it only
     * forces day mode back on if night mode is active, and leaves the banner alone. Both paths
     * expect the adapter and the loader to exist already.
     */
    public void changeDayOrNight(boolean isClick) {
        if (!isClick) {
            // setUseNightMode flips the flag and returns the new value, so true here means night
            // mode is now on.
            boolean isHaveday = BWNApplication.applicationContext.setUseNightMode();
            initDayOrNight();
            config.setNightMode(isHaveday);
            readBookVerAdapter.setNightMode(initPageMode == PageMode.SCROLL, isHaveday);
            mPageLoader.setNightMode(isHaveday);
            if (isHaveday) {
                setBannerAdLayout(PageStyle.NIGHT);
            } else {
                // Leaving night mode restores the banner for the last light page style rather than
                // the one in config.
                setBannerAdLayout(ReadSettingManager.getInstance().getLastLightPageStyle());
            }
        } else if (BWNApplication.applicationContext.isUseNightMode()) {
            BWNApplication.applicationContext.setUseNightMode();
            initDayOrNight();
            config.setNightMode(false);
            readBookVerAdapter.setNightMode(initPageMode == PageMode.SCROLL, false);
            mPageLoader.setNightMode(false);
        }
    }

    /**
     * Samples the auto-read state at the start of each gesture, before the page or list listeners
     * get the event and pause it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            AutoProgress autoProgress = AutoProgress.getInstance();
            autoReadingBeforeTouch = autoProgress.isStarted()
                    && !autoProgress.isPaused()
                    && !autoProgress.isStop();
        }
        return super.dispatchTouchEvent(ev);
    }

    private int getDialogFontColorRes() {
        return BWNApplication.applicationContext.isUseNightMode() ? PageStyle.NIGHT.getDialogFontColor() : config.getPageStyle().getDialogFontColor();
    }

    /**
     * The battery layout is index 1 of pageViewLayouts.
     */
    public View getBatteryView() {
        return pageViewLayouts.get(1);
    }

    /**
     * Buys a locked chapter. Type 1 buys the single chapter through the chapter buy endpoint. On
     * success it clears the chapter's preview flag and cached path, stores the chapter and reopens
     * it: through ChapterManager in page mode, or through startScrollPageMode with position
     * restore when isingo is true. Type 2 opens the purchase dialog, which restores full screen
     * when dismissed.
     */
    private void setPurchase(boolean isingo, int type, BookChapter currentChapter) {
        if (type == 1) {
            ChapterManager.getInstance().purchaseSingleChapter(activity, "/chapter/buy", mBookId, currentChapter.chapter_id + "", -1, new ChapterManager.OnPurchaseListener() {
                @Override
                public void purchaseSuc(long[] chapterIds_long) {
                    // Only the first purchased id is reopened. An empty or null result, or an id
                    // ChapterManager no longer knows, does nothing.
                    if (chapterIds_long != null && chapterIds_long.length > 0) {
                        long chapter_id = chapterIds_long[0];
                        BookChapter chapter = ChapterManager.getInstance().getChapter(chapter_id);
                        if (chapter != null) {
                            chapter.is_preview = 0;
                            chapter.chapter_path = null;
                            MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.ReadActivity_buysuccess));
                            ObjectBoxUtils.addData(chapter,BookChapter.class);
                            if (!isingo) {
                                ChapterManager.getInstance().openCurrentChapter(ReadActivity.this, false, chapter, mPageLoader);
                            } else {
                                startScrollPageMode(chapter, false, false,true);
                            }
                        }
                    }
                }
            });
        } else if (type == 2) {
            purchaseDialog = new PublicPurchaseDialog(activity, 0, false, null, true);
            purchaseDialog.initData(mBookId, currentChapter.chapter_id + "", false, null, null);
            purchaseDialog.setOnDismissListener(dialog -> {
                StatusBarUtil.setFullScreen(ReadActivity.this.activity, 1);
            });
            purchaseDialog.show();
        }
    }

    /**
     * Replaces the loader's chapter list with a freshly downloaded catalog and resizes the seek
     * bar. For example, 120 chapters give a maximum progress of 119. The seek bar is then moved to
     * the current chapter of the active mode.
     */
    private void addChapterList(List<BookChapter> bookChapters) {
        if (bookChapters != null) {
            // A missing or empty loader list is first pointed at ChapterManager's list object. The
            // clear and addAll that follow then update the list both hold.
            if (mPageLoader.mChapterList == null || mPageLoader.mChapterList.isEmpty()) {
                mPageLoader.mChapterList = ChapterManager.getInstance().mChapterList;
            }
            mPageLoader.mChapterList.clear();
            mPageLoader.mChapterList.addAll(bookChapters);
            skipSeekBar.setMaxProgress(bookChapters.size() - 1);
        }

        if (initPageMode == PageMode.SCROLL) {
            setSkipProgress(readBookVerAdapter.currentBookChapter);
        } else {
            setSkipProgress(mPageLoader.bookChapter);
        }
    }

    /**
     * Books whose id is above Constant.LOCAL_BOOKID lose the comment entry and all four top
     * toolbar actions. Other books keep them, and only the audio entry follows the
     * Constant.USE_AUDIO_AI switch.
     */
    private void isLocalBook() {
        if (mBookId > Constant.LOCAL_BOOKID) {
            readBottomLayout.get(2).setVisibility(View.GONE);  // 评论区
            readToolBarLayouts.get(0).setVisibility(View.GONE);    // 顶部菜单 打赏
            readToolBarLayouts.get(1).setVisibility(View.GONE);    // 顶部菜单 听书
            readToolBarLayouts.get(2).setVisibility(View.GONE);    // 顶部菜单 下载
            readToolBarLayouts.get(3).setVisibility(View.GONE);    // 顶部菜单 更多
        } else {
            if (!Constant.USE_AUDIO_AI) {
                readToolBarLayouts.get(1).setVisibility(View.GONE);
            } else {
                readToolBarLayouts.get(1).setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * A VIP event strips ads at once, including the bottom banner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshVipStatus event) {
        if (event.isVip) {
            removeAdStatus(true);
        }
    }

    /**
     * Without StartAutoBuy the ads are rebuilt through adInit(false). With it, the current chapter
     * is reloaded so purchases can apply. Page mode saves the position, drops the cached previous
     * and next pages and reloads them. Scroll mode saves the position and reopens the chapter with
     * restore.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(AdStatusRefresh event) {
        if (!event.StartAutoBuy) {
            adInit(false);
        } else {
            if (initPageMode != PageMode.SCROLL) {
                mPageLoader.saveRecord();
                mPageLoader.mPrePageList.clear();
                mPageLoader.mNextPageList.clear();
                mPageLoader.loadLastAndNextData(true, false);
            } else {
                readBookVerAdapter.saveBook(readBookVerAdapter.currentTxtPage);
                startScrollPageMode(readBookVerAdapter.currentBookChapter, false, true, true);
            }
        }
    }

    /**
     * Only events posted without an activity are handled here. A non-empty chapter list in the
     * event means the catalog changed: page mode then reopens with refresh, and scroll mode asks
     * the catalog screen to refresh and registers this activity as the current one before
     * reopening the chapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshPageFactoryChapter event) {
        if ((event.activity == null)) {
            boolean isRefresh = (event.bookChapterList != null && !event.bookChapterList.isEmpty()) ? true : false;
            if (initPageMode == PageMode.SCROLL) {
                if (isRefresh) {
                    EventBus.getDefault().post(new BookCatalogMarkRefresh(true));
                    BWNApplication.applicationContext.setActivity(this);
                }
                startScrollPageMode(event.bookChapter, false, false,true);
            } else {
                ChapterManager.getInstance().openCurrentChapter(ReadActivity.this, isRefresh, event.bookChapter, mPageLoader);
            }
            StatusBarUtil.setFullScreen(activity, 1);
        }
    }

    /**
     * Applies new counts from the bottom tab. Type 1 sets reward and ticket counts and type 2 sets
     * only the ticket count; both write the current page-mode chapter and every chapter in the
     * loader list. Type 3 sets the comment count on the one chapter with the event's id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bottomTabRefresh(BookBottomTabRefresh event) {
        switch (event.getType()) {
            case 1:
                if (initPageMode != PageMode.SCROLL) {
                    if (mPageLoader != null) {
                        if (mPageLoader.bookChapter != null) {
                            mPageLoader.bookChapter.reward_num = event.getContent();
                            mPageLoader.bookChapter.ticket_num = event.getContent_ticket();
                        }
                    }
                }

                if (!mPageLoader.mChapterList.isEmpty()) {
                    for (BookChapter chapter : mPageLoader.mChapterList) {
                        chapter.reward_num = event.getContent();
                        chapter.ticket_num = event.getContent_ticket();
                    }
                }
                break;
            case 2:
                if (initPageMode != PageMode.SCROLL) {
                    if (mPageLoader != null) {
                        if (mPageLoader.bookChapter != null) {
                            mPageLoader.bookChapter.ticket_num = event.getContent();
                        }
                    }
                }

                if (!mPageLoader.mChapterList.isEmpty()) {
                    for (BookChapter chapter : mPageLoader.mChapterList) {
                        chapter.ticket_num = event.getContent();
                    }
                }
                break;
            case 3:
                BookChapter bcChapter = ChapterManager.getInstance().getChapter(event.getChapterId());
                if (bcChapter != null) {
                    bcChapter.comment_num = event.getContent();
                }
                if (initPageMode != PageMode.SCROLL) {
                    if (mPageLoader != null) {
                        if (mPageLoader.bookChapter != null) {
                            if (event.getChapterId() == mPageLoader.bookChapter.chapter_id) {
                                mPageLoader.bookChapter.comment_num = event.getContent();

                            }
                        }
                    }
                }
                break;
        }

        // In page mode with a current chapter the method returns here, and it redraws only when
        // the current page is the author page whose reward layout shows these counts. Scroll mode
        // always rebinds the whole list.
        if (initPageMode != PageMode.SCROLL) {
            if (mPvPage != null) {
                if (mPageLoader != null) {
                    if (mPageLoader.bookChapter != null) {
                        if (mPageLoader.mCurPage.isAuthorPage) {
                            mPvPage.addPageViewUtils.initRewardLayout(mPageLoader.bookChapter);
                            mPvPage.drawCurPage(false);
                        }
                        return;
                    }
                }
            }
        }
        readBookVerAdapter.notifyDataSetChanged();
    }


    /**
     * Type 1 restarts the reward progress. Types 1 and 2 both close an open purchase dialog; other
     * types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshMine event) {
        if (event.type == 1 || event.type == 2) {
            if (event.type == 1) {
                if (rewardProgressLayout != null) {
                    rewardProgressLayout.startProgress(false, activity);
                }
            }
            if (purchaseDialog != null && purchaseDialog.isShowing()) {
                purchaseDialog.dismiss();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rewardEvent(RewardRefresh event) {
        if (rewardProgressLayout != null) {
            rewardProgressLayout.startProgress(false, activity);
        }
    }

    /**
     * Order matters here. The first initListener call runs while readBookVerAdapter is still null,
     * so it installs only the page-mode touch listener. initScrollLayout then creates the adapter,
     * initRecyclerView sets its height, and the second initListener call installs the scroll-mode
     * list, refresh, audio and seek bar listeners.
     */
    @Override
    public void initData() {
        if (mBookId != 0) {
            ReaderParams reader = new ReaderParams(activity);
            reader.putExtraParams("book_id", mBookId + "");
            // Only the collect flag is taken from the book info response. It decides in
            // exitReading whether to ask about the shelf. Errors and empty responses leave the
            // flag unchanged.
            HttpUtils.getInstance().sendRequestRequestParams(activity, "/book/info", reader.generateParamsJson(), new HttpUtils.ResponseListener() {
                @Override
                public void onErrorResponse(String error) {

                }

                @Override
                public void onResponse(String response) {
                    if (TextUtils.isEmpty(response)) return;
                    InfoBookItem infoBookItem = HttpUtils.getGson().fromJson(response, InfoBookItem.class);
                    InfoBook book = infoBookItem == null ? null : infoBookItem.getBook();
                    if (book != null) {
                        baseBook.setIs_collect(book.getIs_collect());
                    }
                }
            });
        }

        isLocalBook();
        initListener();
        // The loader is created with the bookmark id from the intent, 0 when none was passed, so
        // page mode can open at the bookmark.
        mPageLoader = mPvPage.getPageLoader(activity, baseBook,getIntent().getLongExtra("mark_id",0));
        if(initPageMode != PageMode.SCROLL){
            mPageLoader.refreshChapterList(true);
        }

        initScrollLayout();
        initRecyclerView();
        if (initPageMode == PageMode.SCROLL) {
            // Scroll mode opens at the book's current chapter, as page mode does.
            readBookVerAdapter.currentBookChapter = mPageLoader.currentChapter();
        }
        adInit(true);
        initListener();

    }

    /**
     * Builds the static parts of the screen before initData runs. It also reports a read log for
     * the book's current chapter, using 0 when there is no book.
     */
    @Override
    public void initView() {
        mPageView = mPvPage;
        mPageView.ReadActivity_long_click_select_layout = ReadActivity_long_click_select_layout;
        scrollOverlapPx = ImageUtil.dp2px(activity, 30);
        firstGuildImage();
        initNotchBattery(); // 通知栏背景（电量显示）

        initSetDialog();  //设置对话框

        initDayOrNight(); //日夜模式设置

        initRewardProgress(); // Reward

        ReadHistory.postReadLog(activity, 0, mBookId, baseBook == null ? 0 : baseBook.current_chapter_id);  // 上传阅读记录（阅读日志上报）

        readBottomLayout.get(2).setVisibility(Constant.isCheck_status(activity) ? View.GONE : View.VISIBLE);
    }

    /**
     * 适配通知栏是否需要改变
     */
    private void initNotchBattery() {
        // The reward entry in the top menu shows when either monthly tickets or rewards are
        // switched on.
        if (Constant.getMonthlyTicket(activity) == 1 || Constant.getRewardSwitch(activity) == 1) {
            readToolBarLayouts.get(0).setVisibility(View.VISIBLE);
        } else {
            readToolBarLayouts.get(0).setVisibility(View.GONE);
        }

        book_read_bottom_skip_layout.setBackground(MyShape.setMyShape(activity, 2, ContextCompat.getColor(activity, R.color.black_alpha_62)));
        // isNotchEnable holds the notch height, 0 when there is none. Without a notch the top menu
        // gets a fixed 70dp height; with one, the withdraw progress layout is pushed down by the
        // notch height plus 5dp.
        if (isNotchEnable == 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity_read_top_menu.getLayoutParams();
            params.height = ImageUtil.dp2px(this, 70);
            activity_read_top_menu.setLayoutParams(params);
        } else {
            //提现
            if (Constant.USE_WithDraw()) {
                RelativeLayout.LayoutParams rewardParams = (RelativeLayout.LayoutParams) rewardProgressLayout.getLayoutParams();
                rewardParams.topMargin = isNotchEnable + ImageUtil.dp2px(activity, 5);
                rewardProgressLayout.setLayoutParams(rewardParams);
            }
        }

        // For one device model reported by SystemUtil, the battery layout gets 12dp side margins.
        if (SystemUtil.getSystemModel().equals("Redmi Note 7")) {
            RelativeLayout.LayoutParams rewardParams = (RelativeLayout.LayoutParams) pageViewLayouts.get(1).getLayoutParams();
            rewardParams.leftMargin = rewardParams.rightMargin = ImageUtil.dp2px(activity, 12);
            pageViewLayouts.get(1).setLayoutParams(rewardParams);
        }
    }

    /**
     * 首次阅读时显示引导图
     */
    private void firstGuildImage() {
        // The flag is written as "no" before the guide is shown, so the guide appears once even if
        // the activity closes before it is tapped away.
        if (ShareUitls.getString(this, "FirstRead", "yes").equals("yes")) {
            ShareUitls.putString(this, "FirstRead", "no");
            activity_read_firstread.setVisibility(View.VISIBLE);
            activity_read_firstread.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity_read_firstread.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 初始化打赏进度条
     */
    private void initRewardProgress() {
        // The reward progress is shown only when withdraw is enabled, but its callbacks are always
        // set so rewardAccepted follows the user's choice.
        if (!Constant.USE_WithDraw()) {
            rewardProgressLayout.setVisibility(View.GONE);
        } else {
            rewardProgressLayout.setVisibility(View.VISIBLE);
        }
        rewardProgressLayout.setProgressInterface(new RewardProgressLayout.RewardProgressInterface() {
            @Override
            public void positive() {
                rewardAccepted = true;
            }

            @Override
            public void negative() {
                rewardAccepted = false;
            }
        });

        if (UserUtils.isLogin(activity)) {
            // Posted so that progress starts after the layout has been measured. A logged-out user
            // starts with the reward declined.
            rewardProgressLayout.post(new Runnable() {
                @Override
                public void run() {
                    rewardProgressLayout.startProgress(false, activity);
                }
            });
        } else {
            rewardAccepted = false;
        }
    }

    // 滚动模式的设置
    private void initScrollLayout() {
        // Creates the scroll-mode adapter over bookTxtPageList, passing the top layout it updates
        // and the current config. The height passed here is refreshed later by initRecyclerView
        // through mPageHeight.
        bookTxtPageList = new ArrayList<>();
        readLayoutManager = new SCContentLinearLayoutManager(activity);
        readBookVerAdapter = new ReadBookVerAdapter(baseBook, activity, recyclerViewHeight, bookTxtPageList, scRecyclerViewLayouts.get(1));
        readBookVerAdapter.firstSet(config);
        recyclerView.setLayoutManager(readLayoutManager);
        recyclerView.setAdapter(readBookVerAdapter);
        recyclerView.setHasFixedSize(true);
        // All item animations are set to zero length, because chapter loads replace the list with
        // notifyDataSetChanged and animated changes would flicker the text.
        if (null != recyclerView.getItemAnimator()) {
            recyclerView.getItemAnimator().setChangeDuration(0);
            recyclerView.getItemAnimator().setAddDuration(0);
            recyclerView.getItemAnimator().setRemoveDuration(0);
            recyclerView.getItemAnimator().setMoveDuration(0);
        }
    }

    /**
     * 初始化对话框
     */
    private void initSetDialog() {
        // The auto-read dialog keeps a reference to the settings dialog. The banner background
        // follows night mode or the configured page style.
        mSettingDialog = new SettingDialog(this);
        mAutoSettingDialog = new AutoSettingDialog(this);
        mAutoSettingDialog.setSettingDialog(mSettingDialog);

        if (config.isNightMode()) {
            setBannerAdLayout(PageStyle.NIGHT);
        } else {
            setBannerAdLayout(config.getPageStyle());
        }
    }

    /**
     * Starts listening from the page being read. It saves the position, gathers the chapter, the
     * current page and that chapter's pages from the active mode, and asks AiBeanManager for the
     * text to speak. On success the listen position is set to this chapter, or to the next chapter
     * when the text does not belong to the current chapter. The audio service is then started and
     * the audio screen opened.
     */
    private void intoAudioPage() {
        BookChapter bookChapter;
        TxtPage currentPage;
        List<TxtPage> currentPageList;
        if (initPageMode != PageMode.SCROLL) {
            mPageLoader.saveRecord();
            bookChapter = mPageLoader.bookChapter;
            currentPage = mPageLoader.mCurPage;
            currentPageList = mPageLoader.mCurPageList;
        } else {
            readBookVerAdapter.saveBook(readBookVerAdapter.currentTxtPage);
            bookChapter = readBookVerAdapter.currentBookChapter;
            currentPage = readBookVerAdapter.currentTxtPage;
            currentPageList = readBookVerAdapter.getTxtPages(currentPage);
        }
        AiBeanManager.getInstance().getTxtPageContent(bookChapter, currentPageList, currentPage, new AiBeanManager.OnBookContentListener() {
            @Override
            public void onFail() {
                MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.audio_current_page_player_error));
            }

            @Override
            public void onSuccess(boolean isCurrentChapter, String content) {
                if (isCurrentChapter) {
                    baseBook.setCurrent_listen_chapter_id(bookChapter.chapter_id);
                    if (!TextUtils.isEmpty(content)) {
                        AiBeanManager.getInstance().setBookChapterContent(bookChapter, content);
                    }
                } else {
                    baseBook.setCurrent_listen_chapter_id(bookChapter.next_chapter);
                }
                AudioManager.openService(activity);
                Intent intent = new Intent();
                intent.putExtra("book", baseBook);
                intent.setClass(activity, AudioAiActivity.class);
                ReadActivity.this.startActivity(intent);
                ReadActivity.this.overridePendingTransition(R.anim.activity_bottom_top_open, R.anim.activity_stay);
            }
        });
    }

    /**
     * Posted to the page view so it runs after pending layout. Page mode reloads the chapter list
     * without the first-open flag and shows the page container; scroll mode reopens the current
     * chapter as a type switch, which restores a bookmark or saved position, and shows the list.
     */
    @Override
    protected void switchReadMode() {
        mPvPage.post(new Runnable() {
            @Override
            public void run() {
                if (initPageMode != PageMode.SCROLL) {
                    mPageLoader.refreshChapterList(false);
                    scRecyclerViewLayouts.get(0).setVisibility(View.INVISIBLE);
                    pageViewLayouts.get(0).setVisibility(View.VISIBLE);
                } else {
                    startScrollPageMode(readBookVerAdapter.currentBookChapter,true,false,true);
                    pageViewLayouts.get(0).setVisibility(View.INVISIBLE);
                    scRecyclerViewLayouts.get(0).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    // 翻页、滚动、菜单等监听
    @SuppressLint("ClickableViewAccessibility")
    protected void initListener() {
        // First call, before the adapter exists: installs the page-mode callbacks and returns.
        // Each callback that opens a dialog or another screen saves the loader position first, so
        // nothing read is lost if the reader is left.
        if(readBookVerAdapter == null){
            mPvPage.setTouchListener(ReadActivity.this, new TouchListener() {   // 自由翻页模式设置
            @Override
            public void cancel(boolean pageChange) {
            }

            @Override
            public boolean onTouch() {
                if (rewardProgressLayout != null) {
                    rewardProgressLayout.onClick(rewardAccepted);
                }
                if (mAutoSettingDialog != null && AutoProgress.getInstance().isStarted()) {
                    AutoProgress.getInstance().pause();
                }
                return !hideReadSetting();
            }

            // Turning a page restarts the auto-read timer. Having no next page opens the
            // end-of-book screen, saving the position first.
            @Override
            public void nextPage(boolean isHaveNext, boolean isClick) {
                if (AutoProgress.getInstance().isStarted()) {
                    AutoProgress.getInstance().restart();
                }
                if(!isHaveNext){
                    openEndActivity(true);
                }
            }

            @Override
            public void prePage() {
                if (AutoProgress.getInstance().isStarted()) {
                    AutoProgress.getInstance().restart();
                }
            }

            // A center tap during auto reading pauses it and shows the auto-read dialog. Otherwise
            // the menu opens, but only when isHaveNext is true.
            @Override
            public void center(boolean isHaveNext) {
                if (mAutoSettingDialog != null && AutoProgress.getInstance().isStarted()) {
                    if (!mAutoSettingDialog.isShowing()) {
                        AutoProgress.getInstance().pause();
                        mAutoSettingDialog.show();
                    }
                } else {
                    if(isHaveNext) {
                        showReadSetting();
                    }
                }
            }


            @Override
            public void lookVideo() {
                // goToLogin gates the reward video. The position is saved before the ad takes over
                // the screen.
                if (LoginUtils.goToLogin(activity)) {
                    mPageLoader.saveRecord();
                    onClickWatchVideo(false);
                }
            }

            @Override
            public void onReward(BookChapter bookChapter) {
                if (baseBook != null) {
                    if (Constant.getRewardSwitch(activity) == 1) {
                        mPageLoader.saveRecord();
                        openBookReadDialog(true);
                    }
                }
            }

            @Override
            public void onTicket(BookChapter bookChapter) {
                if (baseBook != null) {
                    if (Constant.getMonthlyTicket(activity) == 1) {
                        mPageLoader.saveRecord();
                        openBookReadDialog(false);
                    }
                }
            }

            @Override
            public void onComment(BookChapter bookChapter) {
                intentComment(bookChapter);
            }

            @Override
            public void purchase(int type, BookChapter currentChapter) {
                if (mPageLoader != null && currentChapter != null) {
                    setPurchase(false, type, currentChapter);
                }
            }
        });

            return;
        }

        // Second call: the scroll-mode adapter callbacks mirror the page-mode ones. Purchases pass
        // isingo true so the bought chapter reopens in the list.
        readBookVerAdapter.setTouchListener(new ReadBookVerAdapter.TouchListener() {

            @Override
            public void lookVideo() {
                if (LoginUtils.goToLogin(activity)) {
                    onClickWatchVideo(true);
                }
            }

            @Override
            public void onReward(int position, BookChapter currentChapter) {
                if (baseBook != null) {
                    if (Constant.getRewardSwitch(activity) == 1) {
                        openBookReadDialog(true);
                    }
                }
            }

            @Override
            public void onTicket(int position, BookChapter currentChapter) {
                if (baseBook != null) {
                    if (Constant.getMonthlyTicket(activity) == 1) {
                        openBookReadDialog(false);
                    }
                }
            }

            @Override
            public void onComment(int position, BookChapter currentChapter) {
                intentComment(currentChapter);
            }

            @Override
            public void purchase(int position, int type, BookChapter currentChapter) {
                if (currentChapter == null) {
                    return;
                }
                setPurchase(true, type, currentChapter);
            }
        });

        // Scroll-mode gesture handling. It covers dragging a rich selection handle, keeping a
        // selection during a pinch, starting a long-press selection, clearing a selection on a tap
        // elsewhere, and the tap zones that scroll or toggle the menu.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (rewardProgressLayout != null) {
                            rewardProgressLayout.onClick(rewardAccepted);
                        }
                        mStartX = (int) event.getX();
                        mStartY = (int) event.getY();
                        isClickMove = false;
                        scrollHandleDrag = false;
                        scrollHandle = 0;
                        scrollPinchKeepsSelection = false;
                        // A selection that exists before this touch is marked for clearing on
                        // release. A move or a new long-press selection cancels that.
                        scrollPendingSelectionClear = readBookVerAdapter != null
                                && readBookVerAdapter.hasRichSelection(recyclerView);
                        // A touch on a selection handle starts a drag and keeps the parent from
                        // intercepting, so the list does not scroll while the handle moves.
                        if (beginScrollHandleDrag(event.getX(), event.getY())) {
                            if (view.getParent() != null) {
                                view.getParent().requestDisallowInterceptTouchEvent(true);
                            }
                            return true;
                        }
                        startScrollRichSelection(event.getX(), event.getY());
                        // Returning false lets RecyclerView still scroll or fling, while the
                        // long-press timer runs in the rich page view.
                        return false;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // A second finger while text is selected is consumed, and the long-press
                        // timer stops, so the selection is neither cleared nor restarted.
                        if (readBookVerAdapter != null
                                && readBookVerAdapter.hasRichSelection(recyclerView)) {
                            scrollPinchKeepsSelection = true;
                            scrollPendingSelectionClear = false;
                            cancelScrollRichSelectionTimer();
                            if (view.getParent() != null) {
                                view.getParent().requestDisallowInterceptTouchEvent(true);
                            }
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (scrollHandleDrag) {
                            dragScrollSelectionHandle(event.getX(), event.getY());
                            return true;
                        }
                        if (scrollPinchKeepsSelection) {
                            return true;
                        }
                        int touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
                        if (!isClickMove) {
                            // Movement is latched: once either axis goes beyond the slop, the
                            // gesture stays a move until the next ACTION_DOWN.
                            isClickMove = (Math.abs(mStartX - event.getX()) > touchSlop || Math.abs(mStartY - event.getY()) > touchSlop);
                        }
                        if (isClickMove) {
                            // Scrolling cancels a pending long press, drops any selection and
                            // closes the menu.
                            cancelScrollRichSelectionTimer();
                            scrollPendingSelectionClear = false;
                            if (readBookVerAdapter != null) {
                                readBookVerAdapter.clearRichSelection(recyclerView);
                            }
                            if (isShow) {
                                hideReadSetting();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (scrollHandleDrag) {
                            endScrollHandleDrag();
                            if (view.getParent() != null) {
                                view.getParent().requestDisallowInterceptTouchEvent(false);
                            }
                            return true;
                        }
                        if (scrollPinchKeepsSelection) {
                            scrollPinchKeepsSelection = false;
                            if (view.getParent() != null) {
                                view.getParent().requestDisallowInterceptTouchEvent(false);
                            }
                            return true;
                        }
                        // The selection existing at touch-down is kept only when the tap began
                        // inside it.
                        if (scrollPendingSelectionClear) {
                            scrollPendingSelectionClear = false;
                            if (readBookVerAdapter != null
                                    && !readBookVerAdapter.isRichSelectionAt(
                                    recyclerView, mStartX, mStartY)) {
                                readBookVerAdapter.clearRichSelection(recyclerView);
                            }
                        }
                        cancelScrollRichSelectionTimer();
                        if (!isClickMove) {
                            // A tap on a rich image returns false so the image's own click
                            // handling can open the preview.
                            if (readBookVerAdapter != null
                                    && readBookVerAdapter.isRichImageAt(recyclerView,
                                    event.getX(), event.getY())) {
                                return false;
                            }
                            // A tap while text is selected shows the selection toolbar instead of
                            // the menu.
                            if (readBookVerAdapter != null
                                    && readBookVerAdapter.hasRichSelection(recyclerView)) {
                                if (isShow) {
                                    hideReadSetting();
                                }
                                readBookVerAdapter.showRichSelectionToolbar(recyclerView);
                                return true;
                            }
                            // The list height is split into quarters. For a 2000px list the
                            // quarter is 500, so a tap with y from 500 to 1500 toggles the menu, a
                            // tap above 500 scrolls up, and a tap below 1500 scrolls down.
                            int readscreen_height_4 = recyclerViewHeight / 4;
                            if (event.getY() >= readscreen_height_4 && (event.getY() <= (recyclerViewHeight - readscreen_height_4))) {//点击弹起菜单
                                // During auto reading a center tap stops the pending auto-scroll
                                // message and shows the auto-read dialog instead of the menu.
                                if (mAutoSettingDialog != null && AutoProgress.getInstance().isStarted()) {
                                    if (!mAutoSettingDialog.isShowing()) {
                                        readBookVerAdapter.autoHandler.removeMessages(0); // 删除消息
                                        mAutoSettingDialog.show();
                                    }
                                    return true;
                                }
                                if (isShow) {
                                    hideReadSetting();
                                } else {
                                    showReadSetting();
                                }
                            } else if (event.getY() < readscreen_height_4) {//上移
                                // Scrolls back one view height less the overlap, for example 2000
                                // - 90 = 1910px at 3x density. When already at the top, the
                                // previous chapter is requested.
                                recyclerView.smoothScrollBy(0, -(recyclerViewHeight - scrollOverlapPx));
                                if (!recyclerView.canScrollVertically(-1)) {
                                    readBookVerAdapter.getLoadUp(false, true,true);
                                }
                                if (isShow) {
                                    hideReadSetting();
                                }
                            } else if (event.getY() > (recyclerViewHeight - readscreen_height_4)) {
                                // Same step forward. When the list cannot scroll further down, the
                                // next chapter is requested.
                                recyclerView.smoothScrollBy(0, recyclerViewHeight - scrollOverlapPx);
                                if (!recyclerView.canScrollVertically(1)) {
                                    readBookVerAdapter.getLoadDown(false, true,true);
                                }
                                if (isShow) {
                                    hideReadSetting();
                                }
                            }
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        if (scrollHandleDrag) {
                            endScrollHandleDrag();
                            if (view.getParent() != null) {
                                view.getParent().requestDisallowInterceptTouchEvent(false);
                            }
                            return true;
                        }
                        if (scrollPinchKeepsSelection) {
                            scrollPinchKeepsSelection = false;
                            if (view.getParent() != null) {
                                view.getParent().requestDisallowInterceptTouchEvent(false);
                            }
                            return true;
                        }
                        cancelScrollRichSelectionTimer();
                        break;
                }
                return false;
            }
        });

        // Keeps the adapter's current chapter and current page in step with what is on screen, and
        // loads the neighbouring chapter when a scroll reaches either end.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (bookTxtPageList != null && !bookTxtPageList.isEmpty()) {
                    // 获取屏幕中的 position
                    int position = dy < 0 ? readLayoutManager.findFirstVisibleItemPosition() : readLayoutManager.findLastVisibleItemPosition();
                    TxtPage page = bookTxtPageList.get(position);
                    // Crossing into another chapter's pages updates the current chapter and its
                    // previous and next neighbours, if ChapterManager knows that chapter.
                    if (readBookVerAdapter.currentBookChapter.chapter_id != page.chapterId) {
                        BookChapter chapter = ChapterManager.getInstance().getChapter(page.chapterId);
                        if (chapter != null) {
                            readBookVerAdapter.currentBookChapter = chapter;
                            readBookVerAdapter.updateLatsChapter(false, 0,true);
                            readBookVerAdapter.updateNextChapter(false, 0,true);
                        }
                    }
                    if (readBookVerAdapter.currentTxtPage.chapterId != page.chapterId || readBookVerAdapter.currentTxtPage.position != page.position) {
                        readBookVerAdapter.currentTxtPage = page;
                        readBookVerAdapter.initTopLayout(page);
                    }


                    // skipScrollLoadOnce suppresses the end-of-list loading for one callback and
                    // is cleared here, so a programmatic scroll does not trigger a chapter load.
                    if(skipScrollLoadOnce){
                        skipScrollLoadOnce = false;
                        return;
                    }
                    if(!recyclerView.canScrollVertically(-1) && dy < 0){
                        readBookVerAdapter.getLoadUp(false,false,true);
                    }else if(!recyclerView.canScrollVertically(1)&& dy > 0){
                        readBookVerAdapter.getLoadDown(false,false,true);
                    }

                }
            }
        });


        // Pull-down and pull-up on the refresh layout load the previous or next chapter in the
        // list.
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                super.onStateChanged(refreshLayout, oldState, newState);
                if (newState == RefreshState.PullDownToRefresh) {
                    readBookVerAdapter.getLoadUp(false, false,false);
                }

                if (newState == RefreshState.PullUpToLoad) {
                    readBookVerAdapter.getLoadDown(false, false,false);
                }
            }
        });

        mSettingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });


        // Closing the audio bar stops playback through the service when it is running, and
        // otherwise through AudioManager directly.
        audioProgressLayout.setLayoutClickListener(new AudioProgressLayout.OnProgressLayoutClickListener() {
            @Override
            public void onCancel() {
                audioProgressLayout.setVisibility(View.GONE);
                if (SystemUtil.isServiceExisted(activity, Mp3Service.class.getName())) {
                    EventBus.getDefault().post(new AudioServiceRefresh(false, true));
                } else {
                    AudioManager.getInstance(BWNApplication.applicationContext.getActivity()).onCancel(false);
                }
            }

            @Override
            public void onIntoAudio() {
                AudioManager.getInstance(activity).IntoAudioActivity(activity, false);
            }

            @Override
            public void onPlayer() {
                // After a player error, or in preview, the button opens the audio screen instead
                // of toggling playback.
                if (AudioManager.getInstance(activity).isIsPlayerError() || AudioManager.getInstance(activity).isPreview()) {
                    AudioManager.getInstance(activity).IntoAudioActivity(activity, true);
                } else {
                    if (AudioManager.isSound) {
                        if (AudioManager.getInstance(activity).currentPlayAudio != null && AudioManager.getInstance(activity).audioCurrentChapter != null && AudioManager.getInstance(activity).audioChapterList != null) {
                            // isPlayer 1 means playing, so false is passed to pause and true to
                            // resume. Sound and text-to-speech sessions each need their current
                            // item, chapter and chapter list before toggling.
                            AudioManager.getInstance(activity).setAudioPlayerStatus(AudioManager.getInstance(activity).isPlayer == 1 ? false : true, AudioManager.getInstance(activity).currentPlayAudio, AudioManager.getInstance(activity).audioCurrentChapter.getChapter_id(), null);
                        }
                    } else {
                        if (AudioManager.getInstance(activity).currentPlayBook != null && AudioManager.getInstance(activity).bookCurrentChapter != null && AudioManager.getInstance(activity).bookChapterList != null) {
                            AudioManager.getInstance(activity).setBookPlayerStatus(AudioManager.getInstance(activity).isPlayer == 1 ? false : true, AudioManager.getInstance(activity).currentPlayBook, AudioManager.getInstance(activity).bookCurrentChapter.getChapter_id(), null);
                        }
                    }
                }
                // When AudioManager is no longer playing, the bar's button is switched back to the
                // play state.
                if (AudioManager.getInstance(activity).isPlayer != 1) {
                    if (audioProgressLayout.isPlayer()) {
                        audioProgressLayout.setPlayer(false);
                    }
                }
            }
        });
        /**
         * 进度条
         */
        skipSeekBar.setDragProgressListener(new DragSeekBar.DragProgressListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(int currentProgress) {
                // size is the last chapter index, and updates run only when it is above 1, that is
                // with at least three chapters. The progress is clamped to 0..size. The endpoints
                // show 0 and 100; other values show (progress + 1) * 100 / size. For example, with
                // 11 chapters (size 10) and progress 4, the text is 50.0%.
                int size = mPageLoader.mChapterList.size() - 1;
                if (size > 1) {
                    if (currentProgress < 0) {
                        currentProgress = 0;
                    }
                    if (currentProgress >= size) {
                        currentProgress = size;
                    }
                    String progress = "";
                    if (currentProgress == 0 || currentProgress == size) {
                        if (currentProgress == size) {
                            progress = "100";
                        } else {
                            progress = "0";
                        }
                    } else {
                        progress = decimalFormat.format((float) ((currentProgress + 1) * 100) / size);
                    }

                    seekBarTips.get(1).setText(progress + "%");
                    // When the text reads 100 the chosen index is forced to the last chapter.
                    // Otherwise the clamped progress is kept for onStop.
                    if (progress.equals("100")) {
                        onProgressChanged = mPageLoader.mChapterList.size() - 1;
                    } else {
                        onProgressChanged = currentProgress;
                    }

                    BookChapter bookChapter = mPageLoader.mChapterList.get(currentProgress);
                    seekBarTips.get(0).setText(bookChapter.chapter_title);
                }
            }

            @Override
            public void onStart() {
                book_read_bottom_skip_layout.setVisibility(View.VISIBLE);
            }

            // Releasing the bar hides the overlay and opens the chosen chapter. Scroll mode opens
            // it without loading the next chapter. Page mode goes through ChapterManager when
            // online, so content can be fetched, and opens from the loader when offline.
            @Override
            public void onStop() {
                book_read_bottom_skip_layout.setVisibility(View.GONE);
                BookChapter bookChapter = mPageLoader.mChapterList.get(onProgressChanged);
                setSkipProgress(bookChapter);
                if(initPageMode == PageMode.SCROLL){
                    startScrollPageMode( bookChapter, false, false,false);
                }else{
                    if (InternetUtils.internet(activity)) {
                        ChapterManager.getInstance().openCurrentChapter(ReadActivity.this, false, bookChapter, mPageLoader);
                    } else {
                        mPageLoader.openChapter(bookChapter);
                    }
                }

            }
        });


    }

    /**
     * 点击打开评论
     */
    public void intentComment(BookChapter chapter) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("current_id", mBookId);
        if (chapter != null) intent.putExtra("chapter_id", chapter.chapter_id);
        intent.putExtra("productType", 0);
        startActivity(intent);

    }

    /**
     * Preview host entry point. A missing callback makes this a no-op, and a missing entry answers
     * null. Otherwise it searches outward from the entry's chapter for up to
     * IMAGE_BROWSE_SKIP_LIMIT chapters.
     */
    @Override
    public void loadAdjacentRichImages(RichImageEntry entry, boolean forward, RichImagePreview.LoadCallback callback) {
        if (callback == null) {
            return;
        }
        if (entry == null) {
            callback.onLoaded(null);
            return;
        }
        loadAdjacentRichImages(entry.chapterId, forward, IMAGE_BROWSE_SKIP_LIMIT, callback);
    }

    /**
     * isReward true opens the dialog on rewards and false on monthly tickets.
     */
    public void openBookReadDialog(boolean isReward) {
        BookReadDialogFragment bookReadDialogFragment = new BookReadDialogFragment(activity, baseBook.book_id, isReward);
        bookReadDialogFragment.show(getSupportFragmentManager(), "BookReadDialogFragment");
    }

    @Override
    public void onThemeChanged() {
        activity.setTheme(SystemUtil.getTheme(this));
        if (audioProgressLayout != null) {
            audioProgressLayout.onThemeChanged(activity);
        }
    }

    /**
     * Clicks within 700ms of the last accepted one are ignored. ClickTime keeps the last accepted
     * time. An id listed here with no matching case reaches default and does nothing.
     */
    @OnClick({2131362520, 2131362511, 2131362515, 2131362512, 2131362516, 2131364649, 2131364643, 2131364645,
            2131364647, 2131362503, 2131362167, 2131362504, 2131362500, 2131362508, 2131362168, 2131362156, 2131361810,
            2131361809, 2131361807})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        long currentClick = System.currentTimeMillis();
        if ((currentClick - ClickTime) > 700) {  // 两次点击时间差
            ClickTime = currentClick; //点击时间赋值
            switch (view.getId()) {
                case R.id.activity_read_top_back_layout: //返回图标
                    exitReading();
                    break;
                case R.id.toolbar_into_reward: //打赏
                    hideReadSetting();
                    if (Constant.getMonthlyTicket(activity) == 1 || Constant.getRewardSwitch(activity) == 1) {
                        openBookReadDialog(true); //为真为打赏
                    }
                    break;
                case R.id.toolbar_into_audio: //听书
                    if (!InternetUtils.internet(ReadActivity.this)) {
                        MyToash.ToashError(ReadActivity.this, LanguageUtil.getString(ReadActivity.this, R.string.audio_no_support_online_player));
                        return;
                    }
                    if (baseBook != null) {
                        intoAudioPage();
                    }
                    break;
                case R.id.toolbar_into_down:
                    // 下载
                    BookDownDialogFragment.getDownBookChapters(ReadActivity.this, baseBook, mPageLoader.bookChapter, new BookDownDialogFragment.OnGetDownOptions(){

                        @Override
                        public void onOptions(List<Downoption> options) {
                            BookDownDialogFragment fragment = new BookDownDialogFragment(ReadActivity.this.activity, ReadActivity.this.baseBook,ReadActivity.this.mPageLoader.bookChapter,options);
                            fragment.show(getSupportFragmentManager(), "BookDownDialogFragment");
                        }
                    });
                    if (isShow) {
                        hideReadSetting();
                    }
                    break;
                case R.id.toolbar_into_more:
                    hideReadSetting();
                    // The position is saved before the more dialog opens. The dialog gets both the
                    // loader and the adapter so it can act in either mode.
                    if(initPageMode != PageMode.SCROLL){
                        mPageLoader.saveRecord();
                    }else{
                        readBookVerAdapter.saveBook(readBookVerAdapter.currentTxtPage);
                    }

                    DialogFragment moreDialogFragment = null;
                    moreDialogFragment = new ReadHeadMoreDialog(activity, baseBook, config,initPageMode == PageMode.SCROLL,mPageLoader,readBookVerAdapter,() -> {
                        StatusBarUtil.setFullScreen(activity, 1);
                    });

                    moreDialogFragment.show(getSupportFragmentManager(), "ReadHeadMoreDialog");
                    break;
                case R.id.book_read_bottom_directory: // 底部子菜单--目录
                    if(initPageMode != PageMode.SCROLL){
                        mPageLoader.saveRecord();
                    }else{
                        readBookVerAdapter.saveBook(readBookVerAdapter.currentTxtPage);
                    }
                    hideReadSetting();
                    Intent intent = new Intent(ReadActivity.this,BookCatalogMarkActivity.class);
                    intent.putExtra("book", baseBook);
                    intent.putExtra("isFromBookRead", true);
                    startActivity(intent);
                    break;
                case R.id.book_read_bottom_day_mode:
                    changeDayOrNight(false);
                    hideReadSetting();
                    break;
                case R.id.book_read_bottom_comment:
                    hideReadSetting();
                    if(mPageLoader != null){
                        intentComment(mPageLoader.bookChapter);
                    }else{
                        intentComment(null);
                    }
                    break;
                case R.id.book_read_bottom_setting:// 底部菜单--设置
                    if(initPageMode != PageMode.SCROLL){
                        mPageLoader.saveRecord();
                    }else{
                        readBookVerAdapter.saveBook(readBookVerAdapter.currentTxtPage);
                    }
                    // A new settings dialog replaces the field each time, so back() and onPause
                    // always act on the one shown last.
                    mSettingDialog = new SettingDialog(this);
                    mSettingDialog.setOnDismissListener(dialog -> {
                        StatusBarUtil.setFullScreen(activity, 1);
                    });
                    mSettingDialog.setProgressBar(auto_read_progress_bar);
                    mSettingDialog.show();
                    hideReadSetting();
                    break;
                case R.id.book_read_bottom_skip_last:
                    //上一章
                    readTextViews.get(0).setVisibility(View.GONE);
                    skipLoad.get(0).setVisibility(View.VISIBLE);
                    if(initPageMode != PageMode.SCROLL){
                        if(mPageLoader != null){
                            boolean isSkip = mPageLoader.skipPreChapter();
                            if (isSkip) {
                                BookChapter chapter1 = mPageLoader.bookChapter;
                                setSkipProgress(chapter1);
                            }
                        }
                    }else{
                        readBookVerAdapter.getLoadUp(true,false,false);
                        setSkipProgress(readBookVerAdapter.currentBookChapter);
                    }
                    skipLoad.get(0).setVisibility(View.GONE);
                    readTextViews.get(0).setVisibility(View.VISIBLE);
                    break;
                case R.id.book_read_bottom_skip_next:
                    //下一章
                    readTextViews.get(1).setVisibility(View.GONE);
                    skipLoad.get(1).setVisibility(View.VISIBLE);
                    if(initPageMode != PageMode.SCROLL){
                        if(mPageLoader != null){
                            boolean isSkip = mPageLoader.skipNextChapter();
                            if (isSkip) {
                                BookChapter chapter2 = mPageLoader.bookChapter;
                                setSkipProgress(chapter2);
                            }
                        }
                    }else{
                        readBookVerAdapter.getLoadDown(true,false,false);
                        setSkipProgress(readBookVerAdapter.currentBookChapter);
                    }
                    skipLoad.get(1).setVisibility(View.GONE);
                    readTextViews.get(1).setVisibility(View.VISIBLE);
                    break;
                case R.id.ReadActivity_long_click_select_copy:
                {
                    // The rich scroll selection takes priority over the page-view selection. An
                    // empty result ends the click without acting.
                    String text = takeSelectText();
                    if (text.length() == 0) {
                        return;
                    }
                    ScreenSizeUtils.getInstance(activity).copy(activity, text, true);
                    break;
                }
                case R.id.ReadActivity_long_click_select_serach:
                {
                    String text = takeSelectText();
                    if (text.length() == 0) {
                        return;
                    }
                    Intent serachIntent = new Intent();
                    serachIntent.setAction("android.intent.action.VIEW");
                    // Opens a web search for the selected text, URL-encoded, through a VIEW
                    // intent.
                    serachIntent.setData(Uri.parse("http://www.baidu.com/s?wd=" + Uri.encode(text)));
                    startActivity(serachIntent);
                    break;
                }
                case R.id.ReadActivity_long_click_select_share:
                {
                    String text = takeSelectText();
                    if (text.length() == 0) {
                        return;
                    }
                    // Opens the share screen with the selected text, the book id and the page
                    // loader's current chapter id.
                    Intent intent1 = new Intent(activity,SelectTextShareActivity.class);
                    intent1.putExtra("selectText",text);
                    intent1.putExtra("book_id",baseBook.book_id);
                    intent1.putExtra("chapter_id",mPageLoader.bookChapter.chapter_id);
                    startActivity(intent1);
                    overridePendingTransition(R.anim.activity_bottom_top_open, R.anim.activity_stay);//activity底部动画
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Cancels the timeout first, then stops the frame animation and hides the loading image.
     * Calling it while nothing is loading does no harm.
     */
    public void stopBookReadLoad() {
        bookReadLoad.removeCallbacks(stopBookReadLoadRunnable);
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        if (bookReadLoad.getVisibility() == View.VISIBLE)
            bookReadLoad.setVisibility(View.GONE);
    }

    /**
     * Removes any earlier timeout before posting a new one, so repeated starts keep one 15 second
     * deadline measured from the latest call. The AnimationDrawable is taken from the image once
     * and reused.
     */
    public void startBookReadLoad() {
        bookReadLoad.removeCallbacks(stopBookReadLoadRunnable);
        if (animationDrawable == null) {
            animationDrawable = (AnimationDrawable) bookReadLoad.getDrawable();
        }
        if (bookReadLoad.getVisibility() == View.GONE)
            bookReadLoad.setVisibility(View.VISIBLE);
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
        bookReadLoad.postDelayed(stopBookReadLoadRunnable, 15000L);
    }


    @Override
    public int initContentView() {
        return R.layout.activity_read;
    }

    @Override
    protected void bindActivityContext() {
        activity = this;
    }

    /**
     * The status bar refresh is posted after finishing, so the screen behind can restore its own
     * bar style.
     */
    @Override
    public void finish() {
        super.finish();
        EventBus.getDefault().post(new RefreshBookInfoStatusBar());
    }

    @Override
    public void startHttp() {

    }


    /**
     * refresh is true on first setup and false when ad status changes. The center ad goes first
     * because it sets the ad sizes the loader uses; refreshAdUi then rebuilds the layout only on
     * the false path.
     */
    public void adInit(boolean refresh) {

        initPageCenterAd(refresh);
        initPageBottomAd(refresh);
        refreshAdUi(refresh);

    }

    /**
     * The bottom banner spans the screen width at the configured height, and only for books whose
     * id is below Constant.LOCAL_BOOKID with the banner enabled.
     */
    private void initPageBottomAd(boolean type) {
        if (Constant.getIsReadBottomAd(activity) && mBookId < Constant.LOCAL_BOOKID) {
            adLayout.setVisibility(View.VISIBLE);
            httpAd(3, type);
            ViewGroup.LayoutParams lp = adLayout.getLayoutParams();
            lp.width = screenWidth;
            lp.height = Constant.getReadBottomHeight(activity);
            adLayout.setLayoutParams(lp);
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the scroll layout. The top bar is the notch height plus 40dp; the list sits below it
     * and above the banner, with no bottom margin for VIP users. For example, mHeight 2340, a top
     * bar of 200 and a 150 banner give a recyclerViewHeight of 1990.
     */
    private void initRecyclerView() {
        RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams)scRecyclerViewLayouts.get(1).getLayoutParams();
        topParams.height = isNotchEnable + ImageUtil.dp2px(activity, 40);
        scRecyclerViewLayouts.get(1).setLayoutParams(topParams);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)refreshLayout.getLayoutParams();
        layoutParams.topMargin = topParams.height;
        if(Constant.USER_IS_VIP){
            layoutParams.bottomMargin = 0;
        }else{
            layoutParams.bottomMargin = (Constant.getIsReadBottomAd(activity) && mBookId < Constant.LOCAL_BOOKID) ?  Constant.getReadBottomHeight(activity) : 0;
        }
        refreshLayout.setLayoutParams(layoutParams);
        recyclerViewHeight = mHeight - topParams.height - layoutParams.bottomMargin;
        if (readBookVerAdapter != null) {
            readBookVerAdapter.mPageHeight = recyclerViewHeight;
        }
    }

    /**
     * Runs only on the refresh-false path, for books below Constant.LOCAL_BOOKID. It saves the
     * position, resizes both layouts, rebuilds the page loader with the center ad sizes, and
     * reopens the chapter in the active mode. Scroll mode reopens with position restore.
     */
    private void refreshAdUi(boolean type) {
        if(!type && mBookId < Constant.LOCAL_BOOKID){
            if(initPageMode != PageMode.SCROLL){
                mPageLoader.saveRecord();
            }else{
                readBookVerAdapter.saveBook(readBookVerAdapter.currentTxtPage);
            }
            initRecyclerView();
            mPvPage.initScreenSize(0, ScreenSizeUtils.getInstance(activity).getScreenHeight(), true);
            // The loader is rebuilt with bookmark id 0 because the record saved above is what
            // restores the place. If rebuilding throws, the previous loader stays in use.
            try{
                mPageLoader = mPvPage.getPageLoader(activity, baseBook,0);
                if (Constant.getIsReadCenterAd(activity)) {
                    int height = mHeight - Constant.getReadBottomHeight(activity) - AD_H * 3 / 2;
                    mPageLoader.initAD(AD_H,adHalfHeight,height);
                }
            }catch (Exception ignored){
            }

            if(initPageMode != PageMode.SCROLL){
                mPageLoader.refreshChapterList(false);
            }else{
                BookChapter chapter = readBookVerAdapter.currentBookChapter;
                startScrollPageMode(chapter, false, true,true);
            }
        }
    }

    /**
     * Runs at most once per ad state, since it clears hasAdStatus. The loader's page caches are
     * replaced with empty lists so no page built with ads is reused. Only the VIP path hides the
     * bottom banner and updates the page view; a watched reward video keeps the banner.
     */
    private void removeAdStatus(boolean isVip) {
        if (hasAdStatus) {
            hasAdStatus = false;
            // The place read is kept first, so the chapter reopens there without its ad pages.
            if (initPageMode != PageMode.SCROLL) {
                mPageLoader.saveRecord();
            } else {
                readBookVerAdapter.saveBook(readBookVerAdapter.currentTxtPage);
            }
            mPageLoader.mCurPageList = new ArrayList<>();
            mPageLoader.mNextPageList = new ArrayList<>();
            mPageLoader.mPrePageList = new ArrayList<>();
            if (isVip) {
                adLayout.setVisibility(View.GONE);
                mPvPage.RefreshVipStatus();
            }
            switchReadMode();
        }
    }

    private void initPageCenterAd(boolean type) {
        if (Constant.getIsReadCenterAd(activity) && mBookId < Constant.LOCAL_BOOKID) {
            // Center ad sizes come from the screen width less the overlap, at a 1.2 aspect ratio.
            // For example, width 1080 and overlap 90 give AD_WIDTH 990, AD_H 825 and a half height
            // of 412. The show position is mHeight minus the banner height minus 1237.
            AD_WIDTH = screenWidth - scrollOverlapPx;
            AD_H = (int) ((AD_WIDTH) / 1.2f);
            adHalfHeight = AD_H / 2;
            int mCurAdShowY = mHeight - Constant.getReadBottomHeight(activity) - AD_H * 3 / 2;
            mPageLoader.initAD(AD_H, adHalfHeight, mCurAdShowY);
            mPvPage.addPageViewUtils.setDimens(AD_H, AD_WIDTH, adHalfHeight,mCurAdShowY);
            httpAd(0, type);
            if (Constant.getIsUseVideoAd(activity)) {
                preloadRewardVideoIfNeeded(type);
                CloseAdEnd();
            }
        } else{
            // With no center ad, ads count as closed, and on first setup the reading mode is shown
            // here.
            isCloseAd = true;
            if(type) switchReadMode();
        }
    }

    /**
     * The reward video is preloaded only on first setup, not on each ad refresh.
     */
    private void preloadRewardVideoIfNeeded(boolean type) {
        if (!type) {
            return;
        }
        preloadReadRewardVideo();
    }


    /**
     * Syncs the seek bar, its percentage and its title to a chapter, and enables or dims the
     * previous and next buttons. Nothing changes unless the list holds at least two chapters. A
     * chapter missing from the list falls back to its display_order, capped at the last index.
     */
    @SuppressLint("SetTextI18n")
    public void setSkipProgress(BookChapter chapter) {
        int size = mPageLoader.mChapterList.size() - 1;
        String bookProgress = "";
        if (size > 0) {
            if (chapter != null) {
                int display_order = mPageLoader.mChapterList.indexOf(chapter);
                if (display_order == -1) {
                    display_order = chapter.display_order;
                    if (display_order > size) {
                        display_order = size;
                    }
                }
                // At the first or last chapter the missing direction is disabled and drawn at 50%
                // alpha. The text reads 100 when there is no next chapter, and 0 when there is a
                // next but no previous.
                if (chapter.last_chapter == 0 || chapter.next_chapter == 0) {
                    if (chapter.last_chapter == 0) {
                        readTextViews.get(0).setEnabled(false);
                        readTextViews.get(0).setTextColor(ColorsUtil.getAlphaColor(0.5f, ContextCompat.getColor(activity, getDialogFontColorRes())));
                    } else {
                        readTextViews.get(0).setEnabled(true);
                        readTextViews.get(0).setTextColor(ContextCompat.getColor(activity, getDialogFontColorRes()));
                    }
                    if (chapter.next_chapter == 0) {
                        readTextViews.get(1).setEnabled(false);
                        readTextViews.get(1).setTextColor(ColorsUtil.getAlphaColor(0.5f, ContextCompat.getColor(activity, getDialogFontColorRes())));
                        bookProgress = "100";
                    } else {
                        readTextViews.get(1).setEnabled(true);
                        readTextViews.get(1).setTextColor(ContextCompat.getColor(activity, getDialogFontColorRes()));
                        bookProgress = "0";
                    }
                } else {
                    // Middle chapters show (index + 1) * 100 / size - 1. For example, with size 10
                    // and index 4, 50 - 1 gives 49.0%.
                    bookProgress = decimalFormat.format((float) ((display_order + 1) * 100) / size - 1.0f);
                    readTextViews.get(0).setEnabled(true);
                    readTextViews.get(1).setEnabled(true);
                    readTextViews.get(0).setTextColor(ContextCompat.getColor(activity, getDialogFontColorRes()));
                    readTextViews.get(1).setTextColor(ContextCompat.getColor(activity, getDialogFontColorRes()));
                }
                seekBarTips.get(1).setText(bookProgress + "%");
                skipSeekBar.setProgress(display_order);
                seekBarTips.get(0).setText(chapter.chapter_title);
            }
        }
    }

    /**
     * Moves only the seek bar position and title to the chapter, leaving buttons and percentage as
     * they are. Like setSkipProgress, it needs at least two chapters.
     */
    private void setLastNext(BookChapter chapter) {
        int size = mPageLoader.mChapterList.size() - 1;
        if (chapter != null && size >= 1) {
            int display_order = mPageLoader.mChapterList.indexOf(chapter);
            if (display_order == -1) {
                display_order = chapter.display_order;
                if (display_order > size) {
                    display_order = size;
                }
            }
            skipSeekBar.setProgress(display_order);
            seekBarTips.get(0).setText(chapter.chapter_title);
        }
    }

    /**
     * Shows a reward video at ad position 13. The loading animation runs until the ad shows or
     * reports back. A verified reward records the close time, schedules ad message 2 in five
     * seconds and removes the in-page ads while keeping the banner. Each time the ad shows, the
     * next one is preloaded from a separate copy of the request bundle.
     */
    private void onClickWatchVideo(boolean atScroll) {
        startBookReadLoad();
        Bundle bundle = new Bundle();
        bundle.putInt("position", 13);
        bundle.putLong("book_id", baseBook.book_id);
        Bundle reloadBundle = new Bundle(bundle);
        TTAdShow.loadRewardAd(activity, bundle, new TTAdShow.OnRewardVerify() {

            @Override
            public void onReward(boolean successful, String info) {
                stopBookReadLoad();
                if (successful) {
                    long overTime = System.currentTimeMillis();
                    ShareUitls.putLong(activity, "CLOSE_READ_AD_TIME", overTime);
                    adHandler.sendEmptyMessageDelayed(2, 5000L);
                    isCloseAd = true;
                    removeAdStatus(false);
                }
            }
        }, new TTAdShow.OnRewardShow() {
            @Override
            public void onRewardShow(String info) {
                stopBookReadLoad();
                TTAdShow.preloadRewardAd(activity, reloadBundle);
            }
        });
    }

    /**
     * 滚动模式下打开章节
     */
    public void startScrollPageMode(BookChapter chapter, boolean isTypeSwitch,boolean isRefresh, boolean isLoadOnNextChapter) {
        // Loads a chapter into the scroll list. It does nothing in page mode, and shows an
        // update-pending or no-network message when the chapter is null. The isLoadMore and
        // isRefresh flags stay set from here until the list has been rebuilt and positioned.
        if (initPageMode != PageMode.SCROLL) return;
        if(chapter == null){
            MyToash.ToashError(activity, LanguageUtil.getString(activity, InternetUtils.internet(activity) ? R.string.chapterupdateing : R.string.splashactivity_nonet));
            return;
        }
        isLoadMore = true;
        this.isRefresh = true;
        startBookReadLoad();
        Constant.LordNext = false;
        //检查章节
        ChapterManager.notfindChapter(chapter, result -> {
            if(initPageMode != PageMode.SCROLL) return;
            bookTxtPageList.clear();
            if(result){
                bookTxtPageList.addAll(readBookVerAdapter.loadPageList(chapter,isLoadOnNextChapter));
            }else{
                // When the content cannot be had, one empty page of style 4 stands in for the
                // chapter, so the list is never empty when positioned below.
                bookTxtPageList.add(readBookVerAdapter.getNewEmptyPage(chapter.chapter_id,0,4));
            }
            readBookVerAdapter.notifyDataSetChanged();
            int toPosition = 0;
            if(result){
                // A position is restored only on a mode switch or a refresh; otherwise the chapter
                // opens at its first page. Only a mode switch uses the intent's bookmark, falling
                // back to the saved page position when the bookmark no longer exists.
                if (isTypeSwitch || isRefresh) {

                    long bookMarkId = 0;
                    if(isTypeSwitch){
                        bookMarkId = getIntent().getLongExtra("mark_id",0);
                    }
                    boolean hasRichTarget = false;
                    if(bookMarkId > 0){
                        BookMarkBean bookMarkBean = ObjectBoxUtils.getBookMarkBean(bookMarkId);
                        if(bookMarkBean != null){
                            toPosition  = bookMarkBean.getCoordinate();
                        }else{
                            toPosition  = chapter.getPagePos();
                        }
                    }else{

                        hasRichTarget = !TextUtils.isEmpty(chapter.richAnchor)
                                && RichChapterPages.hasRichPages(bookTxtPageList);
                        if (hasRichTarget) {
                            toPosition = RichChapterPages.findPageIndex(bookTxtPageList, chapter.richAnchor);
                        } else {
                            toPosition  = chapter.getPagePos();
                        }
                    }
                    // 插图锚点给出的已是页下标，其余是阅读坐标需换算
                    if (!hasRichTarget) {
                        if (toPosition != 0) {
                            toPosition = ChapterManager.getInstance().getReadPosition(toPosition, bookTxtPageList);
                        }
                        if(toPosition >= bookTxtPageList.size()){
                            toPosition = bookTxtPageList.size()-1;
                        }
                    }
                    // A page of style 3 is never the landing page: the next page is used, or the
                    // previous one when it is last.
                    if(bookTxtPageList.get(toPosition).pageStyle == 3){
                        int next = toPosition +1;
                        if(next < bookTxtPageList.size()){
                            toPosition = next;
                        }else{
                            toPosition = toPosition -1;
                        }
                    }
                }
            }
            readBookVerAdapter.currentBookChapter = chapter;
            readBookVerAdapter.currentTxtPage = bookTxtPageList.get(toPosition);

            // The top layout is given no page at position 0.
            readBookVerAdapter.initTopLayout( toPosition == 0 ? null : readBookVerAdapter.currentTxtPage);
            readLayoutManager.scrollToPositionWithOffset(toPosition, 0);
            isLoadMore = false;
            this.isRefresh = false;
            readBookVerAdapter.updateLatsChapter(true,toPosition,false);
            readBookVerAdapter.updateNextChapter(true,toPosition,false);

            // After a mode switch the full catalog is fetched if the book has more chapters than
            // the loader knows.
            if(isTypeSwitch){
                getBookCompleteChapter();
            }
            stopBookReadLoad();
        });

    }

    /**
     * Downloads the full catalog when the book's total chapter count is above the known count
     * minus one. If ChapterManager is still fetching a chapter, the list is applied from its
     * getChapterOver callback, which unregisters itself first so it fires only once.
     */
    public void getBookCompleteChapter(){
        if(baseBook.getTotal_chapter() > mPageLoader.mChapterList.size()-1){
            ChapterManager.downChapter(activity, baseBook.book_id, new ChapterManager.DownChapter() {
                @Override
                public void success(List<BookChapter> bookChapters) {
                    if(!bookChapters.isEmpty()){
                        ChapterManager mChapterManager = ChapterManager.getInstance();
                        if ( !mChapterManager.IsGetChapter) {
                            addChapterList(bookChapters);
                        } else {
                            mChapterManager.setGetChapterInterface(new ChapterManager.GetChapterInterface() {
                                @Override
                                public void getChapterOver(BookChapter chapter) {
                                    mChapterManager.setGetChapterInterface(null);
                                    addChapterList(bookChapters);
                                }
                            });
                        }
                    }
                }

                @Override
                public void fail() {

                }
            });
        }
    }

    /**
     * 设置皮肤背景
     */
    public void setBannerAdLayout(PageStyle pageStyle) {
        // Index 1 of the style's pair is the banner background color and index 0 is the image used
        // by a placeholder ImageView child. An ad view as the first child is left alone.
        int[] bannerImageBg = PublicStaticMethod.getBannerImageBg(pageStyle);
        adLayout.setBackgroundColor(ContextCompat.getColor(activity, bannerImageBg[1]));
        if (adLayout.getChildCount() > 0 && adLayout.getChildAt(0) instanceof ImageView)
            ((ImageView) adLayout.getChildAt(0)).setImageResource(bannerImageBg[0]);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so its share and login flows can finish.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled by back(), which always returns true, so the default back action
        // never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && back()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Back works in layers: first the auto-read dialog during auto reading, then the menu, then
     * the settings dialog, and only then leaving. The collect flag is reloaded from the database
     * first, so the shelf prompt in exitReading sees changes made elsewhere.
     */
    private boolean back() {
        Book storedBook = ObjectBoxUtils.getBook(baseBook.book_id);
        if (storedBook != null) {
            baseBook.is_collect = storedBook.is_collect;
        }
        if (mAutoSettingDialog != null && AutoProgress.getInstance().isStarted() &&
                !mAutoSettingDialog.isShowing()) {
            AutoProgress.getInstance().pause();
            mAutoSettingDialog.show();
            return true;
        }
        if (isShow) {
            hideReadSetting();
            return true;
        } else if (mSettingDialog != null && mSettingDialog.isShowing()) {
            mSettingDialog.hide();
            return true;
        } else {
            exitReading();
            return true;
        }
    }


    @Override
    protected void onResume() {
        // The audio bar is shown only while the menu is open and a session should be displayed.
        // Its play state and cover are refreshed from AudioManager on every resume.
        super.onResume();
        if (rewardProgressLayout != null) {
            rewardProgressLayout.onResume();
        }
        if (audioProgressLayout != null && AudioManager.getInstance(activity) != null) {
            if (AudioManager.getInstance(activity).isShowAudioStatusLayout()) {
                if (isShow) {
                    audioProgressLayout.setVisibility(View.VISIBLE);
                } else {
                    audioProgressLayout.setVisibility(View.GONE);
                }
                audioProgressLayout.setPlayer(AudioManager.getInstance(activity).isPlayer == 1);
                if (!TextUtils.isEmpty(AudioManager.getInstance(activity).bookCover)) {
                    audioProgressLayout.setImageUrl(AudioManager.getInstance(activity).bookCover);
                }
            } else {
                audioProgressLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 打开书末推荐页
     */
    public void openEndActivity(boolean isAutoSave) {
        if (isShowBookEnd) {
            return;
        }
        if (baseBook.book_id < Constant.LOCAL_BOOKID) {
            isShowBookEnd = true;

            if(isAutoSave){
                mPageLoader.saveRecord();
            }

            Intent intent = new Intent();
            intent.setClass(activity, BookEndRecommendActivity.class);
            intent.putExtra("book", baseBook);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.activity_right_left_open, R.anim.activity_stay);
        }
    }


    /**
     * Updates the visible audio bar. Sound progress is integer percent, so progress 30000 of a
     * 120000 duration gives 25. When stopped, the bar resets to 0 for text-to-speech, and for
     * sound only when progress has reached 100.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgress(AudioProgressRefresh refresh) {
        if (audioProgressLayout != null && audioProgressLayout.getVisibility() == View.VISIBLE) {
            if (refresh.isPlayer) {
                audioProgressLayout.setPlayer(true);
                if (refresh.isSound) {
                    audioProgressLayout.setProgress(refresh.progress * 100 / refresh.duration);
                } else {
                    audioProgressLayout.setProgress(0);
                }
            } else {
                audioProgressLayout.setPlayer(false);
                if (refresh.isSound) {
                    if (refresh.progress == 100) {
                        audioProgressLayout.setProgress(0);
                    }
                } else {
                    audioProgressLayout.setProgress(0);
                }
            }
        }
    }


    @Override
    protected void onPause() {
        // Drops the preloaded reward ad for position 13, stops auto reading and its scroll
        // message, saves the position for books below Constant.LOCAL_BOOKID, and dismisses both
        // setting dialogs. Auto reading is stopped here rather than paused, so it does not resume
        // by itself.
        super.onPause();
        TTAdShow.clearPreloadedRewardAd(activity, 13);
        if (rewardProgressLayout != null) {
            rewardProgressLayout.onPause(activity, rewardAccepted);
        }
        if (!AutoProgress.getInstance().isStop()) {
            AutoProgress.getInstance().stop();
            if(readBookVerAdapter != null){
                readBookVerAdapter.autoHandler.removeMessages(0);
            }
        }

        if (baseBook.book_id < Constant.LOCAL_BOOKID ) {
            if(initPageMode == PageMode.SCROLL){
                if (readBookVerAdapter != null) {
                    readBookVerAdapter.saveBook(readBookVerAdapter.currentTxtPage);
                }
            }else{
                if(mPageLoader != null){
                    mPageLoader.saveRecord();
                }
            }
        }
        if (mAutoSettingDialog != null) {
            if (mAutoSettingDialog.isShowing()) {
                mAutoSettingDialog.dismiss();
            }
        }
        if (mSettingDialog != null) {
            if (mSettingDialog.isShowing()) {
                mSettingDialog.dismiss();
            }
        }
    }

    /**
     * Browsing may enter a neighbouring chapter only when RichChapterImages allows it for that
     * chapter's preview and VIP flags and the user's VIP state.
     */
    private static boolean isReadableForImageBrowse(BookChapter chapter) {
        return chapter != null
                && RichChapterImages.isReadable(chapter.is_preview, chapter.is_vip, Constant.USER_IS_VIP);
    }

    /**
     * 0 means no current chapter, and no real chapter id matches it, since isAtRichImagePage and
     * findChapter reject ids of 0 or less.
     */
    private long currentChapterId() {
        BookChapter currentChapter = currentReadChapter();
        return currentChapter == null ? 0L : currentChapter.chapter_id;
    }

    private BookChapter currentReadChapter() {
        if (initPageMode == PageMode.SCROLL) {
            return readBookVerAdapter == null ? null : readBookVerAdapter.currentBookChapter;
        }
        return mPageLoader == null ? null : mPageLoader.bookChapter;
    }

    /**
     * True when the page being read is the page that holds the anchor in the current chapter. Only
     * pages of that chapter are searched, and the match is by object identity with the current
     * page, so the reader can stay put after a preview.
     */
    private boolean isAtRichImagePage(long chapterId, String anchor) {
        if (chapterId <= 0L || chapterId != currentChapterId()) {
            return false;
        }
        List<TxtPage> pages = initPageMode == PageMode.SCROLL
                ? bookTxtPageList
                : mPageLoader == null ? null : mPageLoader.mCurPageList;
        TxtPage currentPage = initPageMode == PageMode.SCROLL
                ? (readBookVerAdapter == null ? null : readBookVerAdapter.currentTxtPage)
                : (mPageLoader == null ? null : mPageLoader.mCurPage);
        if (pages == null || pages.isEmpty() || currentPage == null) {
            return false;
        }
        List<TxtPage> filtered = new ArrayList<>();
        for (TxtPage page : pages) {
            if (page != null && page.chapterId == chapterId) {
                filtered.add(page);
            }
        }
        if (filtered.isEmpty()) {
            return false;
        }
        int index = RichChapterPages.findPageIndex(filtered, anchor);
        return index >= 0 && index < filtered.size() && filtered.get(index) == currentPage;
    }

    /**
     * Opens the preview at the tapped image. A chapter without an id uses the current chapter's
     * id. A rect that matches no collected image opens nothing.
     */
    @Override
    public void openRichImages(RichChapter chapter, RichImageRect rect) {
        if (chapter == null || rect == null) {
            return;
        }
        long chapterId = chapter.chapterId <= 0L ? currentChapterId() : chapter.chapterId;
        List<RichImageEntry> entries = RichChapterImages.collect(chapter, chapterId);
        int index = RichChapterImages.indexOf(entries, rect.blockId, rect.key, rect.index);
        if (index < 0) {
            return;
        }
        RichImagePreview.show(this, entries, index);
    }

    /**
     * Pauses auto reading for the preview and returns the action that resumes it. Resuming happens
     * only if auto reading was running before the opening tap, or is still running now. The flag
     * sampled at touch-down is cleared so an old gesture cannot trigger a resume later.
     */
    @Override
    public Runnable pauseForImagePreview() {
        AutoProgress autoProgress = AutoProgress.getInstance();
        boolean restore = autoProgress.isStarted()
                && !autoProgress.isStop()
                && (autoReadingBeforeTouch || !autoProgress.isPaused());
        autoReadingBeforeTouch = false;
        ReadBookVerAdapter adapter = readBookVerAdapter;
        Handler autoHandler = adapter == null ? null : adapter.autoHandler;
        // Scroll-mode auto reading runs through message 0 on the adapter's handler. Its pending
        // state is recorded before it is removed.
        boolean handlerWasActive = autoHandler != null && autoHandler.hasMessages(0);
        if (restore) {
            autoProgress.pause();
        }
        if (autoHandler != null) {
            autoHandler.removeMessages(0);
        }
        return () -> {
            if (!autoProgress.isStarted() || autoProgress.isStop()) {
                return;
            }
            // The handler is restarted only if the adapter and its handler are the same ones seen
            // when pausing. Otherwise a paused auto read resumes through goStill. Nothing resumes
            // if auto reading was stopped while the preview was open.
            if (handlerWasActive
                    && readBookVerAdapter != null
                    && readBookVerAdapter.autoHandler == autoHandler) {
                autoHandler.sendEmptyMessageDelayed(0, 10L);
            } else if (restore && autoProgress.isPaused()) {
                autoProgress.goStill();
            }
        };
    }

    /**
     * Finds the nearest chapter in one direction that has images. Each step moves to the
     * neighbour, stops at an unreadable one, loads its content, collects its images on the worker
     * thread and returns to the UI thread. An empty chapter moves one step further. For example,
     * with an offset of 3, a forward search tries at most the next three chapters and answers with
     * an empty list if the third has none.
     */
    private void loadAdjacentRichImages(
            long anchorChapterId, boolean forward, int candidateOffset,
            RichImagePreview.LoadCallback callback) {
        if (candidateOffset <= 0) {
            callback.onLoaded(null);
            return;
        }
        BookChapter anchor = findChapter(anchorChapterId);
        if (anchor == null) {
            callback.onLoaded(null);
            return;
        }
        BookChapter neighbour = findChapter(forward
                ? anchor.next_chapter : anchor.last_chapter);
        if (!isReadableForImageBrowse(neighbour)) {
            callback.onLoaded(null);
            return;
        }
        ChapterManager.notfindChapter(neighbour, loaded -> {
            // A failed load or a finishing activity answers null so the preview stops waiting.
            if (!loaded || isFinishing() || isDestroyed()) {
                callback.onLoaded(null);
                return;
            }
            IMAGE_BROWSE_EXECUTOR.execute(() -> {
                RichChapter richChapter = ChapterManager.getInstance()
                        .getRichChapter(neighbour);
                List<RichImageEntry> entries = RichChapterImages.collect(
                        richChapter, neighbour.chapter_id);
                runOnUiThread(() -> {
                    // Nothing is delivered once the activity is finishing, since the preview host
                    // is going away.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    if (entries.isEmpty() && candidateOffset > 1) {
                        loadAdjacentRichImages(
                                neighbour.chapter_id, forward,
                                candidateOffset - 1, callback);
                    } else {
                        callback.onLoaded(entries);
                    }
                });
            });
        }, false);
    }

    /**
     * 图片浏览关闭后，把阅读位置移到最后浏览的插图所在页。
     */
    @Override
    public void onRichImagePreviewClosed(RichImageEntry entry) {
        if (entry == null) {
            return;
        }
        BookChapter chapter = findChapter(entry.chapterId);
        if (chapter == null) {
            return;
        }
        String anchor = entry.anchor();
        if (TextUtils.isEmpty(anchor)) {
            return;
        }
        BookChapter current = currentReadChapter();
        boolean sameChapter = current != null && current.chapter_id == chapter.chapter_id;
        if (!sameChapter && !isReadableForImageBrowse(chapter)) {
            return;
        }
        if (isAtRichImagePage(chapter.chapter_id, anchor)) {
            return;
        }
        chapter.richAnchor = anchor;
        chapter.PagePos = 0;
        if (initPageMode == PageMode.SCROLL) {
            startScrollPageMode(chapter, false, true, true);
        } else {
            if (mPageLoader != null) {
                // Page mode clears the loader's open flag before reopening the chapter.
                mPageLoader.isChapterOpen = false;
            }
            ChapterManager.getInstance().openCurrentChapter(this, false, chapter, mPageLoader);
        }
    }

    /**
     * Looks the id up in ChapterManager's list and falls back to the chapter being read. Ids of 0
     * or less are treated as none.
     */
    private BookChapter findChapter(long chapterId) {
        if (chapterId <= 0L) {
            return null;
        }
        List<BookChapter> chapters = ChapterManager.getInstance().mChapterList;
        if (chapters != null) {
            for (BookChapter item : chapters) {
                if (item != null && item.chapter_id == chapterId) {
                    return item;
                }
            }
        }
        BookChapter current = currentReadChapter();
        return current != null && current.chapter_id == chapterId ? current : null;
    }

    /**
     * Starts a handle drag only when auto reading is off and the touch hits a handle of a
     * selection. The hit test leaves local coordinates in scrollSelectXY, and the selection
     * toolbar is hidden while dragging.
     */
    private boolean beginScrollHandleDrag(float rawX, float rawY) {
        if (AutoProgress.getInstance().isStarted() || readBookVerAdapter == null
                || recyclerView == null) {
            return false;
        }
        RichPageView view = readBookVerAdapter.findRichSelectionHandleAt(
                recyclerView, rawX, rawY, scrollSelectXY);
        if (view == null) {
            return false;
        }
        int handle = view.findSelectionHandle(scrollSelectXY[0], scrollSelectXY[1]);
        if (handle == 0) {
            return false;
        }
        scrollSelectView = view;
        scrollHandle = handle;
        scrollHandleDrag = true;
        view.hideSelectionToolbar();
        return true;
    }

    /**
     * Each move converts the touch into the selected view's local space before moving the handle.
     */
    private void dragScrollSelectionHandle(float rawX, float rawY) {
        if (scrollSelectView == null || readBookVerAdapter == null
                || recyclerView == null) {
            return;
        }
        readBookVerAdapter.toRichLocalXY(
                recyclerView, scrollSelectView, rawX, rawY, scrollSelectXY);
        scrollSelectView.dragSelectionHandle(
                scrollHandle, scrollSelectXY[0], scrollSelectXY[1]);
    }

    /**
     * Ends the drag and shows the toolbar again if the selection still has text.
     */
    private void endScrollHandleDrag() {
        scrollHandleDrag = false;
        scrollHandle = 0;
        if (scrollSelectView != null && scrollSelectView.hasSelection()) {
            scrollSelectView.showSelectionToolbar();
        }
    }

    /**
     * The view under the touch is stored even when it is null, so cancelScrollRichSelectionTimer
     * never acts on a view from an earlier gesture. Long press is off during auto reading.
     */
    private void startScrollRichSelection(float rawX, float rawY) {
        if (readBookVerAdapter == null || recyclerView == null
                || AutoProgress.getInstance().isStarted()) {
            return;
        }
        RichPageView view = readBookVerAdapter.findRichPageViewAt(
                recyclerView, rawX, rawY, scrollSelectXY);
        scrollSelectView = view;
        if (view == null) {
            return;
        }
        // When the long press selects text, any selection in other rich pages is cleared and the
        // pending clear is dropped, so the new selection survives the release.
        view.startLongPressSelection(scrollSelectXY[0], scrollSelectXY[1], () -> {
            scrollPendingSelectionClear = false;
            if (readBookVerAdapter != null) {
                readBookVerAdapter.clearRichSelectionExcept(recyclerView, view);
            }
        });
    }

    private void cancelScrollRichSelectionTimer() {
        if (scrollSelectView != null) {
            scrollSelectView.cancelLongPressSelection();
        }
    }

    /**
     * Text selected in scroll-mode rich pages wins. Otherwise the page view's selection is used.
     */
    private String takeSelectText() {
        if (readBookVerAdapter != null) {
            String richText = readBookVerAdapter.takeRichSelectedText(recyclerView);
            if (richText != null && richText.length() > 0) {
                return richText;
            }
        }
        return mPvPage.selectMoveTextUtils.getSelectText();
    }

    /**
     * 预加载阅读页的激励广告
     */
    public void preloadReadRewardVideo() {
        if (activity == null || baseBook == null) return;
        Bundle bundle = new Bundle();
        bundle.putInt("position", 13);
        bundle.putLong("book_id", baseBook.book_id);
        TTAdShow.preloadRewardAd(activity, bundle);
    }
}
