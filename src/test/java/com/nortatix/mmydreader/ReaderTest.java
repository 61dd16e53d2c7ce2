package com.nortatix.mmydreader;

import static com.nortatix.mmydreader.AppRun.consent;
import static com.nortatix.mmydreader.AppRun.launch;
import static com.nortatix.mmydreader.AppRun.next;
import static com.nortatix.mmydreader.AppRun.texts;
import static com.nortatix.mmydreader.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
    private static final String BOOK = "雾港灯塔";

    /** From the launcher to the main screen, then the shelf's book to its detail page. */
    static BookInfoActivity openDetail() {
        AppRun.server();
        FragmentActivity splash = launch();
        consent(splash, 5000).getView().findViewById(R.id.access_permission_go_on).performClick();
        Activity first = next(splash);
        first.findViewById(R.id.activity_first_start_btn).performClick();
        FragmentActivity main = (FragmentActivity) next(first);
        assertTrue(until(() -> find(main.getWindow().getDecorView(), BOOK) != null));
        tap(find(main.getWindow().getDecorView(), BOOK));
        Activity info = next(main);
        assertTrue(info instanceof BookInfoActivity);
        assertTrue(until(() -> texts(info.getWindow().getDecorView()).contains("林川")));
        return (BookInfoActivity) info;
    }

    /** The detail page's "start reading" to the reader, with its first page laid out. */
    static ReadActivity startReading(BookInfoActivity info) {
        info.findViewById(R.id.activity_Book_info_start_read).performClick();
        ReadActivity read = (ReadActivity) next(info);
        assertTrue(until(() -> read.mPageLoader != null && read.mPageLoader.mCurPage != null && read.mPageLoader.mCurPage.richPage != null));
        return read;
    }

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
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** A tap at x, y (px) on a view. */
    static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }

    static String pageText(ReadActivity read) {
        TxtPage page = read.mPageLoader.mCurPage;
        return page == null ? "" : page.getLineTexts();
    }

    @Test
    public void shelfBookOpensItsDetailAndTheReaderTurnsPagesBothWays() throws Exception {
        BookInfoActivity info = openDetail();
        List<String> shown = texts(info.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains(BOOK));
        assertTrue(shown.toString(), shown.contains("目录 共3章"));
        ReadActivity read = startReading(info);
        PageView page = read.mPvPage;
        String first = pageText(read);
        assertTrue(first, first.startsWith("雾是从海面上"));
        int pages = read.mPageLoader.mCurPageList.size();
        assertTrue("pages " + pages, pages > 1);
        touch(page, page.getWidth() * 0.9f, page.getHeight() / 2f);
        assertTrue(until(() -> !pageText(read).equals(first)));
        assertEquals(1, read.mPageLoader.mCurPage.position);
        touch(page, page.getWidth() * 0.1f, page.getHeight() / 2f);
        assertTrue(until(() -> pageText(read).equals(first)));
        AppRun.screenshot(read.getWindow().getDecorView(), new File("target/screens/reader-page.png"));
    }
}
