/*
 * Robolectric tests that drive the novel reader through its real screens and then check both what
 * is shown and the reader's own fields, such as mPageLoader, its current page, the scroll-mode
 * adapter and the latest toast. Most tests enter through openDetail, which sets up the server
 * through AppRun.server(), passes the splash consent and first-start screen, and taps the shelf
 * book. startReading then opens the reader and waits for its first page. The input helpers advance
 * the main looper themselves: touch by 800 ms, readClick and click by 100 ms. Tests that need the
 * account call signIn before the reader opens, and the AutoProgress singleton is stopped before
 * each test.
 */
package com.nortatix.mmydreader;

import static com.nortatix.mmydreader.AppRun.consent;
import static com.nortatix.mmydreader.AppRun.launch;
import static com.nortatix.mmydreader.AppRun.next;
import static com.nortatix.mmydreader.AppRun.texts;
import static com.nortatix.mmydreader.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.nortatix.mmydreader.base.BWNApplication;
import com.nortatix.mmydreader.model.Book;
import com.nortatix.mmydreader.ui.activity.BookInfoActivity;
import com.nortatix.mmydreader.ui.read.activity.ReadActivity;
import com.nortatix.mmydreader.ui.read.adapter.ReadBookVerAdapter;
import com.nortatix.mmydreader.ui.read.page.PageView;
import com.nortatix.mmydreader.ui.read.page.TxtPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

/**
 * The novel reader as a user reaches it: the shelf's book, its detail page, reading page by page
 * and scrolled, the menus and settings, the catalogue and bookmarks, buying a paid chapter,
 * downloading, text selection, rich chapters, comments and leaving.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderTest {
    /**
     * Title of the shelf book: openDetail finds it among the main screen's shown texts, and the
     * first test expects it on the detail page.
     */
    private static final String BOOK = "雾港灯塔";

    @org.junit.Before
    public void stopAutoRead() {
        // getInstance returns one shared instance, and an auto-read started in an earlier test
        // could otherwise keep turning pages in this one.
        com.nortatix.mmydreader.ui.read.dialog.AutoProgress.getInstance().stop();
    }

    /** Runs what the test left queued (ButterKnife enables clicks again by a posted task) and its late replies. */
    @org.junit.After
    public void idle() {
        AppRun.settle();
    }

    /** From the launcher to the main screen, then the shelf's book to its detail page. */
    static BookInfoActivity openDetail() {
        // The server is set up before the splash launches; the test that opens a detail page
        // directly does the same first.
        AppRun.server();
        FragmentActivity splash = launch();
        // Accepts the splash's consent by clicking its go-on button; next then returns the
        // activity the splash starts, here the first-start screen.
        consent(splash, 5000).getView().findViewById(R.id.access_permission_go_on).performClick();
        Activity first = next(splash);
        first.findViewById(R.id.activity_first_start_btn).performClick();
        FragmentActivity main = (FragmentActivity) next(first);
        // The shelf fills in later, so until polls for a shown TextView with the title, and
        // assertTrue fails the test if until reports false.
        assertTrue(until(() -> find(main.getWindow().getDecorView(), BOOK) != null));
        // The title view itself may lack a click listener, so tap climbs to the ancestor that has
        // one.
        tap(find(main.getWindow().getDecorView(), BOOK));
        Activity info = next(main);
        assertTrue(info instanceof BookInfoActivity);
        // The detail page's data also arrives later; a known text appearing marks it as loaded.
        assertTrue(until(() -> texts(info.getWindow().getDecorView()).contains("林川")));
        return (BookInfoActivity) info;
    }

    /** The detail page's "start reading" to the reader, with its first page laid out. */
    static ReadActivity startReading(BookInfoActivity info) {
        info.findViewById(R.id.activity_Book_info_start_read).performClick();
        ReadActivity read = (ReadActivity) next(info);
        // The detail page's start button leads straight to the reader; next fetches it and laidOut
        // holds until there is a page to read.
        laidOut(read);
        return read;
    }

    /** Waits for the reader's first page to be laid out. */
    static void laidOut(ReadActivity read) {
        // All three must be non-null: the loader, its current page, and that page's richPage,
        // which is set once the page has been built from the chapter's blocks.
        assertTrue(until(() -> read.mPageLoader != null && read.mPageLoader.mCurPage != null && read.mPageLoader.mCurPage.richPage != null));
    }

    /**
     * Depth-first search for the first shown TextView whose text equals text exactly.
     * contentEquals compares any CharSequence, so styled text still matches. isShown drops views
     * that are hidden themselves or through an ancestor. Returns null when nothing in the subtree
     * matches.
     */
    static View find(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void tap(View view) {
        // Precondition: the view or one of its ancestors must have a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** A tap at x, y (px) on a view. */
    static void touch(View view, float x, float y) {
        // Down and up at the same point, with event times 50 ms apart, so the view treats it as a
        // tap and not a long press.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // 800 ms of looper time lets the page-turn animation and its posted work finish before the
        // caller checks the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }

    /** A tap on a reader button: the reader takes one a 700 ms (of the wall clock). */
    static void readClick(View view) {
        try {
            // Real time, not looper time, because the reader's 700 ms guard reads the wall clock;
            // 750 leaves a 50 ms margin. An interrupt is rethrown unchecked so callers need no
            // throws clause.
            Thread.sleep(750);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * For buttons without the reader's click guard, so no wait is needed before the click.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static String pageText(ReadActivity read) {
        TxtPage page = read.mPageLoader.mCurPage;
        // Gives an empty string while no page is current, so until conditions can compare text
        // without a null check; mPageLoader itself must already exist.
        return page == null ? "" : page.getLineTexts();
    }

    @Test
    public void shelfBookOpensItsDetailAndTheReaderTurnsPagesBothWays() throws Exception {
        BookInfoActivity info = openDetail();
        List<String> shown = texts(info.getWindow().getDecorView());
        // The message is the whole list of shown texts, so a failure prints what the page actually
        // showed.
        assertTrue(shown.toString(), shown.contains(BOOK));
        // The catalogue line with its chapter count of 3, matching chapters 101 to 103 that the
        // other tests open.
        assertTrue(shown.toString(), shown.contains("目录 共3章"));
        ReadActivity read = startReading(info);
        PageView page = read.mPvPage;
        String first = pageText(read);
        assertTrue(first, first.startsWith("雾是从海面上"));
        int pages = read.mPageLoader.mCurPageList.size();
        // At least two pages, or the forward tap below would have no page to turn to.
        assertTrue("pages " + pages, pages > 1);
        // A tap at 90% of the width turns forward and one at 10% turns back; the test waits on the
        // text changing, then checks the position is 1.
        touch(page, page.getWidth() * 0.9f, page.getHeight() / 2f);
        assertTrue(until(() -> !pageText(read).equals(first)));
        assertEquals(1, read.mPageLoader.mCurPage.position);
        touch(page, page.getWidth() * 0.1f, page.getHeight() / 2f);
        // Turning back must show exactly the first page's text again, not just some earlier page.
        assertTrue(until(() -> pageText(read).equals(first)));
        AppRun.screenshot(read.getWindow().getDecorView(), new File("target/screens/reader-page.png"));
    }

    /** A signed-in user with the reader's state (purchases, coins, comments) as the data has it. */
    static void signIn() {
        // Resets purchases, coins and comments on the server, then stores the token the app signs
        // in with; it is called before the reader opens.
        AppRun.server().resetReader();
        com.nortatix.mmydreader.utils.UserUtils.putToken(BWNApplication.applicationContext, "tk-10001-demo");
    }

    static void menu(ReadActivity read) {
        PageView page = read.mPvPage;
        // Taps at 90% of the height only while the top menu is hidden, so a menu already open is
        // left as it is; either way the menu must be visible afterwards.
        if (read.findViewById(R.id.activity_read_top_menu).getVisibility() != View.VISIBLE) {
            touch(page, page.getWidth() / 2f, page.getHeight() * 0.9f);
        }
        assertEquals(View.VISIBLE, read.findViewById(R.id.activity_read_top_menu).getVisibility());
    }

    static android.app.Dialog settings(ReadActivity read) {
        menu(read);
        // readClick, because the settings button is behind the reader's 700 ms click guard; idle
        // then lets the dialog show.
        readClick(read.findViewById(R.id.book_read_bottom_setting));
        shadowOf(Looper.getMainLooper()).idle();
        // The settings dialog is taken as the most recently shown dialog, so no other dialog may
        // open between the click and this call.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof com.nortatix.mmydreader.ui.read.dialog.SettingDialog);
        return dialog;
    }

    /** Opens chapter title from the catalogue, as a user picks it there. */
    static void catalogue(ReadActivity read, String title) {
        menu(read);
        readClick(read.findViewById(R.id.book_read_bottom_directory));
        // The catalogue opens as its own activity, and its rows arrive later.
        Activity catalog = next(read);
        assertTrue(until(() -> find(catalog.getWindow().getDecorView(), title) != null));
        android.widget.ListView list = catalog.findViewById(R.id.book_catalog_list);
        View row = find(catalog.getWindow().getDecorView(), title);
        // Clicks the row through the ListView with the row's own position, as a user's tap would.
        // The catalogue must finish on the pick; the chapter loads afterwards, so callers wait on
        // chapterId.
        list.performItemClick(row, list.getPositionForView(row), 0);
        assertTrue(catalog.isFinishing());
    }

    static long chapterId(ReadActivity read) {
        // 0 while no chapter is loaded, so until conditions comparing ids never meet a null
        // chapter.
        return read.mPageLoader.bookChapter == null ? 0 : read.mPageLoader.bookChapter.chapter_id;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void everySettingAndEveryTurnIncludingScrollMode() {
        ReadActivity read = startReading(openDetail());
        PageView page = read.mPvPage;
        com.nortatix.mmydreader.ui.read.manager.ReadSettingManager config = com.nortatix.mmydreader.ui.read.manager.ReadSettingManager.getInstance();
        android.app.Dialog dialog = settings(read);
        int pages = read.mPageLoader.mCurPageList.size();
        // Two steps up from the default size of 20 give 22, so each step adds 1; font_def then
        // returns to 20.
        click(dialog.findViewById(R.id.dialog_read_setting_font_add));
        click(dialog.findViewById(R.id.dialog_read_setting_font_add));
        assertEquals(22, config.getRealTextSize());
        // A larger font cannot fit the chapter on fewer pages, so the page count can only stay the
        // same or grow.
        assertTrue(read.mPageLoader.mCurPageList.size() >= pages);
        click(dialog.findViewById(R.id.dialog_read_setting_font_def));
        assertEquals(20, config.getRealTextSize());
        click(dialog.findViewById(R.id.dialog_read_setting_margin_big));
        assertEquals(0.5f, config.getLineSpacingMode(), 0f);
        click(dialog.findViewById(R.id.dialog_read_setting_bg_2));
        assertEquals(com.nortatix.mmydreader.ui.read.page.PageStyle.BG_2, config.getPageStyle());
        // Pixel (3, 3) sits in the corner margin, away from any text, so it shows the page
        // background colour drawn into the next bitmap.
        assertEquals(androidx.core.content.ContextCompat.getColor(read, R.color.read_bg_2), page.getNextBitmap().getPixel(3, 3));
        View bright = dialog.findViewById(R.id.dialog_read_setting_bright_seekBar);
        // A touch at a quarter of the seek bar's width must set the window's brightness below
        // half.
        touch(bright, bright.getWidth() * 0.25f, bright.getHeight() / 2f);
        assertTrue(read.getWindow().getAttributes().screenBrightness < 0.5f);
        // Each pair is a button id name, resolved at run time through getIdentifier, and the
        // simple class name of the page animation that button should install.
        String[][] modes = {{"dialog_read_setting_style_cover", "CoverPageAnim"}, {"dialog_read_setting_style_slide", "SlidePageAnim"},
                {"dialog_read_setting_style_none", "NonePageAnim"}, {"dialog_read_setting_style_simulation", "SimulationPageAnim"}};
        for (String[] mode : modes) {
            click(dialog.findViewById(read.getResources().getIdentifier(mode[0], "id", read.getPackageName())));
            assertEquals(mode[1], page.mPageAnim.getClass().getSimpleName());
            int before = read.mPageLoader.mCurPage.position;
            touch(page, page.getWidth() * 0.9f, page.getHeight() / 2f);
            // Every animation must turn one page forward and then back to the same position; the
            // mode name labels any failure.
            assertTrue(mode[1], until(() -> read.mPageLoader.mCurPage.position == before + 1));
            touch(page, page.getWidth() * 0.1f, page.getHeight() / 2f);
            assertTrue(mode[1], until(() -> read.mPageLoader.mCurPage.position == before));
        }
        click(dialog.findViewById(R.id.dialog_read_setting_style_shangxia));
        assertEquals(com.nortatix.mmydreader.ui.read.page.PageMode.SCROLL, config.getPageMode());
        androidx.recyclerview.widget.RecyclerView list = read.recyclerView;
        assertTrue(until(() -> list.getChildCount() > 0 && list.isShown()));
        // Scroll mode opens in the first chapter, 101.
        assertEquals(101, read.readBookVerAdapter.currentBookChapter.chapter_id);
        assertTrue(until(() -> {
            // Scrolls half a screen on each poll, so until keeps scrolling until the adapter's
            // current chapter becomes 102.
            list.scrollBy(0, list.getHeight() / 2);
            return read.readBookVerAdapter.currentBookChapter.chapter_id == 102;
        }));
        click(dialog.findViewById(R.id.dialog_read_setting_style_simulation));
        // Switching back to paged mode must keep the chapter that scrolling reached.
        assertTrue(until(() -> page.isShown() && chapterId(read) == 102 && read.mPageLoader.mCurPage != null));
        // The settings dialog is closed first, so the menu tap reaches the page.
        dialog.dismiss();
        menu(read);
        readClick(read.findViewById(R.id.book_read_bottom_day_mode));
        assertTrue(BWNApplication.applicationContext.isUseNightMode());
        // With night mode on, the page background becomes read_bg_8, checked at the same corner
        // pixel.
        assertEquals(androidx.core.content.ContextCompat.getColor(read, R.color.read_bg_8), page.getNextBitmap().getPixel(3, 3));
        menu(read);
        readClick(read.findViewById(R.id.book_read_bottom_skip_next));
        assertTrue(until(() -> chapterId(read) == 103));
        // The menu is still open after the skip, and readClick's 750 ms wait lets this second
        // guarded tap through.
        readClick(read.findViewById(R.id.book_read_bottom_skip_last));
        assertTrue(until(() -> chapterId(read) == 102));
        // Opens the settings again and starts auto-reading from there.
        settings(read).findViewById(R.id.dialog_read_setting_auto_read_layout).performClick();
        assertTrue(com.nortatix.mmydreader.ui.read.dialog.AutoProgress.getInstance().isStarted());
        int start = read.mPageLoader.mCurPage.position;
        // Passes once auto-reading turns a page or moves on to another chapter; the second
        // argument, 30_000, gives it more time.
        assertTrue(until(() -> read.mPageLoader.mCurPage.position != start || chapterId(read) != 102, 30_000));
        // A tap in the middle of the page during auto-reading opens the auto-read dialog instead
        // of turning a page.
        touch(page, page.getWidth() / 2f, page.getHeight() / 2f);
        assertTrue(read.mAutoSettingDialog.isShowing());
        read.mAutoSettingDialog.findViewById(R.id.auto_setting_exit).performClick();
        assertTrue(com.nortatix.mmydreader.ui.read.dialog.AutoProgress.getInstance().isStop());
        BWNApplication.applicationContext.setUseNightMode();
    }

    @Test
    public void positionIsSavedAndRestoredAndTheCatalogueAndBookmarksOpenChapters() {
        BookInfoActivity info = openDetail();
        ReadActivity read = startReading(info);
        PageView page = read.mPvPage;
        touch(page, page.getWidth() * 0.9f, page.getHeight() / 2f);
        touch(page, page.getWidth() * 0.9f, page.getHeight() / 2f);
        // Two forward taps put the reader on position 2.
        assertTrue(until(() -> read.mPageLoader.mCurPage.position == 2));
        String text = pageText(read);
        org.robolectric.Robolectric.buildActivity(ReadActivity.class, read.getIntent());
        // The back key finishes the reader and stores its place: chapter 101 on the book and page
        // position 2 on that chapter.
        read.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(read.isFinishing());
        Book stored = com.nortatix.mmydreader.utils.ObjectBoxUtils.getBook(1);
        assertEquals(101, stored.current_chapter_id);
        assertEquals(2, com.nortatix.mmydreader.utils.ObjectBoxUtils.getBookChapter(101).PagePos);
        ReadActivity again = startReading(info);
        // Reopening from the same detail page must restore exactly the page that was left.
        assertEquals(text, pageText(again));
        catalogue(again, "第二章 无名船");
        assertTrue(until(() -> chapterId(again) == 102 && again.mPageLoader.mCurPage.richPage != null));
        menu(again);
        // The more button opens a dialog fragment tagged ReadHeadMoreDialog; idle lets it attach
        // before it is looked up.
        readClick(again.findViewById(R.id.toolbar_into_more));
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment more = (androidx.fragment.app.DialogFragment) again.getSupportFragmentManager().findFragmentByTag("ReadHeadMoreDialog");
        more.getDialog().findViewById(R.id.dialog_read_head_more_mark).performClick();
        assertEquals("已添加书签", toast());
        menu(again);
        readClick(again.findViewById(R.id.book_read_bottom_directory));
        Activity catalog = next(again);
        catalog.findViewById(R.id.book_catalog_tab_mark).performClick();
        // In the bookmark tab no shown row may read exactly the chapter title, while some text
        // starts with that title followed by a line break. This tells the new bookmark row apart
        // from the chapter list's own row.
        assertTrue(texts(catalog.getWindow().getDecorView()).toString(), until(() -> find(catalog.getWindow().getDecorView(), "第二章 无名船") == null
                && texts(catalog.getWindow().getDecorView()).toString().contains("第二章 无名船\n")));
    }

    /** The purchase buttons drawn over a preview chapter's last page. */
    static View purchaseButton(ReadActivity read) {
        // The purchase buttons are added inside the page view only after the preview page is
        // drawn, so the test waits for them.
        assertTrue(until(() -> read.mPvPage.findViewById(R.id.item_read_purchase_one) != null));
        return read.mPvPage.findViewById(R.id.item_read_purchase_one);
    }

    @Test
    public void theReadersDialogsCloseWhenTheScreenTurnsAndTheMenuStillWorks() {
        BookInfoActivity info = openDetail();
        // The reader is built through an ActivityController from the started Intent rather than
        // through next, so that recreate() can be called on it.
        info.findViewById(R.id.activity_Book_info_start_read).performClick();
        Intent[] started = new Intent[1];
        // The array lets the lambda store the Intent, since a lambda may only capture effectively
        // final locals.
        assertTrue(until(() -> (started[0] = shadowOf(info).getNextStartedActivity()) != null));
        org.robolectric.android.controller.ActivityController<ReadActivity> reader =
                org.robolectric.Robolectric.buildActivity(ReadActivity.class, started[0]).setup();
        for (String tag : new String[]{"ReadHeadMoreDialog", "BookReadDialogFragment", "BookDownDialogFragment"}) {
            // recreate() replaces the activity, so each pass fetches the current instance from the
            // controller.
            ReadActivity read = reader.get();
            laidOut(read);
            menu(read);
            // Maps each tag to the toolbar button that opens that dialog.
            readClick(read.findViewById(tag.equals("ReadHeadMoreDialog") ? R.id.toolbar_into_more
                    : tag.equals("BookReadDialogFragment") ? R.id.toolbar_into_reward : R.id.toolbar_into_down));
            assertTrue(tag, until(() -> read.getSupportFragmentManager().findFragmentByTag(tag) != null));
            reader.recreate();
            // After the screen is recreated, no fragment with that tag may remain.
            assertTrue(tag, until(() -> reader.get().getSupportFragmentManager().findFragmentByTag(tag) == null));
        }
        // After three recreations the menu and the more dialog must still work and still add a
        // bookmark.
        ReadActivity read = reader.get();
        laidOut(read);
        menu(read);
        readClick(read.findViewById(R.id.toolbar_into_more));
        androidx.fragment.app.DialogFragment more = (androidx.fragment.app.DialogFragment) read.getSupportFragmentManager().findFragmentByTag("ReadHeadMoreDialog");
        more.getDialog().findViewById(R.id.dialog_read_head_more_mark).performClick();
        assertEquals("已添加书签", toast());
    }

    @Test
    public void aPaidChapterIsRefusedWithoutCoinsAndBoughtWithThem() {
        // The reset must come before the reader opens, since the coin balance decides how the
        // purchase calls below end.
        signIn();
        ReadActivity read = startReading(openDetail());
        catalogue(read, "第三章 第八根缆绳（付费）");
        assertTrue(until(() -> chapterId(read) == 103));
        // An is_preview of 1 means only part of the chapter is loaded, so a sentence from later in
        // it must not be on screen.
        assertEquals(1, read.mPageLoader.bookChapter.is_preview);
        assertFalse(pageText(read).contains("她回头望去"));
        readClick(read.findViewById(R.id.toolbar_into_reward));
        androidx.fragment.app.DialogFragment tip = (androidx.fragment.app.DialogFragment) read.getSupportFragmentManager().findFragmentByTag("BookReadDialogFragment");
        // Sends the third tip option; the refused purchase after it, and the success once the
        // server is reset again, show the tip leaves too few coins.
        click(tip.getDialog().findViewById(R.id.dialog_book_read_option3));
        assertTrue(until(() -> "感谢支持".equals(toast())));
        purchaseButton(read).performClick();
        assertTrue(until(() -> "书币不足，请先充值".equals(toast())));
        // A refused purchase must leave the chapter in preview.
        assertEquals(1, read.mPageLoader.bookChapter.is_preview);
        AppRun.server().resetReader();
        purchaseButton(read).performClick();
        assertTrue(until(() -> "购买成功".equals(toast())));
        // After buying, the chapter reloads in full, and its last page now holds the sentence that
        // was missing.
        assertTrue(until(() -> chapterId(read) == 103 && read.mPageLoader.bookChapter.is_preview == 0
                && read.mPageLoader.mCurPageList.get(read.mPageLoader.mCurPageList.size() - 1).getLineTexts().contains("她回头望去")));
        // The mine tab's 已购小说 lists the book with the chapter bought.
        Activity bought = org.robolectric.Robolectric.buildActivity(com.nortatix.mmydreader.ui.activity.BaseOptionActivity.class, new Intent(read,
                com.nortatix.mmydreader.ui.activity.BaseOptionActivity.class).putExtra("OPTION", 15).putExtra("productType", 0)).setup().get();
        assertTrue(until(() -> texts(bought.getWindow().getDecorView()).contains("最近购买：第三章 第八根缆绳")));
    }

    @Test
    public void chaptersDownloadUnderTheDownloadRoot() {
        ReadActivity read = startReading(openDetail());
        menu(read);
        readClick(read.findViewById(R.id.toolbar_into_down));
        assertTrue(until(() -> read.getSupportFragmentManager().findFragmentByTag("BookDownDialogFragment") != null));
        androidx.fragment.app.DialogFragment down = (androidx.fragment.app.DialogFragment) read.getSupportFragmentManager().findFragmentByTag("BookDownDialogFragment");
        android.widget.ListView list = down.getDialog().findViewById(R.id.dialog_book_down_list);
        // Waits for the three rows of the download dialog's list, then clicks the second one
        // (position 1).
        assertTrue(until(() -> list.getChildCount() == 3));
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertTrue(until(() -> "下载完成".equals(toast())));
        com.nortatix.mmydreader.model.BookChapter second = com.nortatix.mmydreader.utils.ObjectBoxUtils.getBookChapter(102);
        // The downloaded chapter 102 must be stored under the download root and its text file must
        // not be empty.
        assertTrue(second.chapter_path, second.chapter_path.startsWith(com.nortatix.mmydreader.utils.FileManager.getBookDownloadRoot()));
        assertTrue(new File(com.nortatix.mmydreader.utils.FileManager.getBookDownloadTxtPath(second)).length() > 0);
        boolean kept = false;
        for (com.nortatix.mmydreader.model.Downoption option : com.nortatix.mmydreader.utils.ObjectBoxUtils.getAllData(com.nortatix.mmydreader.model.Downoption.class)) {
            // The loop passes if any Downoption record is marked down with down_cunrrent_num 3 and
            // some bytes recorded.
            kept |= option.isdown && option.down_cunrrent_num == 3 && option.download_bytes > 0;
        }
        assertTrue(kept);
    }

    @Test
    public void aRichChapterShowsItsImageAndTextIsSelectedAndCopied() throws Exception {
        ReadActivity read = startReading(openDetail());
        catalogue(read, "第二章 无名船");
        // The chapter's image with key ship-1 must be placed on the current page before the touch
        // below.
        assertTrue(until(() -> chapterId(read) == 102 && read.mPageLoader.mCurPage.richPage != null
                && read.mPageLoader.mCurPage.richPage.findImageByKey("ship-1") != null));
        com.nortatix.mmydreader.ui.read.rich.RichImageRect image = read.mPageLoader.mCurPage.richPage.findImageByKey("ship-1");
        PageView page = read.mPvPage;
        // Line tops are measured from the content area, so this offset is added to turn them into
        // page-view y coordinates.
        float top = read.mPageLoader.getRichContentTop();
        com.nortatix.mmydreader.ui.read.rich.RichChapter rich = com.nortatix.mmydreader.ui.read.manager.ChapterManager.getInstance()
                .getRichChapter(read.mPageLoader.bookChapter);
        assertTrue(rich.isRich());
        // The chapter's first image must come from the server's path for this book's image.
        assertTrue(rich.imageList.get(0).url, rich.imageList.get(0).url.endsWith("/images/book1.png"));
        float textY = 0;
        for (com.nortatix.mmydreader.ui.read.rich.RichLine line : read.mPageLoader.mCurPage.richPage.lines) {
            if (textY == 0 && line.type == com.nortatix.mmydreader.ui.read.rich.RichLine.TYPE_TEXT && !line.title && !line.runs.isEmpty()) {
                // Takes the vertical middle of the first non-title text line that has runs; the
                // textY == 0 test keeps that first match. For example, a top of 40, a line top of
                // 100 and a height of 30 give 155.
                textY = top + line.top + line.height / 2;
            }
        }
        long now = SystemClock.uptimeMillis();
        // A down event with no up, 120 px to the right of the text margin; holding it for 1600 ms
        // of looper time makes it a long press.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, read.mPageLoader.mMarginWidth + 120, textY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // The long press must move text selection out of its Normal mode.
        assertTrue(page.selectMoveTextUtils.mCurrentMode != com.nortatix.mmydreader.ui.read.readertextselect.SelectMoveTextUtils.Mode.Normal);
        AppRun.screenshot(read.getWindow().getDecorView(), new File("target/screens/reader-select.png"));
        readClick(read.findViewById(R.id.ReadActivity_long_click_select_copy));
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) read.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The copy button must put exactly that sentence on the clipboard.
        assertEquals("第二天清晨，港口多了一艘灰色的船。", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void commentsAreListedAnEmptyOneIsRefusedAndPostsAndRepliesShow() {
        signIn();
        ReadActivity read = startReading(openDetail());
        menu(read);
        readClick(read.findViewById(R.id.book_read_bottom_comment));
        Activity comments = next(read);
        // The list must show one known comment and must not show another.
        assertTrue(until(() -> texts(comments.getWindow().getDecorView()).contains("第一章就埋了伏笔。")));
        assertFalse(texts(comments.getWindow().getDecorView()).contains("灯塔的氛围写得太好了。"));
        comments.findViewById(R.id.activity_comment_fasong).performClick();
        // Sending with an empty box is refused with a toast and posts nothing.
        assertEquals("请输入评论内容", toast());
        ((TextView) comments.findViewById(R.id.activity_comment_list_add_comment)).setText("雾里的汽笛是谁在拉？");
        click(comments.findViewById(R.id.activity_comment_fasong));
        // The posted comment must appear in the list.
        assertTrue(until(() -> texts(comments.getWindow().getDecorView()).contains("雾里的汽笛是谁在拉？")));
        // Tapping a comment opens its detail page, where the same empty-text refusal and then a
        // posted reply are checked.
        tap(find(comments.getWindow().getDecorView(), "第一章就埋了伏笔。"));
        Activity info = next(comments);
        assertTrue(until(() -> texts(info.getWindow().getDecorView()).contains("第一章就埋了伏笔。")));
        click(info.findViewById(R.id.activity_comment_info_fasong));
        assertEquals("请输入评论内容", toast());
        ((TextView) info.findViewById(R.id.activity_comment_info_add_comment)).setText("我也这么觉得");
        click(info.findViewById(R.id.activity_comment_info_fasong));
        assertTrue(until(() -> texts(info.getWindow().getDecorView()).contains("我也这么觉得")));
    }

    @Test
    public void leavingABookNotOnTheShelfAsksToAddIt() {
        AppRun.server();
        // This test opens the detail page directly, without the splash, so it sets up the server
        // and starts the app's storage itself when no store exists yet.
        if (BWNApplication.applicationContext.getBoxStore() == null) {
            BWNApplication.applicationContext.initApp();
        }
        signIn();
        BookInfoActivity info = org.robolectric.Robolectric.buildActivity(BookInfoActivity.class,
                new Intent(BWNApplication.applicationContext, BookInfoActivity.class).putExtra("book_id", 2L)).setup().get();
        assertTrue(until(() -> texts(info.getWindow().getDecorView()).contains("白石")));
        ReadActivity read = startReading(info);
        // Book 2 must open at its own first text.
        assertTrue(pageText(read), pageText(read).startsWith("师父只给了他"));
        // Leaving a book not on the shelf shows a dialog asking to add it, and the back key alone
        // does not finish the reader.
        read.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertTrue(texts(ask.getWindow().getDecorView()).contains("喜欢这本书就加入书架吧"));
        ask.findViewById(R.id.dialog_public_confirm).performClick();
        assertTrue(read.isFinishing());
        // Confirming finishes the reader and stores book 2 with is_collect set to 1.
        assertEquals(1, com.nortatix.mmydreader.utils.ObjectBoxUtils.getBook(2).is_collect);
    }

    @Test
    public void chapterTextIsParsedIntoPagesAndARichAnchorFindsItsPage() throws Exception {
        com.nortatix.mmydreader.model.BookChapter chapter = new com.nortatix.mmydreader.model.BookChapter();
        chapter.chapter_id = 7;
        chapter.chapter_title = "第七章";
        StringBuilder text = new StringBuilder();
        // Forty paragraphs separated by blank lines; plainChapter must turn them into exactly 40
        // blocks.
        for (int i = 1; i <= 40; i++) {
            text.append("第").append(i).append("段，雾从海面上慢慢爬上来。\n\n");
        }
        com.nortatix.mmydreader.ui.read.rich.RichChapter plain = com.nortatix.mmydreader.ui.read.page.PageLoader.plainChapter(7,
                new java.io.BufferedReader(new java.io.StringReader(text.toString())));
        assertEquals(40, plain.blocks.size());
        assertFalse(plain.isRich());
        // Page size and font sizes in pixels, chosen so the 40 paragraphs need more than two
        // pages.
        com.nortatix.mmydreader.ui.read.rich.RichChapterPages.Config config = new com.nortatix.mmydreader.ui.read.rich.RichChapterPages.Config();
        config.width = 600;
        config.height = 800;
        config.textSize = 36;
        config.titleSize = 44;
        config.lineSpacing = 1;
        List<TxtPage> pages = com.nortatix.mmydreader.ui.read.rich.RichChapterPages.build(chapter, plain, config);
        assertTrue(pages.size() > 2);
        StringBuilder all = new StringBuilder();
        for (TxtPage page : pages) {
            all.append(page.getLineTexts());
        }
        // All pages' text joined must still hold the last paragraph, so nothing is lost at a page
        // break.
        assertTrue(all.toString().contains("第40段，雾从海面上慢慢爬上来。"));
        // The chapter's last page is the author page.
        assertTrue(pages.get(pages.size() - 1).isAuthorPage);
        // Two long text paragraphs, with ids a and b, around a 600 by 500 image, which must parse
        // into exactly 3 blocks and lay out on more than one page.
        String json = "{\"v\":2,\"paragraphs\":[" + "{\"type\":\"text\",\"id\":\"a\",\"text\":\"" + "开头。".repeat(60) + "\"},"
                + "{\"type\":\"image\",\"key\":\"k\",\"width\":600,\"height\":500},"
                + "{\"type\":\"text\",\"id\":\"b\",\"text\":\"" + "结尾。".repeat(60) + "\"}]}";
        com.nortatix.mmydreader.ui.read.rich.RichChapter rich = com.nortatix.mmydreader.ui.read.rich.RichContentParser.parse(json, null);
        assertTrue(rich.isRich());
        assertEquals(3, rich.blocks.size());
        List<TxtPage> richPages = com.nortatix.mmydreader.ui.read.rich.RichChapterPages.build(chapter, rich, config);
        assertTrue(richPages.size() > 1);
        // The page found for anchor "b:0" must hold a line from block b, and the anchor "a:0" must
        // give the first page.
        int found = com.nortatix.mmydreader.ui.read.rich.RichChapterPages.findPageIndex(richPages, "b:0");
        boolean hasB = false;
        for (com.nortatix.mmydreader.ui.read.rich.RichLine line : richPages.get(found).richPage.lines) {
            hasB |= "b".equals(line.blockId);
        }
        assertTrue("page " + found, hasB);
        assertEquals(0, com.nortatix.mmydreader.ui.read.rich.RichChapterPages.findPageIndex(richPages, "a:0"));
    }

    @Test
    public void listeningReadsTheChapterAloudFromThePageOnScreen() {
        ReadActivity read = startReading(openDetail());
        PageView page = read.mPvPage;
        touch(page, page.getWidth() * 0.9f, page.getHeight() / 2f);
        // Turns to page 1 first, so the test can show that listening starts from the page on
        // screen and not from the chapter's start.
        assertTrue(until(() -> read.mPageLoader.mCurPage.position == 1));
        String second = pageText(read);
        menu(read);
        assertTrue(read.findViewById(R.id.toolbar_into_audio).isShown());
        readClick(read.findViewById(R.id.toolbar_into_audio));
        Activity listen = next(read);
        assertTrue(listen instanceof com.nortatix.mmydreader.ui.audio.AudioAiActivity);
        com.nortatix.mmydreader.ui.audio.manager.AudioManager audio = com.nortatix.mmydreader.ui.audio.manager.AudioManager.getInstance(listen);
        // Playback has begun once isPlayer becomes 1; the player button then sets it to 2 and the
        // stop button to 0.
        assertTrue(until(() -> audio.isPlayer == 1));
        assertEquals(101, audio.bookCurrentChapter.chapter_id);
        // The text handed to speech for chapter 101 must begin with the page that was on screen.
        assertTrue(com.nortatix.mmydreader.ui.audio.manager.AiBeanManager.getInstance().getBookChapterContent(101).startsWith(second));
        android.widget.ProgressBar progress = listen.findViewById(R.id.activity_audio_ai_progress);
        assertTrue(until(() -> progress.getProgress() > 0));
        click(listen.findViewById(R.id.activity_audio_ai_player));
        assertEquals(2, audio.isPlayer);
        click(listen.findViewById(R.id.activity_audio_ai_stop));
        assertEquals(0, audio.isPlayer);
    }

    /** Draws the reader's window as a frame does (a page turn's animation ends in a frame). */
    static void frame(ReadActivity read) {
        // The decor must already be laid out with a non-zero size, since Bitmap.createBitmap
        // rejects a zero width or height.
        View decor = read.getWindow().getDecorView();
        decor.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888)));
    }

    static boolean hasAdPage(List<TxtPage> pages) {
        // A page counts as an ad page when its pageStyle is 3; the ad-page test then finds the ad
        // view shown on such a page.
        return pages.stream().anyMatch(page -> page.pageStyle == 3);
    }

    /** Turns the pages forward to the chapter's ad page, once the in-page ad has come. */
    static void toAdPage(ReadActivity read) {
        // Waits until the chapter's page list holds an ad page at all, or the loop below would
        // turn pages without end.
        assertTrue(until(() -> hasAdPage(read.mPageLoader.mCurPageList)));
        PageView page = read.mPvPage;
        while (read.mPageLoader.mCurPage.pageStyle != 3) {
            int before = read.mPageLoader.mCurPage.position;
            touch(page, page.getWidth() * 0.9f, page.getHeight() / 2f);
            // Each turn must move exactly one page forward, so a stalled turn fails the test here
            // instead of looping.
            assertTrue(until(() -> read.mPageLoader.mCurPage.position == before + 1));
        }
    }

    @Test
    public void theReaderOpensAChapterWhenTheAdRequestsAnswerNothing() {
        BookInfoActivity info = openDetail();
        // Sets the server's ad answers to nothing before the reader opens; the finally block calls
        // setNoAd() again so the tests after it get their ads back.
        AppRun.server().setNoAd(12, 14);
        try {
            ReadActivity read = startReading(info);
            assertTrue(pageText(read), pageText(read).startsWith("雾是从海面上"));
            // With no ad answers, the chapter still opens at its text and the ad layout stays
            // hidden.
            assertEquals(View.GONE, read.adLayout.getVisibility());
        } finally {
            AppRun.server().setNoAd();
        }
    }

    @Test
    public void anAdPageComesBetweenTextPagesInPageAndScrollMode() {
        ReadActivity read = startReading(openDetail());
        assertTrue(until(() -> read.adLayout.isShown()));
        toAdPage(read);
        View ad = read.mPageLoader.mCurPage.adView;
        assertTrue(ad.isShown());
        assertTrue(read.findViewById(R.id.item_read_ad_look_video).isShown());
        // The ad page comes in as position 3, between text pages.
        assertEquals(3, read.mPageLoader.mCurPage.position);
        assertTrue(until(() -> {
            frame(read);
            // Draws frames until the loader's adView is no longer the object that was on the
            // current page.
            return read.mPageLoader.adView != ad;
        }));
        PageView page = read.mPvPage;
        touch(page, page.getWidth() * 0.9f, page.getHeight() / 2f);
        // A forward tap from the ad page reaches the text page at position 4.
        assertTrue(until(() -> read.mPageLoader.mCurPage.position == 4 && read.mPageLoader.mCurPage.richPage != null));
        click(settings(read).findViewById(R.id.dialog_read_setting_style_shangxia));
        ReadBookVerAdapter adapter = read.readBookVerAdapter;
        assertTrue(until(() -> read.recyclerView.isShown() && adapter.getItemCount() > 4));
        // In scroll mode the ad is an item of the list; scrolling to the first one must show the
        // loader's ad view.
        read.recyclerView.scrollToPosition(adItem(adapter));
        assertTrue(until(() -> read.mPageLoader.adView.isShown()));
    }

    /** The first ad item of the scroll-mode list, -1 without one. */
    static int adItem(ReadBookVerAdapter adapter) {
        for (int at = 0; at < adapter.getItemCount(); at++) {
            // The scroll-mode adapter uses view type 3 for ad items, the same number pageStyle
            // uses in paged mode.
            if (adapter.getItemViewType(at) == 3) {
                return at;
            }
        }
        return -1;
    }

    @Test
    public void theRewardVideoTakesTheAdsAwayForItsTimeThenTheyComeBackAndThePlaceStays() {
        signIn();
        // The text size is set before the reader opens, so the chapter is laid out with it from
        // the start.
        com.nortatix.mmydreader.ui.read.manager.ReadSettingManager.getInstance().setTextSize(28);
        ReadActivity read = startReading(openDetail());
        toAdPage(read);
        touch(read.mPvPage, read.mPvPage.getWidth() * 0.9f, read.mPvPage.getHeight() / 2f);
        // Passes the first ad page and goes on to the next, so the ads are removed from inside the
        // chapter.
        toAdPage(read);
        // The text page right after the ad page, which must be on screen once the ads go.
        String after = read.mPageLoader.mCurPageList.get(read.mPageLoader.mCurPage.position + 1).getLineTexts();
        click(read.findViewById(R.id.item_read_ad_look_video));
        // Watching the video sets isCloseAd and reopens the chapter without any ad page.
        assertTrue(until(() -> read.isCloseAd && read.mPageLoader.isChapterOpen() && !hasAdPage(read.mPageLoader.mCurPageList)));
        // With the ad pages gone, the reader lands on the page that followed the ad, so the place
        // is kept.
        assertEquals(after, pageText(read));
        com.nortatix.mmydreader.utils.ShareUitls.putLong(read, "CLOSE_READ_AD_TIME", 1);
        // Stores 1 as CLOSE_READ_AD_TIME and sends message 2 to the reader's ad handler, after
        // which the ads must come back.
        read.adHandler.sendEmptyMessage(2);
        assertTrue(until(() -> !read.isCloseAd && hasAdPage(read.mPageLoader.mCurPageList)));
        // The ads come back without moving the reader off its page.
        assertEquals(after, pageText(read));
        click(settings(read).findViewById(R.id.dialog_read_setting_style_shangxia));
        ReadBookVerAdapter adapter = read.readBookVerAdapter;
        // Waits for an ad item past the first position before scrolling to it.
        assertTrue(until(() -> read.recyclerView.isShown() && adItem(adapter) > 0));
        int at = adItem(adapter);
        read.recyclerView.scrollToPosition(at);
        assertTrue(until(() -> read.mPageLoader.adView.isShown()));
        // The page the scroll-mode adapter counts as current, which must stay the same after the
        // ads are removed from the list.
        String before = adapter.currentTxtPage.getLineTexts();
        click(read.recyclerView.findViewById(R.id.item_read_ad_look_video));
        // In scroll mode the video also removes every ad item from the list.
        assertTrue(until(() -> read.isCloseAd && adapter.getItemCount() > 0 && adItem(adapter) < 0));
        assertEquals(before, adapter.currentTxtPage.getLineTexts());
    }

    @Test
    public void aReaderOpenedInScrollModeShowsTheKeptPlaceAndReadsIntoTheNextChapter() {
        BookInfoActivity info = openDetail();
        ReadActivity read = startReading(info);
        click(settings(read).findViewById(R.id.dialog_read_setting_style_shangxia));
        assertTrue(until(() -> read.recyclerView.getChildCount() > 0 && read.recyclerView.isShown()));
        // Scrolls two screen heights, then idles so the adapter records the page now in view.
        read.recyclerView.scrollBy(0, read.recyclerView.getHeight() * 2);
        shadowOf(Looper.getMainLooper()).idle();
        String kept = read.readBookVerAdapter.currentTxtPage.getLineTexts();
        for (int i = 0; i < 3; i++) { // the menu, the settings, then the reader
            read.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        }
        assertTrue(read.isFinishing());
        // The reader opens again in scroll mode, since that page mode was chosen in the settings
        // before leaving.
        info.findViewById(R.id.activity_Book_info_start_read).performClick();
        ReadActivity again = (ReadActivity) next(info);
        assertTrue(until(() -> again.recyclerView.getChildCount() > 0 && again.recyclerView.isShown()));
        // The reopened list must show the same page that was kept.
        assertEquals(kept, again.readBookVerAdapter.currentTxtPage.getLineTexts());
        assertTrue(until(() -> adItem(again.readBookVerAdapter) > 0));
        assertTrue(until(() -> {
            // Scrolls half a screen on each poll until the list reaches the next chapter, 102.
            again.recyclerView.scrollBy(0, again.recyclerView.getHeight() / 2);
            return again.readBookVerAdapter.currentBookChapter.chapter_id == 102;
        }));
    }
}
