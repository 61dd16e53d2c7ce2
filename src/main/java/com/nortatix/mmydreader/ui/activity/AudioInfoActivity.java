/*
 * Shows one audio work from the ObjectBox copy first, then replaces it with the /audio/info
 * response while keeping device-only chapter fields such as download status and path. The chapter
 * adapter reads the shared downChapter and downProgress fields. download() sets downChapter,
 * fetches the chapter content, then hands it to the bound AppDownloadService. The downloadListener
 * callbacks update the row percent or clear downChapter. The download service is bound in initView
 * and unbound in onDestroy. The player bar is rebuilt from AudioManager's state on each
 * AudioProgressRefresh event and on resume.
 */
package com.nortatix.mmydreader.ui.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;
import com.nortatix.mmydreader.eventbus.AudioProgressRefresh;
import com.nortatix.mmydreader.eventbus.RefreshAudioShelf;
import com.nortatix.mmydreader.eventbus.RefreshShelf;
import com.nortatix.mmydreader.model.Audio;
import com.nortatix.mmydreader.model.AudioChapter;
import com.nortatix.mmydreader.model.ChapterContent;
import com.nortatix.mmydreader.net.DownLoadUtils.AppDownloadService;
import com.nortatix.mmydreader.net.DownLoadUtils.DownloadListener;
import com.nortatix.mmydreader.net.HttpUtils;
import com.nortatix.mmydreader.net.ReaderParams;
import com.nortatix.mmydreader.ui.audio.manager.AudioManager;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;
import com.nortatix.mmydreader.ui.utils.MyGlide;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.utils.FileManager;
import com.nortatix.mmydreader.utils.ObjectBoxUtils;
import com.nortatix.mmydreader.utils.cache.DownloadStorageManager;
import com.nortatix.mmydreader.utils.cache.LocalStateExpiryManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An audio work's page ("audio_id"): its info and chapters from the server (/audio/info, kept in
 * ObjectBox), adding it to or taking it off the shelf, playing a chapter through AudioManager with
 * the player bar, and downloading a chapter through AppDownloadService (tap again to pause, then
 * to go on; a downloaded chapter's button deletes it).
 */
@SuppressLint("NotifyDataSetChanged")
public class AudioInfoActivity extends BaseActivity {
    /**
     * Read from the "audio_id" extra; it is 0 when the extra is missing.
     */
    private long audioId;
    private Audio audio;
    /**
     * Backs the chapter adapter; initInfo clears and refills it in the server's order.
     */
    private final List<AudioChapter> chapters = new ArrayList<>();
    private ImageView cover;
    private TextView name, author, state, description, addShelf, play, playerTitle, playerTime;
    private View player;
    private ProgressBar playerProgress;
    /**
     * Null until the service connects, and again after it disconnects; download() does nothing
     * while it is null.
     */
    private AppDownloadService.DownloadBinder downloadBinder;
    /** The chapter being downloaded, and its percent. */
    private AudioChapter downChapter;
    /**
     * Reset to 0 when a download starts and set by onProgress. It is shown only in downChapter's
     * row.
     */
    private int downProgress;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            downloadBinder = (AppDownloadService.DownloadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            downloadBinder = null;
        }
    };

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_audio_chapter, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            AudioChapter chapter = chapters.get(position);
            TextView title = holder.itemView.findViewById(R.id.item_audio_chapter_title);
            title.setText(chapter.chapter_title);
            title.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
            ((TextView) holder.itemView.findViewById(R.id.item_audio_chapter_time)).setText(chapter.duration_time);
            TextView down = holder.itemView.findViewById(R.id.item_audio_chapter_down);
            // The checks run in this order so that the row being downloaded shows its percent even
            // though onContent has already set its status to 1. Status -1 means downloaded (set in
            // onSuccess). Status 1 means started but not finished, and stays after a pause or
            // failure, so the row offers "continue". can_read 0 marks a VIP chapter.
            if (chapter == downChapter) {
                down.setText(getString(R.string.audio_info_down_progress, downProgress));
            } else if (chapter.status == -1) {
                down.setText(R.string.audio_info_down_delete);
            } else if (chapter.status == 1) {
                down.setText(R.string.audio_info_down_continue);
            } else if (chapter.can_read == 0) {
                down.setText(R.string.audio_info_vip);
            } else {
                down.setText(R.string.audio_info_down);
            }
            // Tapping the button on the row being downloaded pauses it, and tapping it on a
            // downloaded row deletes the file. Any other tap starts a download, which download()
            // refuses while another chapter is in progress.
            down.setOnClickListener(v -> {
                if (chapter == downChapter) {
                    downloadBinder.pauseDownload();
                } else if (chapter.status == -1) {
                    deleteDownload(chapter);
                } else {
                    download(chapter);
                }
            });
            // Tapping the row itself plays the chapter, or pauses it when it is already playing.
            holder.itemView.setOnClickListener(v -> playChapter(chapter.chapter_id));
        }

        @Override
        public int getItemCount() {
            return chapters.size();
        }
    };

    @Override
    public int initContentView() {
        showTopBar = true;
        titleRes = R.string.audio_info_title;
        return R.layout.activity_audio_info;
    }

    @Override
    public void initView() {
        audioId = intent.getLongExtra("audio_id", 0);
        LocalStateExpiryManager.touchAudio(audioId);
        cover = findViewById(R.id.audio_info_cover);
        name = findViewById(R.id.audio_info_name);
        author = findViewById(R.id.audio_info_author);
        state = findViewById(R.id.audio_info_state);
        description = findViewById(R.id.audio_info_description);
        addShelf = findViewById(R.id.audio_info_add_shelf);
        play = findViewById(R.id.audio_info_play);
        player = findViewById(R.id.audio_info_player);
        playerTitle = findViewById(R.id.audio_info_player_title);
        playerTime = findViewById(R.id.audio_info_player_time);
        playerProgress = findViewById(R.id.audio_info_player_progress);
        RecyclerView chapterView = findViewById(R.id.audio_info_chapters);
        chapterView.setLayoutManager(new LinearLayoutManager(activity));
        chapterView.setAdapter(adapter);
        // Until local or server info arrives, audio is null and the shelf button does nothing;
        // otherwise it toggles is_collect.
        addShelf.setOnClickListener(v -> {
            if (audio != null) {
                setShelf(audio.is_collect != 1);
            }
        });
        play.setOnClickListener(v -> {
            AudioManager audioManager = AudioManager.getInstance(activity);
            // Pauses only when the player holds this work and is playing. Otherwise it plays the
            // saved listening chapter, or the first chapter when current_listen_chapter_id is 0
            // (none saved).
            if (isPlayingHere() && audioManager.isPlayer == 1) {
                // The pause call passes no chapter list, only the chapter the player already
                // holds.
                audioManager.setAudioPlayerStatus(false, audio, audioManager.audioCurrentChapter.chapter_id, null);
            } else if (!chapters.isEmpty()) {
                playChapter(audio.current_listen_chapter_id != 0 ? audio.current_listen_chapter_id : chapters.get(0).chapter_id);
            }
        });
        // BIND_AUTO_CREATE starts the service if needed. downloadBinder is set asynchronously in
        // onServiceConnected.
        bindService(new Intent(activity, AppDownloadService.class), connection, BIND_AUTO_CREATE);
        // The work the player holds is the same object here, so neither overwrites the other's fields.
        AudioManager audioManager = AudioManager.getInstance(activity);
        audio = audioManager.currentPlayAudio != null && audioManager.currentPlayAudio.audio_id == audioId
                ? audioManager.currentPlayAudio : ObjectBoxUtils.getAudio(audioId);
        // With nothing stored, the views stay empty until initInfo fills them.
        if (audio != null) {
            chapters.addAll(ObjectBoxUtils.getAudioChapterData(audioId));
            showInfo();
        }
    }

    @Override
    public void initData() {
        readerParams = new ReaderParams(activity);
        readerParams.putExtraParams("audio_id", audioId);
        httpUtils.sendRequestRequestParams(activity, "/audio/info", readerParams.generateParamsJson(), responseListener);
    }

    /** Takes the server's info and chapters over the stored ones, keeping what only this device knows. */
    @Override
    public void initInfo(String response) {
        JsonObject info = JsonParser.parseString(response).getAsJsonObject();
        Audio online = gson.fromJson(info.get("audio"), Audio.class);
        if (audio == null) {
            audio = online;
        } else {
            audio.name = online.name;
            audio.cover = online.cover;
            audio.author = online.author;
            audio.description = online.description;
            audio.finished = online.finished;
            audio.total_chapters = online.total_chapters;
            audio.is_collect = online.is_collect;
        }
        ObjectBoxUtils.addData(audio, Audio.class);
        // Old chapters are indexed by chapter_id so each server chapter can take over its local
        // state.
        Map<Long, AudioChapter> stored = new HashMap<>();
        for (AudioChapter chapter : chapters) {
            stored.put(chapter.chapter_id, chapter);
        }
        chapters.clear();
        // The server list sets the order and membership. For example, if stored chapter 5 has
        // status -1 and a path, server chapter 5 inherits them, while a stored chapter the server
        // no longer lists drops out of the list.
        for (AudioChapter chapter : Arrays.asList(gson.fromJson(info.get("chapter_list"), AudioChapter[].class))) {
            AudioChapter old = stored.get(chapter.chapter_id);
            if (old != null) {
                chapter.status = old.status;
                chapter.read_progress = old.read_progress;
                chapter.path = old.path;
                chapter.size = old.size;
                chapter.content = old.content;
                // downChapter is repointed to the new object so the adapter's identity check
                // (chapter == downChapter) still matches. It also keeps the listener updating the
                // object that is now in the list.
                if (old == downChapter) {
                    downChapter = chapter;
                }
            }
            ObjectBoxUtils.addData(chapter, AudioChapter.class);
            chapters.add(chapter);
        }
        showInfo();
    }

    private void showInfo() {
        titleView.setText(audio.name);
        MyGlide.GlideImageNoSize(activity, audio.cover, cover);
        name.setText(audio.name);
        name.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        author.setText(audio.author);
        // A null finished text shows as empty instead of "null".
        state.setText(getString(R.string.audio_info_state, audio.finished == null ? "" : audio.finished, audio.total_chapters));
        description.setText(audio.description);
        addShelf.setText(audio.is_collect == 1 ? R.string.audio_info_remove_shelf : R.string.audio_info_add_shelf);
        adapter.notifyDataSetChanged();
        showPlayer();
    }

    private boolean isPlayingHere() {
        AudioManager audioManager = AudioManager.getInstance(activity);
        // True only while the player's status layout is showing and its work has this page's
        // audio_id.
        return audioManager.isShowAudioStatusLayout() && audioManager.currentPlayAudio != null
                && audioManager.currentPlayAudio.audio_id == audioId;
    }

    /** A tap on a chapter: plays it, or pauses it when it is the one playing. */
    private void playChapter(long chapterId) {
        if (audio == null) {
            return;
        }
        AudioManager audioManager = AudioManager.getInstance(activity);
        // If this chapter is the one playing, false is passed to pause it; any other case passes
        // true to play it with this page's chapter list.
        boolean playing = isPlayingHere() && audioManager.isPlayer == 1 && audioManager.audioCurrentChapter.chapter_id == chapterId;
        audioManager.setAudioPlayerStatus(!playing, audio, chapterId, chapters);
    }

    /** The player bar: the chapter loaded from this work, playing or paused, and where it is. */
    private void showPlayer() {
        if (!isPlayingHere()) {
            player.setVisibility(View.GONE);
            play.setText(R.string.audio_info_play);
            return;
        }
        AudioManager audioManager = AudioManager.getInstance(activity);
        AudioChapter chapter = audioManager.audioCurrentChapter;
        boolean playing = audioManager.isPlayer == 1;
        player.setVisibility(View.VISIBLE);
        playerTitle.setText(getString(playing ? R.string.audio_info_playing : R.string.audio_info_paused, chapter.chapter_title));
        int progress = audioManager.getProgress();
        // The max is at least 1, so a chapter with a duration_second of 0 still gives the bar a
        // valid range.
        playerProgress.setMax(Math.max(chapter.duration_second, 1));
        playerProgress.setProgress(progress);
        // progress is in seconds, the same unit as the max. For example, 125 becomes "02:05 / "
        // followed by the chapter's duration text.
        playerTime.setText(String.format("%02d:%02d / %s", progress / 60, progress % 60, chapter.duration_time));
        play.setText(playing ? R.string.audio_info_pause : R.string.audio_info_play);
    }

    /**
     * Each progress event from the player redraws the bar, title and play button on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgress(AudioProgressRefresh refresh) {
        showPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped until a work is loaded, since showInfo already draws the bar when info arrives.
        if (audio != null) {
            showPlayer();
        }
    }

    /** Adds the work to the shelf (/audio-fav/add) or takes it off (/audio-fav/del), then tells the shelf. */
    private void setShelf(boolean add) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("audio_id", String.valueOf(audioId));
        httpUtils.sendRequestRequestParams(activity, add ? "/audio-fav/add" : "/audio-fav/del", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                // Local state changes only after the server accepts the request. The shelf is told
                // with type 2 and +1 for an add or -1 for a removal.
                audio.is_collect = add ? 1 : 0;
                ObjectBoxUtils.addData(audio, Audio.class);
                EventBus.getDefault().post(new RefreshShelf(2, new RefreshAudioShelf(audio, add ? 1 : -1)));
                showInfo();
            }

            @Override
            public void onErrorResponse(String ex) {
                // On error, is_collect and the button stay as they were.
                MyToash.ToashError(activity, ex);
            }
        });
    }

    /** Downloads (or goes on downloading) a chapter to FileManager.getAudioLocal; one at a time. */
    private void download(AudioChapter chapter) {
        if (downloadBinder == null) {
            return;
        }
        // Only one chapter downloads at a time; a second request shows the busy toast.
        if (downChapter != null) {
            MyToash.ToashError(activity, R.string.audio_info_down_busy);
            return;
        }
        // downChapter is set before the content request so the row shows 0% at once and further
        // taps are refused.
        downChapter = chapter;
        downProgress = 0;
        adapter.notifyDataSetChanged();
        AudioManager.getChapterContent(activity, chapter, new AudioManager.OnChapterContent() {
            @Override
            public void onContent(ChapterContent content) {
                // Status 1 marks the chapter as started. After a pause or failure clears
                // downChapter, its row shows "continue".
                downChapter.status = 1;
                ObjectBoxUtils.addData(downChapter, AudioChapter.class);
                downloadBinder.startDownload(content, downloadListener);
            }

            @Override
            public void onError(String msg) {
                // Clearing downChapter frees the slot so another download can start.
                downChapter = null;
                adapter.notifyDataSetChanged();
                MyToash.ToashError(activity, msg);
            }
        });
    }

    /**
     * Each callback either updates the percent or clears downChapter, which is the only thing that
     * ends the single-download lock.
     */
    private final DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onProgress(long contentLength, int progress) {
            downProgress = progress;
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onSuccess(File file) {
            // The chapter is captured before downChapter is cleared, because the rest of the
            // method still needs it.
            AudioChapter chapter = downChapter;
            downChapter = null;
            chapter.status = -1;
            // The file's path and length are stored as the chapter's local state, which initInfo
            // carries over on later refreshes.
            chapter.path = file.getPath();
            chapter.size = (int) file.length();
            ObjectBoxUtils.addData(chapter, AudioChapter.class);
            // The work's downloaded count and the storage total grow by this file; deleteDownload
            // reverses both.
            audio.down_chapters++;
            DownloadStorageManager.onAudioDownloadAdded(activity, audio, file.length());
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed() {
            // Failure, pause and cancel only clear downChapter and leave status at 1, so the
            // chapter can be resumed.
            downChapter = null;
            adapter.notifyDataSetChanged();
            MyToash.ToashError(activity, R.string.audio_info_down_failed);
        }

        @Override
        public void onPaused() {
            downChapter = null;
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onCanceled() {
            downChapter = null;
            adapter.notifyDataSetChanged();
        }
    };

    /** Deletes a downloaded chapter's file and takes its size off the work and the download total. */
    private void deleteDownload(AudioChapter chapter) {
        // The file is found through FileManager by audio and chapter id, not through chapter.path.
        String path = FileManager.isExistAudioLocal(audioId, chapter.chapter_id);
        // When no file exists, the size is 0, so the storage total changes by nothing.
        long size = path == null ? 0 : new File(path).length();
        if (path != null) {
            FileManager.deleteFile(path);
        }
        // The chapter goes back to not downloaded, so its row offers a plain download again.
        chapter.status = 0;
        chapter.path = null;
        chapter.size = 0;
        ObjectBoxUtils.addData(chapter, AudioChapter.class);
        audio.down_chapters--;
        DownloadStorageManager.onAudioDownloadRemoved(activity, audio, size);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This unbind pairs with the bindService call in initView.
        unbindService(connection);
    }
}
