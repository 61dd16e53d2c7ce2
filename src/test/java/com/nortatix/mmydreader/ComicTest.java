/*
 * Drives the app under Robolectric from launch to the discovery tab, then into a comic's detail
 * page, reader, catalogue and collection, checking shown texts, ObjectBox records and the intents
 * each tap starts. The helpers chain: main() passes consent and the first-start screen, detail()
 * finds a comic's row in the discovery list and opens it, and reader() taps start-read from there.
 * find, tapRow and shownList locate views by their text or title in the window's view tree, so no
 * test depends on a row's position. The @After method puts the reward video and ad status back
 * after each test.
 */
package com.nortatix.mmydreader;

import static com.nortatix.mmydreader.AppRun.consent;
import static com.nortatix.mmydreader.AppRun.launch;
import static com.nortatix.mmydreader.AppRun.next;
import static com.nortatix.mmydreader.AppRun.texts;
import static com.nortatix.mmydreader.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.nortatix.mmydreader.model.BaseComicImage;
import com.nortatix.mmydreader.model.Comic;
import com.nortatix.mmydreader.model.ComicChapter;
import com.nortatix.mmydreader.model.Downoption;
import com.nortatix.mmydreader.ui.activity.BaseOptionActivity;
import com.nortatix.mmydreader.ui.activity.ComicCatalogActivity;
import com.nortatix.mmydreader.ui.activity.ComicCollectActivity;
import com.nortatix.mmydreader.ui.activity.ComicInfoActivity;
import com.nortatix.mmydreader.ui.activity.ComicLookActivity;
import com.nortatix.mmydreader.ui.activity.MainActivity;
import com.nortatix.mmydreader.ui.activity.SplashActivity;
import com.nortatix.mmydreader.utils.FileManager;
import com.nortatix.mmydreader.utils.ObjectBoxUtils;
import com.nortatix.mmydreader.utils.UserUtils;
import com.nortatix.mmydreader.utils.cache.DownloadStorageManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Comics from the discovery tab: the detail page, the reader and its chapters, bullet comments,
 * a locked chapter and its unlock by a reward video, the catalogue, the collection and the weekly
 * timeline.
 */
@RunWith(RobolectricTestRunner.class)
public class ComicTest {

    /**
     * The reward video is set back to counting as watched to the end and the ad status is cleared,
     * so a test that changes either leaves nothing for the next one.
     */
    @After
    public void watchVideosToTheEndAdsAsTheDataHas() {
        TTRewardVideoAd.setWatchedToEnd(true);
        AppRun.server().setAdStatus(null);
        AppRun.settle();
    }

    /** From the launcher through consent and the first-start screen to the main screen. */
    private static MainActivity main() {
        AppRun.server();
        SplashActivity splash = launch();
        consent(splash, 5000).getView().findViewById(R.id.access_permission_go_on).performClick();
        Activity first = next(splash);
        first.findViewById(R.id.activity_first_start_btn).performClick();
        return (MainActivity) next(first);
    }

    /**
     * Depth-first search in child index order: the first match wins, the text must equal the whole
     * of text, and null comes back when nothing matches.
     */
    private static View find(View view, String text) {
        // isShown needs the view and every ancestor visible, so copies of the same text on hidden
        // pages or tabs are passed over.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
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

    /** Taps the list row that shows text (the part of it that takes taps). */
    private static void tapRow(Activity activity, String text) {
        // A one-element array lets the lambda hand the found view out, since a captured local must
        // stay effectively final.
        View[] found = new View[1];
        assertTrue(text, until(() -> (found[0] = find(activity.getWindow().getDecorView(), text)) != null));
        View row = found[0];
        // Climbs from the matched text to the first ancestor with a click listener, or stops at
        // the RecyclerView's direct child, which is the row itself.
        while (!row.hasOnClickListeners() && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /** The discovery tab's list (of the two store pages, the one titled discovery). */
    private static RecyclerView shownList(View view) {
        // Both store pages use the same list and title ids, so the id alone would match whichever
        // page comes first; the sibling title, reached through the parent, must also read the
        // discovery string.
        if (view.getId() == R.id.public_main_recyclerView && ((TextView) ((View) view.getParent()).findViewById(R.id.public_main_title))
                .getText().toString().equals(view.getContext().getString(R.string.main_discovery))) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = shownList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The detail page of a comic opened from the discovery tab's comic section. */
    private static ComicInfoActivity detail(String name) {
        MainActivity main = main();
        main.findViewById(R.id.activity_main_discovery).performClick();
        RecyclerView discovery = shownList(main.getWindow().getDecorView());
        // Waits for more than five items so the discovery sections have loaded before scrolling
        // starts.
        assertTrue(until(() -> discovery.getAdapter().getItemCount() > 5));
        // Scrolls down until the comic's row is in sight.
        assertTrue(name, until(() -> {
            if (find(discovery, name) != null) {
                return true;
            }
            // Each failed check scrolls 100 px, so the list is walked step by step until the row
            // is bound and shown.
            discovery.scrollBy(0, 100);
            return false;
        }));
        tapRow(main, name);
        ComicInfoActivity info = (ComicInfoActivity) next(main);
        RecyclerView chapters = info.findViewById(R.id.activity_comic_info_chapters);
        // The chapter list is filled only once the detail has loaded, so callers get a fully
        // loaded page.
        assertTrue(until(() -> chapters.getAdapter().getItemCount() > 0));
        return info;
    }

    private static ComicLookActivity reader(String name) {
        ComicInfoActivity info = detail(name);
        info.findViewById(R.id.activity_comic_info_start_read).performClick();
        return (ComicLookActivity) next(info);
    }

    private static RecyclerView images(ComicLookActivity look) {
        return look.findViewById(R.id.activity_comiclook_RecyclerView);
    }

    /** The reader shows the chapter's images (three of them, then the foot). */
    private static void waitForImages(ComicLookActivity look) {
        // With this test data a loaded chapter gives exactly four items: three images and the foot
        // row.
        assertTrue(until(() -> images(look).getAdapter().getItemCount() == 4));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        until(() -> true, 100);
    }

    private static String readerTitle(ComicLookActivity look) {
        return ((TextView) look.findViewById(R.id.activity_comiclook_head_title)).getText().toString();
    }

    @Test
    public void detailShowsTheComicAndAddsItToTheShelf() {
        ComicInfoActivity info = detail("猫咪侦探");
        List<String> shown = texts(info.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("第1话 消失的鱼干"));
        assertTrue(shown.contains("猫咪侦探"));
        // The comment text arrives after the rest of the page, so it is waited for, while the
        // related comic is read straight after.
        assertTrue(until(() -> texts(info.getWindow().getDecorView()).contains("猫猫破案太可爱了！")));
        assertTrue(texts(info.getWindow().getDecorView()).contains("山海小店"));
        TextView addShelf = info.findViewById(R.id.activity_comic_info_add_shelf);
        addShelf.performClick();
        // The shelf flag is read right after the click with no wait, so adding to the shelf must
        // store is_collect 1 for comic 1 at once.
        assertEquals(1, ObjectBoxUtils.getComic(1).is_collect);
        assertEquals("已在书架", addShelf.getText().toString());
        click(info, R.id.activity_Book_info_content_comment_more_text);
        // getNextStartedActivity reads the intent the tap started without running the comment
        // screen; current_id carries comic id 1.
        Intent comments = shadowOf(info).getNextStartedActivity();
        assertEquals("com.nortatix.mmydreader.ui.activity.CommentActivity", comments.getComponent().getClassName());
        assertEquals(1L, comments.getLongExtra("current_id", 0));
    }

    @Test
    public void readsTwoChaptersFromTheCacheAndKeepsThePlace() {
        ComicLookActivity look = reader("山海小店");
        waitForImages(look);
        assertEquals("第1话 开张", readerTitle(look));
        // The first child holding a drawable shows that the first image has been decoded and
        // bound.
        assertTrue(until(() -> images(look).getChildAt(0) instanceof ImageView && ((ImageView) images(look).getChildAt(0)).getDrawable() != null));
        // The image is given the comic, chapter, image id and file name of the chapter's first
        // page, so FileManager resolves the files that page was cached to and later downloaded to.
        BaseComicImage first = new BaseComicImage();
        first.comic_id = 3;
        first.chapter_id = 301;
        first.image_id = "301_1";
        first.image = "c3_1_1.png";
        assertTrue(until(() -> FileManager.getComicReadCacheImageFile(first).length() > 0));
        assertTrue(until(() -> ObjectBoxUtils.getComicReadCacheMeta(301) != null));

        // A pull past the end of the chapter opens the next one.
        RecyclerView list = images(look);
        // Scrolls 10 000 px per check until the list cannot move further down, so the pull below
        // starts at the chapter's end.
        assertTrue(until(() -> {
            list.scrollBy(0, 10_000);
            return !list.canScrollVertically(1);
        }));
        View refresh = look.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // A down at y 300, moves to 200 and then 20, and an up at 20: a 280 px upward drag over
        // 150 ms, which the refresh layout takes as a pull for the next chapter.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 20, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 20, 0));
        assertTrue(until(() -> readerTitle(look).equals("第2话 狐狸来买盐")));
        waitForImages(look);
        Comic comic = ObjectBoxUtils.getComic(3);
        // Opening chapter 2 saves it as the comic's current chapter and marks chapter 301 as read.
        assertEquals(302, comic.current_chapter_id);
        assertEquals("第2话 狐狸来买盐", comic.current_chapter_name);
        assertTrue(ObjectBoxUtils.getComicChapter(301).IsRead);

        // Back to the first chapter through the menu.
        click(look, R.id.activity_comiclook_shangyihua_layout);
        assertTrue(until(() -> readerTitle(look).equals("第1话 开张")));
        assertEquals(301, ObjectBoxUtils.getComic(3).current_chapter_id);

        // Download: both chapters into the download folder, one Downoption, the bytes counted.
        click(look, R.id.activity_comiclook_xiazai);
        // The download runs in the background, so the test waits for its Downoption record before
        // reading it.
        assertTrue(until(() -> !ObjectBoxUtils.getAllData(Downoption.class).isEmpty()));
        Downoption downoption = ObjectBoxUtils.getAllData(Downoption.class).get(0);
        assertEquals(3, downoption.book_id);
        assertEquals(2, downoption.down_num);
        assertTrue(FileManager.getComicDownloadImageFile(first).length() > 0);
        assertEquals(1, ObjectBoxUtils.getComicChapter(302).downStatus);
        assertTrue(ObjectBoxUtils.getComic(3).download_bytes > 0);
        // Comic 3 is the only download here, so its byte count must equal the total the storage
        // manager reports.
        assertEquals(ObjectBoxUtils.getComic(3).download_bytes, DownloadStorageManager.getTotalDownloadBytes(look));
    }

    @Test
    public void aChapterAboveTheUsersLevelShowsTheLevelPanel() {
        ComicLookActivity look = reader("机甲少女");
        waitForImages(look);
        // Chapter 2 of this comic needs a higher user level, so instead of images the reader shows
        // the denied panel naming Lv2 and an empty list.
        click(look, R.id.activity_comiclook_xiayihua_layout);
        View denied = look.findViewById(R.id.activity_comiclook_level_denied_layout);
        assertTrue(until(() -> denied.getVisibility() == View.VISIBLE));
        assertTrue(((TextView) look.findViewById(R.id.activity_comiclook_level_denied_text)).getText().toString().contains("Lv2"));
        assertEquals(0, images(look).getAdapter().getItemCount());
    }

    @Test
    public void theReaderShowsTheBottomBannerOfAComicWithAds() {
        ComicLookActivity look = reader("猫咪侦探");
        waitForImages(look);
        ViewGroup banner = look.findViewById(R.id.activity_comic_buttom_ad_layout);
        assertTrue(until(() -> banner.isShown() && banner.getChildCount() > 0));
    }

    private static int danmaku(ComicLookActivity look) {
        return ((DanmakuView) look.findViewById(R.id.activity_comiclook_danmakuView)).getCurrentVisibleDanmakus().size();
    }

    @Test
    public void danmakuLoadsSendsAndRefusesAnEmptyOne() {
        ComicLookActivity look = reader("猫咪侦探");
        waitForImages(look);
        // The two bullet comments loaded with the chapter must appear before anything is sent.
        assertTrue(until(() -> danmaku(look) == 2));
        EditText edit = look.findViewById(R.id.activity_comiclook_danmu_edit);
        // Whitespace alone counts as empty: a toast refuses it, and after the wait the count is
        // still 2, so nothing was sent late.
        edit.setText("   ");
        click(look, R.id.activity_comiclook_danmu_fashe);
        assertEquals("弹幕内容不能为空", ShadowToast.getTextOfLatestToast());
        until(() -> false, 500);
        assertEquals(2, danmaku(look));

        edit.setText("橘猫好聪明");
        click(look, R.id.activity_comiclook_danmu_fashe);
        assertTrue(until(() -> danmaku(look) == 3));
        List<BaseDanmaku> shown = ((DanmakuView) look.findViewById(R.id.activity_comiclook_danmakuView)).getCurrentVisibleDanmakus();
        // The new bullet comment comes third, after the two loaded ones, and the box is cleared
        // once it is sent.
        assertEquals("橘猫好聪明", shown.get(2).text.toString());
        assertEquals("", edit.getText().toString());

        // The layout tap hides the bullet-comment view (GONE) and the second image shows it again.
        click(look, R.id.activity_comiclook_danmu_layout);
        assertEquals(View.GONE, look.findViewById(R.id.activity_comiclook_danmakuView).getVisibility());
        click(look, R.id.activity_comiclook_danmu_img2);
        assertEquals(View.VISIBLE, look.findViewById(R.id.activity_comiclook_danmakuView).getVisibility());
    }

    /** The reader on chapter 202 of the second comic, which the server keeps locked, and the unlock sheet it shows. */
    private static Dialog lockedChapter(ComicLookActivity look) {
        waitForImages(look);
        // The latest dialog is noted first so that a sheet shown earlier cannot satisfy the wait;
        // only a new dialog holding the reward-video button counts.
        Dialog before = ShadowDialog.getLatestDialog();
        click(look, R.id.activity_comiclook_xiayihua_layout);
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ad_reward_look) != null));
        // The title already moves to chapter 2 while the image list stays empty behind the sheet.
        assertEquals("第2话 第一战", readerTitle(look));
        assertEquals(0, images(look).getAdapter().getItemCount());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aLockedChapterStaysLockedAfterASkippedVideoAndOpensAfterAWatchedOne() {
        // Ad status 1 is set before the reader opens; the @After method clears it again.
        AppRun.server().setAdStatus(1);
        ComicLookActivity look = reader("机甲少女");
        UserUtils.putToken(look, "tk-10001-demo");
        Dialog sheet = lockedChapter(look);
        // The video now counts as skipped, so the tap must leave the sheet open and no images load
        // even after 2500 ms.
        TTRewardVideoAd.setWatchedToEnd(false);
        sheet.findViewById(R.id.ad_reward_look).performClick();
        until(() -> false, 2500);
        assertTrue(sheet.isShowing());
        assertEquals(0, images(look).getAdapter().getItemCount());
        // The catalogue still lists it locked.
        click(look, R.id.activity_comiclook_quanji);
        ComicCatalogActivity catalog = (ComicCatalogActivity) next(look);
        assertTrue(until(() -> ((RecyclerView) catalog.findViewById(R.id.activity_comic_catalog_recyclerView)).getAdapter().getItemCount() == 2));
        // The local chapter record still carries is_preview 1, the mark of a locked chapter.
        assertEquals(1, ObjectBoxUtils.getComicChapter(202).is_preview);

        // With the video watched to the end, the same sheet unlocks the chapter: images load, the
        // sheet closes and the success toast shows.
        TTRewardVideoAd.setWatchedToEnd(true);
        sheet.findViewById(R.id.ad_reward_look).performClick();
        waitForImages(look);
        assertFalse(sheet.isShowing());
        assertEquals("广告解锁成功", ShadowToast.getTextOfLatestToast());
        assertEquals("第2话 第一战", readerTitle(look));
        // The mine tab's 已购漫画 lists the comic.
        Activity bought = Robolectric.buildActivity(BaseOptionActivity.class,
                new Intent(look, BaseOptionActivity.class).putExtra("OPTION", 15).putExtra("productType", 1)).setup().get();
        assertTrue(until(() -> texts(bought.getWindow().getDecorView()).contains("机甲少女")));
    }

    @Test
    public void aPostedCommentCountsOnTheDetailPage() {
        ComicInfoActivity info = detail("山海小店");
        UserUtils.putToken(info, "tk-10001-demo");
        // The count starts at one comment; posting one and rebuilding the page from the same
        // intent must raise it to two.
        assertTrue(until(() -> texts(info.getWindow().getDecorView()).contains("评论（1）")));
        click(info, R.id.fragment_comic_info_add_comment);
        Activity comments = next(info);
        ((TextView) comments.findViewById(R.id.activity_comment_list_add_comment)).setText("小店的猫是老板吗？");
        click(comments, R.id.activity_comment_fasong);
        assertTrue(until(() -> texts(comments.getWindow().getDecorView()).contains("小店的猫是老板吗？")));
        ComicInfoActivity again = Robolectric.buildActivity(ComicInfoActivity.class, info.getIntent()).setup().get();
        assertTrue(until(() -> texts(again.getWindow().getDecorView()).contains("评论（2）")));
        assertTrue(texts(again.getWindow().getDecorView()).contains("小店的猫是老板吗？"));
    }

    @Test
    public void catalogueTogglesOrderJumpsAndOpensAChapter() {
        ComicLookActivity look = reader("山海小店");
        waitForImages(look);
        click(look, R.id.activity_comiclook_quanji);
        ComicCatalogActivity catalog = (ComicCatalogActivity) next(look);
        RecyclerView list = catalog.findViewById(R.id.activity_comic_catalog_recyclerView);
        assertTrue(until(() -> list.getAdapter().getItemCount() == 2));
        // Waits for both rows to be laid out as children, since the checks below read children by
        // index.
        until(() -> list.getChildCount() == 2, 1000);
        TextView order = catalog.findViewById(R.id.fragment_comicinfo_mulu_xu);
        assertEquals("正序", order.getText().toString());
        assertEquals("第1话 开张", ((TextView) list.getChildAt(0).findViewById(R.id.item_comic_catalog_title)).getText().toString());
        // The order toggle flips the label from 正序 to 倒序 and reverses the rows, so chapter 2
        // becomes the first child.
        click(catalog, R.id.fragment_comicinfo_mulu_layout);
        assertEquals("倒序", order.getText().toString());
        assertTrue(until(() -> list.getChildCount() == 2 && ((TextView) list.getChildAt(0).findViewById(R.id.item_comic_catalog_title))
                .getText().toString().equals("第2话 狐狸来买盐")));
        click(catalog, R.id.fragment_comicinfo_mulu_dangqian);
        click(catalog, R.id.fragment_comicinfo_mulu_zhiding);
        // Opening a chapter from the catalogue starts a new reader and finishes both the catalogue
        // and the old reader.
        tapRow(catalog, "第2话 狐狸来买盐");
        Activity opened = next(catalog);
        assertTrue(opened instanceof ComicLookActivity);
        assertTrue(catalog.isFinishing());
        assertTrue(look.isFinishing());
        assertTrue(until(() -> readerTitle((ComicLookActivity) opened).equals("第2话 狐狸来买盐")));
    }

    @Test
    public void collectionItemOpensItsDetailAndClosesTheOthers() {
        ComicInfoActivity info = detail("猫咪侦探");
        View collect = info.findViewById(R.id.activity_comic_info_collect);
        // The collection entry becomes visible only once the detail has loaded.
        assertTrue(until(() -> collect.getVisibility() == View.VISIBLE));
        collect.performClick();
        ComicCollectActivity collection = (ComicCollectActivity) next(info);
        tapRow(collection, "山海小店");
        Activity opened = next(collection);
        assertTrue(opened instanceof ComicInfoActivity);
        // Another comic in the collection opens its own detail with comic_id 3, and both the
        // collection and the first detail finish.
        assertEquals(3, opened.getIntent().getLongExtra("comic_id", 0));
        assertTrue(collection.isFinishing());
        assertTrue(info.isFinishing());
    }

    @Test
    public void weeklyTimelineFromTheDiscoveryTab() {
        MainActivity main = main();
        main.findViewById(R.id.activity_main_discovery).performClick();
        View entry = main.findViewById(R.id.public_main_comic_weekly);
        // The entry is looked up once, before the wait, so the lambda also checks that it was
        // found.
        assertTrue(until(() -> entry != null && entry.isShown()));
        entry.performClick();
        Activity weekly = next(main);
        assertTrue(weekly instanceof BaseOptionActivity);
        assertTrue(until(() -> texts(weekly.getWindow().getDecorView()).contains("周三")));
        List<String> shown = texts(weekly.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("周一") && shown.contains("机甲少女"));
        // A flag shorter than the styled form shows as it is.
        assertTrue(shown.contains("连载中"));
        tapRow(weekly, "机甲少女");
        Intent opened = shadowOf(weekly).getNextStartedActivity();
        assertNotNull(opened);
        // The timeline row starts the detail intent for comic 2.
        assertEquals(2, opened.getLongExtra("comic_id", 0));
    }
}
