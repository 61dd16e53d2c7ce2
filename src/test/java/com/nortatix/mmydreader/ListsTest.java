/*
 * Robolectric tests that drive the main screen's shelf, and the lists reached from it and from the
 * mine tab, against the server that AppRun.server starts. main prepares a later start: it signs in
 * or out, waits for the update check to store its settings, then builds MainActivity. The helpers
 * find shown views by text or id, tap the nearest ancestor that takes clicks, and wait with
 * AppRun.until, because replies arrive on other threads. Tests check each opened screen by its
 * start intent and build the next screen themselves. adsOff resets the ad setting and lets pending
 * replies finish after each test.
 */
package com.nortatix.mmydreader;

import static com.nortatix.mmydreader.AppRun.next;
import static com.nortatix.mmydreader.AppRun.texts;
import static com.nortatix.mmydreader.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nortatix.mmydreader.base.BWNApplication;
import com.nortatix.mmydreader.constant.Constant;
import com.nortatix.mmydreader.eventbus.RefreshBookSelf;
import com.nortatix.mmydreader.eventbus.RefreshShelf;
import com.nortatix.mmydreader.model.Book;
import com.nortatix.mmydreader.model.Downoption;
import com.nortatix.mmydreader.model.SignCalendarBean;
import com.nortatix.mmydreader.ui.activity.AnnounceActivity;
import com.nortatix.mmydreader.ui.activity.BaseOptionActivity;
import com.nortatix.mmydreader.ui.activity.BookCatalogMarkActivity;
import com.nortatix.mmydreader.ui.activity.BookInfoActivity;
import com.nortatix.mmydreader.ui.activity.LoginActivity;
import com.nortatix.mmydreader.ui.activity.MainActivity;
import com.nortatix.mmydreader.ui.activity.WebViewActivity;
import com.nortatix.mmydreader.ui.utils.ShelfOperationUtil;
import com.nortatix.mmydreader.ui.view.screcyclerview.SCRecyclerView;
import com.nortatix.mmydreader.utils.FileManager;
import com.nortatix.mmydreader.utils.ObjectBoxUtils;
import com.nortatix.mmydreader.utils.ShareUitls;
import com.nortatix.mmydreader.utils.UpdateApp;
import com.nortatix.mmydreader.utils.UserUtils;
import com.nortatix.mmydreader.utils.cache.DownloadStorageManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The shelf tab's three shelves and the lists it and the mine tab lead to: reading history,
 * sign-in center, purchased works and downloads, as BaseOptionActivity hosts them.
 */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /** The main screen of a later start (consent given), signed in as the data's user or not. */
    private static MainActivity main(boolean signedIn) {
        // Starts the server or reuses it, and points base_url at it before the app makes any
        // request.
        AppRun.server();
        BWNApplication app = BWNApplication.applicationContext;
        // Stored before initApp runs, as a later start would find them.
        ShareUitls.putBoolean(app, "IsShowAccessPermission", false);
        ShareUitls.putBoolean(app, "isfirst", false);
        app.initApp();
        UserUtils.putToken(app, signedIn ? "tk-10001-demo" : "");
        // The settings that the start's update check saved.
        new UpdateApp(Robolectric.buildActivity(FragmentActivity.class).setup().get()).getRequestData(true, false, (type, update) -> {
        });
        // Waits until the update check's reply is stored under Update; MainActivity is built only
        // after that.
        assertTrue(until(() -> !ShareUitls.getString(app, "Update", "").isEmpty()));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The shown text view with this text, or null. */
    private static TextView find(View view, String text) {
        // contentEquals compares the characters, so a styled or non-String text still matches; a
        // hidden view never matches.
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // Searches depth-first in child order, so the first match in layout order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static boolean shows(Activity activity, String text) {
        // Waits up to the default 15 seconds for the text to appear anywhere in the window.
        return until(() -> texts(root(activity)).contains(text));
    }

    /** Taps the text as a user would: the nearest view around it that takes taps. */
    private static void tap(Activity activity, String text) {
        // Fails with the text as its message if the text never shows.
        assertTrue(text, shows(activity, text));
        View view = find(root(activity), text);
        // Climbs from the text view to the first ancestor with a click listener; a text with none
        // up to the root fails the test in the climb.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The shown view with this id, or null. */
    private static View shown(View view, int id) {
        // Both the id and the shown state must match, so a hidden view with the same id is passed
        // over.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The names of the shown shelf's cells, in order. */
    private static List<String> shelf(MainActivity main) {
        List<String> names = new ArrayList<>();
        // Picks the shown list among any views with this id.
        ViewGroup list = (ViewGroup) shown(root(main), R.id.shelf_recyclerView);
        if (list == null) {
            return names;
        }
        // Reads only the cells laid out as children, so names scrolled off screen aren't listed;
        // children without item_shelf_name are left out.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.item_shelf_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** The shown shelf's cell of the work named so. */
    private static View cell(MainActivity main, String name) {
        // Waits first, so the shelf may still be loading when this is called.
        assertTrue(name, until(() -> shelf(main).contains(name)));
        ViewGroup list = (ViewGroup) shown(root(main), R.id.shelf_recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.item_shelf_name);
            if (text != null && name.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        // Reached only if the cell left the list between the wait and this scan.
        throw new AssertionError(name);
    }

    /** Taps the text in a dialog's view. */
    private static void tap(DialogFragment dialog, String text) {
        // No wait here: the dialog must already show the text, or the null from find fails the
        // climb below.
        View view = find(dialog.getView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Taps the shelf's announcement with this title once the marquee shows it (3 seconds each). */
    private static Intent announcement(MainActivity main, String title) {
        assertTrue(until(() -> shown(root(main), R.id.fragment_Bookshelf_marquee) != null));
        TextView marquee = (TextView) shown(root(main), R.id.fragment_Bookshelf_marquee);
        // Each 3-second idle moves the marquee on by one announcement. After 20 tries it clicks
        // whatever is shown, and the caller's intent check then reveals which one opened.
        for (int i = 0; i < 20 && !title.contentEquals(marquee.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        marquee.performClick();
        return started(main);
    }

    /** Opens the mine tab and taps its panel entry, scrolling down to it. */
    private static void mineEntry(MainActivity main, String title) {
        // The downloads entry is the first text waited for, as the sign that the panel has been
        // drawn.
        main.findViewById(R.id.activity_main_mine).performClick();
        assertTrue(shows(main, "我的下载"));
        RecyclerView panel = main.findViewById(R.id.fragment_mine_recyclerView);
        // Scrolls 200 pixels at a time, up to 10 times, until the title is laid out.
        for (int i = 0; i < 10 && find(root(main), title) == null; i++) {
            panel.scrollBy(0, 200);
            // A condition that never holds just runs the looper for 100 ms, so the scroll can lay
            // out new rows.
            until(() -> false, 100);
        }
        tap(main, title);
    }

    private static Intent started(Activity from) {
        Intent[] intent = new Intent[1];
        // Assigned inside the condition so the started intent is kept. getNextStartedActivity
        // removes it from the queue, so each intent is read only once.
        assertTrue(until(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null));
        return intent[0];
    }

    /**
     * Reads a private field declared on the object's own class; a field declared on a superclass
     * isn't found.
     */
    private static Object field(Object target, String name) throws ReflectiveOperationException {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /** A finger drawn up the list from its lower part and held still before it lifts (no fling). */
    private static void dragUp(View list) {
        // For example, on a list 1000 px high the finger goes down at 800 and moves in six 100 px
        // steps to 200 within 120 ms. It then rests until it lifts at 1000 ms, so the speed at
        // lift is low.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() * 0.8f, step = list.getHeight() * 0.1f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 6; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - i * step, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y - 6 * step, 0));
    }

    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        // Waits the default time and returns null if the tag never appears.
        until(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Each tab label is tapped and that shelf's work is waited for; the previous tab's work must
     * be gone from the shown list.
     */
    @Test
    public void shelfTabSwitchesToTheComicAndAudioShelves() {
        MainActivity main = main(false);
        cell(main, "雾港灯塔");
        tap(main, "漫画");
        cell(main, "猫咪侦探");
        assertFalse(shelf(main).contains("雾港灯塔"));
        tap(main, "听书");
        cell(main, "夜雨小馆（有声版）");
        assertFalse(shelf(main).contains("猫咪侦探"));
        tap(main, "小说");
        cell(main, "雾港灯塔");
    }

    /**
     * Runs after every test: it clears the ad setting that the history test turns on, then lets
     * outstanding replies arrive before the next test starts.
     */
    @After
    public void adsOff() {
        AppRun.server().setAdStatus(null);
        AppRun.settle();
    }

    /**
     * A fixed screen size, on which the paging below depends.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void historyFromTheShelfPagesToItsEndWithAdRowsAndContinuesReading() throws Exception {
        // Ads are on for this test only; adsOff turns them off again.
        AppRun.server().setAdStatus(1);
        MainActivity main = main(true);
        assertTrue(Constant.isHasAd(main));
        tap(main, "阅读历史");
        Intent intent = started(main);
        // BaseOptionActivity chooses its list from OPTION; the history entry starts it with 7.
        assertEquals(7, intent.getIntExtra("OPTION", 0));
        Activity history = Robolectric.buildActivity(BaseOptionActivity.class, intent).setup().get();
        assertTrue(shows(history, "青竹剑"));
        assertTrue(shows(history, "上次读到：第二章 茶棚"));
        SCRecyclerView list = history.findViewById(R.id.public_recycleview);
        assertEquals(4, list.getAdapter().getItemCount());
        // Row 2 of the four holds an ad layout, which must be visible and later gain a child.
        ViewGroup ad = list.getLayoutManager().findViewByPosition(2).findViewById(R.id.list_ad_view_layout);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertTrue(until(() -> ad.getChildCount() > 0));
        // loadingMoreEnabled is read through reflection; while it is true, the list still asks for
        // a next page.
        assertTrue((boolean) field(list, "loadingMoreEnabled"));
        // The first page fits the screen: a drag up brings the next one.
        dragUp(list);
        // One more row arrives and loading more is switched off, which marks the end of the
        // history.
        assertTrue(until(() -> list.getAdapter().getItemCount() == 5));
        assertTrue(shows(history, "夜雨小馆"));
        assertFalse((boolean) field(list, "loadingMoreEnabled"));
        tap(history, "青竹剑");
        Intent read = started(history);
        assertEquals("com.nortatix.mmydreader.ui.read.activity.ReadActivity", read.getComponent().getClassName());
        assertEquals(202, ((Book) read.getSerializableExtra("book")).current_chapter_id);
    }

    @Test
    public void signedOutHistoryAndPurchasesOfferSignIn() {
        MainActivity main = main(false);
        tap(main, "阅读历史");
        Activity history = Robolectric.buildActivity(BaseOptionActivity.class, started(main)).setup().get();
        assertTrue(shows(history, "登录后查看阅读历史"));
        tap(history, "立即登录");
        assertEquals(LoginActivity.class.getName(), started(history).getComponent().getClassName());
        // The same MainActivity is reused; it stays built while the history screen is open.
        mineEntry(main, "已购漫画");
        Activity bought = Robolectric.buildActivity(BaseOptionActivity.class, started(main)).setup().get();
        assertTrue(shows(bought, "登录后查看已购作品"));
        assertTrue(shows(bought, "立即登录"));
    }

    @Test
    public void signInCenterPopsTheRewardAndMakesUpMissedDaysAsPaidOrByVideo() {
        MainActivity main = main(true);
        // The sign-in button shows once the shelf has loaded.
        assertTrue(until(() -> shown(root(main), R.id.fragment_Bookshelf_sign) != null));
        shown(root(main), R.id.fragment_Bookshelf_sign).performClick();
        Intent intent = started(main);
        // The sign-in center is started with OPTION 14.
        assertEquals(14, intent.getIntExtra("OPTION", 0));
        BaseOptionActivity center = Robolectric.buildActivity(BaseOptionActivity.class, intent).setup().get();
        // The reward dialog opens on its own once the center starts.
        DialogFragment reward = dialog(center, "SignRewardDialogFragment");
        assertNotNull(reward);
        assertNotNull(find(reward.getView(), "签到成功"));
        reward.getView().findViewById(R.id.dialog_sign_reward_ok).performClick();
        assertTrue(shows(center, "连续签到领额外奖励"));
        GridView calendar = center.findViewById(R.id.fragment_sign_calean_gridview);
        // The first calendar day with status 2 is made up, and is expected to become 0.
        String date = repairable(calendar);
        calendar.performItemClick(null, indexOf(calendar, date), 0);
        DialogFragment repair = dialog(center, "RepairSignDialogFragment");
        tap(repair, "钻石补签");
        // indexOf is checked first because the calendar may be reloading, and status for a missing
        // date would pass -1 to getItem.
        assertTrue(until(() -> indexOf(calendar, date) >= 0 && status(calendar, date) == 0));
        assertFalse(repair.isAdded());

        String second = repairable(calendar);
        calendar.performItemClick(null, indexOf(calendar, second), 0);
        DialogFragment again = dialog(center, "RepairSignDialogFragment");
        tap(again, "钻石补签");
        // Waits a full second, then checks that the dialog is still open and the day still has
        // status 2.
        until(() -> false, 1000);
        assertTrue(again.isAdded());
        assertEquals(2, status(calendar, second));
        // The card option on the same dialog then makes the day up.
        tap(again, "补签卡");
        assertTrue(until(() -> status(calendar, second) == 0));

        // The third by a reward video, watched to its end.
        String third = repairable(calendar);
        calendar.performItemClick(null, indexOf(calendar, third), 0);
        tap(dialog(center, "RepairSignDialogFragment"), "看视频补签");
        assertTrue(until(() -> status(calendar, third) == 0));
    }

    /**
     * Returns the first day with status 2 in grid order; fails if no such day exists.
     */
    private static String repairable(GridView calendar) {
        for (int i = 0; i < calendar.getAdapter().getCount(); i++) {
            SignCalendarBean day = (SignCalendarBean) calendar.getAdapter().getItem(i);
            if (day.sign_status == 2) {
                return day.date;
            }
        }
        throw new AssertionError("no day to make up");
    }

    private static int indexOf(GridView calendar, String date) {
        for (int i = 0; i < calendar.getAdapter().getCount(); i++) {
            if (date.equals(((SignCalendarBean) calendar.getAdapter().getItem(i)).date)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * indexOf's -1 reaches getItem when the date is missing from the grid.
     */
    private static int status(GridView calendar, String date) {
        return ((SignCalendarBean) calendar.getAdapter().getItem(indexOf(calendar, date))).sign_status;
    }

    @Test
    public void purchasedWorksFromTheMineTabOpenTheReaderAndTheCatalogue() {
        MainActivity main = main(true);
        mineEntry(main, "已购小说");
        Intent intent = started(main);
        // This mine entry starts OPTION 15 with productType 0.
        assertEquals(15, intent.getIntExtra("OPTION", 0));
        assertEquals(0, intent.getIntExtra("productType", -1));
        // The controller is kept so the activity can be re-created at the end of the test.
        org.robolectric.android.controller.ActivityController<BaseOptionActivity> page = Robolectric.buildActivity(BaseOptionActivity.class, intent).setup();
        Activity bought = page.get();
        assertTrue(shows(bought, "星图"));
        assertTrue(shows(bought, "最近购买：第二章 第七个冬天"));
        // Read once without waiting, since the row has already been shown above.
        assertTrue(texts(root(bought)).contains("已购1章  共2章"));
        tap(bought, "继续阅读");
        Intent read = started(bought);
        assertEquals("com.nortatix.mmydreader.ui.read.activity.ReadActivity", read.getComponent().getClassName());
        assertEquals(302, ((Book) read.getSerializableExtra("book")).current_chapter_id);
        tap(bought, "目录");
        Intent catalogue = started(bought);
        assertEquals(BookCatalogMarkActivity.class.getName(), catalogue.getComponent().getClassName());
        assertTrue(((Book) catalogue.getSerializableExtra("book")).purchasedEntry);
        // A turn of the screen keeps the list.
        page.recreate();
        assertTrue(shows(page.get(), "最近购买：第二章 第七个冬天"));
    }

    @Test
    public void deleteModeRemovesTwoOfThreeFromTheShelfTheStoreAndTheServer() {
        MainActivity main = main(true);
        cell(main, "雾港灯塔");
        // Books 2 and 3 go onto shelf 0 through the app's own path. added starts at -2, so a
        // callback of 0 can be told apart from no reply yet.
        List<Object> more = new ArrayList<>();
        for (long id : new long[]{2, 3}) {
            Book book = new Book();
            book.book_id = id;
            more.add(book);
        }
        int[] added = {-2};
        ShelfOperationUtil.addBeanIntoShelf(main, 0, more, true, type -> added[0] = type);
        assertTrue(until(() -> added[0] == 0));
        // A RefreshShelf with no book reloads the shelf, which then shows the added works.
        EventBus.getDefault().post(new RefreshShelf(0, (RefreshBookSelf) null));
        cell(main, "星图");
        // A long press enters delete mode, which hides the bottom tabs.
        cell(main, "青竹剑").performLongClick();
        assertEquals(View.GONE, main.findViewById(R.id.activity_main_RadioGroup).getVisibility());
        // With nothing picked, the delete button leaves delete mode and removes nothing.
        tap(main, main.getString(R.string.shelf_delete_count, 0));
        assertTrue(until(() -> main.findViewById(R.id.activity_main_RadioGroup).getVisibility() == View.VISIBLE));
        assertTrue(shelf(main).toString(), until(() -> shelf(main).containsAll(List.of("青竹剑", "星图", "雾港灯塔"))));
        // The shelf takes one action in 700 ms.
        until(() -> false, 800);
        // The long press picks nothing; the two clicks below bring the count to 2.
        cell(main, "青竹剑").performLongClick();
        cell(main, "青竹剑").performClick();
        cell(main, "星图").performClick();
        tap(main, main.getString(R.string.shelf_delete_count, 2));
        assertTrue(until(() -> !shelf(main).contains("青竹剑") && !shelf(main).contains("星图")));
        assertTrue(shelf(main).contains("雾港灯塔"));
        // is_collect 0 in ObjectBox shows the removal on the device side.
        assertEquals(0, ObjectBoxUtils.getBook(2).is_collect);
        assertEquals(0, ObjectBoxUtils.getBook(3).is_collect);
        assertEquals(View.VISIBLE, main.findViewById(R.id.activity_main_RadioGroup).getVisibility());
        until(() -> false, 1000);
        // A reload after a pause shows the server side: the removed work doesn't come back.
        EventBus.getDefault().post(new RefreshShelf(0, (RefreshBookSelf) null));
        until(() -> false, 1000);
        cell(main, "雾港灯塔");
        assertFalse(shelf(main).contains("青竹剑"));
    }

    @Test
    public void aFullReloadAfterTheNextPageShowsTheShelfFromItsFirstPage() {
        // One work per shelf page, so each drag loads one more work.
        AppRun.server().setShelfPageSize(1);
        MainActivity main = main(true);
        cell(main, "雾港灯塔");
        String add = main.getString(R.string.shelf_add);
        for (long id : new long[]{4, 3}) {
            Book book = new Book();
            book.book_id = id;
            int[] added = {-2};
            ShelfOperationUtil.addBeanIntoShelf(main, 0, new ArrayList<>(List.of(book)), true, type -> added[0] = type);
            assertTrue(until(() -> added[0] == 0));
            // Waits out the shelf's 700 ms action limit before the reload.
            until(() -> false, 800);
            EventBus.getDefault().post(new RefreshShelf(0, (RefreshBookSelf) null));
            if (id == 4) {
                // After book 4 is added, the first page holds only the newest work and the add
                // cell; a drag brings in the next page.
                assertTrue(until(() -> shelf(main).equals(List.of("夜雨小馆", add))));
                dragUp(shown(root(main), R.id.shelf_recyclerView));
                assertTrue(until(() -> shelf(main).equals(List.of("夜雨小馆", "雾港灯塔", add))));
            }
        }
        // After book 3 is added, the full reload shows only the first page again, not the pages
        // the drag had loaded.
        assertTrue(until(() -> shelf(main).equals(List.of("星图", add))));
        AppRun.server().setShelfPageSize(10);
    }

    /**
     * Cancel right after a long press restores the tabs, and an immediate second long press enters
     * delete mode again.
     */
    @Test
    public void aLongPressRightAfterCancelBringsTheDeleteBar() {
        MainActivity main = main(false);
        View tabs = main.findViewById(R.id.activity_main_RadioGroup);
        cell(main, "雾港灯塔").performLongClick();
        tap(main, "取消");
        assertEquals(View.VISIBLE, tabs.getVisibility());
        cell(main, "雾港灯塔").performLongClick();
        assertEquals(View.GONE, tabs.getVisibility());
        tap(main, "取消");
        assertEquals(View.VISIBLE, tabs.getVisibility());
    }

    @Test
    public void shelfBannerAnnouncementsStoreCellBadgeAndAddsFromOtherScreens() {
        MainActivity main = main(false);
        // The cell shows its update badge before the work is opened.
        assertTrue(shows(main, "更新"));
        cell(main, "雾港灯塔").performClick();
        Intent info = started(main);
        assertEquals(BookInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(1, info.getLongExtra("book_id", 0));
        // Opening the work clears its badge, and a later reload from the server doesn't bring it
        // back.
        assertTrue(until(() -> !texts(root(main)).contains("更新")));
        until(() -> false, 800);
        EventBus.getDefault().post(new RefreshShelf(0, (RefreshBookSelf) null));
        until(() -> false, 1000);
        assertTrue(shows(main, "雾港灯塔"));
        assertFalse(texts(root(main)).contains("更新"));

        View banner = main.findViewById(R.id.fragment_shelf_banner_male);
        // Waits until the banner is shown with the page for book 2 in it.
        assertTrue(until(() -> banner.isShown() && find(banner, "青竹剑") != null));
        View page = find(banner, "青竹剑");
        while (!page.hasOnClickListeners()) {
            page = (View) page.getParent();
        }
        page.performClick();
        assertEquals(2, started(main).getLongExtra("book_id", 0));

        // Each announcement opens its own way: a notice screen, a work's detail, a URL, an in-app
        // web page, or an external browser.
        assertEquals(AnnounceActivity.class.getName(), announcement(main, "公告：连载更新时间").getComponent().getClassName());
        Intent work = announcement(main, "本周主推");
        assertEquals(BookInfoActivity.class.getName(), work.getComponent().getClassName());
        assertEquals(1, work.getLongExtra("book_id", 0));
        assertEquals("https://www.example.com/topic", announcement(main, "活动专题").getStringExtra("url"));
        Intent inApp = announcement(main, "阅读指南");
        assertEquals(WebViewActivity.class.getName(), inApp.getComponent().getClassName());
        assertFalse(inApp.getBooleanExtra("is_otherBrowser", false));
        assertTrue(announcement(main, "官方网站").getBooleanExtra("is_otherBrowser", false));
        // The same banner items with the announcements taken off: the reload hides them.
        AppRun.server().setShelfAnnouncements(false);
        until(() -> false, 800);
        EventBus.getDefault().post(new RefreshShelf(0, (RefreshBookSelf) null));
        assertTrue(until(() -> shown(root(main), R.id.fragment_Bookshelf_marquee_layout) == null));
        AppRun.server().setShelfAnnouncements(true);
        until(() -> false, 800);

        Book added = new Book();
        added.book_id = 4;
        added.name = "夜雨小馆";
        added.is_collect = 1;
        // A RefreshShelf carrying a book adds it on the device: it goes first in the list and is
        // stored with BookselfPosition 1.
        EventBus.getDefault().post(new RefreshShelf(0, new RefreshBookSelf(added, 1)));
        assertTrue(until(() -> shelf(main).indexOf("夜雨小馆") == 0 && shelf(main).contains("雾港灯塔")));
        assertEquals(1, ObjectBoxUtils.getBook(4).BookselfPosition);

        // The add cell switches the main screen to the store tab.
        tap(main, main.getString(R.string.shelf_add));
        assertTrue(until(() -> ((android.widget.RadioButton) main.findViewById(R.id.activity_main_Bookstore)).isChecked()));
    }

    /** The colour of the mark's centre as the screen shows it; it stands out from what lies around the mark. */
    private static int mark(Activity activity, View mark) {
        // Waits until no layout is pending, so the mark's position and size are final.
        assertTrue(until(() -> !root(activity).isLayoutRequested()));
        Bitmap screen = Bitmap.createBitmap(root(activity).getWidth(), root(activity).getHeight(), Bitmap.Config.ARGB_8888);
        root(activity).draw(new Canvas(screen));
        int[] at = new int[2];
        mark.getLocationInWindow(at);
        // Compares the centre pixel with the pixel one step in from the mark's top-left corner.
        // For example, reds of 0x20 and 0xF0 with equal green and blue differ by 208, above the
        // floor of 100.
        int centre = screen.getPixel(at[0] + mark.getWidth() / 2, at[1] + mark.getHeight() / 2);
        int around = screen.getPixel(at[0] + 1, at[1] + 1);
        int difference = Math.abs(Color.red(centre) - Color.red(around)) + Math.abs(Color.green(centre) - Color.green(around))
                + Math.abs(Color.blue(centre) - Color.blue(around));
        assertTrue(Integer.toHexString(centre) + " on " + Integer.toHexString(around), difference > 100);
        return centre;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void downloadListOpensABookAndDeletesItsFilesAndSize() throws IOException {
        MainActivity main = main(false);
        BWNApplication app = BWNApplication.applicationContext;
        long before = DownloadStorageManager.getTotalDownloadBytes(app);
        File[] files = new File[3];
        // Each row is book_id, file bytes and chapters: book 1 gets 300 and 200 bytes over 2 and 3
        // chapters, and book 2 gets 100 bytes over 1 chapter.
        long[][] options = {{1, 300, 2}, {1, 200, 3}, {2, 100, 1}};
        for (int i = 0; i < options.length; i++) {
            Downoption option = new Downoption();
            option.book_id = options[i][0];
            option.bookname = option.book_id == 1 ? "雾港灯塔" : "青竹剑";
            option.down_num = (int) options[i][2];
            option.isdown = true;
            option.label = "第" + i + "段";
            File dir = new File(FileManager.getBookDownloadPath(option.book_id));
            dir.mkdirs();
            files[i] = new File(dir, i + ".txt");
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                out.write(new byte[(int) options[i][1]]);
            }
            ObjectBoxUtils.addData(option, Downoption.class);
            // Reported with a previous size of 0, so the total grows by each full size: 300 + 200
            // + 100 = 600.
            DownloadStorageManager.onBookDownloadCompleted(app, option, options[i][1], 0);
        }
        assertEquals(before + 600, DownloadStorageManager.getTotalDownloadBytes(app));
        mineEntry(main, "我的下载");
        Activity downloads = Robolectric.buildActivity(BaseOptionActivity.class, started(main)).setup().get();
        // Book 1's two options show as one row: 2 + 3 = 5 chapters and 300 + 200 = 500 bytes.
        assertTrue(texts(root(downloads)).toString(), shows(downloads, "已下载5章 " + DownloadStorageManager.formatSize(500)));
        ListView list = downloads.findViewById(R.id.mActivityDownmangerList);
        // Position 1 is the second row, which belongs to book 2.
        list.performItemClick(null, 1, 0);
        assertEquals(2, ((Book) started(downloads).getSerializableExtra("book")).book_id);

        View check = find(root(downloads), "雾港灯塔");
        // The check box is found two levels up from the name, within the same row.
        check = ((ViewGroup) check.getParent().getParent()).findViewById(R.id.item_down_manager_book_check);
        int unchecked = mark(downloads, check);
        check.performClick();
        // Checking the box changes its drawn colour.
        assertNotEquals(unchecked, mark(downloads, check));
        tap(downloads, downloads.getString(R.string.shelf_delete_count, 1));
        assertTrue(until(() -> !texts(root(downloads)).contains("雾港灯塔")));
        // Deleting book 1 removes both of its files and takes 500 bytes off the total.
        assertFalse(files[0].exists() || files[1].exists());
        assertTrue(files[2].exists());
        assertEquals(before + 100, DownloadStorageManager.getTotalDownloadBytes(app));

        // Select-all then picks the one remaining book, so the delete button's count reads 1.
        tap(downloads, downloads.getString(R.string.shelf_all_choose));
        tap(downloads, downloads.getString(R.string.shelf_delete_count, 1));
        assertTrue(shows(downloads, downloads.getString(R.string.down_manager_no_result)));
        assertFalse(files[2].exists());
        assertEquals(before, DownloadStorageManager.getTotalDownloadBytes(app));
        // After both deletions, no download option is left in ObjectBox.
        assertTrue(ObjectBoxUtils.getAllData(Downoption.class).isEmpty());
    }
}
