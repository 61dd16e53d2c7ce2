/*
 * Shows one comic's page for the "comic_id" extra. It starts from the stored Comic, or from a
 * blank one that carries only the id, and requests /comic/info. initInfo copies the server's
 * fields onto that Comic, fills the cover and tags, hands the info to the comment fragment and
 * only then loads the chapter list. showComic redraws the name, the shelf button and the read
 * button from the Comic after each change, including in onResume, which pulls back the reading
 * place the reader stored. The chapter list reuses the catalogue's adapter, and a tapped row opens
 * the reader on that chapter.
 */
package com.nortatix.mmydreader.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;
import com.nortatix.mmydreader.eventbus.RefreshComicShelf;
import com.nortatix.mmydreader.eventbus.RefreshShelf;
import com.nortatix.mmydreader.model.BaseBookComic;
import com.nortatix.mmydreader.model.BaseTag;
import com.nortatix.mmydreader.model.Comic;
import com.nortatix.mmydreader.model.ComicChapter;
import com.nortatix.mmydreader.model.ComicInfo;
import com.nortatix.mmydreader.net.ReaderParams;
import com.nortatix.mmydreader.ui.fragment.ComicInfoCommentFragment;
import com.nortatix.mmydreader.ui.utils.MyGlide;
import com.nortatix.mmydreader.ui.utils.ShelfOperationUtil;
import com.nortatix.mmydreader.utils.ObjectBoxUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * A comic's page ("comic_id"): its info from /comic/info, its chapters from /comic/catalog, add to
 * shelf, start or continue reading, its collection, and below the description, comments and
 * "you may like" (ComicInfoCommentFragment).
 */
public class ComicInfoActivity extends BaseActivity {
    /**
     * 0 when the extra is missing.
     */
    private long comic_id;
    private Comic baseComic;
    private final List<ComicChapter> chapters = new ArrayList<>();
    private ComicCatalogActivity.ChapterAdapter chapterAdapter;
    private ComicInfoCommentFragment commentFragment;
    private TextView addShelf, startRead, collect, chapterTitle;

    @Override
    public int initContentView() {
        showTopBar = true;
        titleRes = R.string.comic_info_title;
        return R.layout.activity_comic_info;
    }

    @Override
    public void initView() {
        comic_id = intent.getLongExtra("comic_id", 0);
        // The stored copy lets the shelf state and the reading place show before the network
        // answers; an unknown comic gets a new Comic that holds only the id.
        baseComic = ObjectBoxUtils.getComic(comic_id);
        if (baseComic == null) {
            baseComic = new Comic();
            baseComic.setComic_id(comic_id);
        }
        addShelf = findViewById(R.id.activity_comic_info_add_shelf);
        startRead = findViewById(R.id.activity_comic_info_start_read);
        collect = findViewById(R.id.activity_comic_info_collect);
        chapterTitle = findViewById(R.id.activity_comic_info_chapter_title);
        RecyclerView recyclerView = findViewById(R.id.activity_comic_info_chapters);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        chapterAdapter = new ComicCatalogActivity.ChapterAdapter(this, chapters, chapter -> openReader(chapter.chapter_id));
        recyclerView.setAdapter(chapterAdapter);
        commentFragment = new ComicInfoCommentFragment();
        // commitNow attaches the fragment at once, so it is in place before initInfo calls
        // setComicInfo on it.
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_comic_info_fragment, commentFragment).commitNow();
        addShelf.setOnClickListener(v -> addToShelf());
        // A current_chapter_id of 0 leaves the comic unchanged, and the reader then chooses the
        // stored chapter or the first one.
        startRead.setOnClickListener(v -> openReader(baseComic.current_chapter_id));
        collect.setOnClickListener(v -> startActivity(new Intent(activity, ComicCollectActivity.class).putExtra("comic_id", comic_id)));
        showComic();
    }

    @Override
    public void initData() {
        readerParams = new ReaderParams(activity);
        readerParams.putExtraParams("comic_id", comic_id);
        httpUtils.sendRequestRequestParams(activity, "/comic/info", readerParams.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String response) {
        ComicInfo info = gson.fromJson(response, ComicInfo.class);
        // Without comic info the page keeps what storage gave it, and the chapter list is never
        // loaded, because that request is made only further down.
        if (info == null || info.comic == null) {
            return;
        }
        BaseBookComic comic = info.comic;
        baseComic.setName(comic.name);
        // Falls back to the plain cover when the response has no vertical one.
        baseComic.setVertical_cover(TextUtils.isEmpty(comic.vertical_cover) ? comic.cover : comic.vertical_cover);
        baseComic.setDescription(comic.description);
        baseComic.author = comic.author;
        baseComic.can_show_comic_ads = comic.can_show_comic_ads;
        ImageView cover = findViewById(R.id.activity_comic_info_cover);
        MyGlide.GlideImageNoSize(activity, baseComic.vertical_cover, cover);
        // Builds the finished text, then each tag after two spaces. For example, finished "A" with
        // tags "B" and "C" gives "A  B  C"; a null finished gives "  B  C".
        StringBuilder tags = new StringBuilder(comic.finished == null ? "" : comic.finished);
        if (comic.tag != null) {
            for (BaseTag tag : comic.tag) {
                tags.append("  ").append(tag.getTab());
            }
        }
        ((TextView) findViewById(R.id.activity_comic_info_tags)).setText(tags);
        // The collection button shows only when is_compilation is 1.
        collect.setVisibility(comic.is_compilation == 1 ? View.VISIBLE : View.GONE);
        commentFragment.setComicInfo(baseComic, info);
        showComic();
        ComicCatalogActivity.loadChapters(activity, comic_id, list -> {
            baseComic.setTotal_chapters(list.size());
            // Only a comic that is already stored gets the new chapter total saved, so opening a
            // page does not by itself put the comic into storage.
            if (ObjectBoxUtils.getComic(comic_id) != null) {
                ObjectBoxUtils.addData(baseComic, Comic.class);
            }
            chapters.clear();
            chapters.addAll(list);
            chapterTitle.setText(getString(R.string.comic_info_chapters, list.size()));
            // Besides moving the highlight, this call's notifyDataSetChanged is what redraws the
            // list that was just refilled; no other notify follows the addAll.
            chapterAdapter.setCurrentChapterId(baseComic.current_chapter_id);
            showComic();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading elsewhere moves the stored place; the button follows it.
        Comic stored = ObjectBoxUtils.getComic(comic_id);
        // This also runs when the page first appears, where it simply applies the stored values
        // again. Afterwards it picks up the shelf flag and the chapter the reader saved in
        // keepPosition.
        if (stored != null && baseComic != null && chapterAdapter != null) {
            baseComic.is_collect = stored.is_collect;
            baseComic.setCurrent_chapter_id(stored.current_chapter_id);
            baseComic.setCurrent_chapter_name(stored.current_chapter_name);
            baseComic.setCurrent_display_order(stored.current_display_order);
            chapterAdapter.setCurrentChapterId(stored.current_chapter_id);
            showComic();
        }
    }

    private void showComic() {
        if (!TextUtils.isEmpty(baseComic.name)) {
            titleView.setText(baseComic.name);
            ((TextView) findViewById(R.id.activity_comic_info_name)).setText(baseComic.name);
            ((TextView) findViewById(R.id.activity_comic_info_author)).setText(baseComic.author);
        }
        // A comic already on the shelf shows the in-shelf text and the button is disabled, so it
        // cannot be added twice from here.
        addShelf.setText(baseComic.is_collect == 1 ? R.string.comic_info_in_shelf : R.string.comic_info_add_shelf);
        addShelf.setEnabled(baseComic.is_collect != 1);
        // "Continue" needs both a chapter id and its name; without the name the button falls back
        // to "start".
        if (baseComic.current_chapter_id != 0 && !TextUtils.isEmpty(baseComic.current_chapter_name)) {
            startRead.setText(getString(R.string.comic_info_continue_read, baseComic.current_chapter_name));
        } else {
            startRead.setText(R.string.comic_info_start_read);
        }
    }

    private void addToShelf() {
        addToShelf(activity, baseComic);
        showComic();
    }

    /** Puts the comic on the device's shelf, tells the shelf, and, signed in, the server's. */
    static void addToShelf(Activity activity, Comic comic) {
        // The flag is set before the save and the event, so both carry the comic as on the shelf.
        comic.setIs_collect(1);
        ObjectBoxUtils.addData(comic, Comic.class);
        RefreshComicShelf refreshComicShelf = new RefreshComicShelf();
        refreshComicShelf.ADD = 1;
        refreshComicShelf.baseComic = comic;
        EventBus.getDefault().post(new RefreshShelf(1, refreshComicShelf));
        ShelfOperationUtil.addBeanIntoShelf(activity, 1, String.valueOf(comic.comic_id), true, false, null);
    }

    /** chapterId 0: where the reader left off, else the first chapter. */
    private void openReader(long chapterId) {
        if (chapterId != 0) {
            baseComic.setCurrent_chapter_id(chapterId);
        }
        // "from" book_detail lets the reader tag an unlock request as coming from this page;
        // without the extra the reader uses book_shelf.
        startActivity(new Intent(activity, ComicLookActivity.class).putExtra("baseComic", baseComic).putExtra("from", "book_detail"));
    }
}
