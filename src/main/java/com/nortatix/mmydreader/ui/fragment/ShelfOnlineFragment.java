/*
 * One class serves all three histories: the path and key arrays are indexed by productType.
 * initData either empties the list when signed out or requests page currentPage. initInfo takes
 * the reply, replaces the list on the first page, appends later pages and turns load-more off at
 * the last page. ShelfOnlineAdapter reports row taps through the GetPosition callback, which
 * dispatches to open, moveToShelf or delete. The signed-in state saved at each load is checked
 * again whenever the fragment becomes visible, so signing in or out elsewhere triggers a reload
 * from page 1.
 */
package com.nortatix.mmydreader.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseFragment;
import com.nortatix.mmydreader.eventbus.RefreshAudioShelf;
import com.nortatix.mmydreader.eventbus.RefreshBookSelf;
import com.nortatix.mmydreader.eventbus.RefreshComicShelf;
import com.nortatix.mmydreader.eventbus.RefreshShelf;
import com.nortatix.mmydreader.model.Audio;
import com.nortatix.mmydreader.model.Book;
import com.nortatix.mmydreader.model.Comic;
import com.nortatix.mmydreader.model.ShelfCollectOnline;
import com.nortatix.mmydreader.model.ShelfCollectOnlineBeen;
import com.nortatix.mmydreader.net.HttpUtils;
import com.nortatix.mmydreader.net.ReaderParams;
import com.nortatix.mmydreader.ui.activity.AudioInfoActivity;
import com.nortatix.mmydreader.ui.activity.ComicLookActivity;
import com.nortatix.mmydreader.ui.adapter.ShelfOnlineAdapter;
import com.nortatix.mmydreader.ui.read.manager.ChapterManager;
import com.nortatix.mmydreader.ui.utils.LoginTypeJudge;
import com.nortatix.mmydreader.ui.utils.MyShape;
import com.nortatix.mmydreader.ui.utils.ShelfOperationUtil;
import com.nortatix.mmydreader.ui.view.screcyclerview.SCRecyclerView;
import com.nortatix.mmydreader.utils.LanguageUtil;
import com.nortatix.mmydreader.utils.ObjectBoxUtils;
import com.nortatix.mmydreader.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Reading history of one product type (0 books, 1 comics, 2 audio), paged from the server with its
 * ad rows. A row opens the work where it was left (the reader for books and comics, the detail
 * page for audio), moves it to the local shelf or deletes it from the history. Signed out, the
 * no-result panel offers sign-in.
 */
@SuppressLint("NonConstantResourceId")
public class ShelfOnlineFragment extends BaseFragment {
    /**
     * Each array is read with productType as index, so productType must be 0, 1 or 2; the
     * no-argument constructor leaves it 0, the book history.
     */
    private static final String[] LIST_PATHS = {"/user/read-history", "/comic/read-history", "/audio/read-history"};
    private static final String[] DEL_PATHS = {"/user/del-read-history", "/comic/del-read-history", "/audio/del-read-history"};
    private static final String[] ID_KEYS = {"book_id", "comic_id", "audio_id"};

    @BindView(R.id.piblic_recycleview_layout)
    RelativeLayout layout;
    @BindView(R.id.public_recycleview)
    SCRecyclerView recyclerView;
    @BindView(R.id.fragment_option_noresult)
    LinearLayout mFragmentShelfOnlinePop;
    @BindView(R.id.fragment_option_noresult_text)
    TextView mFragmentShelfOnlineText;
    @BindView(R.id.fragment_option_noresult_try)
    TextView mFragmentShelfOnlineGoLogin;

    /**
     * The adapter receives this same list, so every change here is followed by
     * notifyDataSetChanged.
     */
    private final List<ShelfCollectOnlineBeen> list = new ArrayList<>();
    private ShelfOnlineAdapter adapter;
    private int productType;
    /** Whether the user was signed in at the last load; coming back signed in or out reloads. */
    private boolean loadedSignedIn;

    public ShelfOnlineFragment() {
    }

    public ShelfOnlineFragment(int productType) {
        this.productType = productType;
    }

    /** Called by ShelfOnlineAdapter with the row's action: 0 open, 1 move to the local shelf, 2 delete. */
    public interface GetPosition {
        void getPosition(int type, ShelfCollectOnlineBeen bean, int position, int productType);
    }

    /**
     * Any other type value does nothing; the productType argument is ignored in favour of the
     * fragment's own field.
     */
    private final GetPosition getPosition = (type, bean, position, productType) -> {
        if (type == 0) {
            open(bean);
        } else if (type == 1) {
            moveToShelf(bean);
        } else if (type == 2) {
            delete(bean);
        }
    };

    @Override
    public int initContentView() {
        return R.layout.fragment_readhistory;
    }

    @Override
    public void initView() {
        initSCRecyclerView(recyclerView, 1, 0);
        // Pull-to-refresh is switched off for this list.
        recyclerView.setPullRefreshEnabled(false);
        mFragmentShelfOnlineGoLogin.setText(LanguageUtil.getString(context, R.string.app_login_now));
        mFragmentShelfOnlineGoLogin.setBackground(MyShape.setMyshapeStroke(context, 2, 1,
                ContextCompat.getColor(context, R.color.main_color)));
        adapter = new ShelfOnlineAdapter(context, list, getPosition, productType);
        recyclerView.setAdapter(adapter, true);
        // The empty panel shows until a page arrives; setNoResult picks the sign-in or the
        // no-history wording.
        setNoResult(true);
    }

    @Override
    public void initData() {
        // Saved before the request so onVisibilityChanged can notice a later sign-in or sign-out.
        loadedSignedIn = UserUtils.isLogin(context);
        if (!loadedSignedIn) {
            list.clear();
            adapter.notifyDataSetChanged();
            setNoResult(true);
            return;
        }
        ReaderParams params = new ReaderParams(context);
        // currentPage comes from BaseFragment and is sent as a decimal string.
        params.putExtraParams("page_num", currentPage + "");
        HttpUtils.getInstance().sendRequestRequestParams(context, LIST_PATHS[productType], params.generateParamsJson(), responseHandler);
    }

    @Override
    public void initInfo(String result) {
        ShelfCollectOnline page = gson.fromJson(result, ShelfCollectOnline.class);
        if (page == null) {
            return;
        }
        // A first page (current_page 0 or 1) replaces the list, and NoLinePosition -1 clears the
        // adapter's marked last row.
        if (page.current_page <= 1) {
            list.clear();
            adapter.NoLinePosition = -1;
        }
        if (page.list != null) {
            list.addAll(page.list);
        }
        // Example: current_page 2 of total_page 3 keeps load-more on. At page 3 of 3 it goes off,
        // and the index of the last row is handed to the adapter as NoLinePosition.
        boolean more = page.current_page < page.total_page;
        recyclerView.setLoadingMoreEnabled(more);
        if (!more) {
            adapter.NoLinePosition = list.size() - 1;
        }
        setNoResult(list.isEmpty());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // A null adapter means initView has not run yet. currentPage is reset so the reload
        // replaces the list instead of appending.
        if (visible && adapter != null && loadedSignedIn != UserUtils.isLogin(context)) {
            currentPage = 1;
            initData();
        }
    }

    private void setNoResult(boolean noResult) {
        mFragmentShelfOnlinePop.setVisibility(noResult ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(noResult ? View.GONE : View.VISIBLE);
        // Sign-in is read live, so the button and text match the present state even when the list
        // was loaded under the other state.
        boolean signedIn = UserUtils.isLogin(context);
        mFragmentShelfOnlineGoLogin.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        mFragmentShelfOnlineText.setText(LanguageUtil.getString(context, signedIn ? R.string.history_no_result : R.string.history_no_login));
    }

    @OnClick({R.id.fragment_option_noresult_try})
    public void onClick(View view) {
        new LoginTypeJudge().gotoLogin(context);
    }

    /** Books and comics continue at the chapter last read; audio opens its detail page. */
    private void open(ShelfCollectOnlineBeen bean) {
        if (productType == 0) {
            ChapterManager.getInstance().openBook(context, toBook(bean));
        } else if (productType == 1) {
            startActivity(new Intent(context, ComicLookActivity.class).putExtra("baseComic", toComic(bean)));
        } else {
            startActivity(new Intent(context, AudioInfoActivity.class).putExtra("audio_id", bean.audio_id));
        }
    }

    /** Adds the work to the server shelf, then keeps it locally and puts it on top of the shelf tab. */
    private void moveToShelf(ShelfCollectOnlineBeen bean) {
        // The bean carries ids for all three kinds; productType picks the one this history uses.
        long id = productType == 0 ? bean.book_id : productType == 1 ? bean.comic_id : bean.audio_id;
        ShelfOperationUtil.addBeanIntoShelf(context, productType, String.valueOf(id), true, false, type -> {
            // Acts only when the callback reports this fragment's productType.
            if (type != productType) {
                return;
            }
            // Each branch saves the work locally with is_collect 1 and builds the RefreshShelf
            // event for the shelf tab. For comics the data goes into refreshComicShelf rather than
            // through the constructor.
            RefreshShelf refreshShelf;
            if (productType == 0) {
                Book book = toBook(bean);
                book.is_collect = 1;
                ObjectBoxUtils.addData(book, Book.class);
                refreshShelf = new RefreshShelf(0, new RefreshBookSelf(book, 1));
            } else if (productType == 1) {
                Comic comic = toComic(bean);
                comic.is_collect = 1;
                ObjectBoxUtils.addData(comic, Comic.class);
                refreshShelf = new RefreshShelf(1, (RefreshBookSelf) null);
                refreshShelf.refreshComicShelf = new RefreshComicShelf();
                refreshShelf.refreshComicShelf.ADD = 1;
                refreshShelf.refreshComicShelf.baseComic = comic;
            } else {
                // The stored audio record is reused when there is one, so its other saved fields
                // survive; only name, cover and is_collect change.
                Audio audio = ObjectBoxUtils.getAudio(id);
                if (audio == null) {
                    audio = new Audio();
                    audio.setAudio_id(id);
                }
                audio.setName(bean.getName());
                audio.setCover(bean.cover);
                audio.is_collect = 1;
                ObjectBoxUtils.addData(audio, Audio.class);
                refreshShelf = new RefreshShelf(2, new RefreshAudioShelf(audio, 1));
            }
            EventBus.getDefault().post(refreshShelf);
            // The redraw is posted to the UI thread, where adapter notifications must run.
            context.runOnUiThread(() -> adapter.notifyDataSetChanged());
        });
    }

    private void delete(ShelfCollectOnlineBeen bean) {
        ReaderParams params = new ReaderParams(context);
        long id = productType == 0 ? bean.book_id : productType == 1 ? bean.comic_id : bean.audio_id;
        params.putExtraParams(ID_KEYS[productType], String.valueOf(id));
        // The row is removed only after the server answers; on error the list is left as it was
        // and errorInfo reports the message.
        HttpUtils.getInstance().sendRequestRequestParams(context, DEL_PATHS[productType], params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                // Removes the same bean object the adapter passed in.
                list.remove(bean);
                setNoResult(list.isEmpty());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(String ex) {
                errorInfo(ex);
            }
        });
    }

    /** The local copy of the book when there is one, with the history's place in it. */
    private Book toBook(ShelfCollectOnlineBeen bean) {
        // Starting from the stored book keeps its local fields. The history then overwrites the
        // name, cover, description and chapter position.
        Book book = ObjectBoxUtils.getBook(bean.book_id);
        if (book == null) {
            book = new Book();
            book.setbook_id(bean.book_id);
        }
        book.setName(bean.getName());
        book.setCover(bean.cover);
        book.setDescription(bean.description);
        book.setCurrent_chapter_id(bean.chapter_id);
        book.setCurrent_chapter_text(bean.getServerChapterTitle());
        book.setCurrent_chapter_displayOrder(bean.getServerChapterIndex());
        return book;
    }

    /**
     * Works like toBook for comics: it reuses the stored comic and applies the history's vertical
     * cover and chapter place.
     */
    private Comic toComic(ShelfCollectOnlineBeen bean) {
        Comic comic = ObjectBoxUtils.getComic(bean.comic_id);
        if (comic == null) {
            comic = new Comic();
            comic.setComic_id(bean.comic_id);
        }
        comic.setName(bean.getName());
        comic.setVertical_cover(bean.vertical_cover);
        comic.setDescription(bean.description);
        comic.setCurrent_chapter_id(bean.chapter_id);
        comic.setCurrent_display_order(bean.getServerChapterIndex());
        comic.setCurrent_chapter_name(bean.getServerChapterTitle());
        return comic;
    }
}
