package com.nortatix.mmydreader.ui.audio.manager;

import android.app.Activity;
import android.content.Intent;

import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.nortatix.mmydreader.eventbus.AudioProgressRefresh;
import com.nortatix.mmydreader.model.Audio;
import com.nortatix.mmydreader.model.AudioChapter;
import com.nortatix.mmydreader.model.ChapterContent;
import com.nortatix.mmydreader.net.HttpUtils;
import com.nortatix.mmydreader.net.ReaderParams;
import com.nortatix.mmydreader.ui.activity.AudioInfoActivity;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.utils.FileManager;
import com.nortatix.mmydreader.utils.ObjectBoxUtils;

import org.greenrobot.eventbus.EventBus;

import com.nortatix.mmydreader.model.Book;
import com.nortatix.mmydreader.model.BookChapter;
import com.nortatix.mmydreader.ui.audio.AudioAiActivity;
import com.nortatix.mmydreader.ui.read.manager.ChapterManager;
import com.nortatix.mmydreader.ui.read.rich.RichChapter;

import java.util.List;

import speech.SpeechSynthesizer;

/**
 * The player of audio works: one chapter at a time through StarrySky, from its downloaded file when
 * there is one, else from the address the server gives. The chapter listened to is kept on the work
 * (current_listen_chapter_id) and the position on the chapter (read_progress), both in ObjectBox.
 * Each change of state is posted as an AudioProgressRefresh.
 */
public class AudioManager {
    private static AudioManager audioManager;
    /** true when the work loaded is an audio work, false for a book read aloud. */
    public static boolean isSound;
    private Activity activity;
    /** 1 playing, 2 paused, 0 nothing loaded. */
    public int isPlayer;
    public Audio currentPlayAudio;
    public AudioChapter audioCurrentChapter;
    public List<AudioChapter> audioChapterList;
    public String bookCover;
    private boolean isPlayerError;
    /** A book read aloud: the book, the chapter being read and the book's chapters. */
    public Book currentPlayBook;
    public BookChapter bookCurrentChapter;
    public List<BookChapter> bookChapterList;
    private final SpeechSynthesizer speech = new SpeechSynthesizer();
    private int bookSpoken, bookTotal;

    /**
     * A null activity keeps the one set last, so the service can call this without one.
     */
    public static AudioManager getInstance(Activity activity) {
        if (audioManager == null) {
            audioManager = new AudioManager();
        }
        if (activity != null) {
            audioManager.activity = activity;
        }
        return audioManager;
    }

    /**
     * Plays (play true) or pauses the chapter chapterId of audio. chapterList is the work's
     * chapters; null keeps the list already loaded for it, or takes the stored one. The chapter
     * paused last goes on from where it stopped; another one starts from its kept position.
     */
    public void setAudioPlayerStatus(boolean play, Audio audio, long chapterId, List<AudioChapter> chapterList) {
        if (!play) {
            pause();
            return;
        }
        // Same work means the same audio_id, not the same object.
        boolean sameAudio = currentPlayAudio != null && currentPlayAudio.audio_id == audio.audio_id;
        if (chapterList != null) {
            audioChapterList = chapterList;
        } else if (!sameAudio || audioChapterList == null) {
            audioChapterList = ObjectBoxUtils.getAudioChapterData(audio.audio_id);
        }
        AudioChapter chapter = null;
        // The loop does not stop at the first match, so with duplicate ids the last chapter wins.
        for (AudioChapter c : audioChapterList) {
            if (c.chapter_id == chapterId) {
                chapter = c;
            }
        }
        // An unknown chapter changes nothing, not even a paused state.
        if (chapter == null) {
            return;
        }
        // Only the paused chapter of the same work resumes in place. restoreMusic goes on from the
        // paused position, where reloading would start from the kept one.
        if (isSound && sameAudio && isPlayer == 2 && audioCurrentChapter != null && audioCurrentChapter.chapter_id == chapterId) {
            StarrySky.with().restoreMusic();
            isPlayer = 1;
            postProgress();
            return;
        }
        // Whatever is loaded, audio or a book read aloud, is stopped and its position kept before
        // the new chapter replaces it.
        if (isPlayer != 0) {
            onCancel(false);
        }
        isSound = true;
        currentPlayAudio = audio;
        audioCurrentChapter = chapter;
        bookCover = audio.cover;
        // A downloaded chapter (status -1) plays from its file.
        String local = chapter.status == -1 ? FileManager.isExistAudioLocal(audio.audio_id, chapter.chapter_id) : null;
        if (local != null) {
            play(chapter, local);
            return;
        }
        // The reply may come after another chapter was chosen. Comparing by reference lets only
        // the chapter still current be played or marked failed, so a late reply never overrides a
        // newer choice.
        final AudioChapter asked = chapter;
        getChapterContent(activity, asked, new OnChapterContent() {
            @Override
            public void onContent(ChapterContent content) {
                if (audioCurrentChapter == asked) {
                    play(asked, content.getContent());
                }
            }

            @Override
            public void onError(String msg) {
                if (audioCurrentChapter == asked) {
                    isPlayerError = true;
                    isPlayer = 0;
                    postProgress();
                }
                // The error is shown even when the chapter is no longer current.
                MyToash.ToashError(activity, msg);
            }
        });
    }

    public interface OnChapterContent {
        void onContent(ChapterContent content);

        void onError(String msg);
    }

    /** The chapter's file address from the server (/audio/chapter); kept on the chapter as its content. */
    public static void getChapterContent(Activity activity, AudioChapter chapter, OnChapterContent listener) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("audio_id", chapter.audio_id);
        params.putExtraParams("chapter_id", chapter.chapter_id);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/audio/chapter", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                ChapterContent content = HttpUtils.getGson().fromJson(response, ChapterContent.class);
                // The content here is the file address, stored on the chapter in ObjectBox.
                chapter.content = content.getContent();
                ObjectBoxUtils.addData(chapter, AudioChapter.class);
                listener.onContent(content);
            }

            @Override
            public void onErrorResponse(String ex) {
                listener.onError(ex);
            }
        });
    }

    private void play(AudioChapter chapter, String url) {
        // The work records this chapter as the last one listened to before playback starts.
        currentPlayAudio.current_listen_chapter_id = chapter.chapter_id;
        currentPlayAudio.current_chapter_listen_displayOrder = chapter.display_order;
        ObjectBoxUtils.addData(currentPlayAudio, Audio.class);
        SongInfo song = new SongInfo();
        song.setSongId(String.valueOf(chapter.chapter_id));
        song.setSongUrl(url);
        song.setSongName(chapter.chapter_title);
        song.setSongCover(currentPlayAudio.cover);
        // Seconds to milliseconds in long arithmetic, for example 245 s gives 245000 ms.
        song.setDuration(chapter.duration_second * 1000L);
        StarrySky.with().playMusicByInfo(song);
        // The kept position is in milliseconds, as getPlayingPosition gives it. A position of 0,
        // or one at or past the end, starts from the beginning.
        if (chapter.read_progress > 0 && chapter.read_progress < song.getDuration()) {
            StarrySky.with().seekTo(chapter.read_progress);
        }
        isPlayerError = false;
        isPlayer = 1;
        postProgress();
    }

    private void pause() {
        // Pausing when already paused or with nothing loaded does nothing.
        if (isPlayer == 1) {
            StarrySky.with().pauseMusic();
            isPlayer = 2;
            keepPosition();
            postProgress();
        }
    }

    private void keepPosition() {
        if (audioCurrentChapter != null) {
            audioCurrentChapter.read_progress = StarrySky.with().getPlayingPosition();
            ObjectBoxUtils.addData(audioCurrentChapter, AudioChapter.class);
        }
    }

    /** Stops what is playing, keeping its position; release also forgets the work loaded. */
    public void onCancel(boolean release) {
        // For a book this block sets isPlayer to 0, so the StarrySky block below is skipped. For
        // audio only the second block runs.
        if (!isSound && isPlayer != 0) {
            speech.stop();
            isPlayer = 0;
            postProgress();
        }
        if (isPlayer != 0) {
            keepPosition();
            StarrySky.with().stopMusic();
            isPlayer = 0;
            postProgress();
        }
        // Both kinds of work are forgotten. isSound keeps its value.
        if (release) {
            currentPlayAudio = null;
            audioCurrentChapter = null;
            audioChapterList = null;
            bookCover = null;
            currentPlayBook = null;
            bookCurrentChapter = null;
            bookChapterList = null;
        }
    }

    /** Opens the page of the work being played. */
    public void IntoAudioActivity(Activity activity, boolean isPlayerError) {
        if (isSound && currentPlayAudio != null) {
            Intent intent = new Intent(activity, AudioInfoActivity.class);
            intent.putExtra("audio_id", currentPlayAudio.audio_id);
            activity.startActivity(intent);
        } else if (!isSound && currentPlayBook != null) {
            Intent intent = new Intent(activity, AudioAiActivity.class);
            intent.putExtra("book", currentPlayBook);
            activity.startActivity(intent);
        }
    }

    /** Something is loaded, playing or paused. */
    public boolean isShowAudioStatusLayout() {
        return isPlayer != 0;
    }

    public boolean isIsPlayerError() {
        return isPlayerError;
    }

    /** The chapter loaded is only a preview of a paid one. */
    public boolean isPreview() {
        return audioCurrentChapter != null && audioCurrentChapter.is_preview == 1;
    }

    /** Position of the chapter loaded, in seconds. */
    public int getProgress() {
        // Integer division drops the fraction, for example 65999 ms gives 65.
        return (int) (StarrySky.with().getPlayingPosition() / 1000);
    }

    private void postProgress() {
        // A book reports characters spoken out of the synthesizer's total. Audio reports the
        // position and the duration in seconds.
        if (!isSound && currentPlayBook != null) {
            EventBus.getDefault().post(new AudioProgressRefresh(isPlayer == 1, false, bookSpoken, bookTotal));
            return;
        }
        EventBus.getDefault().post(new AudioProgressRefresh(isPlayer == 1, isSound, getProgress(),
                audioCurrentChapter == null ? 0 : audioCurrentChapter.duration_second));
    }

    /** Starts the service that keeps listening going outside the reader. */
    public static void openService(Activity activity) {
        activity.startService(new Intent(activity, Mp3Service.class));
    }

    /**
     * Reads chapter chapterId of book aloud (play true) or pauses; a null book pauses or goes on
     * with the one loaded. The text is the one AiBeanManager keeps for the chapter (from the page
     * the reader was at), else the whole chapter; at its end the next chapter follows.
     */
    public void setBookPlayerStatus(boolean play, Book book, long chapterId, List<BookChapter> chapterList) {
        // With no book this only pauses or resumes a book already being read aloud. It does
        // nothing when an audio work is loaded or nothing is.
        if (book == null) {
            if (!isSound && currentPlayBook != null && isPlayer != 0) {
                if (play) {
                    speech.resume();
                } else {
                    speech.pause();
                }
                isPlayer = play ? 1 : 2;
                postProgress();
            }
            return;
        }
        // Pausing ignores book, chapterId and chapterList.
        if (!play) {
            setBookPlayerStatus(false, null, 0, null);
            return;
        }
        if (isPlayer != 0) {
            onCancel(false);
        }
        isSound = false;
        currentPlayBook = book;
        bookCover = book.cover;
        // Without a list, the chapters the reader has loaded are used.
        bookChapterList = chapterList != null ? chapterList : ChapterManager.getInstance().mChapterList;
        BookChapter chapter = null;
        for (BookChapter c : bookChapterList) {
            if (c.chapter_id == chapterId) {
                chapter = c;
            }
        }
        // Here currentPlayBook is already this book, but isPlayer stays 0 and nothing is spoken.
        if (chapter == null) {
            return;
        }
        bookCurrentChapter = chapter;
        final BookChapter asked = chapter;
        ChapterManager.notfindChapter(chapter, loaded -> {
            // The callback may come later. A chapter asked for afterwards makes this one give up.
            if (bookCurrentChapter != asked) {
                return;
            }
            String text = AiBeanManager.getInstance().getBookChapterContent(asked.chapter_id);
            // The text is tried in this order: the rich chapter's plain text, then the chapter
            // file read as UTF-8, else "". This runs only when the chapter is loaded.
            if (text == null && loaded) {
                RichChapter rich = ChapterManager.getInstance().getRichChapter(asked);
                byte[] bytes = rich == null ? FileManager.readFile(asked.chapter_path) : null;
                text = rich != null ? rich.plainText : bytes == null ? "" : new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
            }
            // With no text to speak the state becomes an error and nothing is played.
            if (text == null || text.isEmpty()) {
                isPlayerError = true;
                isPlayer = 0;
                postProgress();
                return;
            }
            isPlayerError = false;
            // Set before speak so that progress events already report playing.
            isPlayer = 1;
            speech.speak(text, new SpeechSynthesizer.Listener() {
                @Override
                public void onProgress(int spoken, int total) {
                    bookSpoken = spoken;
                    bookTotal = total;
                    postProgress();
                }

                @Override
                public void onDone() {
                    // isPlayer is still 1 here, so the call below runs onCancel first and stops
                    // the finished speech. The same chapter list is reused.
                    if (asked.next_chapter != 0 && currentPlayBook != null) {
                        currentPlayBook.current_listen_chapter_id = asked.next_chapter;
                        setBookPlayerStatus(true, currentPlayBook, asked.next_chapter, bookChapterList);
                    } else {
                        // After the last chapter the book stays loaded, stopped.
                        isPlayer = 0;
                        postProgress();
                    }
                }
            });
            postProgress();
        });
    }
}
