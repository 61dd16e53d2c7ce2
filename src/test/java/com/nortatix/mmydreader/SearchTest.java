/*
 * Checks the search screen through its views and ObjectBox: hot words and works, results by
 * keyword and scope, paging, the no-result and retry panels, the saved history and the intents a
 * result starts. Most tests build SearchActivity directly through open(); one reaches it from the
 * store and discovery tabs after launch. The helpers only read state: names scrolls each result
 * row into view to read its title, history reads the radio group, and visible checks one view.
 * takeTaps runs before each test to reset ButterKnife's static tap flag, and settle runs after it.
 */
package com.nortatix.mmydreader;

import static com.nortatix.mmydreader.AppRun.launch;
import static com.nortatix.mmydreader.AppRun.next;
import static com.nortatix.mmydreader.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.nortatix.mmydreader.base.BWNApplication;
import com.nortatix.mmydreader.model.SearchHistory;
import com.nortatix.mmydreader.ui.activity.BookInfoActivity;
import com.nortatix.mmydreader.ui.activity.ComicInfoActivity;
import com.nortatix.mmydreader.ui.activity.MainActivity;
import com.nortatix.mmydreader.ui.activity.SearchActivity;
import com.nortatix.mmydreader.utils.ObjectBoxUtils;
import com.nortatix.mmydreader.utils.ShareUitls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Search from the store tab: hot words and works, results by keyword and scope page by page, the
 * history, and opening a result.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @org.junit.After
    public void settle() {
        AppRun.settle();
    }


    /**
     * ButterKnife's click listeners ignore taps until a message they post has run; a test that
     * ended before it ran leaves them ignoring every tap, so each test starts with taps taken.
     */
    @Before
    public void takeTaps() throws ReflectiveOperationException {
        // The field is static, so it is set with a null target; reflection is needed because it is
        // not public.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** The search screen as the store tab starts it, with the server stand-in running. */
    private static Activity open() {
        AppRun.server();
        BWNApplication.applicationContext.initApp();
        return Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    private static void type(Activity search, String keyword) {
        ((EditText) search.findViewById(R.id.activity_search_keywords)).setText(keyword);
    }

    /** Taps the view, once the taps before it are done. */
    private static void tap(Activity search, int id) {
        // Idling the main looper first runs posted messages, among them the one that re-enables
        // ButterKnife taps, so a second tap in a row is not dropped.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        search.findViewById(id).performClick();
    }

    /** Types keyword and taps "search". */
    private static void search(Activity search, String keyword) {
        type(search, keyword);
        tap(search, R.id.activity_gosearch);
    }

    private static RecyclerView results(Activity search) {
        return search.findViewById(R.id.activity_search_keywords_recyclerView);
    }

    /** The names of all result rows, each scrolled into view in turn. */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows off screen have no view holder, so each position is scrolled to and the looper
            // idled to lay it out before its holder is looked up.
            list.scrollToPosition(i);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            names.add(((TextView) holder.itemView.findViewById(R.id.item_public_main_work_name)).getText().toString());
        }
        return names;
    }

    private static boolean shows(Activity search, List<String> expected) {
        // Needs the list visible and the names equal in order, so a stale list from an earlier
        // keyword does not match.
        return results(search).getVisibility() == View.VISIBLE && names(results(search)).equals(expected);
    }

    private static boolean visible(Activity search, int id) {
        return search.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The history's keywords, shown or not. */
    private static List<String> history(Activity search) {
        // Visibility is not checked, so the keywords are returned even when the history panel is
        // hidden.
        RadioGroup group = search.findViewById(R.id.search_history_radio_group);
        List<String> keywords = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            keywords.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return keywords;
    }

    /** The search box of the store (书城) or discovery (发现) tab. */
    private static TextView box(FragmentActivity main, String tab) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            View view = f.getView();
            if (view != null && view.findViewById(R.id.public_main_title) != null
                    && tab.contentEquals(((TextView) view.findViewById(R.id.public_main_title)).getText())) {
                return view.findViewById(R.id.public_main_search);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    @Test
    public void storeAndDiscoveryTabsOpenSearchWithHotWordsHotWorksAndHistory() {
        AppRun.server();
        BWNApplication app = BWNApplication.applicationContext;
        // Both flags are written before initApp and launch so that the next screen after launch is
        // MainActivity, which the test then checks.
        ShareUitls.putBoolean(app, "IsShowAccessPermission", false);
        ShareUitls.putBoolean(app, "isfirst", false);
        app.initApp();
        SearchHistory kept = new SearchHistory();
        kept.keyword = "青竹剑";
        kept.updated_at = 1;
        // A saved entry with updated_at 1 gives the search screen a history to show.
        ObjectBoxUtils.addData(kept, SearchHistory.class);
        FragmentActivity main = (FragmentActivity) next(launch());
        assertTrue(main instanceof MainActivity);
        main.findViewById(R.id.activity_main_Bookstore).performClick();
        // The box's hint comes from the loaded store data, so the test waits for it before
        // tapping.
        assertTrue(until(() -> "雾港灯塔".contentEquals(box(main, "书城").getHint())));
        box(main, "书城").performClick();
        Activity search = next(main);
        assertTrue(search instanceof SearchActivity);
        GridView hotWords = search.findViewById(R.id.activity_search_hotwords_grid);
        // The grid is filled after loading: four hot words, the second being 猫咪侦探.
        assertTrue(until(() -> hotWords.getCount() == 4));
        assertEquals("猫咪侦探", hotWords.getItemAtPosition(1));
        List<String> texts = AppRun.texts(search.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("热门搜索", "机甲", "热门作品", "星图", "机甲少女", "搜索历史", "青竹剑")));

        main.findViewById(R.id.activity_main_discovery).performClick();
        assertTrue(until(() -> "猫咪侦探".contentEquals(box(main, "发现").getHint())));
        box(main, "发现").performClick();
        assertTrue(next(main) instanceof SearchActivity);
    }

    @Test
    public void searchByButtonOrKeyboardListsResultsOrTheNoResultPanel() {
        Activity search = open();
        search(search, "猫");
        assertTrue(until(() -> shows(search, List.of("猫咪侦探"))));
        // While results show, the scroll view holding hot words and history is hidden.
        assertFalse(visible(search, R.id.activity_search_keywords_scrollview));
        type(search, "林川");
        ((EditText) search.findViewById(R.id.activity_search_keywords)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(until(() -> shows(search, List.of("雾港灯塔"))));
        search(search, "没有这本书");
        assertTrue(until(() -> visible(search, R.id.activity_search_keywords_listview_noresult)));
        assertEquals("没有找到相关作品", ((TextView) search.findViewById(R.id.activity_search_noresult_text)).getText().toString());
        // An empty reply shows the no-result panel with its text, no retry button and no result
        // list.
        assertFalse(visible(search, R.id.activity_search_retry));
        assertFalse(visible(search, R.id.activity_search_keywords_recyclerView));
    }

    @Test
    public void aFailedSearchShowsRetryWhichRunsItAgain() {
        Activity search = open();
        String server = System.getProperty("base_url");
        // Port 1 on the local host refuses connections, so the search fails and shows retry; the
        // address is put back before retry so that the second attempt succeeds.
        System.setProperty("base_url", "http://127.0.0.1:1");
        search(search, "星图");
        assertTrue(until(() -> visible(search, R.id.activity_search_retry)));
        System.setProperty("base_url", server);
        search.findViewById(R.id.activity_search_retry).performClick();
        assertTrue(until(() -> shows(search, List.of("星图"))));
        assertFalse(visible(search, R.id.activity_search_keywords_listview_noresult));
    }

    @Test
    public void aBlankKeywordDoesNothing() {
        Activity search = open();
        search(search, "   ");
        // With a condition that never holds, the wait only gives a search time to start; none
        // must, and no history entry is saved.
        until(() -> false, 300);
        assertTrue(visible(search, R.id.activity_search_keywords_scrollview));
        assertFalse(visible(search, R.id.activity_search_keywords_recyclerView));
        assertFalse(visible(search, R.id.activity_search_keywords_listview_noresult));
        assertEquals(0, ObjectBoxUtils.getAllData(SearchHistory.class).size());
    }

    @Test
    public void scopeShowsOnlyBooksOrOnlyComics() {
        Activity search = open();
        search(search, "小");
        // 小 matches one book and two comics; the comic scope keeps the two comics, the book scope
        // keeps the book.
        assertTrue(until(() -> shows(search, List.of("夜雨小馆", "猫咪侦探", "山海小店"))));
        search.findViewById(R.id.activity_search_scope_comic).performClick();
        assertTrue(until(() -> shows(search, List.of("猫咪侦探", "山海小店"))));
        search.findViewById(R.id.activity_search_scope_book).performClick();
        assertTrue(until(() -> shows(search, List.of("夜雨小馆"))));
        search(search, "剑");
        assertTrue(until(() -> shows(search, List.of("青竹剑"))));
    }

    @Test
    public void aScopeChangeWhileLoadingRunsTheNewScopesQuery() {
        Activity search = open();
        search(search, "小");
        // The reply to the first query has not been handed over yet when the scope changes.
        search.findViewById(R.id.activity_search_scope_book).performClick();
        assertTrue(until(() -> shows(search, List.of("夜雨小馆"))));
        until(() -> false, 500);
        assertTrue(shows(search, List.of("夜雨小馆")));
    }

    @Test
    public void pagesLoadUntilTheLastOne() {
        Activity search = open();
        search(search, "的");
        RecyclerView list = results(search);
        assertTrue(until(() -> {
            // 的 matches all seven works; each check scrolls 5000 px to load the next page until
            // seven items are there.
            list.scrollBy(0, 5000);
            return list.getAdapter().getItemCount() == 7;
        }));
        // Scrolling on for 500 ms must load nothing more, and the seven names keep the server's
        // order.
        until(() -> {
            list.scrollBy(0, 5000);
            return false;
        }, 500);
        assertEquals(List.of("雾港灯塔", "青竹剑", "星图", "夜雨小馆", "猫咪侦探", "机甲少女", "山海小店"), names(list));
    }

    @Test
    public void historyKeepsEachSearchAndATapSearchesItAgainUntilCleared() {
        Activity search = open();
        search(search, "星图");
        search(search, "猫");
        // A new screen reads the saved history, newest first.
        Activity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(List.of("猫", "星图"), history(again));
        ((RadioGroup) again.findViewById(R.id.search_history_radio_group)).getChildAt(1).performClick();
        assertTrue(until(() -> shows(again, List.of("星图"))));
        assertEquals("星图", ((EditText) again.findViewById(R.id.activity_search_keywords)).getText().toString());
        assertEquals(List.of("星图", "猫"), history(again));
        // Clearing empties the radio group and the database and hides the history title.
        again.findViewById(R.id.activity_del_search_history).performClick();
        assertEquals(List.of(), history(again));
        assertFalse(visible(again, R.id.activity_search_history_title_layout));
        assertEquals(0, ObjectBoxUtils.getAllData(SearchHistory.class).size());
    }

    @Test
    public void historyKeepsTheNewestThirty() {
        Activity search = open();
        for (int i = 1; i <= 31; i++) {
            // After 31 searches only 词2 to 词31 remain, since the oldest is dropped once there are
            // 30.
            search(search, "词" + i);
        }
        // Searching a kept word again moves it to the front instead of adding a second entry, so
        // the count stays 30.
        search(search, "词5");
        List<String> shown = history(search);
        assertEquals(30, shown.size());
        assertEquals("词5", shown.get(0));
        assertEquals("词31", shown.get(1));
        assertFalse(shown.contains("词1"));
        assertEquals(30, ObjectBoxUtils.getAllData(SearchHistory.class).size());
    }

    @Test
    public void deleteCancelAndOpeningABookOrAComic() {
        Activity search = open();
        // Each row holds the keyword, the expected result name, the screen it opens, the extra's
        // key and the expected id.
        String[][] opened = {{"机甲", "机甲少女", ComicInfoActivity.class.getName(), "comic_id", "2"},
                {"雾港", "雾港灯塔", BookInfoActivity.class.getName(), "book_id", "1"}};
        for (String[] work : opened) {
            search(search, work[0]);
            assertTrue(until(() -> shows(search, List.of(work[1]))));
            results(search).findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent intent = Shadows.shadowOf(search).getNextStartedActivity();
            assertEquals(work[2], intent.getComponent().getClassName());
            assertEquals(Long.parseLong(work[4]), intent.getLongExtra(work[3], 0));
        }

        // The delete button empties the box, brings back the hot words and history, hides the
        // results and hides itself.
        tap(search, R.id.activity_search_delete);
        assertEquals("", ((EditText) search.findViewById(R.id.activity_search_keywords)).getText().toString());
        assertTrue(visible(search, R.id.activity_search_keywords_scrollview));
        assertFalse(visible(search, R.id.activity_search_keywords_recyclerView));
        assertFalse(visible(search, R.id.activity_search_delete));
        // Cancel finishes the search screen.
        tap(search, R.id.activity_search_cancel);
        assertTrue(search.isFinishing());
    }
}
