/*
 * Hosts the reading page as a FrameLayout that draws through the current PageAnimation, sends
 * touches either to text selection or to page turning, and lays overlay child views onto the page
 * bitmap. getPageLoader builds the NetPageLoader, the selection helper and AddPageViewUtils
 * together. setPageMode does nothing while width or height is zero, so it must run after sizing.
 * initScreenSize sets isPrepare, and until then drawViewPage, drawNextPage and drawCurPage do
 * nothing. The animation calls back through mPageAnimListener to ask the loader for the previous
 * or next page and to undo a cancelled turn.
 */
package com.nortatix.mmydreader.ui.read.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.constant.Constant;
import com.nortatix.mmydreader.model.Book;
import com.nortatix.mmydreader.ui.read.activity.ReadActivity;
import com.nortatix.mmydreader.ui.read.animation.CoverPageAnim;
import com.nortatix.mmydreader.ui.read.animation.HorizonPageAnim;
import com.nortatix.mmydreader.ui.read.animation.NonePageAnim;
import com.nortatix.mmydreader.ui.read.animation.PageAnimation;
import com.nortatix.mmydreader.ui.read.animation.ScrollPageAnim;
import com.nortatix.mmydreader.ui.read.animation.SimulationPageAnim;
import com.nortatix.mmydreader.ui.read.animation.SlidePageAnim;
import com.nortatix.mmydreader.ui.read.dialog.AutoProgress;
import com.nortatix.mmydreader.ui.read.manager.TouchListener;
import com.nortatix.mmydreader.ui.read.readertextselect.SelectMoveTextUtils;
import com.nortatix.mmydreader.ui.read.rich.RichImageLoader;
import com.nortatix.mmydreader.ui.read.rich.RichImageRect;
import com.nortatix.mmydreader.ui.read.rich.RichPage;
import com.nortatix.mmydreader.ui.read.util.AddPageViewUtils;
import com.nortatix.mmydreader.ui.utils.ImageUtil;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.utils.LanguageUtil;

import org.jetbrains.annotations.Nullable;

public class PageView extends FrameLayout {

    /**
     * Read once, when getPageLoader constructs SelectMoveTextUtils, so it must be assigned before
     * that call to reach the helper.
     */
    public LinearLayout ReadActivity_long_click_select_layout;

    private ReadActivity mActivity;
    private int mViewWidth = 0;
    private int mViewHeight = 0;
    /**
     * When non-null, dispatchDraw renders child views into this bitmap instead of the view's
     * canvas, making overlays part of the page image; drawViewPage sets it.
     */
    public Bitmap mBitmap;

    /**
     * Down position, compared against mTouchSlop on each move.
     */
    private int mStartX = 0;
    private int mStartY = 0;
    /**
     * Becomes true once a drag passes the touch slop and stays true until the next down; it blocks
     * tap handling on up.
     */
    public boolean isMove = false;
    public boolean isUp;

    /**
     * Result of mTouchListener.onTouch on each down; while false, onTouchEventNormal swallows
     * non-down events and ClickHandler passes it to center.
     */
    private boolean canTouch = true;

    /**
     * Tap zone for the center action: the middle three fifths of the width at full height.
     */
    private RectF mCenterRect = null;

    public float Tounch_X = 0.0F;
    public float Tounch_Y = 0.0F;

    /**
     * 翻页动画
     */
    public PageAnimation mPageAnim;
    /**
     * Time of the last accepted down on a preview chapter; downs within 700 ms of it are dropped.
     */
    public long ClickTime;

    public PageLoader mPageLoader;
    public TouchListener mTouchListener;

    public SelectMoveTextUtils selectMoveTextUtils;

    /**
     * Selects the overlay addPageLayout adds: cases 1, 2, 3, 6, 7 and 8 each call one
     * AddPageViewUtils method, and any other value adds nothing.
     */
    private int pageType;
    public boolean isPrepare;//视图尺寸已初始化
    private boolean showReloadView;
    /**
     * Offset passed to addAuthorPage; set only by drawAuthorPage.
     */
    private int AuthorTop;

    public AddPageViewUtils addPageViewUtils;


    public PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // unitPx is 10dp in pixels as dp2px returns it, and the other sizes are multiples of it;
        // if it gives 30, gap35Px is (int) 105.0 = 105.
        unitPx = ImageUtil.dp2px(context, 10.0F);
        scrollOverlapPx = 3 * unitPx;
        gap35Px = (int) (3.5f * unitPx);
        gap50Px = 5 * unitPx;
        gap65Px = (int) (6.5f * unitPx);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // FrameLayout skips onDraw by default; this makes onDraw run so the background and
        // animation are painted.
        setWillNotDraw(false);
    }

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // ReRead false keeps the existing loader and only re-prepares it at the new size.
        initScreenSize(w, h, false);
    }
    // View 大小初始化

    public void initScreenSize(int w, int h, boolean ReRead) {
        isPrepare = true;
        if (w != 0) {
            mViewWidth = w;
        }
        if (h != 0) {
            mViewHeight = h;
        }

        // 底部广告占用的高度
        if (h != 0 && Constant.getIsReadBottomAd(getContext())) {
            // The bottom ad height is subtracted only when a new height is given, so calls with
            // h of 0 keep the stored height.
            mViewHeight = mViewHeight - Constant.getReadBottomHeight(getContext());
        }

        // Integer division: a width of 1080 gives a left edge of 216 and a right edge of 864.
        mCenterRect = new RectF(mViewWidth / 5, 0, mViewWidth * 4 / 5, mViewHeight);
        if (ReRead) {
            mPageLoader = null;
        }
        if (mPageLoader != null) {
            mPageLoader.prepareDisplay(mViewWidth, mViewHeight);
        }

        // postInvalidate may be called from any thread, unlike invalidate.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: background first, then the animation frame, then the selection highlight
        // on top, drawn only outside Normal mode.
        canvas.drawColor(mBgColor);
        if (mPageAnim != null) mPageAnim.draw(canvas);
        if (null == selectMoveTextUtils) return;
        if (selectMoveTextUtils.mCurrentMode != SelectMoveTextUtils.Mode.Normal) {
            selectMoveTextUtils.DrawSelectText(canvas);
        }
    }

    // 子视图绘制到页面位图上
    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            if (mBitmap != null) {
                // Redirecting the canvas makes children draw into the page bitmap the animation
                // moves rather than onto the screen.
                canvas = new Canvas(mBitmap);
            }
            if (showReloadView) {
                super.dispatchDraw(canvas);
                showReloadView = false;
            }
            // Children are drawn only when the loader has a current page; the reload branch above
            // draws once even without one.
            if (mPageLoader == null || mPageLoader.mCurPage == null) {
                return;
            }
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pageType is recorded even when not prepared; the method then returns false without touching
     * mBitmap or the overlays.
     */
    public boolean drawViewPage(int pageType_, Bitmap bitmap) {
        pageType = pageType_;
        if (!isPrepare) {
            return false;
        }
        mBitmap = bitmap;

        addPageLayout();
        return true;
    }

    public boolean drawAuthorPage(int pageType_, int top_, Bitmap bitmap) {
        AuthorTop = top_;
        return drawViewPage(pageType_, bitmap);
    }

    /**
     * 翻到下一页并绘制。
     */
    public void drawNextPage(TxtPage txtPage) {
        if (!isPrepare) {
            return;
        }

        // changePage runs before getNextBitmap, so the loader draws into whatever bitmap the
        // animation hands out after its switch.
        if (mPageAnim instanceof HorizonPageAnim) {
            ((HorizonPageAnim) mPageAnim).changePage();
        }
        mPageLoader.drawPage(getNextBitmap());
    }

    public void drawCurPage(boolean isUpdate) {
        if (!isPrepare) {
            return;
        }
        // Only a full redraw (isUpdate false) resets a scroll animation's bitmaps; an update
        // redraws in place.
        if (!isUpdate) {
            if (mPageAnim instanceof ScrollPageAnim) {
                ((ScrollPageAnim) mPageAnim).resetBitmap();
            }
        }
        mPageLoader.drawPage(getNextBitmap());
    }

    /**
     * 滑动偏移量
     */
    @Override
    public void computeScroll() {
        // The framework calls computeScroll during drawing; this advances the animation's scroll
        // each frame.
        if (mPageAnim != null) {
            //进行滑动
            mPageAnim.scrollAnim();
        }
        super.computeScroll();
    }

    /**
     * A tap that did not drag, landing in the center rect on a page whose pageStyle is not 3, goes
     * to the listener and is consumed; anything else falls through to the page animation.
     */
    private boolean ClickHandler(int x, int y) {
        if (isMove) {
            return false;
        }
        if (mPageLoader.mCurPage == null) return false;
        if (mPageLoader.mCurPage.pageStyle != 3) {
            if (mCenterRect.contains(x, y)) {
                mTouchListener.center(canTouch);
                return true;
            }
        }
        return false;
    }
    /**
     * Hit-tests the current rich page using the loader's margin and content top. A tap on an image
     * returns true so it never turns the page: a cached bitmap opens the viewer, while a missing
     * one starts a retry and redraws the page whether loading succeeds or fails.
     */
    private boolean handleRichImageClick(int x, int y) {
        if (mPageLoader == null || mPageLoader.mCurPage == null || mPageLoader.mCurPage.richPage == null) {
            return false;
        }
        RichPage richPage = mPageLoader.mCurPage.richPage;
        RichImageRect rect = richPage.findImageAt(x, y, mPageLoader.mMarginWidth, mPageLoader.getRichContentTop());
        if (rect == null) {
            return false;
        }
        // Avoid pageturn glitches: if not ready, trigger load and don't start page change
        if (RichImageLoader.getInstance().getBitmap(rect.key) == null) {
            RichImageLoader.getInstance().retry(getContext(), rect, new RichImageLoader.Callback() {
                @Override
                public void onImageReady(String key) {
                    // redraw current page to reveal image
                    PageView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            PageView.this.drawCurPage(false);
                        }
                    });
                }

                @Override
                public void onImageFailed(String key) {
                    PageView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            PageView.this.drawCurPage(false);
                        }
                    });
                }
            });
            // draw placeholder fill
            invalidate();
            return true;
        }
        // open viewer
        mPageLoader.openRichImage(rect);
        return true;
    }
    /**
     * Asks the loader to move back; only when mStatus is 2 is the listener told, and a toast shows
     * if there is no previous page, evenIsMoved is set and the book end is not showing.
     */
    private boolean hasPrevPage(boolean evenIsMoved) {
        boolean hasPrev = mPageLoader.prev();
        if (mPageLoader.mStatus == 2) {
            mTouchListener.prePage();
            // 已是第一页时提示
            if (!hasPrev && evenIsMoved) {
                if (!mActivity.isShowBookEnd) {
                    MyToash.ToashError(mActivity, LanguageUtil.getString(mActivity, R.string.ReadActivity_startpage));
                }
            }
        }
        return hasPrev;
    }
    /**
     * Same as hasPrevPage without a toast; the listener receives both the result and evenIsMoved.
     */
    private boolean hasNextPage(boolean evenIsMoved) {
        boolean hasNext = mPageLoader.next();
        if (mPageLoader.mStatus == 2) {
            mTouchListener.nextPage(hasNext, evenIsMoved);
        }
        return hasNext;
    }

    // 翻页的动画监听
    private final PageAnimation.OnPageChangeListener mPageAnimListener = new PageAnimation.OnPageChangeListener() {
        @Override
        public boolean hasPrev(boolean evenIsMoved) {
            return hasPrevPage(evenIsMoved);
        }

        @Override
        public boolean hasNext(boolean evenIsMoved) {
            return hasNextPage(evenIsMoved);
        }

        @Override
        public void pageCancel(boolean naxtOrPre) {
            mTouchListener.cancel(naxtOrPre);
            mPageLoader.pageCancel(naxtOrPre);
            addPageLayout();
        }
    };

    /**
     * After a turn that was not cancelled and lands on a page flagged isLordAdPage, the ad is
     * loaded.
     */
    PageAnimation.OnAnimationStopped animationStoppedListener = new PageAnimation.OnAnimationStopped() {

        @Override
        public void Stop(boolean isNext, boolean isCancel) {
            if (!isCancel) {
                if (mPageLoader.mCurPage.isLordAdPage) {
                    addPageViewUtils.lordHttpBaseAd();
                }
            }
        }
    };

    /**
     * Needs a current page; without one no overlay is added.
     */
    private void addPageLayout() {
        if (mPageLoader == null || mPageLoader.mCurPage == null) {
            return;
        }
        switch (pageType) {
            case 3:
                addPageViewUtils.addAdPage();
                break;
            case 2:
                addPageViewUtils.addAuthorPage(AuthorTop);
                break;
            case 1:
                addPageViewUtils.addFirstPage();
                break;
            case 8:
                addPageViewUtils.addAgainTryPage();
                break;
            case 7:
                addPageViewUtils.addButtonViewPage();
                break;
            case 6:
                addPageViewUtils.addRechargePage();
                break;
        }
    }

    /**
     * Adds back the bottom ad height that initScreenSize subtracts, then lays the loader out at
     * the taller size.
     */
    public void RefreshVipStatus() {
        mViewHeight += Constant.getReadBottomHeight(getContext());
        mPageLoader.prepareDisplay(mViewWidth, mViewHeight);
    }

    public void cleanAdView() {
        // Drops every overlay child added by addPageLayout.
        removeAllViews();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (null == selectMoveTextUtils) {
            return onTouchEventNormal(event);
        }
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selectMoveTextUtils.cancelPendingLongPress();
                break;
        }
        selectMoveTextUtils.selectHandle(event);
        if (selectMoveTextUtils.mCurrentMode == SelectMoveTextUtils.Mode.Normal) {
            return onTouchEventNormal(event);
        }
        return selectMoveTextUtils.onTouchEventNoNormal(event);

    }

    @Nullable
    private boolean onTouchEventNormal(MotionEvent event) {
        // 试读章节忽略过快的连续点击
        if (mPageLoader.bookChapter != null) {
            if (mPageLoader.bookChapter.is_preview == 1) {
                long ClickNowTime = System.currentTimeMillis();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (ClickNowTime - ClickTime > 700) {
                            ClickTime = ClickNowTime;
                        } else {
                            return false;
                        }
                    // An accepted down falls through to here; preview chapters skip the canTouch
                    // check.
                    default:
                        return onTouchHander(event);
                }
            } else if (!canTouch && event.getAction() != MotionEvent.ACTION_DOWN) {
                return true;
            }
        } else if (!canTouch && event.getAction() != MotionEvent.ACTION_DOWN) {
            return true;
        }
        return onTouchHander(event);
    }

    @Nullable
    private boolean onTouchHander(MotionEvent event) {
        // Coordinates are truncated to whole pixels for hit tests.
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isUp = false;
                //初始化数据
                mStartX = x;
                mStartY = y;
                isMove = false;
                if (mTouchListener != null && mPageAnim != null) {
                    //判断是否点击了中间,这个在点击事件中进行执行
                    canTouch = mTouchListener.onTouch();
                    //将拖动的监听交给 pageAnimation
                    mPageAnim.onTouchEvent(event, animationStoppedListener);
                }
                // Long-press selection is armed only on rich pages and only while auto progress is
                // not started.
                if (selectMoveTextUtils != null) {
                    if (mPageLoader != null) {
                        if (mPageLoader.mCurPage != null) {
                            if (mPageLoader.mCurPage.richPage != null) {
                                if (!AutoProgress.getInstance().isStarted()) {
                                    selectMoveTextUtils.onLongClick(x, y);
                                }
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 判断是否大于最小滑动值。
                if (!isMove) {
                    // Example: slop 24, start x 100, move to 130 gives 30 > 24, so the drag starts
                    // and the animation receives moves.
                    isMove = Math.abs(mStartX - event.getX()) > mTouchSlop || Math.abs(mStartY - event.getY()) > mTouchSlop;
                }
                // 如果滑动了，则进行翻页。
                if (isMove) {
                    if (mPageAnim != null && animationStoppedListener != null) {
                        mPageAnim.onTouchEvent(event, animationStoppedListener);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                isUp = true;
                // Tests run in order: image tap (not after a drag), then center tap, then the
                // animation's up and Release; an early return skips the last two.
                if (selectMoveTextUtils.mCurrentMode == SelectMoveTextUtils.Mode.Normal) {
                    // 是否为图片点击
                    if (!isMove) {
                        if (handleRichImageClick(x, y)) {
                            return true;
                        }
                    }
                    //判断是否点击了中间
                    if (ClickHandler(x, y)) {
                        return true;
                    }
                    if (mPageAnim != null && animationStoppedListener != null) {
                        mPageAnim.onTouchEvent(event, animationStoppedListener);
                    }
                    selectMoveTextUtils.Release();
                }
                break;
        }
        // Every event is consumed so the gesture keeps arriving here.
        return true;
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any animation and clears references; exceptions are swallowed.
        try {
            if (selectMoveTextUtils != null)
                selectMoveTextUtils.cancelPendingLongPress();
            mPageAnim.abortAnim();
            mPageAnim.clear();
            mPageLoader = null;
            mPageAnim = null;
        } catch (Exception e) {

        }

    }

    /**
     * Returns the existing loader and ignores the arguments if one exists. Otherwise it builds the
     * loader, the selection helper and the overlay helper, and lays out at once when any dimension
     * is already known.
     */
    public PageLoader getPageLoader(ReadActivity activity, Book collBook, long markId) {
        if (mPageLoader != null) {
            return mPageLoader;
        }

        mPageLoader = new NetPageLoader(activity, this, collBook);
        selectMoveTextUtils = new SelectMoveTextUtils(mPageLoader, this, ReadActivity_long_click_select_layout);
        mPageLoader.markId = markId;
        // 判断是否 View 已经初始化完成
        if (mViewWidth != 0 || mViewHeight != 0) {
            // 初始化数据

            mPageLoader.prepareDisplay(mViewWidth, mViewHeight);
        }
        // 让翻页动画使用新的加载器
        if (mPageAnim != null) {
            // An animation created before the loader still points at the old or absent one, so it
            // is re-linked here.
            mPageAnim.mPageLoader = mPageLoader;
        }

        addPageViewUtils = new AddPageViewUtils(activity, mPageLoader, PageView.this);
        return mPageLoader;
    }

    void setPageMode(PageMode pageMode) {
        // Unsized views keep the previous animation; any mode other than SLIDE, COVER and NONE
        // gets the simulation animation.
        if (mViewWidth == 0 || mViewHeight == 0) return;
        switch (pageMode) {
            case SLIDE://滑动
                mPageAnim = new SlidePageAnim(mViewWidth, mViewHeight, this, mPageAnimListener);
                break;
            case COVER://覆盖
                mPageAnim = new CoverPageAnim(mViewWidth, mViewHeight, this, mPageAnimListener);
                break;
            case NONE://无
                mPageAnim = new NonePageAnim(mViewWidth, mViewHeight, this, mPageAnimListener);
                break;
            default://仿真
                mPageAnim = new SimulationPageAnim(mViewWidth, mViewHeight, this, mPageAnimListener);
        }
    }

    public void setBgColor(int color) {
        // Takes effect on the next onDraw; no redraw is requested here.
        mBgColor = color;
    }

    public void setADview(FrameLayout FlShowPage, ReadActivity activity, int pageFromLeft, int pageFromTop, int pageFromRight, int pageFromBottom) {
        // Only re-links the animation to the current loader.
        if (mPageAnim != null) {
            mPageAnim.mPageLoader = mPageLoader;
        }
    }

    public void setTouchListener(ReadActivity activity, TouchListener touchListener) {
        mTouchListener = touchListener;
        // mActivity is needed by hasPrevPage for its toast, so this must run before page turning.
        mActivity = activity;
    }

    public Bitmap getCurrentBitmap() {

        // Null until setPageMode has created an animation; the same holds for the getters below.
        if (mPageAnim == null) return null;
        return mPageAnim.getCurrentBitmap();

    }

    public Bitmap getNextBitmap() {

        if (mPageAnim == null) return null;
        return mPageAnim.getNextBitmap();

    }

    /**
     * 获取背景位图
     */
    public Bitmap getBgBitmap() {

        if (mPageAnim == null) return null;
        return mPageAnim.getBgBitmap();

    }

    public boolean isRunning() {
        // No animation means nothing runs.
        if (mPageAnim == null) return false;

        return mPageAnim.isRunning();
    }

    private int unitPx;
    private int scrollOverlapPx;
    private int gap35Px, gap50Px, gap65Px;

    /**
     * Drawn under every frame by onDraw until setBgColor replaces it.
     */
    private int mBgColor = 0xFFFAFAFA;

    /**
     * Pixel distance from ViewConfiguration that a finger must move before a touch counts as a
     * drag.
     */
    public float mTouchSlop;
}
