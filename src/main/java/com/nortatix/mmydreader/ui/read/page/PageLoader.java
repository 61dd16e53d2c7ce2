/*
 * Lays a book chapter out into pages, keeps them with the laid-out pages of its previous and next
 * chapters, draws the page on screen into the page view's bitmaps and moves through pages on each
 * turn. Opening goes through ChapterManager, and the chapter's pages come from skipToChapter:
 * getChapterContent takes the structured content or the subclass's plain text, RichChapterPages
 * builds the pages and addAdPages inserts the ad pages. prev and next move inside mCurPageList or
 * swap the three lists at a chapter boundary, after keepCancelState has recorded what pageCancel
 * puts back. Nothing can be laid out until prepareDisplay has given a positive visible width,
 * since loadPageList returns null before that.
 */
package com.nortatix.mmydreader.ui.read.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BWNApplication;
import com.nortatix.mmydreader.model.Book;
import com.nortatix.mmydreader.model.BookChapter;
import com.nortatix.mmydreader.model.BookMarkBean;
import com.nortatix.mmydreader.ui.read.activity.ReadActivity;
import com.nortatix.mmydreader.ui.read.manager.ChapterManager;
import com.nortatix.mmydreader.ui.read.manager.ReadSettingManager;
import com.nortatix.mmydreader.ui.read.rich.RichBlock;
import com.nortatix.mmydreader.ui.read.rich.RichChapter;
import com.nortatix.mmydreader.ui.read.rich.RichChapterPages;
import com.nortatix.mmydreader.ui.read.rich.RichImageRect;
import com.nortatix.mmydreader.ui.read.rich.RichPageRenderer;
import com.nortatix.mmydreader.ui.read.util.ScreenUtils;
import com.nortatix.mmydreader.utils.LanguageUtil;
import com.nortatix.mmydreader.utils.ObjectBoxUtils;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Page mode's loader: lays a chapter out into pages (plain text and structured content both go
 * through the rich layout engine), keeps the pages of the chapter on screen and of its two
 * neighbours, draws the current page into the page view's bitmaps and answers the page turns.
 */
public abstract class PageLoader {
    /**
     * prev and next act only in STATUS_FINISH, which skipToChapter sets; showError sets
     * STATUS_ERROR, and a new loader starts in STATUS_LOADING.
     */
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_FINISH = 2;
    public static final int STATUS_ERROR = 3;
    /** An ad page comes after every this many pages of a chapter. */
    private static final int AD_PAGE_EVERY = 3;

    public interface OnPageChangeListener {
        void requestChapters(List<BookChapter> requestChapters);

        void onChapterChange(BookChapter bookChapter);

        void onPageChange(long pos);

        void onPageCountChange(int count);

        void onCategoryFinish(List<BookChapter> chapters);
    }

    /**
     * The activity supplies resources, colours and the isCloseAd flag, and is handed to
     * ChapterManager whenever a chapter must be opened.
     */
    protected final ReadActivity mChapterController;
    protected final PageView mPageView;
    protected Book mCollBook;
    public BookChapter bookChapter;
    public List<BookChapter> mChapterList;
    protected boolean mShouldSaveRecord;
    public TxtPage mCurPage;
    /**
     * The pages of the previous, current and next chapter. A chapter turn swaps these by
     * reference, and an empty neighbour list means that chapter is not laid out yet.
     */
    public List<TxtPage> mCurPageList = new ArrayList<>(), mPrePageList = new ArrayList<>(), mNextPageList = new ArrayList<>();
    public boolean isChapterOpen;
    /**
     * Id of a bookmark to open at. savedPagePosition uses it only while above 0 and for the
     * bookmark's own chapter, and skipToChapter sets it back to 0 so it applies once.
     */
    public long markId;
    public int mStatus = STATUS_LOADING;
    public int mMarginWidth, mMarginHeight;
    public final TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mTipPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RichPageRenderer mRenderer;
    /**
     * Content by chapter id, filled by getChapterContent; openRichImage looks up the open
     * chapter's images here.
     */
    private final Map<Long, RichChapter> mRichChapters = new HashMap<>();
    private OnPageChangeListener mPageChangeListener;
    private PageLordInterFace mPageLordInterFace;
    private PageMode mPageMode;
    private PageStyle mPageStyle;
    private boolean isNightMode;
    /**
     * Visible size is display size less a margin on each side, and is the size that pages are laid
     * out for.
     */
    private int mDisplayWidth, mDisplayHeight, mVisibleWidth, mVisibleHeight;
    private int mTextSize;
    private float mLineSpacingMode;
    /** The state before a turn, put back when the turn is cancelled. */
    private TxtPage mCancelPage;
    private BookChapter mCancelChapter;
    private List<TxtPage> mCancelPre, mCancelCur, mCancelNext;
    private int adHeight, adHalfHeight, adShowY;
    /** The in-page ad that the ad pages show; null until one comes. */
    public View adView;

    /**
     * Settings are read once here; later changes arrive through the setters below, each of which
     * redraws or lays out again.
     */
    public PageLoader(ReadActivity activity, PageView pageView, Book book) {
        mChapterController = activity;
        mPageView = pageView;
        mCollBook = book;
        ReadSettingManager config = ReadSettingManager.getInstance();
        // A stored scroll mode is replaced by simulation, since this loader only turns whole
        // pages.
        mPageMode = config.getPageMode() == PageMode.SCROLL ? PageMode.SIMULATION : config.getPageMode();
        mPageStyle = config.getPageStyle();
        // Night mode comes from the application, not from ReadSettingManager's stored flag.
        isNightMode = BWNApplication.applicationContext.isUseNightMode();
        mTextSize = config.getTextSize();
        mLineSpacingMode = config.getLineSpacingMode();
        mMarginWidth = ScreenUtils.dpToPx(16);
        mMarginHeight = ScreenUtils.dpToPx(28);
        mTextPaint.setTextSize(mTextSize);
        mTipPaint.setTextSize(ScreenUtils.dpToPx(12));
        float density = activity.getResources().getDisplayMetrics().density;
        // The renderer's callback queues a redraw of the current page on the page view's thread
        // through post.
        mRenderer = new RichPageRenderer(activity, density, () -> mPageView.post(() -> mPageView.drawCurPage(false)));
        // Shares ChapterManager's list object rather than a copy of it.
        mChapterList = ChapterManager.getInstance().mChapterList;
        // Must come after mPageStyle and isNightMode are set, as it reads both.
        applyColors();
    }

    protected abstract boolean isChapterLocal(BookChapter chapter);

    public abstract BufferedReader getChapterReader(BookChapter chapter) throws Exception;

    public abstract void refreshChapterList(boolean isLag);

    void setPageLordListener(PageLordInterFace pageLordInterFace) {
        mPageLordInterFace = pageLordInterFace;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    /** A chapter is open while its pages are kept (dropping them has it laid out again). */
    public boolean isChapterOpen() {
        // The flag alone is not enough: showError leaves one error page in mCurPageList but clears
        // the flag.
        return isChapterOpen && mCurPageList != null && !mCurPageList.isEmpty();
    }

    /** The page view's size is known (w × h): pages are laid out for it. */
    public void prepareDisplay(int w, int h) {
        // For example, a width of 1080px with a margin of 48px gives a visible width of 1080 - 96
        // = 984px.
        mDisplayWidth = w;
        mDisplayHeight = h;
        mVisibleWidth = w - mMarginWidth * 2;
        mVisibleHeight = h - mMarginHeight * 2;
        mPageView.setPageMode(mPageMode);
        // Pages of an open chapter were laid out for the old size, so they are built again;
        // otherwise only a redraw is needed.
        if (isChapterOpen) {
            relayout();
        } else {
            mPageView.drawCurPage(false);
        }
    }

    /** Opens the book's current chapter. */
    public void openChapter() {
        // No chapter is opened when the book has neither a current chapter nor any chapter in the
        // list.
        BookChapter chapter = currentChapter();
        if (chapter != null) {
            ChapterManager.getInstance().openCurrentChapter(mChapterController, false, chapter, this);
        }
    }

    /** The book's current chapter: the one kept in ChapterManager, the book's, else the first. */
    public BookChapter currentChapter() {
        BookChapter chapter = ChapterManager.getInstance().mCurrentChapter;
        // The manager's chapter is ignored when it belongs to another book.
        if (chapter == null || chapter.book_id != mCollBook.book_id) {
            chapter = ChapterManager.getInstance().getChapter(mCollBook.current_chapter_id);
        }
        if (chapter == null && mChapterList != null && !mChapterList.isEmpty()) {
            chapter = mChapterList.get(0);
        }
        return chapter;
    }

    public void openChapter(BookChapter chapter) {
        bookChapter = chapter;
        skipToChapter(chapter.chapter_id);
    }

    /** Lays out the chapter (its text must be local) and shows its saved page. */
    public void skipToChapter(long chapterId) {
        // The loader's own copy of the chapter holds the place read; ChapterManager's may be older.
        BookChapter chapter = bookChapter != null && bookChapter.chapter_id == chapterId ? bookChapter : ChapterManager.getInstance().getChapter(chapterId);
        // When neither lookup gives a chapter, loadPageList gets null and the error page is shown.
        if (chapter == null) {
            chapter = bookChapter;
        }
        bookChapter = chapter;
        List<TxtPage> pages = loadPageList(chapter);
        if (pages == null || pages.isEmpty()) {
            showError();
            return;
        }
        mCurPageList = pages;
        // Neighbour pages belong to the chapter that was open before, so they are dropped.
        mPrePageList = new ArrayList<>();
        mNextPageList = new ArrayList<>();
        // The saved index is clamped to the last page: a PagePos of 12 in a chapter now laid out
        // as 9 pages gives page 8.
        mCurPage = pages.get(Math.min(savedPagePosition(chapter, pages), pages.size() - 1));
        markId = 0;
        isChapterOpen = true;
        mStatus = STATUS_FINISH;
        if (mPageLordInterFace != null) {
            mPageLordInterFace.onChapterLord(chapter, true);
        }
        if (mPageChangeListener != null) {
            mPageChangeListener.onChapterChange(chapter);
            mPageChangeListener.onPageCountChange(pages.size());
        }
        mPageView.drawCurPage(false);
    }

    /** The chapter could not be had: the retry page. */
    public void showError() {
        mStatus = STATUS_ERROR;
        isChapterOpen = false;
        // The error page is style 8, which drawPage hands to the page view; chapter id 0 is used
        // when no chapter is known.
        TxtPage page = new TxtPage(bookChapter == null ? 0 : bookChapter.chapter_id);
        page.pageStyle = 8;
        mCurPage = page;
        mCurPageList = new ArrayList<>();
        mCurPageList.add(page);
        if (mPageLordInterFace != null) {
            mPageLordInterFace.onChapterLord(bookChapter, false);
        }
        mPageView.drawCurPage(false);
    }

    /**
     * Order of choice: a bookmark of this chapter, then the saved content anchor when the pages
     * are rich, then PagePos raised to at least 0.
     */
    private int savedPagePosition(BookChapter chapter, List<TxtPage> pages) {
        if (markId > 0) {
            BookMarkBean mark = ObjectBoxUtils.getBookMarkBean(markId);
            if (mark != null && mark.getChapter_id() == chapter.chapter_id) {
                return ChapterManager.getInstance().getReadPosition(mark.getCoordinate(), pages);
            }
        }
        if (!TextUtils.isEmpty(chapter.richAnchor) && RichChapterPages.hasRichPages(pages)) {
            return RichChapterPages.findPageIndex(pages, chapter.richAnchor);
        }
        return Math.max(0, chapter.PagePos);
    }

    /** The pages of a chapter whose text is local, else null. */
    public List<TxtPage> loadPageList(BookChapter chapter) {
        // Gives null when the chapter is missing, its text is not on the device, or prepareDisplay
        // has not yet given a usable width.
        if (chapter == null || !isChapterLocal(chapter) || mVisibleWidth <= 0) {
            return null;
        }
        RichChapter rich = getChapterContent(chapter);
        if (rich == null) {
            return null;
        }
        return addAdPages(RichChapterPages.build(chapter, rich, layoutConfig(true)));
    }

    /**
     * A chapter's pages with an ad page (pageStyle 3) after every AD_PAGE_EVERY of them, while an
     * in-page ad is had and no reward video keeps the ads away; turning to one loads the next ad.
     */
    public List<TxtPage> addAdPages(List<TxtPage> pages) {
        // Pages go out unchanged when no ad view has come or the activity has closed the ads.
        if (adView == null || mChapterController.isCloseAd) {
            return pages;
        }
        List<TxtPage> out = new ArrayList<>();
        for (TxtPage page : pages) {
            // Each page's position is rewritten to its index among the ad pages, so page numbers
            // count ad pages too.
            page.position = out.size();
            out.add(page);
            // Ads land at indices 3, 7, 11 and so on: with pages A to G, A, B and C fill 0 to 2,
            // the list size reaches 3 and an ad takes index 3; D to G fill 4 to 7 and the next ad
            // takes index 8, which is 3 modulo 4.
            if (out.size() % (AD_PAGE_EVERY + 1) == AD_PAGE_EVERY) {
                TxtPage ad = new TxtPage(page.chapterId);
                ad.position = out.size();
                ad.pageStyle = 3;
                ad.adView = adView;
                ad.isLordAdPage = true;
                out.add(ad);
            }
        }
        return out;
    }

    /** The chapter's content: its structured form, or its plain text made into paragraphs. */
    public RichChapter getChapterContent(BookChapter chapter) {
        // Structured content comes first; only without it is the subclass's reader used.
        RichChapter rich = ChapterManager.getInstance().getRichChapter(chapter);
        if (rich == null) {
            // try-with-resources closes the reader; any failure, including a null reader failing
            // in plainChapter, makes the chapter unavailable.
            try (BufferedReader reader = getChapterReader(chapter)) {
                rich = plainChapter(chapter.chapter_id, reader);
            } catch (Exception e) {
                return null;
            }
        }
        // Replaces any older content of the same chapter id.
        mRichChapters.put(chapter.chapter_id, rich);
        return rich;
    }

    /** Plain text as content (format 1): one text block a non-empty line. */
    public static RichChapter plainChapter(long chapterId, BufferedReader reader) throws java.io.IOException {
        // Example: the lines "  Hi ", "" and "Yo" give blocks p1 "Hi" and p2 "Yo" and plain text
        // "Hi\nYo"; ids count kept lines only.
        RichChapter rich = new RichChapter();
        rich.chapterId = chapterId;
        StringBuilder plain = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            RichBlock block = new RichBlock();
            block.id = "p" + (rich.blocks.size() + 1);
            block.text = line;
            rich.blocks.add(block);
            // A newline goes only between lines, never before the first.
            plain.append(plain.length() == 0 ? "" : "\n").append(line);
        }
        rich.plainText = plain.toString();
        return rich;
    }

    /** The layout of this loader's page size, text size and line spacing (paged or one long page). */
    public RichChapterPages.Config layoutConfig(boolean paged) {
        RichChapterPages.Config config = new RichChapterPages.Config();
        config.width = mVisibleWidth;
        // The tip height is reserved for the chapter name drawn above the content.
        config.height = mVisibleHeight - (int) getTipHeight();
        config.density = mChapterController.getResources().getDisplayMetrics().density;
        config.textSize = mTextSize;
        // A 60px text size gives 72px titles.
        config.titleSize = mTextSize * 1.2f;
        // The stored mode divides: 0.5 gives spacing 2, 1 gives 1, and 2 gives 0.5.
        config.lineSpacing = 1f / mLineSpacingMode;
        config.paged = paged;
        return config;
    }

    private float getTipHeight() {
        // A 36px tip text gives a 54px band for the chapter name.
        return mTipPaint.getTextSize() * 1.5f;
    }

    /** Where the content of a page starts, below the chapter name. */
    public float getRichContentTop() {
        // Matches the height that layoutConfig takes off, so drawn content sits where it was laid
        // out.
        return mMarginHeight + getTipHeight();
    }

    public void openRichImage(RichImageRect rect) {
        // Only the open chapter's content is looked up; nothing happens while it is not in the
        // cache.
        RichChapter rich = bookChapter == null ? null : mRichChapters.get(bookChapter.chapter_id);
        if (rich != null) {
            mChapterController.openRichImages(rich, rect);
        }
    }

    /** Loads the neighbouring chapters' text (fetching it when needed) and lays them out. */
    public void preLoadLastAndNextChapter() {
        loadLastAndNextData(false, true);
    }

    /**
     * current opens the chapter on screen again (its text fetched anew when it was dropped, as
     * after a purchase), which loads its neighbours too; neighbours loads only them.
     */
    public void loadLastAndNextData(boolean current, boolean neighbours) {
        // Reopening goes through ChapterManager and returns here; otherwise only the neighbours
        // are loaded.
        if (current && bookChapter != null) {
            isChapterOpen = false;
            ChapterManager.getInstance().openCurrentChapter(mChapterController, false, bookChapter, this);
            return;
        }
        loadNeighbours();
    }

    private void loadNeighbours() {
        // The chapter is kept so that a late answer can be checked: pages are dropped when the
        // reader has moved to another chapter in the meantime.
        BookChapter current = bookChapter;
        if (current == null) {
            return;
        }
        if (current.last_chapter != 0) {
            BookChapter pre = ChapterManager.getInstance().getChapter(current.last_chapter);
            if (pre != null) {
                ChapterManager.notfindChapter(pre, loaded -> {
                    // bookChapter is compared by reference, so a new object for the same chapter
                    // also drops the result.
                    List<TxtPage> pages = loaded && bookChapter == current ? loadPageList(pre) : null;
                    if (pages != null) {
                        mPrePageList = pages;
                    }
                }, true);
            }
        }
        if (current.next_chapter != 0) {
            BookChapter nextChapter = ChapterManager.getInstance().getChapter(current.next_chapter);
            if (nextChapter != null) {
                ChapterManager.notfindChapter(nextChapter, loaded -> {
                    List<TxtPage> pages = loaded && bookChapter == current ? loadPageList(nextChapter) : null;
                    if (pages != null) {
                        mNextPageList = pages;
                    }
                }, true);
            }
        }
    }

    /** Lays the open chapter out again (new size, text size or spacing), keeping the place. */
    public void relayout() {
        if (bookChapter == null) {
            return;
        }
        // The anchor of the page on screen is stored so that savedPagePosition finds the same
        // content in the new layout, which matters because page counts change with text size.
        if (mCurPage != null && mCurPage.richPage != null) {
            bookChapter.richAnchor = mCurPage.richPage.startAnchor;
        }
        List<TxtPage> pages = loadPageList(bookChapter);
        // When the new layout fails, the old pages stay and are only redrawn.
        if (pages != null && !pages.isEmpty()) {
            mCurPageList = pages;
            mCurPage = pages.get(Math.min(savedPagePosition(bookChapter, pages), pages.size() - 1));
            mPrePageList = new ArrayList<>();
            mNextPageList = new ArrayList<>();
            // Neighbours are laid out again with the new settings, since their old pages no longer
            // match.
            loadLastAndNextData(false, true);
        }
        mPageView.drawCurPage(false);
    }

    private void applyColors() {
        // Night mode overrides the chosen style; the tip colour is the font colour at 60% alpha.
        PageStyle style = isNightMode ? PageStyle.NIGHT : mPageStyle;
        int font = ContextCompat.getColor(mChapterController, style.getFontColor());
        mTextPaint.setColor(font);
        mTipPaint.setColor(RichPageRenderer.withAlpha(font, 0.6f));
        mPageView.setBgColor(ContextCompat.getColor(mChapterController, style.getBgColor()));
    }

    /** Draws the current page (background, chapter name, content, page number) into bitmap. */
    public void drawPage(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        PageStyle style = isNightMode ? PageStyle.NIGHT : mPageStyle;
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(ContextCompat.getColor(mChapterController, style.getBgColor()));
        int textColor = mTextPaint.getColor();
        // Ascent is negative, so this is half the margin plus the text's ascent height: a margin
        // of 84px and ascent of -33 put the baseline at 42 + 33 = 75px, with the top of the text
        // at mid-margin.
        float tipY = mMarginHeight - mTipPaint.getFontMetrics().ascent - mMarginHeight / 2f;
        // Before any page exists, a loading text is drawn halfway down and any ad view is removed.
        if (mCurPage == null) {
            canvas.drawText(LanguageUtil.getString(mChapterController, R.string.ReadActivity_loading), mMarginWidth, mDisplayHeight / 2f, mTextPaint);
            mPageView.cleanAdView();
            mPageView.invalidate();
            return;
        }
        if (bookChapter != null) {
            canvas.drawText(bookChapter.chapter_title == null ? "" : bookChapter.chapter_title, mMarginWidth, tipY, mTipPaint);
        }
        if (mCurPage.richPage != null) {
            // The renderer returns the lines it drew, kept on the page for later use.
            mCurPage.showLineList = mRenderer.draw(canvas, mCurPage.richPage, mMarginWidth, getRichContentTop(),
                    textColor, PageStyle.resolveCaptionColor(mChapterController, style.getFontColor()), mVisibleWidth);
        } else if (mCurPage.contentError) {
            canvas.drawText(LanguageUtil.getString(mChapterController, R.string.ReadActivity_read_format_error),
                    mMarginWidth, getRichContentTop() + mTextSize, mTextPaint);
        }
        // The error page has no number; the number counts ad pages, so position 4 of 6 pages shows
        // "5/6", right-aligned.
        if (mCurPageList != null && mCurPage.pageStyle != 8) {
            String number = (mCurPage.position + 1) + "/" + mCurPageList.size();
            canvas.drawText(number, mDisplayWidth - mMarginWidth - mTipPaint.measureText(number),
                    mDisplayHeight - mMarginHeight / 2f, mTipPaint);
        }
        // Compared by reference, as elsewhere in this class.
        boolean lastPage = mCurPageList != null && !mCurPageList.isEmpty() && mCurPage == mCurPageList.get(mCurPageList.size() - 1);
        // Error and ad pages get their overlay views; a preview chapter's last page gets view 7;
        // an author page is placed just below its content; any other page removes an ad view left
        // from before.
        if (mCurPage.pageStyle == 8 || mCurPage.pageStyle == 3) {
            mPageView.drawViewPage(mCurPage.pageStyle, bitmap);
        } else if (bookChapter != null && bookChapter.is_preview == 1 && lastPage) {
            mPageView.drawViewPage(7, bitmap);
        } else if (mCurPage.isAuthorPage && mCurPage.richPage != null) {
            mPageView.drawAuthorPage(2, (int) (getRichContentTop() + mCurPage.richPage.contentHeight), bitmap);
        } else {
            mPageView.cleanAdView();
        }
        mPageView.invalidate();
    }

    /** Has a previous page: moves to it (the previous chapter's last page at a chapter's start). */
    public boolean prev() {
        if (mStatus != STATUS_FINISH || mCurPage == null) {
            return false;
        }
        // Recorded before moving so that pageCancel can undo a turn the user abandons.
        keepCancelState();
        int index = identityIndex(mCurPageList, mCurPage);
        if (index > 0) {
            mCurPage = mCurPageList.get(index - 1);
            mPageView.drawNextPage(mCurPage);
            return true;
        }
        if (bookChapter == null || bookChapter.last_chapter == 0) {
            return false;
        }
        BookChapter pre = ChapterManager.getInstance().getChapter(bookChapter.last_chapter);
        if (pre == null) {
            return false;
        }
        // With the previous chapter not laid out yet, it is opened through ChapterManager and no
        // turn happens here.
        if (mPrePageList == null || mPrePageList.isEmpty()) {
            ChapterManager.getInstance().openCurrentChapter(mChapterController, false, pre, this);
            return false;
        }
        // The chapter that was current becomes the next one; the previous list is left empty here.
        mNextPageList = mCurPageList;
        mCurPageList = mPrePageList;
        mPrePageList = new ArrayList<>();
        bookChapter = pre;
        mCurPage = mCurPageList.get(mCurPageList.size() - 1);
        chapterChanged();
        mPageView.drawNextPage(mCurPage);
        return true;
    }

    /** Has a next page: moves to it (the next chapter's first page at a chapter's end). */
    public boolean next() {
        if (mStatus != STATUS_FINISH || mCurPage == null) {
            return false;
        }
        // Mirrors prev: within the chapter first, then into the next chapter's laid-out pages.
        keepCancelState();
        int index = identityIndex(mCurPageList, mCurPage);
        // An index of -1, the page not being in the list, skips to the chapter change below.
        if (index >= 0 && index < mCurPageList.size() - 1) {
            mCurPage = mCurPageList.get(index + 1);
            mPageView.drawNextPage(mCurPage);
            return true;
        }
        if (bookChapter == null || bookChapter.next_chapter == 0) {
            return false;
        }
        BookChapter next = ChapterManager.getInstance().getChapter(bookChapter.next_chapter);
        if (next == null) {
            return false;
        }
        // With the next chapter not laid out yet, it is opened through ChapterManager and this
        // call reports no turn.
        if (mNextPageList == null || mNextPageList.isEmpty()) {
            ChapterManager.getInstance().openCurrentChapter(mChapterController, false, next, this);
            return false;
        }
        mPrePageList = mCurPageList;
        mCurPageList = mNextPageList;
        mNextPageList = new ArrayList<>();
        bookChapter = next;
        mCurPage = mCurPageList.get(0);
        chapterChanged();
        mPageView.drawNextPage(mCurPage);
        return true;
    }

    /**
     * Finds a page by reference, not by equals; -1 when it is not in the list.
     */
    private static int identityIndex(List<TxtPage> pages, TxtPage page) {
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i) == page) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Lists are saved by reference; prev and next replace lists instead of changing them, so the
     * saved ones keep their pages.
     */
    private void keepCancelState() {
        mCancelPage = mCurPage;
        mCancelChapter = bookChapter;
        mCancelPre = mPrePageList;
        mCancelCur = mCurPageList;
        mCancelNext = mNextPageList;
    }

    /** A turn was cancelled: back to the page before it. */
    public void pageCancel(boolean next) {
        // mCancelPage is cleared after restoring, so a second cancel does nothing until the next
        // turn records state.
        if (mCancelPage == null) {
            return;
        }
        boolean chapterChanged = mCancelChapter != bookChapter;
        mCurPage = mCancelPage;
        bookChapter = mCancelChapter;
        mPrePageList = mCancelPre;
        mCurPageList = mCancelCur;
        mNextPageList = mCancelNext;
        mCancelPage = null;
        if (chapterChanged && mPageChangeListener != null) {
            mPageChangeListener.onChapterChange(bookChapter);
        }
    }

    private void chapterChanged() {
        // Keeps ChapterManager's current chapter in step, which currentChapter reads.
        ChapterManager.getInstance().mCurrentChapter = bookChapter;
        if (mPageChangeListener != null) {
            mPageChangeListener.onChapterChange(bookChapter);
            mPageChangeListener.onPageCountChange(mCurPageList.size());
        }
    }

    /**
     * True when the current chapter has another page in the given direction.
     */
    boolean isPageReady(boolean next) {
        int index = mCurPageList == null ? -1 : identityIndex(mCurPageList, mCurPage);
        return index >= 0 && (next ? index < mCurPageList.size() - 1 : index > 0);
    }

    /**
     * True when the neighbouring chapter in that direction is already laid out.
     */
    boolean isChapterReady(boolean next) {
        List<TxtPage> pages = next ? mNextPageList : mPrePageList;
        return pages != null && !pages.isEmpty();
    }

    public boolean skipPreChapter() {
        if (bookChapter == null || bookChapter.last_chapter == 0) {
            return false;
        }
        BookChapter pre = ChapterManager.getInstance().getChapter(bookChapter.last_chapter);
        if (pre == null) {
            return false;
        }
        // Clearing PagePos and the anchor opens the chapter at its first page, unless a bookmark
        // id is set.
        pre.PagePos = 0;
        pre.richAnchor = null;
        ChapterManager.getInstance().openCurrentChapter(mChapterController, false, pre, this);
        return true;
    }

    public boolean skipNextChapter() {
        if (bookChapter == null || bookChapter.next_chapter == 0) {
            return false;
        }
        BookChapter next = ChapterManager.getInstance().getChapter(bookChapter.next_chapter);
        if (next == null) {
            return false;
        }
        next.PagePos = 0;
        next.richAnchor = null;
        ChapterManager.getInstance().openCurrentChapter(mChapterController, false, next, this);
        return true;
    }

    /**
     * Takes pixels, unlike ReadSettingManager's setter, which stores dp.
     */
    public void setTextSize(int textSizePx) {
        mTextSize = textSizePx;
        mTextPaint.setTextSize(textSizePx);
        relayout();
    }

    public void setLineSpacingMode(float lineSpacingMode) {
        mLineSpacingMode = lineSpacingMode;
        relayout();
    }

    public void setPageStyle(PageStyle pageStyle) {
        mPageStyle = pageStyle;
        // Picking a style leaves night mode, so the chosen colours show.
        isNightMode = false;
        applyColors();
        mPageView.drawCurPage(false);
    }

    public void setNightMode(boolean nightMode) {
        isNightMode = nightMode;
        applyColors();
        mPageView.drawCurPage(false);
    }

    /** A new page turn; leaving scroll mode opens the chapter scroll mode was showing. */
    public void setPageMode(PageMode pageMode, PageMode oldMode, BookChapter scrollChapter) {
        mPageMode = pageMode;
        mPageView.setPageMode(pageMode);
        // Scroll mode showed its own chapter, so that chapter is reopened in pages.
        if (oldMode == PageMode.SCROLL && scrollChapter != null) {
            isChapterOpen = false;
            ChapterManager.getInstance().openCurrentChapter(mChapterController, false, scrollChapter, this);
        } else {
            mPageView.drawCurPage(false);
        }
    }

    /** The size and place of the in-page ad. */
    public void initAD(int adH, int adHalfH, int showY) {
        // Only stored here for the ad pages.
        adHeight = adH;
        adHalfHeight = adHalfH;
        adShowY = showY;
    }

    /** Marks the chapter read; the book's record is the subclass's. */
    public void saveRecord() {
        if (bookChapter != null) {
            bookChapter.is_read = 1;
        }
    }

    /** Keeps the page on screen (its number and its content anchor) on its chapter. */
    public void saveCurrentChapterPos() {
        // The error page has no place to keep.
        if (bookChapter == null || mCurPage == null || mCurPage.pageStyle == 8) {
            return;
        }
        int at = identityIndex(mCurPageList, mCurPage);
        // The index counts ad pages; -1 is stored as 0.
        bookChapter.PagePos = Math.max(0, at);
        // An ad page keeps the text page after it (before it when it ends the chapter).
        TxtPage page = mCurPage.pageStyle != 3 ? mCurPage : mCurPageList.get(at + 1 < mCurPageList.size() ? at + 1 : at - 1);
        bookChapter.richAnchor = page.richPage == null ? null : page.richPage.startAnchor;
        // The chapter is written to ObjectBox so the place survives a restart.
        ObjectBoxUtils.addData(bookChapter, BookChapter.class);
    }
}
