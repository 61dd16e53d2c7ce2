/*
 * Screen for reading a book aloud through the AudioManager singleton. initView reads the Book from
 * the intent and wires play/pause and stop. initData starts reading unless the manager is already
 * on this book's listening chapter. After that, onProgress updates the bar and labels from
 * AudioProgressRefresh events.
 */
package com.nortatix.mmydreader.ui.audio;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;
import com.nortatix.mmydreader.eventbus.AudioProgressRefresh;
import com.nortatix.mmydreader.model.Book;
import com.nortatix.mmydreader.model.BookChapter;
import com.nortatix.mmydreader.ui.audio.manager.AudioManager;
import com.nortatix.mmydreader.ui.read.manager.ChapterManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listening to a book ("book"): it starts reading aloud at the book's listening chapter and shows
 * the chapter, the progress, play/pause and stop.
 */
public class AudioAiActivity extends BaseActivity {
    private Book book;
    private TextView title, chapterTitle, player;
    private ProgressBar progressBar;

    @Override
    public int initContentView() {
        showTopBar = true;
        titleRes = R.string.audio_ai_title;
        return R.layout.activity_audio_ai;
    }

    @Override
    public void initView() {
        book = (Book) intent.getSerializableExtra("book");
        title = findViewById(R.id.activity_audio_ai_book);
        chapterTitle = findViewById(R.id.activity_audio_ai_chapter);
        player = findViewById(R.id.activity_audio_ai_player);
        progressBar = findViewById(R.id.activity_audio_ai_progress);
        title.setText(book.name);
        player.setOnClickListener(v -> {
            AudioManager manager = AudioManager.getInstance(activity);
            // isPlayer 1 counts as playing, since showChapter then shows the pause label. So the
            // tap passes false while playing and true otherwise.
            manager.setBookPlayerStatus(manager.isPlayer != 1, null, 0, null);
        });
        findViewById(R.id.activity_audio_ai_stop).setOnClickListener(v -> {
            AudioManager.getInstance(activity).onCancel(true);
            finish();
        });
    }

    @Override
    public void initData() {
        AudioManager manager = AudioManager.getInstance(activity);
        // Reading restarts only when the manager has no book, has another book, has no chapter or
        // has a chapter other than current_listen_chapter_id. Reopening the screen on the chapter
        // already playing leaves playback as it is.
        if (manager.currentPlayBook == null || manager.currentPlayBook.book_id != book.book_id
                || manager.bookCurrentChapter == null || manager.bookCurrentChapter.chapter_id != book.current_listen_chapter_id) {
            manager.setBookPlayerStatus(true, book, book.current_listen_chapter_id, ChapterManager.getInstance().mChapterList);
        }
        showChapter();
    }

    @Override
    public void initInfo(String response) {
    }

    private void showChapter() {
        AudioManager manager = AudioManager.getInstance(activity);
        BookChapter chapter = manager.bookCurrentChapter;
        chapterTitle.setText(chapter == null ? "" : chapter.chapter_title);
        player.setText(manager.isPlayer == 1 ? R.string.audio_pause : R.string.audio_play);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgress(AudioProgressRefresh refresh) {
        if (!refresh.isSound) {
            // Progress is a whole percentage: 30 of 120 gives 25, and a duration of 0 gives 0
            // instead of dividing by zero. Events flagged isSound are skipped.
            progressBar.setProgress(refresh.duration == 0 ? 0 : refresh.progress * 100 / refresh.duration);
            showChapter();
        }
    }
}
