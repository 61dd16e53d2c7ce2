package com.nortatix.mmydreader.ui.read.adapter;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BWNApplication;
import com.nortatix.mmydreader.eventbus.RefreshShelfCurrent;
import com.nortatix.mmydreader.model.Book;
import com.nortatix.mmydreader.model.BookChapter;
import com.nortatix.mmydreader.ui.read.activity.ReadActivity;
import com.nortatix.mmydreader.ui.read.dialog.AutoProgress;
import com.nortatix.mmydreader.ui.read.manager.ChapterManager;
import com.nortatix.mmydreader.ui.read.manager.ReadSettingManager;
import com.nortatix.mmydreader.ui.read.page.PageLoader;
import com.nortatix.mmydreader.ui.read.page.PageStyle;
import com.nortatix.mmydreader.ui.read.page.TxtPage;
import com.nortatix.mmydreader.ui.read.rich.RichChapter;
import com.nortatix.mmydreader.ui.read.rich.RichChapterPages;
import com.nortatix.mmydreader.ui.read.rich.RichPageView;
import com.nortatix.mmydreader.ui.read.util.AddPageViewUtils;
import com.nortatix.mmydreader.ui.read.util.ScreenUtils;
import com.nortatix.mmydreader.utils.LanguageUtil;
import com.nortatix.mmydreader.utils.ObjectBoxUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Scroll mode: the pages of the chapters read so far, one under the other (laid out as in page
 * mode, a screen each), a purchase item after a preview chapter and a retry item for a chapter
 * that could not be had. Reaching either end loads the neighbouring chapter.
 */
public class ReadBookVerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_PAGE = 0, TYPE_AD = 3, TYPE_PURCHASE = 7, TYPE_ERROR = 4;
    private final Book book;
    private final ReadActivity activity;
    private final List<TxtPage> pages;
    private final RelativeLayout topLayout;
    private final Map<Long, RichChapter> richChapters = new HashMap<>();
    public BookChapter currentBookChapter;
    public TxtPage currentTxtPage;
    public int mPageHeight;
    private TouchListener touchListener;
    private int textSize;
    private float lineSpacingMode;
    private int bgColorRes, fontColorRes;
    private boolean loadingUp, loadingDown;
    /** Message 0: one step of the auto-read scrolling. */
    public final Handler autoHandler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 0 && AutoProgress.getInstance().isStarted() && !AutoProgress.getInstance().isPaused()) {
            RecyclerView list = getRecyclerView();
            // The step moves one page height every speed × 50 ticks. With a 2000 px page and speed
            // 2, that is 2000 / 100 = 20 px every 20 ms, so a page takes 2 s. The floor of 1 px
            // keeps the list moving when speed × 50 exceeds the page height.
            int step = Math.max(1, mPageHeight / (ReadSettingManager.getInstance().getAutoSpeed() * 50));
            list.scrollBy(0, step);
            // At the bottom the next chapter is appended. loadingDown stops the 20 ms ticks from
            // starting a second fetch.
            if (!list.canScrollVertically(1)) {
                getLoadDown(false, false, true);
            }
            // The loop goes on only while auto-read is started and not paused. Once it stops, no
            // message is left queued, so resuming must send message 0 again.
            getAutoHandler().sendEmptyMessageDelayed(0, 20);
        }
        return true;
    });

    public interface TouchListener {
        void lookVideo();

        void onReward(int position, BookChapter chapter);

        void onTicket(int position, BookChapter chapter);

        void onComment(int position, BookChapter chapter);

        void purchase(int position, int type, BookChapter chapter);
    }

    public ReadBookVerAdapter(Book book, ReadActivity activity, int pageHeight, List<TxtPage> pages, RelativeLayout topLayout) {
        this.book = book;
        this.activity = activity;
        this.mPageHeight = pageHeight;
        this.pages = pages;
        this.topLayout = topLayout;
    }

    private Handler getAutoHandler() {
        return autoHandler;
    }

    private RecyclerView getRecyclerView() {
        return activity.recyclerView;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void firstSet(ReadSettingManager config) {
        textSize = config.getTextSize();
        lineSpacingMode = config.getLineSpacingMode();
        PageStyle style = BWNApplication.applicationContext.isUseNightMode() ? PageStyle.NIGHT : config.getPageStyle();
        bgColorRes = style.getBgColor();
        fontColorRes = style.getFontColor();
        applyBackground();
    }

    private void applyBackground() {
        int bg = ContextCompat.getColor(activity, bgColorRes);
        activity.recyclerView.setBackgroundColor(bg);
        topLayout.setBackgroundColor(bg);
        TextView title = topLayout.findViewById(R.id.read_SCRecyclerView_top_title);
        if (title != null) {
            title.setTextColor(ContextCompat.getColor(activity, fontColorRes));
        }
    }

    public void setNightMode(boolean isScroll, boolean night) {
        PageStyle style = night ? PageStyle.NIGHT : ReadSettingManager.getInstance().getPageStyle();
        bgColorRes = style.getBgColor();
        fontColorRes = style.getFontColor();
        applyBackground();
        notifyDataSetChanged();
    }

    /** New colours, text size (px) or line spacing; zeros leave a value as it is. */
    public void setSize(boolean isScroll, int bgColorRes, int fontColorRes, int textSizePx, float lineSpacing) {
        // A zero background also leaves the font colour as it is; the two always change together.
        if (bgColorRes != 0) {
            this.bgColorRes = bgColorRes;
            this.fontColorRes = fontColorRes;
            applyBackground();
        }
        boolean relayout = false;
        if (textSizePx != 0) {
            textSize = textSizePx;
            relayout = true;
        }
        if (lineSpacing != 0) {
            lineSpacingMode = lineSpacing;
            relayout = true;
        }
        // A new text size or spacing changes the page breaks, so scroll mode saves the place and
        // reopens the chapter. Colours alone only need a rebind.
        if (relayout && isScroll && currentBookChapter != null) {
            saveBook(currentTxtPage);
            activity.startScrollPageMode(currentBookChapter, false, true, true);
        } else {
            notifyDataSetChanged();
        }
    }

    /** Keeps the place read: the page and its anchor on the chapter, the chapter on the book. */
    public void saveBook(TxtPage page) {
        if (page == null || currentBookChapter == null) {
            return;
        }
        if (page.pageStyle == TYPE_AD) {
            page = pages.get(identityIndex(pages, page) - 1); // the text page before the ad (none comes first)
        }
        // The adapter's own copy of its chapter takes the place, as it is the one reopened.
        BookChapter chapter = page.chapterId == currentBookChapter.chapter_id ? currentBookChapter : ChapterManager.getInstance().getChapter(page.chapterId);
        // A page whose chapter can no longer be found is saved on the adapter's own chapter.
        if (chapter == null) {
            chapter = currentBookChapter;
        }
        List<TxtPage> chapterPages = getTxtPages(page);
        // A page that is not among its chapter's text pages (index -1) is saved as page 0.
        chapter.PagePos = Math.max(0, identityIndex(chapterPages, page));
        chapter.richAnchor = page.richPage == null ? null : page.richPage.startAnchor;
        chapter.is_read = 1;
        ObjectBoxUtils.addData(chapter, BookChapter.class);
        book.is_read = 1;
        book.isRecommend = false;
        book.current_chapter_id = chapter.chapter_id;
        book.current_chapter_displayOrder = chapter.display_order;
        ObjectBoxUtils.addData(book, Book.class);
        EventBus.getDefault().post(new RefreshShelfCurrent(0, book));
        ChapterManager.getInstance().mCurrentChapter = chapter;
    }

    /**
     * This compares by reference, so it finds the exact page object even if another page compares
     * equal.
     */
    private static int identityIndex(List<TxtPage> list, TxtPage page) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == page) {
                return i;
            }
        }
        return -1;
    }

    /** The pages in the list of the chapter page belongs to. */
    public List<TxtPage> getTxtPages(TxtPage page) {
        List<TxtPage> out = new ArrayList<>();
        if (page == null) {
            return out;
        }
        for (TxtPage p : pages) {
            // Only style 0 is kept; ad, purchase and retry items are left out, so indices count
            // text pages alone.
            if (p.chapterId == page.chapterId && p.pageStyle == 0) {
                out.add(p);
            }
        }
        return out;
    }

    /** The pages of a chapter whose text is local, and a purchase item after a preview. */
    public Collection<TxtPage> loadPageList(BookChapter chapter, boolean loadNext) {
        List<TxtPage> out = new ArrayList<>();
        PageLoader loader = activity.mPageLoader;
        RichChapter rich = loader.getChapterContent(chapter);
        // With no text, the chapter gets a single retry item and nothing is cached for it.
        if (rich == null) {
            out.add(getNewEmptyPage(chapter.chapter_id, 0, TYPE_ERROR));
            return out;
        }
        // The chapter is kept by id for binding; a reload replaces the entry.
        richChapters.put(chapter.chapter_id, rich);
        RichChapterPages.Config config = loader.layoutConfig(true);
        // The text is laid out 16 dp shorter than the item height.
        config.height = mPageHeight - ScreenUtils.dpToPx(16);
        config.textSize = textSize;
        // Titles are 1.2 times the text size: 40 px text gives 48 px titles.
        config.titleSize = textSize * 1.2f;
        // The spacing is the reciprocal of the stored mode: a mode of 0.8 lays out at 1.25.
        config.lineSpacing = 1f / lineSpacingMode;
        out.addAll(loader.addAdPages(RichChapterPages.build(chapter, rich, config)));
        if (chapter.is_preview == 1) {
            // The purchase item's position is the count so far, right after the last page or ad.
            out.add(getNewEmptyPage(chapter.chapter_id, out.size(), TYPE_PURCHASE));
        }
        return out;
    }

    public TxtPage getNewEmptyPage(long chapterId, int position, int pageStyle) {
        TxtPage page = new TxtPage(chapterId);
        page.position = position;
        page.pageStyle = pageStyle;
        return page;
    }

    /**
     * The chapter before: isSkip jumps to it, otherwise (at the top) its pages go above the list.
     */
    public void getLoadUp(boolean isSkip, boolean isClick, boolean isScroll) {
        // last_chapter 0 means there is no chapter before. loadingUp lets only one fetch run at a
        // time.
        if (currentBookChapter == null || currentBookChapter.last_chapter == 0 || loadingUp) {
            return;
        }
        // Going up from the top of the list starts from the list's first chapter. That can differ
        // from the current chapter when several chapters are loaded. isSkip goes by the current
        // chapter instead.
        BookChapter first = pages.isEmpty() ? currentBookChapter : ChapterManager.getInstance().getChapter(pages.get(0).chapterId);
        BookChapter pre = ChapterManager.getInstance().getChapter(isSkip ? currentBookChapter.last_chapter
                : first == null ? 0 : first.last_chapter);
        if (pre == null) {
            return;
        }
        if (isSkip) {
            // A skip opens the chapter from its first page and drops any saved place.
            pre.PagePos = 0;
            pre.richAnchor = null;
            activity.startScrollPageMode(pre, false, false, true);
            return;
        }
        // The flag stays set until the fetch answers, so only one fetch runs at a time. It is
        // cleared before the failure check, so a failed fetch can be tried again.
        loadingUp = true;
        ChapterManager.notfindChapter(pre, loaded -> {
            loadingUp = false;
            if (!loaded) {
                return;
            }
            List<TxtPage> added = new ArrayList<>(loadPageList(pre, false));
            // Pages go in at the front, shifting every existing item down by added.size().
            pages.addAll(0, added);
            notifyItemRangeInserted(0, added.size());
            // The flag is set before the jump below, so it is already in place when that scroll is
            // handled.
            activity.skipScrollLoadOnce = true;
            if (activity.readLayoutManager != null) {
                // This jumps to the item that was first before the insert, so the view stays on
                // the same page rather than the new chapter's start.
                activity.readLayoutManager.scrollToPositionWithOffset(added.size(), 0);
            }
        });
    }

    /**
     * The chapter after: isSkip jumps to it, otherwise (at the bottom) its pages go below the list.
     */
    public void getLoadDown(boolean isSkip, boolean isClick, boolean isScroll) {
        if (currentBookChapter == null || loadingDown) {
            return;
        }
        // The next chapter follows the last chapter in the list; isSkip goes by the current
        // chapter instead.
        BookChapter last = pages.isEmpty() ? currentBookChapter : ChapterManager.getInstance().getChapter(pages.get(pages.size() - 1).chapterId);
        long nextId = isSkip ? currentBookChapter.next_chapter : last == null ? 0 : last.next_chapter;
        BookChapter next = ChapterManager.getInstance().getChapter(nextId);
        if (next == null) {
            // The end screen opens only when the last chapter in the list has no next chapter (id
            // 0). It does not open when the lookup fails for a known id, on a skip, or when the
            // list is empty.
            if (!isSkip && nextId == 0 && !pages.isEmpty()) {
                activity.openEndActivity(false);
            }
            return;
        }
        if (isSkip) {
            next.PagePos = 0;
            next.richAnchor = null;
            activity.startScrollPageMode(next, false, false, true);
            return;
        }
        // This is the same guard as loadingUp: one fetch at a time, and a failure allows another
        // try.
        loadingDown = true;
        ChapterManager.notfindChapter(next, loaded -> {
            loadingDown = false;
            if (!loaded) {
                return;
            }
            List<TxtPage> added = new ArrayList<>(loadPageList(next, true));
            int start = pages.size();
            pages.addAll(added);
            notifyItemRangeInserted(start, added.size());
        });
    }

    /** Fetches the text of the chapter before the one at position ahead of time. */
    public void updateLatsChapter(boolean isInit, int position, boolean isScroll) {
        if (currentBookChapter != null && currentBookChapter.last_chapter != 0) {
            BookChapter pre = ChapterManager.getInstance().getChapter(currentBookChapter.last_chapter);
            if (pre != null) {
                ChapterManager.notfindChapter(pre, loaded -> {
                }, true);
            }
        }
    }

    /** Fetches the text of the chapter after the one at position ahead of time. */
    public void updateNextChapter(boolean isInit, int position, boolean isScroll) {
        if (currentBookChapter != null && currentBookChapter.next_chapter != 0) {
            BookChapter next = ChapterManager.getInstance().getChapter(currentBookChapter.next_chapter);
            if (next != null) {
                ChapterManager.notfindChapter(next, loaded -> {
                }, true);
            }
        }
    }

    /** The bar above the list: the title of the chapter being read (none on the first page). */
    public void initTopLayout(TxtPage page) {
        TextView title = topLayout.findViewById(R.id.read_SCRecyclerView_top_title);
        if (title == null) {
            return;
        }
        BookChapter chapter = page == null ? null : ChapterManager.getInstance().getChapter(page.chapterId);
        title.setText(chapter == null ? "" : chapter.chapter_title);
    }

    @Override
    public int getItemViewType(int position) {
        int style = pages.get(position).pageStyle;
        // Any other style is drawn as a text page.
        return style == TYPE_PURCHASE || style == TYPE_ERROR || style == TYPE_AD ? style : TYPE_PAGE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_PURCHASE ? R.layout.item_read_purchase : viewType == TYPE_AD ? R.layout.item_read_ad
                : viewType == TYPE_ERROR ? R.layout.item_read_try_again : R.layout.item_read_scroll_page;
        View view = LayoutInflater.from(activity).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TxtPage page = pages.get(position);
        BookChapter chapter = ChapterManager.getInstance().getChapter(page.chapterId);
        int font = ContextCompat.getColor(activity, fontColorRes);
        View view = holder.itemView;
        switch (getItemViewType(position)) {
            case TYPE_PURCHASE:
                TextView tips = view.findViewById(R.id.item_read_purchase_tips);
                tips.setTextColor(font);
                tips.setText(LanguageUtil.getString(activity, R.string.ReadActivity_purchase_tips)
                        + (chapter == null || chapter.chapter_price == null ? "" : " " + chapter.chapter_price));
                // The position is read at click time, because inserts above can shift items after
                // binding.
                view.findViewById(R.id.item_read_purchase_one).setOnClickListener(v -> purchase(holder, 1, chapter));
                view.findViewById(R.id.item_read_purchase_more).setOnClickListener(v -> purchase(holder, 2, chapter));
                break;
            case TYPE_ERROR:
                TextView errorTips = view.findViewById(R.id.book_read_try_tips);
                errorTips.setTextColor(font);
                errorTips.setText(LanguageUtil.getString(activity, R.string.ReadActivity_read_empty));
                view.findViewById(R.id.book_read_again_try).setOnClickListener(v -> {
                    // The chapter is reopened only when the manager allows another try for it.
                    if (chapter != null && ChapterManager.getInstance().allowBrokenChapterRetry(chapter)) {
                        activity.startScrollPageMode(chapter, false, true, true);
                    }
                });
                break;
            case TYPE_AD:
                AddPageViewUtils.bindAdPage(view, page, activity.AD_WIDTH, activity.AD_H, () -> touchListener.lookVideo());
                break;
            default:
                RichPageView richPageView = view.findViewById(R.id.item_read_scroll_rich);
                richPageView.setData(page.richPage, richChapters.get(page.chapterId), font,
                        PageStyle.resolveCaptionColor(activity, fontColorRes), mPageHeight);
                break;
        }
    }

    private void purchase(RecyclerView.ViewHolder holder, int type, BookChapter chapter) {
        if (touchListener != null && chapter != null) {
            touchListener.purchase(holder.getAdapterPosition(), type, chapter);
        }
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    // Text selection on the rich pages shown in the list.

    private List<RichPageView> visibleRichViews(RecyclerView recyclerView) {
        List<RichPageView> views = new ArrayList<>();
        // Only attached children are searched.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RichPageView view = recyclerView.getChildAt(i).findViewById(R.id.item_read_scroll_rich);
            if (view != null) {
                views.add(view);
            }
        }
        return views;
    }

    public boolean hasRichSelection(RecyclerView recyclerView) {
        for (RichPageView view : visibleRichViews(recyclerView)) {
            if (view.hasSelection()) {
                return true;
            }
        }
        return false;
    }

    public void clearRichSelection(RecyclerView recyclerView) {
        clearRichSelectionExcept(recyclerView, null);
    }

    public void clearRichSelectionExcept(RecyclerView recyclerView, RichPageView keep) {
        for (RichPageView view : visibleRichViews(recyclerView)) {
            if (view != keep && view.hasSelection()) {
                view.clearSelection();
            }
        }
    }

    /** Converts a point of the list to the page view's own coordinates. */
    public void toRichLocalXY(RecyclerView recyclerView, RichPageView view, float x, float y, float[] out) {
        int[] list = new int[2], page = new int[2];
        recyclerView.getLocationInWindow(list);
        view.getLocationInWindow(page);
        // This shifts by the difference of window positions. With the list at y 100 and the page
        // at y 900, a touch at list y 850 is page y 50.
        out[0] = x + list[0] - page[0];
        out[1] = y + list[1] - page[1];
    }

    public RichPageView findRichPageViewAt(RecyclerView recyclerView, float x, float y, float[] outXY) {
        for (RichPageView view : visibleRichViews(recyclerView)) {
            toRichLocalXY(recyclerView, view, x, y, outXY);
            // Edges count as inside; where views overlap, the first child wins.
            if (outXY[0] >= 0 && outXY[1] >= 0 && outXY[0] <= view.getWidth() && outXY[1] <= view.getHeight()) {
                return view;
            }
        }
        return null;
    }

    public RichPageView findRichSelectionHandleAt(RecyclerView recyclerView, float x, float y, float[] outXY) {
        for (RichPageView view : visibleRichViews(recyclerView)) {
            if (!view.hasSelection()) {
                continue;
            }
            toRichLocalXY(recyclerView, view, x, y, outXY);
            if (view.isSelectionHandleAt(outXY[0], outXY[1])) {
                return view;
            }
        }
        return null;
    }

    public boolean isRichSelectionAt(RecyclerView recyclerView, int x, int y) {
        float[] xy = new float[2];
        RichPageView view = findRichPageViewAt(recyclerView, x, y, xy);
        return view != null && view.isPointInSelection(xy[0], xy[1]);
    }

    public boolean isRichImageAt(RecyclerView recyclerView, float x, float y) {
        float[] xy = new float[2];
        RichPageView view = findRichPageViewAt(recyclerView, x, y, xy);
        return view != null && view.containsImage(xy[0], xy[1]);
    }

    /**
     * Only the first view with a selection shows its toolbar.
     */
    public void showRichSelectionToolbar(RecyclerView recyclerView) {
        for (RichPageView view : visibleRichViews(recyclerView)) {
            if (view.hasSelection()) {
                view.showSelectionToolbar();
                return;
            }
        }
    }

    /**
     * Text is taken from the first view with a selection; the result is null when none has one.
     */
    public String takeRichSelectedText(RecyclerView recyclerView) {
        for (RichPageView view : visibleRichViews(recyclerView)) {
            if (view.hasSelection()) {
                return view.takeSelectedText();
            }
        }
        return null;
    }
}
