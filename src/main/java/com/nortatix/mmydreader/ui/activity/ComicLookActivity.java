/*
 * Reads a comic one chapter at a time. initData loads the chapter list and opens the comic's
 * current chapter, or the first one. openChapter asks /comic/chapter for it, and showChapter then
 * shows the level panel, raises the unlock dialog, or fills the images, scrolls to the saved
 * image, caches them and prefetches the next chapter. keepPosition saves each scroll position to
 * the chapter and the comic. Files are read, fetched and downloaded on a two-thread executor, and
 * results come back through handler. Downloads take the readable chapters one request at a time. A
 * version number lets the bottom banner drop late callbacks.
 */
package com.nortatix.mmydreader.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;
import com.nortatix.mmydreader.constant.Constant;
import com.nortatix.mmydreader.eventbus.RefreshMine;
import com.nortatix.mmydreader.model.BaseComicImage;
import com.nortatix.mmydreader.model.Comic;
import com.nortatix.mmydreader.model.ComicChapter;
import com.nortatix.mmydreader.model.Downoption;
import com.nortatix.mmydreader.net.HttpUtils;
import com.nortatix.mmydreader.net.ReaderParams;
import com.nortatix.mmydreader.ui.bwad.AdReadCachePool;
import com.nortatix.mmydreader.ui.bwad.BaseAd;
import com.nortatix.mmydreader.ui.bwad.ComicReadAdPolicy;
import com.nortatix.mmydreader.ui.bwad.SdkAdLoadResult;
import com.nortatix.mmydreader.ui.dialog.AdUnlockClickDialog;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.ui.view.comiclookview.SComicRecyclerView;
import com.nortatix.mmydreader.ui.view.reward.RewardProgressLayout;
import com.nortatix.mmydreader.utils.FileManager;
import com.nortatix.mmydreader.utils.ObjectBoxUtils;
import com.nortatix.mmydreader.utils.ShareUitls;
import com.nortatix.mmydreader.utils.cache.DownloadStorageManager;
import com.nortatix.mmydreader.utils.cache.ReadingCacheManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.wang.avi.AVLoadingIndicatorView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.ui.widget.DanmakuView;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The comic reader ("baseComic"; "from" book_detail when opened from the comic's page): a chapter's
 * images from /comic/chapter, kept in the read cache, one under the other, then a foot with the
 * previous and next chapter; a pull past the end opens the next one. A tap shows the top and bottom
 * menus. A chapter the server marks locked asks to be unlocked (AdUnlockClickDialog); one above the
 * user's level shows the level panel. The place read is kept in ObjectBox.
 */
@SuppressLint("NonConstantResourceId")
public class ComicLookActivity extends BaseActivity {
    FrameLayout layout;
    SmartRefreshLayout refreshLayout;
    SComicRecyclerView recyclerView;
    LinearLayout noneLayout;
    LinearLayout comicLevelDeniedLayout;
    TextView comicLevelDeniedText;
    RelativeLayout topMenuLayout;
    LinearLayout bottomMenuLayout;
    LinearLayout danmuLayout;
    RelativeLayout zhiqingLayout;
    AVLoadingIndicatorView avLoadingIndicatorView;
    RelativeLayout activity_comiclook_lording;
    ImageView lordingImage;
    RewardProgressLayout rewardProgressLayout;
    DanmakuView comicLookDanmuView;
    LinearLayout sendDanmuLayout;
    EditText sendDanmuEdit;
    FrameLayout adLayout;
    List<TextView> noneTexts;
    List<ImageView> menuImgList;
    List<TextView> menuTvList;
    List<ImageView> danmuImg;

    long comic_id;
    /**
     * Kept equal to chapter.chapter_id by openChapter; danmaku, comments and the banner label use
     * it.
     */
    long Chapter_id;
    /**
     * Incremented on every banner request. Only a callback that carries the latest number may
     * render.
     */
    int comicBottomBannerRequestVersion;
    /**
     * True from a banner request until its result arrives, which stops requests from overlapping.
     */
    boolean comicBottomBannerLoading;
    /**
     * Epoch milliseconds before which no banner request is made. It is set 30 seconds ahead after
     * a duplicate-request hint and reset to 0 after a render succeeds.
     */
    long comicBottomBannerBlockedUntil;

    private Comic baseComic;
    /**
     * The chapter being shown or being opened. openChapter sets it before its request, so retries
     * and unlocks refer to the target even if loading fails.
     */
    private ComicChapter chapter;
    private final List<ComicChapter> chapters = new ArrayList<>();
    private final List<BaseComicImage> images = new ArrayList<>();
    private final ImageAdapter adapter = new ImageAdapter();
    /**
     * opening is true while /comic/chapter is loading the chapter to show; next and previous
     * requests are ignored until it clears.
     */
    private boolean menuShown, danmuShown = true, opening;
    /**
     * Shared by image binding, chapter caching and downloads, and shut down in onDestroy.
     */
    private final ExecutorService imageExecutor = Executors.newFixedThreadPool(2);
    /**
     * Created lazily once and shared by every reader instance.
     */
    private static OkHttpClient imageClient;
    /**
     * Posts results from the executor back to the main thread, where views may be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** What /comic/chapter sends beside the chapter: its images and the user-level gate. */
    static class ChapterImages {
        List<BaseComicImage> image_list;
        int level_denied;
        String level_tips;
        int comment_num;
    }

    /** A bullet comment as /comic/barrage-list sends it. */
    static class Barrage {
        String content;
    }

    static class BarrageList {
        List<Barrage> list;
    }

    @Override
    public int initContentView() {
        fullScreen = true;
        return R.layout.activity_comic_look;
    }

    @Override
    public void initView() {
        baseComic = (Comic) intent.getSerializableExtra("baseComic");
        if (baseComic == null) {
            finish();
            return;
        }
        comic_id = baseComic.comic_id;
        Comic stored = ObjectBoxUtils.getComic(comic_id);
        // The stored copy supplies the shelf flag and the download counts. It also supplies the
        // reading place, but only when the intent carried none: a comic opened with current
        // chapter 0 resumes at the stored chapter.
        if (stored != null) {
            baseComic.is_collect = stored.is_collect;
            baseComic.down_chapters = stored.down_chapters;
            baseComic.download_bytes = stored.download_bytes;
            if (baseComic.current_chapter_id == 0) {
                baseComic.setCurrent_chapter_id(stored.current_chapter_id);
            }
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setTouchListener(new SComicRecyclerView.OnComicTouchListener() {
            @Override
            public void onTap() {
                showMenu(!menuShown);
            }

            @Override
            public void onScrollPosition(int position) {
                // Every position the list reports is saved as the reading place straight away.
                keepPosition(position);
            }
        });
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                // Pulling past the foot opens the next chapter; on the last chapter it only shows
                // a toast.
                if (newState == RefreshState.PullUpToLoad) {
                    nextChapter();
                }
            }
        });
        // Started once here and released in onDestroy.
        comicLookDanmuView.start();
        // Index 0 shows the comic's name until showChapter replaces it with the chapter title.
        menuTvList.get(0).setText(baseComic.name);
        showMenu(false);
        showDanmu(ShareUitls.getBoolean(this, "comic_danmu_shown", true));
        if (ShareUitls.getBoolean(this, "comic_keep_screen_on", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void initData() {
        if (baseComic == null) {
            return;
        }
        // The loading cover stays until the chapter request answers.
        activity_comiclook_lording.setVisibility(View.VISIBLE);
        ComicCatalogActivity.loadChapters(activity, comic_id, list -> {
            chapters.clear();
            chapters.addAll(list);
            if (chapters.isEmpty()) {
                showNone();
                return;
            }
            // The chapter whose id equals the comic's current chapter id, else the first in server
            // order. For example, a comic with current id 0 opens at chapters.get(0).
            ComicChapter first = chapters.get(0);
            for (ComicChapter c : chapters) {
                if (c.chapter_id == baseComic.current_chapter_id) {
                    first = c;
                }
            }
            openChapter(first);
        });
        // The banner is requested alongside the chapter list. On a retry through initData, the
        // loading flag keeps a second request from overlapping.
        requestBottomBanner();
    }

    @Override
    public void initInfo(String response) {
    }

    /**
     * Finds a neighbour by position in the server list: offset 1 is the next chapter and -1 the
     * previous one. It returns null when no chapter is open, when the open one is not in the list,
     * or when the index falls outside. For example, on the last of 12 chapters, 11 + 1 = 12 is out
     * of range.
     */
    private ComicChapter chapterAt(int offset) {
        int index = chapters.indexOf(chapter) + offset;
        return chapter != null && index >= 0 && index < chapters.size() && chapters.indexOf(chapter) >= 0 ? chapters.get(index) : null;
    }

    private void nextChapter() {
        ComicChapter next = chapterAt(1);
        if (next == null) {
            MyToash.ToashError(activity, R.string.comic_look_last_chapter);
        } else if (!opening) {
            openChapter(next);
        }
    }

    private void previousChapter() {
        ComicChapter previous = chapterAt(-1);
        if (previous == null) {
            MyToash.ToashError(activity, R.string.comic_look_first_chapter);
        } else if (!opening) {
            openChapter(previous);
        }
    }

    /** Asks the server for the chapter's images; a locked chapter asks to be unlocked first. */
    private void openChapter(ComicChapter target) {
        // Set before the request, so the retry panel, onRefreshMine and loadDanmu all refer to
        // this target.
        opening = true;
        chapter = target;
        Chapter_id = target.chapter_id;
        activity_comiclook_lording.setVisibility(View.VISIBLE);
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("comic_id", comic_id);
        params.putExtraParams("chapter_id", target.chapter_id);
        httpUtils.sendRequestRequestParams(activity, "/comic/chapter", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                opening = false;
                activity_comiclook_lording.setVisibility(View.GONE);
                // The same response is parsed twice: as a ComicChapter for the lock flags and as
                // ChapterImages for the images, the level gate and the comment count.
                ComicChapter read = gson.fromJson(response, ComicChapter.class);
                ChapterImages page = gson.fromJson(response, ChapterImages.class);
                showChapter(target, read, page);
            }

            @Override
            public void onErrorResponse(String ex) {
                opening = false;
                activity_comiclook_lording.setVisibility(View.GONE);
                MyToash.ToashError(activity, ex);
                // On error the images are cleared and the retry panel shows; chapter stays set, so
                // a retry reopens the same one.
                showNone();
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    private void showChapter(ComicChapter target, ComicChapter read, ChapterImages page) {
        noneLayout.setVisibility(View.GONE);
        // The server's lock flags are copied onto the list's own chapter object, so prefetch and
        // download decisions see the current state.
        target.is_preview = read.is_preview;
        target.can_read = read.can_read;
        menuTvList.get(0).setText(target.chapter_title);
        menuTvList.get(3).setText(getString(R.string.comic_look_comment_count, page.comment_num));
        // The images are cleared before the branch, so a level-denied or locked chapter shows no
        // images and no foot, since getItemCount is 0 when images is empty.
        images.clear();
        comicLevelDeniedLayout.setVisibility(page.level_denied == 1 ? View.VISIBLE : View.GONE);
        // The level gate comes first, then the lock, and only then the images.
        if (page.level_denied == 1) {
            comicLevelDeniedText.setText(page.level_tips);
        } else if (target.is_preview == 1) {
            Bundle bundle = new Bundle();
            bundle.putLong(AdUnlockClickDialog.ContentType.comic_id, comic_id);
            bundle.putLong("chapter_id", target.chapter_id);
            bundle.putInt("content_type", 1);
            String from = intent.getStringExtra("from");
            // Tells the unlock dialog where the reader was opened from; without the extra it uses
            // book_shelf.
            bundle.putString("from", from == null ? "book_shelf" : from);
            AdUnlockClickDialog.showDialog(activity, bundle);
        } else if (page.image_list != null) {
            images.addAll(page.image_list);
        }
        adapter.notifyDataSetChanged();
        // The saved image order, clamped to the last image. For example, a saved order of 30 with
        // 25 images gives 24. An unread chapter or an empty list starts at 0, because max(0, -1)
        // is 0.
        int order = target.IsRead ? Math.min(target.current_read_img_order, Math.max(0, images.size() - 1)) : 0;
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(order, 0);
        if (!images.isEmpty()) {
            // A copy is handed to the worker, so a later images.clear() on the main thread cannot
            // change the list while it is being cached.
            cacheChapter(target, new ArrayList<>(images), false);
            ComicChapter next = chapterAt(1);
            // Only the next chapter is prefetched, and not if the list already marks it locked.
            if (next != null && next.is_preview != 1) {
                prefetch(next);
            }
        }
        // This runs even when no images are shown, so a locked chapter is still recorded as read
        // at order 0.
        keepPosition(order);
        loadDanmu();
    }

    /** Keeps the chapter and image in sight as the comic's reading place. */
    private void keepPosition(int position) {
        if (chapter == null || position < 0) {
            return;
        }
        chapter.IsRead = true;
        // Clamped the same way as above. Position 25, which is the foot row when there are 25
        // images, saves as image 24.
        chapter.current_read_img_order = Math.min(position, Math.max(0, images.size() - 1));
        // False only when images is empty, in which case the image id is left as it was.
        if (chapter.current_read_img_order < images.size()) {
            chapter.current_read_img_image_id = images.get(chapter.current_read_img_order).image_id;
        }
        ObjectBoxUtils.addData(chapter, ComicChapter.class);
        // The comic's current chapter fields are what ComicInfoActivity reads back in onResume and
        // what initData uses to reopen the comic.
        baseComic.setCurrent_chapter_id(chapter.chapter_id);
        baseComic.setCurrent_display_order(chapter.display_order);
        baseComic.setCurrent_chapter_name(chapter.chapter_title);
        baseComic.is_read = 1;
        ObjectBoxUtils.addData(baseComic, Comic.class);
    }

    /**
     * Synchronized because both executor threads can ask for the client at the same time.
     */
    private static synchronized OkHttpClient imageClient() {
        if (imageClient == null) {
            imageClient = new OkHttpClient();
        }
        return imageClient;
    }

    /** The image's file where FileManager keeps it, fetched into the read cache when not on the device. */
    private static File imageFile(BaseComicImage image) throws IOException {
        File file = FileManager.getLocalComicImageFile(image);
        // A zero-length file counts as missing and is fetched again.
        if (file.exists() && file.length() > 0) {
            return file;
        }
        return fetch(image, file);
    }

    private static File fetch(BaseComicImage image, File file) throws IOException {
        // execute() blocks, so fetch is only called from executor threads: the bind, cache and
        // download tasks.
        try (Response response = imageClient().newCall(new Request.Builder().url(image.image).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("image " + response.code());
            }
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The whole body is read into memory, then written in one go.
                out.write(response.body().bytes());
            } catch (IOException e) {
                // A file left half written is deleted, so the length check in imageFile will not
                // treat it as complete.
                file.delete();
                throw e;
            }
        }
        return file;
    }

    /** Brings the chapter's images into the read cache, then records the read (or the prefetch). */
    private void cacheChapter(ComicChapter target, List<BaseComicImage> list, boolean prefetch) {
        imageExecutor.execute(() -> {
            for (BaseComicImage image : list) {
                try {
                    imageFile(image);
                } catch (IOException e) {
                    MyToash.Log("comic_look", "image failed: " + e.getMessage());
                    return;
                }
            }
            // A prefetched chapter is recorded at the full prefetch stage; the chapter on screen
            // is recorded as an access.
            if (prefetch) {
                ReadingCacheManager.recordComicPrefetch(target, ReadingCacheManager.COMIC_PREFETCH_STAGE_FULL, false);
            } else {
                ReadingCacheManager.recordComicAccess(target);
            }
        });
    }

    private void prefetch(ComicChapter next) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("comic_id", comic_id);
        params.putExtraParams("chapter_id", next.chapter_id);
        httpUtils.sendRequestRequestParams(activity, "/comic/chapter", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                ChapterImages page = gson.fromJson(response, ChapterImages.class);
                // Only a non-empty image list is cached; an empty one, like any error below, is
                // passed over silently.
                if (page.image_list != null && !page.image_list.isEmpty()) {
                    cacheChapter(next, page.image_list, true);
                }
            }

            @Override
            public void onErrorResponse(String ex) {
            }
        });
    }

    private void showNone() {
        // The images are cleared first, so only the retry panel remains on screen.
        images.clear();
        adapter.notifyDataSetChanged();
        noneLayout.setVisibility(View.VISIBLE);
        noneTexts.get(0).setText(R.string.comic_look_load_failed);
        noneTexts.get(1).setText(R.string.comic_look_retry);
    }

    private void showMenu(boolean shown) {
        menuShown = shown;
        topMenuLayout.setVisibility(shown ? View.VISIBLE : View.GONE);
        bottomMenuLayout.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    // Danmaku (bullet comments)

    private void showDanmu(boolean shown) {
        danmuShown = shown;
        // The choice is saved and read back in initView the next time the reader opens.
        ShareUitls.putBoolean(this, "comic_danmu_shown", shown);
        if (shown) {
            comicLookDanmuView.show();
        } else {
            comicLookDanmuView.hide();
        }
        for (ImageView img : danmuImg) {
            // The danmaku buttons are dimmed to 40% opacity while bullet comments are hidden.
            img.setAlpha(shown ? 1f : 0.4f);
        }
        sendDanmuLayout.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    private void addDanmu(String text, int color) {
        BaseDanmaku danmaku = new BaseDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        danmaku.text = text;
        danmaku.textColor = color;
        // 14 sp converted to pixels through scaledDensity.
        danmaku.textSize = getResources().getDisplayMetrics().scaledDensity * 14;
        // Timed at the view's current time, so the comment shows now rather than later.
        danmaku.setTime(comicLookDanmuView.getCurrentTime());
        comicLookDanmuView.addDanmaku(danmaku);
    }

    private void loadDanmu() {
        // Comments on screen from the previous chapter are cleared before the new list is
        // requested.
        comicLookDanmuView.clearDanmakusOnScreen();
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("comic_id", comic_id);
        params.putExtraParams("chapter_id", Chapter_id);
        // Captures the chapter this request is for. If Chapter_id has moved on by the time the
        // answer comes (say chapter 5 was asked for, then chapter 6 opened), the stale list is
        // dropped.
        long chapterId = Chapter_id;
        httpUtils.sendRequestRequestParams(activity, "/comic/barrage-list", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                BarrageList list = gson.fromJson(response, BarrageList.class);
                if (chapterId != Chapter_id || list == null || list.list == null) {
                    return;
                }
                for (Barrage barrage : list.list) {
                    addDanmu(barrage.content, Color.WHITE);
                }
                // Index 2 shows the number of comments just loaded.
                menuTvList.get(2).setText(getString(R.string.comic_look_danmu_count, list.list.size()));
            }

            @Override
            public void onErrorResponse(String ex) {
            }
        });
    }

    /** Sends what the box holds as a bullet comment of the chapter; an empty box sends nothing. */
    private void sendDanmu() {
        // Trimmed, so a box holding only spaces counts as empty.
        String text = sendDanmuEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            MyToash.ToashError(activity, R.string.comic_look_danmu_empty);
            return;
        }
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("comic_id", comic_id);
        params.putExtraParams("chapter_id", Chapter_id);
        params.putExtraParams("content", text);
        httpUtils.sendRequestRequestParams(activity, "/comic/send-barrage", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                // Only after the server accepts the comment is the box cleared and the comment
                // shown locally in its own colour. Danmaku is turned back on if it was hidden.
                sendDanmuEdit.setText("");
                addDanmu(text, Color.parseColor("#FFD54F"));
                if (!danmuShown) {
                    showDanmu(true);
                }
            }

            @Override
            public void onErrorResponse(String ex) {
                MyToash.ToashError(activity, ex);
            }
        });
    }

    // Menus

    private void collect() {
        // A comic already on the shelf gets only a message; nothing is saved or sent.
        if (baseComic.is_collect == 1) {
            MyToash.ToashSuccess(activity, getString(R.string.comic_info_in_shelf));
            return;
        }
        // Uses the same shelf logic as the comic page: a local save, a shelf event and the server
        // call.
        ComicInfoActivity.addToShelf(activity, baseComic);
        MyToash.ToashSuccess(activity, getString(R.string.comic_look_collected));
    }

    private void share() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, getString(R.string.comic_look_share_text, baseComic.name,
                Constant.getBaseUrl() + "/comic/" + comic_id));
        startActivity(Intent.createChooser(send, getString(R.string.comic_look_share)));
    }

    private void settings() {
        boolean keepOn = ShareUitls.getBoolean(this, "comic_keep_screen_on", false);
        new AlertDialog.Builder(this)
                .setTitle(R.string.comic_look_settings)
                .setMultiChoiceItems(new CharSequence[]{getString(R.string.comic_look_keep_screen_on), getString(R.string.comic_look_danmu)},
                        new boolean[]{keepOn, danmuShown}, (dialog, which, checked) -> {
                            // Item 0 is keep-screen-on, which is saved and applied at once; item 1
                            // toggles danmaku through showDanmu.
                            if (which == 0) {
                                ShareUitls.putBoolean(this, "comic_keep_screen_on", checked);
                                if (checked) {
                                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                } else {
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                }
                            } else {
                                showDanmu(checked);
                            }
                        })
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private void comments() {
        Intent comment = new Intent(this, CommentActivity.class);
        comment.putExtra("current_id", comic_id);
        comment.putExtra("chapter_id", Chapter_id);
        comment.putExtra("productType", 1);
        startActivity(comment);
    }

    /**
     * Saves the chapters that can be read to where FileManager keeps comic downloads, records them
     * as one Downoption and counts their bytes.
     */
    private void download() {
        List<ComicChapter> readable = new ArrayList<>();
        for (ComicChapter c : chapters) {
            // Readable here means not marked locked and not already downloaded.
            if (c.is_preview != 1 && c.downStatus != 1) {
                readable.add(c);
            }
        }
        if (readable.isEmpty()) {
            MyToash.ToashSuccess(activity, getString(R.string.comic_look_download_none));
            return;
        }
        MyToash.ToashSuccess(activity, getString(R.string.comic_look_download_start, readable.size()));
        // The chain starts at index 0 with no chapters done and 0 bytes counted.
        downloadNext(readable, 0, new ArrayList<>(), 0);
    }

    /** Asks for chapter index's images, saves them off the main thread, then goes on with the next. */
    private void downloadNext(List<ComicChapter> readable, int index, List<ComicChapter> done, long bytes) {
        // Past the last chapter, the results are summarised once.
        if (index >= readable.size()) {
            downloaded(done, bytes);
            return;
        }
        ComicChapter c = readable.get(index);
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("comic_id", comic_id);
        params.putExtraParams("chapter_id", c.chapter_id);
        httpUtils.sendRequestRequestParams(activity, "/comic/chapter", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                ChapterImages page = gson.fromJson(response, ChapterImages.class);
                // The file work runs on the executor. The next step is posted back to the main
                // thread, so each chapter's request starts only after the previous chapter
                // finishes.
                imageExecutor.execute(() -> {
                    long saved = 0;
                    // An empty or missing image list counts as a failure, and the chapter is not
                    // added to done.
                    boolean ok = page.image_list != null && !page.image_list.isEmpty();
                    try {
                        for (BaseComicImage image : ok ? page.image_list : new ArrayList<BaseComicImage>()) {
                            File file = FileManager.getComicDownloadImageFile(image);
                            // Files already on disk are kept and only counted.
                            if (!file.exists()) {
                                fetch(image, file);
                            }
                            // For example, 3 images of 200,000 bytes each make saved 600,000.
                            saved += file.length();
                        }
                    } catch (IOException e) {
                        ok = false;
                        MyToash.Log("comic_look", "download failed: " + e.getMessage());
                    }
                    // A failed chapter adds no bytes to the running total.
                    long total = bytes + (ok ? saved : 0);
                    if (ok) {
                        done.add(c);
                    }
                    handler.post(() -> downloadNext(readable, index + 1, done, total));
                });
            }

            @Override
            public void onErrorResponse(String ex) {
                // A failed request skips the chapter and the chain goes on.
                downloadNext(readable, index + 1, done, bytes);
            }
        });
    }

    private void downloaded(List<ComicChapter> done, long bytes) {
        // When nothing succeeded, no Downoption is written.
        if (done.isEmpty()) {
            MyToash.ToashError(activity, R.string.comic_look_download_failed);
            return;
        }
        // start and end are the lowest and highest display_order among the chapters done. For
        // example, orders 3, 4 and 7 give start 3 and end 7.
        int start = Integer.MAX_VALUE, end = 0;
        for (ComicChapter c : done) {
            c.downStatus = 1;
            ObjectBoxUtils.addData(c, ComicChapter.class);
            start = Math.min(start, c.display_order);
            end = Math.max(end, c.display_order);
        }
        Downoption downoption = new Downoption();
        downoption.book_id = comic_id;
        downoption.bookname = baseComic.name;
        downoption.cover = baseComic.vertical_cover;
        downoption.description = baseComic.description;
        downoption.label = getString(R.string.comic_look_download_label, start, end);
        // For example, comic 42 with start 3 and end 7 gives "comic_42_3_7".
        downoption.file_name = "comic_" + comic_id + "_" + start + "_" + end;
        downoption.start_order = start;
        downoption.end_order = end;
        downoption.down_num = done.size();
        // Both counts equal the number of chapters done, marking the option as complete.
        downoption.down_cunrrent_num = done.size();
        downoption.isdown = true;
        downoption.downoption_date = System.currentTimeMillis();
        downoption.downTime = downoption.downoption_date;
        downoption.download_bytes = bytes;
        ObjectBoxUtils.addData(downoption, Downoption.class);
        // The comic's download count grows by the chapters just saved; DownloadStorageManager is
        // then told the bytes added.
        baseComic.setDown_chapters(baseComic.getDown_chapters() + done.size());
        DownloadStorageManager.onComicDownloadAdded(activity, baseComic, bytes);
        MyToash.ToashSuccess(activity, getString(R.string.comic_look_download_done, done.size()));
    }

    public void getEvent(View view) {
        switch (view.getId()) {
            case R.id.activity_comiclook_head_back:
                finish();
                break;
            case R.id.activity_comiclook_shoucang:
                collect();
                break;
            case R.id.activity_comiclook_dingbu:
                recyclerView.scrollToPosition(0);
                break;
            case R.id.activity_comiclook_danmu_layout:
            case R.id.activity_comiclook_danmu_img2:
                showDanmu(!danmuShown);
                break;
            case R.id.activity_comic_look_danmu_send_layout:
                sendDanmuEdit.requestFocus();
                break;
            case R.id.activity_comiclook_danmu_fashe:
                sendDanmu();
                break;
            case R.id.activity_comiclook_xiayihua_layout:
                nextChapter();
                break;
            case R.id.activity_comiclook_shangyihua_layout:
                previousChapter();
                break;
            case R.id.activity_comiclook_set:
                settings();
                break;
            case R.id.activity_comiclook_tucao_layout:
                comments();
                break;
            case R.id.activity_comiclook_share:
                share();
                break;
            case R.id.activity_comiclook_xiazai:
                download();
                break;
            case R.id.activity_comiclook_quanji:
                startActivity(new Intent(activity, ComicCatalogActivity.class).putExtra("baseComic", baseComic)
                        .putExtra("currentChapter_id", Chapter_id));
                break;
            case R.id.activity_comiclook_detail:
                startActivity(new Intent(activity, ComicInfoActivity.class).putExtra("comic_id", comic_id));
                break;
            case R.id.fragment_option_noresult:
            case R.id.fragment_option_noresult_try:
                // The retry reopens the current chapter, or reloads everything when no chapter was
                // ever opened, for instance because the chapter list came back empty.
                if (chapter != null) {
                    openChapter(chapter);
                } else {
                    initData();
                }
                break;
            case R.id.activity_comiclook_foot:
                break;
        }
    }

    /** A chapter unlocked by the reward video (RefreshMine 3) opens. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMine(RefreshMine refreshMine) {
        if (refreshMine.type == 3 && chapter != null) {
            // Reopening fetches the chapter again, so the server's new lock flags decide what
            // shows.
            openChapter(chapter);
        }
    }

    // The bottom banner ($21 and $21$1 are its listeners)

    private void requestBottomBanner() {
        // No request is made when the ad policy rules out this comic for the user's VIP state,
        // while a request is in flight, or inside the block window.
        if (!ComicReadAdPolicy.canShowComicAds(baseComic, Constant.USER_IS_VIP) || comicBottomBannerLoading
                || System.currentTimeMillis() < comicBottomBannerBlockedUntil) {
            return;
        }
        comicBottomBannerLoading = true;
        // The listener keeps the number it was created with, which canRenderComicBottomBanner
        // compares later.
        AdReadCachePool.getInstance().getComicReadBottomBannerAd(this, comic_id, new BottomBannerListener(this, ++comicBottomBannerRequestVersion));
    }

    boolean canRenderComicBottomBanner(int requestVersion) {
        // A callback is stale once a newer request exists, the activity is finishing or destroyed,
        // or the policy now forbids ads.
        return requestVersion == comicBottomBannerRequestVersion && !isFinishing() && !isDestroyed()
                && ComicReadAdPolicy.canShowComicAds(baseComic, Constant.USER_IS_VIP);
    }

    String getComicBottomBannerLabel() {
        return "comic=" + comic_id + ", chapter=" + Chapter_id;
    }

    void hideComicBottomBannerContainerIfEmpty() {
        // Hides the container only when it is empty, so a banner already on show stays.
        if (adLayout.getChildCount() == 0) {
            adLayout.setVisibility(View.GONE);
        }
    }

    void clearComicBottomBanner() {
        adLayout.removeAllViews();
        adLayout.setVisibility(View.GONE);
    }

    void showComicBottomBannerContainer() {
        adLayout.setVisibility(View.VISIBLE);
    }

    boolean containsComicBottomBannerDuplicateRequestHint(int code, String msg) {
        // Only the message is checked, for either of two hint words; the code is not used.
        return msg != null && (msg.contains("duplicate") || msg.contains("重复"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (comicLookDanmuView != null) {
            comicLookDanmuView.release();
        }
        AdReadCachePool.getInstance().destroyAd(this);
        imageExecutor.shutdownNow();
    }

    /** The foot under a chapter's images: the previous and next chapter. */
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout footLayout;
        FrameLayout list_ad_view_layout;
        List<ImageView> imageViews;
        List<TextView> textViews;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * The foot's previous and next buttons lead to the same checks as the menu buttons.
         */
        public void getEvent(View view) {
            switch (view.getId()) {
                case R.id.activity_comic_look_foot_shangyihua:
                    previousChapter();
                    break;
                case R.id.activity_comic_look_foot_xiayihua:
                    nextChapter();
                    break;
                case R.id.list_ad_view_layout:
                    break;
            }
        }
    }

    /** The chapter's images, then the foot. */
    private class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // Positions 0 to images.size() - 1 are images; the one position after them is the
            // foot.
            return position < images.size() ? 0 : 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_comic_look_foot, parent, false));
            }
            // Image rows are built in code: full width, height wrapping the picture, with
            // adjustViewBounds so the bitmap sets the height.
            ImageView image = new ImageView(activity);
            image.setAdjustViewBounds(true);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MyViewHolder) {
                MyViewHolder foot = (MyViewHolder) holder;
                ComicChapter previous = chapterAt(-1), next = chapterAt(1);
                foot.textViews.get(0).setText(previous == null ? getString(R.string.comic_look_first_chapter) : previous.chapter_title);
                foot.textViews.get(1).setText(next == null ? getString(R.string.comic_look_last_chapter) : next.chapter_title);
                // The pull hint shows only when there is a next chapter.
                foot.textViews.get(2).setText(next == null ? "" : getString(R.string.comic_look_pull_next));
                return;
            }
            BaseComicImage image = images.get(position);
            ImageView view = (ImageView) holder.itemView;
            // The view is tagged with the image id so that a bitmap arriving after the view was
            // recycled for another image is dropped.
            view.setTag(image.image_id);
            int width = getResources().getDisplayMetrics().widthPixels;
            // The height is reserved from the image's size, so rows keep their place before the
            // bitmaps arrive. For example, a 1080-pixel screen and an 800x1200 image give 1080 *
            // 1200 / 800 = 1620. A width of 0 gives a square.
            view.setMinimumHeight(image.width > 0 ? width * image.height / image.width : width);
            // Cleared so a recycled view does not briefly show the previous image.
            view.setImageDrawable(null);
            imageExecutor.execute(() -> {
                try {
                    // The file is fetched if needed, then read and decoded on the executor; only
                    // setImageBitmap runs on the main thread.
                    byte[] bytes = Files.readAllBytes(imageFile(image).toPath());
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    handler.post(() -> {
                        if (image.image_id.equals(view.getTag())) {
                            view.setImageBitmap(bitmap);
                        }
                    });
                } catch (IOException e) {
                    MyToash.Log("comic_look", "image failed: " + e.getMessage());
                }
            });
        }

        @Override
        public int getItemCount() {
            // The foot exists only together with images, so an empty chapter shows nothing at all.
            return images.isEmpty() ? 0 : images.size() + 1;
        }
    }

    /**
     * Handles three outcomes. For a stale callback or a null ad, it clears the loading flag and
     * hides an empty container. Otherwise it tags the ad with the comic and chapter and renders it
     * into adLayout, and loading stays true until BottomBannerRender reports back.
     */
    static class BottomBannerListener implements AdReadCachePool.OnAdLoadListener {
        final ComicLookActivity activity;
        final int requestVersion;

        BottomBannerListener(ComicLookActivity activity, int requestVersion) {
            this.activity = activity;
            this.requestVersion = requestVersion;
        }

        public void onAdLoadResult(BaseAd ad) {
            if (!this.activity.canRenderComicBottomBanner(this.requestVersion)) {
                this.activity.comicBottomBannerLoading = false;
                MyToash.Log("READ_BANNER", "ignore stale banner callback: " + this.activity.getComicBottomBannerLabel() + ", requestVersion=" + this.requestVersion + ", currentVersion=" + this.activity.comicBottomBannerRequestVersion);
                this.activity.hideComicBottomBannerContainerIfEmpty();
                return;
            } else if (ad == null) {
                this.activity.comicBottomBannerLoading = false;
                this.activity.hideComicBottomBannerContainerIfEmpty();
                MyToash.Log("READ_BANNER", "banner request empty: " + this.activity.getComicBottomBannerLabel());
                return;
            } else {
                MyToash.Log("READ_BANNER", "request banner: " + this.activity.getComicBottomBannerLabel() + ", adType=" + ad.ad_type + ", advertId=" + ad.advert_id);
                ad.setProductionContext("comic", this.activity.comic_id, this.activity.Chapter_id);
                ad.setAd(this.activity.activity, this.activity.adLayout, 9, new BottomBannerRender(this));
            }
        }
    }

    static class BottomBannerRender implements SdkAdLoadResult {
        final BottomBannerListener outer;

        BottomBannerRender(BottomBannerListener outer) {
            this.outer = outer;
        }

        public void onRenderSuccess(View adView, int width, int height) {
            // A render result ends the request, and success lifts any block window. A render that
            // finishes after the request went stale is removed at once.
            this.outer.activity.comicBottomBannerLoading = false;
            this.outer.activity.comicBottomBannerBlockedUntil = 0L;
            if (!this.outer.activity.canRenderComicBottomBanner(this.outer.requestVersion)) {
                this.outer.activity.clearComicBottomBanner();
            } else {
                this.outer.activity.showComicBottomBannerContainer();
                MyToash.Log("READ_BANNER", "banner rendered and resident: " + this.outer.activity.getComicBottomBannerLabel());
            }
        }

        public void onError(int code, String message) {
            this.outer.activity.comicBottomBannerLoading = false;
            if (this.outer.activity.containsComicBottomBannerDuplicateRequestHint(code, message)) {
                // A duplicate-request hint blocks new banner requests for 30 seconds; other errors
                // set no block.
                this.outer.activity.comicBottomBannerBlockedUntil = System.currentTimeMillis() + 30000L; // 30 seconds
            }
            this.outer.activity.hideComicBottomBannerContainerIfEmpty();
            MyToash.Log("READ_BANNER", "banner render fail: " + this.outer.activity.getComicBottomBannerLabel() + ", code=" + code + ", msg=" + message + ", blockedUntil=" + this.outer.activity.comicBottomBannerBlockedUntil);
        }
    }
}
