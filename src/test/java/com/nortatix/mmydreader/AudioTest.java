/*
 * Robolectric tests of audio work 1 against the stub server, using a fixed screen size so the
 * detail page lays out its chapter rows. open() sets up the app once per test process and builds
 * the detail page. Each controller it builds is recorded, so close() can pause, stop and destroy
 * it after the test. close() also lifts any audio hold, stops the player and drains network calls,
 * so nothing plays or downloads into the next test. Each test acts through the page's rows and
 * buttons. It then checks three things together: the visible texts, the player state in
 * AudioManager and StarrySky, and what ObjectBox and the download folder hold.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lzx.starrysky.StarrySky;
import com.nortatix.mmydreader.base.BWNApplication;
import com.nortatix.mmydreader.model.Audio;
import com.nortatix.mmydreader.model.AudioChapter;
import com.nortatix.mmydreader.ui.activity.AudioInfoActivity;
import com.nortatix.mmydreader.ui.audio.manager.AudioManager;
import com.nortatix.mmydreader.ui.fragment.ShelfFragment;
import com.nortatix.mmydreader.utils.FileManager;
import com.nortatix.mmydreader.utils.ObjectBoxUtils;
import com.nortatix.mmydreader.utils.cache.DownloadStorageManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Audio works: the detail page with its shelf button, playing a chapter and keeping the position,
 * downloading a chapter (paused and resumed), playing it from the file and deleting it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class AudioTest {
    private static final String NAME = "夜雨小馆（有声版）";
    private static final String FIRST = "第1集 阳春面";
    /** The first chapter's file: a WAV header and 300 s at 8000 one-byte samples a second. */
    private static final long FIRST_SIZE = 44 + 8000 * 300;
    /**
     * Filled by open(), so that close() can tear down every page the test opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void close() {
        // Lifts any hold set by holdAudioAt before settle, which waits for the running calls to
        // reach zero.
        AppRun.server().releaseAudio();
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // Stops the player, so that no playback carries over into the next test.
        AudioManager.getInstance(null).onCancel(true);
        AppRun.settle();
    }

    /** The detail page as the shelf and the store lists open it. */
    private AudioInfoActivity open() {
        AppRun.server();
        // initApp runs only when no ObjectBox store exists yet, so a second open() in the same
        // test reuses the running app.
        if (BWNApplication.applicationContext.getBoxStore() == null) {
            BWNApplication.applicationContext.initApp();
            // Cancelled right after init, so the player starts from a stopped state.
            AudioManager.getInstance(null).onCancel(true);
        }
        ActivityController<AudioInfoActivity> controller = Robolectric.buildActivity(AudioInfoActivity.class,
                new Intent(BWNApplication.applicationContext, AudioInfoActivity.class).putExtra("audio_id", 1L)).setup();
        opened.add(controller);
        AudioInfoActivity info = controller.get();
        // The first row's download button gets its text only once the chapter list has loaded, so
        // the page is ready when open() returns.
        assertTrue(until(() -> downButton(info, 0) != null && downButton(info, 0).getText().length() > 0));
        return info;
    }

    /**
     * Exact text match, returning the first view in depth-first order, or null when no view shows
     * the text.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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

    /** Taps the row that shows the text. */
    private static void tap(View root, String text) {
        View view = find(root, text);
        // A text view is often not the clickable view itself, so the search climbs to the nearest
        // ancestor that has a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View row(Activity info, int position) {
        ViewGroup list = info.findViewById(R.id.audio_info_chapters);
        // Returns null while the row is not laid out yet, so the waiting lambdas can poll it
        // without failing.
        return position < list.getChildCount() ? list.getChildAt(position) : null;
    }

    private static TextView downButton(Activity info, int position) {
        View row = row(info, position);
        return row == null ? null : row.findViewById(R.id.item_audio_chapter_down);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> shelfNames(View view) {
        List<String> names = new ArrayList<>();
        // Names are collected by view id rather than by text, so that other texts on the shelf are
        // left out.
        if (view.getId() == R.id.item_shelf_name) {
            names.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                names.addAll(shelfNames(((ViewGroup) view).getChildAt(i)));
            }
        }
        return names;
    }

    private static AudioChapter storedChapter(long chapterId) {
        // Reads audio 1's chapters from ObjectBox, returning null when the chapter has not been
        // stored.
        for (AudioChapter chapter : ObjectBoxUtils.getAudioChapterData(1)) {
            if (chapter.chapter_id == chapterId) {
                return chapter;
            }
        }
        return null;
    }

    @Test
    public void discoveryOpensTheWorkWhichGoesOffAndOnTheShelf() {
        AppRun.server();
        FragmentActivity splash = launch();
        // Consent is given and the first-start screen is passed, as on a new user's first run.
        consent(splash, 5000).getView().findViewById(R.id.access_permission_go_on).performClick();
        Activity first = next(splash);
        first.findViewById(R.id.activity_first_start_btn).performClick();
        FragmentActivity main = (FragmentActivity) next(first);
        AudioManager.getInstance(null).onCancel(true);
        // Added over the main screen's content, so that the audio shelf's view can be read while
        // the discovery tab is in use.
        ShelfFragment shelf = new ShelfFragment(2, 0);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shelf).commitNow();
        main.findViewById(R.id.activity_main_discovery).performClick();
        // The discovery list loads from the server, so the work's name has to appear before it can
        // be tapped.
        assertTrue(until(() -> find(main.getWindow().getDecorView(), NAME) != null));
        tap(main.getWindow().getDecorView(), NAME);
        Activity info = next(main);
        assertTrue(info instanceof AudioInfoActivity);
        assertTrue(until(() -> texts(info.getWindow().getDecorView()).contains(FIRST)));
        assertTrue(texts(info.getWindow().getDecorView()).contains("第2集 桂花糕"));
        // Opening the detail page stores the work and both of its chapters.
        assertEquals(NAME, ObjectBoxUtils.getAudio(1).name);
        assertEquals(2, ObjectBoxUtils.getAudioChapterData(1).size());
        // A new user's audio shelf starts with this work.
        assertTrue(until(() -> shelfNames(shelf.getView()).contains(NAME)));
        // The work is already on the new user's shelf, so the button offers removal.
        assertEquals("移出书架", text(info, R.id.audio_info_add_shelf));

        info.findViewById(R.id.audio_info_add_shelf).performClick();
        // Waits for both the stored flag and the shelf view to change, because they are updated
        // separately.
        assertTrue(until(() -> ObjectBoxUtils.getAudio(1).is_collect == 0 && !shelfNames(shelf.getView()).contains(NAME)));
        assertEquals("加入书架", text(info, R.id.audio_info_add_shelf));
        // The condition is never true, so this only lets 300 ms of looper time pass between the
        // two shelf taps.
        until(() -> false, 300);
        info.findViewById(R.id.audio_info_add_shelf).performClick();
        assertTrue(until(() -> ObjectBoxUtils.getAudio(1).is_collect == 1 && shelfNames(shelf.getView()).contains(NAME)));
        // The server kept it: the work opened again from the shelf says so.
        tap(shelf.getView(), NAME);
        Activity again = next(main);
        // The shelf opens the page for the same work, id 1.
        assertEquals(1, again.getIntent().getLongExtra("audio_id", 0));
        assertTrue(until(() -> "移出书架".equals(text(again, R.id.audio_info_add_shelf)) && texts(again.getWindow().getDecorView()).contains(FIRST)));
    }

    @Test
    public void aChapterPlaysPausesAndGoesOnFromTheKeptPosition() {
        AudioInfoActivity info = open();
        tap(info.getWindow().getDecorView(), FIRST);
        AudioManager audioManager = AudioManager.getInstance(info);
        assertTrue(until(() -> audioManager.isPlayer == 1));
        // The stream URL is the server's base plus /audios/1_101.wav, for audio 1 and chapter 101.
        assertEquals(AppRun.server().baseUrl() + "/audios/1_101.wav", StarrySky.with().getNowPlayingSongInfo().getSongUrl());
        assertEquals(View.VISIBLE, info.findViewById(R.id.audio_info_player).getVisibility());
        assertEquals("正在播放：" + FIRST, text(info, R.id.audio_info_player_title));
        // Starting a chapter records it as the one being listened to.
        assertEquals(101, ObjectBoxUtils.getAudio(1).current_listen_chapter_id);

        StarrySky.with().seekTo(42_000);
        info.findViewById(R.id.audio_info_play).performClick();
        // isPlayer is 1 while playing, 2 once paused, and 0 when stopped.
        assertEquals(2, audioManager.isPlayer);
        assertEquals("已暂停：" + FIRST, text(info, R.id.audio_info_player_title));
        // 42_000 ms is shown as 00:42, and the 300 s chapter as 05:00.
        assertEquals("00:42 / 05:00", text(info, R.id.audio_info_player_time));
        // The position in milliseconds is stored on the chapter when playback pauses.
        assertEquals(42_000, storedChapter(101).read_progress);

        // Another start of the player: the page plays the chapter kept, from its kept position.
        audioManager.onCancel(true);
        AudioInfoActivity later = open();
        later.findViewById(R.id.audio_info_play).performClick();
        assertTrue(until(() -> audioManager.isPlayer == 1));
        assertEquals(101, audioManager.audioCurrentChapter.chapter_id);
        assertEquals(42_000, StarrySky.with().getPlayingPosition());
    }

    @Test
    public void aPaidChapterDoesNotPlay() {
        AudioInfoActivity info = open();
        // The second chapter's button shows 付费 once its row loads.
        assertTrue(until(() -> downButton(info, 1) != null && "付费".contentEquals(downButton(info, 1).getText())));
        tap(info.getWindow().getDecorView(), "第2集 桂花糕");
        assertTrue(until(() -> "本集需付费收听".equals(ShadowToast.getTextOfLatestToast())));
        // The refused chapter leaves the player stopped with its error flag set, and the player
        // bar hidden.
        assertEquals(0, AudioManager.getInstance(info).isPlayer);
        assertTrue(AudioManager.getInstance(info).isIsPlayerError());
        assertEquals(View.GONE, info.findViewById(R.id.audio_info_player).getVisibility());
    }

    @Test
    public void aRefusedPaidChapterLeavesTheKeptPlace() {
        AudioInfoActivity info = open();
        AudioManager audioManager = AudioManager.getInstance(info);
        tap(info.getWindow().getDecorView(), FIRST);
        assertTrue(until(() -> audioManager.isPlayer == 1));
        StarrySky.with().seekTo(42_000);
        info.findViewById(R.id.audio_info_play).performClick();
        tap(info.getWindow().getDecorView(), "第2集 桂花糕");
        assertTrue(until(() -> "本集需付费收听".equals(ShadowToast.getTextOfLatestToast())));
        // The refused chapter does not replace the stored current chapter.
        assertEquals(101, ObjectBoxUtils.getAudio(1).current_listen_chapter_id);

        // Play resumes the chapter that was paused, from 42_000 ms, not the chapter that was
        // refused.
        info.findViewById(R.id.audio_info_play).performClick();
        assertTrue(until(() -> audioManager.isPlayer == 1));
        assertEquals(101, audioManager.audioCurrentChapter.chapter_id);
        assertEquals(42_000, StarrySky.with().getPlayingPosition());
    }

    @Test
    public void aDownloadedChapterPlaysFromItsFile() {
        AudioInfoActivity info = open();
        assertEquals("下载", downButton(info, 0).getText().toString());
        downButton(info, 0).performClick();
        assertTrue(until(() -> "删除".contentEquals(downButton(info, 0).getText())));
        // The file name is the chapter id with a .wav suffix, inside the work's download folder.
        File file = new File(FileManager.getAudioDownloadDir(1) + "101.wav");
        assertEquals(file.getPath(), FileManager.isExistAudioLocal(1, 101));
        assertEquals(FIRST_SIZE, file.length());
        // A finished chapter has status -1, and the work's counters count it once, with its full
        // size.
        assertEquals(-1, storedChapter(101).status);
        assertEquals(1, ObjectBoxUtils.getAudio(1).down_chapters);
        assertEquals(FIRST_SIZE, ObjectBoxUtils.getAudio(1).download_bytes);
        assertEquals(FIRST_SIZE, DownloadStorageManager.getTotalDownloadBytes(info));

        tap(info.getWindow().getDecorView(), FIRST);
        assertTrue(until(() -> AudioManager.getInstance(info).isPlayer == 1));
        // A downloaded chapter plays from its local path instead of the server URL.
        assertEquals(file.getPath(), StarrySky.with().getNowPlayingSongInfo().getSongUrl());
    }

    @Test
    public void aPausedDownloadGoesOnFromWhereItStopped() {
        AudioInfoActivity info = open();
        // The wait below expects at least 100_000 bytes written and a percentage of 1% or more on
        // the button before the pause tap.
        AppRun.server().holdAudioAt(100_000);
        File file = new File(FileManager.getAudioDownloadDir(1) + "101.wav");
        downButton(info, 0).performClick();
        assertTrue(until(() -> file.length() >= 100_000 && downButton(info, 0).getText().toString().matches("[1-9]\\d*%")));
        // Tapping during the download pauses it, and the hold is then released so the server side
        // can finish.
        downButton(info, 0).performClick();
        AppRun.server().releaseAudio();
        assertTrue(until(() -> "继续".contentEquals(downButton(info, 0).getText())));
        long part = file.length();
        assertTrue(part >= 100_000 && part < FIRST_SIZE);
        // A paused partial chapter has status 1, and its bytes are not yet counted in the storage
        // total.
        assertEquals(1, storedChapter(101).status);
        assertEquals(0, DownloadStorageManager.getTotalDownloadBytes(info));

        // A tap on 继续 resumes, and afterwards the file has the full size and the total counts it.
        downButton(info, 0).performClick();
        assertTrue(until(() -> "删除".contentEquals(downButton(info, 0).getText())));
        assertEquals(FIRST_SIZE, file.length());
        assertEquals(FIRST_SIZE, DownloadStorageManager.getTotalDownloadBytes(info));
    }

    @Test
    public void aDeletedDownloadLeavesTheStorageTotal() {
        AudioInfoActivity info = open();
        downButton(info, 0).performClick();
        assertTrue(until(() -> "删除".contentEquals(downButton(info, 0).getText())));
        assertEquals(FIRST_SIZE, DownloadStorageManager.getTotalDownloadBytes(info));

        // Tapping 删除 removes the file and returns the button to 下载.
        downButton(info, 0).performClick();
        assertTrue(until(() -> "下载".contentEquals(downButton(info, 0).getText())));
        assertNull(FileManager.isExistAudioLocal(1, 101));
        assertEquals(0, DownloadStorageManager.getTotalDownloadBytes(info));
        Audio audio = ObjectBoxUtils.getAudio(1);
        assertEquals(0, audio.down_chapters);
        assertEquals(0, audio.download_bytes);
        // Deleting resets the chapter's status to 0 and zeroes the work's counters. The work's
        // record stays, keeping its name.
        assertEquals(0, storedChapter(101).status);
        assertFalse(new File(FileManager.getAudioDownloadDir(1) + "101.wav").exists());
        assertNotNull(audio.name);
    }
}
