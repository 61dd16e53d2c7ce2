/*
 * Shows the user's shelf of books, comics or audio, chosen by productType, as a paged list under a
 * head view that holds a recommendation banner and announcements. Pages come from the server
 * through requestShelfPage. initInfo passes each response to updateData, which refreshes the head
 * view and lets applyShelfPage replace or extend the lists and turn load-more on or off.
 * objectList, which is handed to ShelfAdapter, and the typed list for the current productType hold
 * the same items in the same order, and each change made here updates both lists by the same index
 * or object. Row clicks open a detail screen or enter delete mode, the delete bar removes checked
 * items both locally and on the server, and EventBus events insert, remove or replace single
 * items.
 */
package com.nortatix.mmydreader.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseFragment;
import com.nortatix.mmydreader.constant.Constant;
import com.nortatix.mmydreader.eventbus.RefreshAudioShelf;
import com.nortatix.mmydreader.eventbus.RefreshBookSelf;
import com.nortatix.mmydreader.eventbus.RefreshComicShelf;
import com.nortatix.mmydreader.eventbus.RefreshShelf;
import com.nortatix.mmydreader.eventbus.RefreshShelfCurrent;
import com.nortatix.mmydreader.eventbus.ShelfDeleteRefresh;
import com.nortatix.mmydreader.eventbus.ToStore;
import com.nortatix.mmydreader.model.Announce;
import com.nortatix.mmydreader.model.Audio;
import com.nortatix.mmydreader.model.BaseBookComic;
import com.nortatix.mmydreader.model.Book;
import com.nortatix.mmydreader.model.Comic;
import com.nortatix.mmydreader.model.PublicIntent;
import com.nortatix.mmydreader.model.ShelfCollectOnlineBeen;
import com.nortatix.mmydreader.model.ShelfOnlinePageBean;
import com.nortatix.mmydreader.net.HttpUtils;
import com.nortatix.mmydreader.net.ReaderParams;
import com.nortatix.mmydreader.ui.activity.AnnounceActivity;
import com.nortatix.mmydreader.ui.activity.AudioInfoActivity;
import com.nortatix.mmydreader.ui.activity.BaseOptionActivity;
import com.nortatix.mmydreader.ui.activity.BookInfoActivity;
import com.nortatix.mmydreader.ui.activity.ComicInfoActivity;
import com.nortatix.mmydreader.ui.activity.WebViewActivity;
import com.nortatix.mmydreader.ui.adapter.ShelfAdapter;
import com.nortatix.mmydreader.ui.adapter.ShelfBannerHolderView;
import com.nortatix.mmydreader.ui.dialog.WaitDialogUtils;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;
import com.nortatix.mmydreader.ui.utils.ImageUtil;
import com.nortatix.mmydreader.ui.utils.LoginTypeJudge;
import com.nortatix.mmydreader.ui.utils.MyShape;
import com.nortatix.mmydreader.ui.view.MarqueeTextView;
import com.nortatix.mmydreader.ui.view.MarqueeTextViewClickListener;
import com.nortatix.mmydreader.ui.view.banner.ConvenientBanner;
import com.nortatix.mmydreader.ui.view.banner.holder.CBViewHolderCreator;
import com.nortatix.mmydreader.ui.view.banner.listener.OnItemClickListener;
import com.nortatix.mmydreader.ui.view.screcyclerview.SCOnItemClickListener;
import com.nortatix.mmydreader.ui.view.screcyclerview.SCRecyclerView;
import com.nortatix.mmydreader.utils.LanguageUtil;
import com.nortatix.mmydreader.utils.ObjectBoxUtils;
import com.nortatix.mmydreader.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class ShelfFragment extends BaseFragment {

    /**
     * The announcements last shown. A new set is compared against it so an unchanged set does not
     * rebuild the marquee, and onThemeChanged empties it to force a redraw.
     */
    private final List<Announce> announce = new ArrayList<>();
    /**
     * The banner items last shown. It plays the same role as announce, but for the recommendation
     * banner.
     */
    private final List<BaseBookComic> recommendList = new ArrayList<>();
    /**
     * The page asked for by the latest requestShelfPage call, never below 1. applyShelfPage
     * compares the server's page against it.
     */
    private int requestedPage = 1;
    /**
     * The highest page the server reported, raised to at least the page it returned. It starts at
     * 1, so load-more stays off until a response says there are more pages.
     */
    private int totalPage = 1;
    /**
     * Pull-to-refresh and load-more both go through requestShelfPage, which allows only one
     * request at a time. If a request is already in flight, the gesture is ended at once so the
     * list's spinner stops.
     */
    private final SCRecyclerView.LoadingListener shelfLoadingListener = new SCRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            if (shelfPageLoading) {
                shelfRecyclerView.refreshComplete();
                return;
            }
            isRefresh = true;
            requestShelfPage(1);
        }

        @Override
        public void onLoadMore() {
            if (shelfPageLoading) {
                shelfRecyclerView.loadMoreComplete();
                return;
            }
            // Example: with currentPage 3 and totalPage 3, no request is sent. Load-more is
            // switched off until a later page response turns it back on.
            if (currentPage >= totalPage) {
                shelfRecyclerView.setLoadingMoreEnabled(false);
                shelfRecyclerView.loadMoreComplete();
                return;
            }
            isLoadMore = true;
            requestShelfPage(currentPage + 1);
        }
    };
    /**
     * The order matters: index 0 is select-all, 1 is delete and 2 is cancel. initView hands 0 and
     * 1 to the adapter, and onThemeChanged recolors 0 and 2.
     */
    @BindViews({R.id.fragment_novel_all_choose, R.id.shelf_Book_delete_del, R.id.fragment_novel_cancel})
    List<TextView> textViews;
    @BindView(R.id.shelf_recyclerView)
    SCRecyclerView shelfRecyclerView;
    @BindView(R.id.shelf_Book_delete_btn)
    LinearLayout shelfBookDeleteBtn;
    /**
     * objectList is the adapter's list. initView creates only the typed list that matches
     * productType, and the other two stay null.
     */
    private ShelfAdapter shelfAdapter;
    private List<Object> objectList;
    private List<Book> bookList;
    private List<Comic> comicList;
    /**
     * Row clicks are routed through onitem after a 700 ms debounce that uses ClickTime; the long
     * press (-1) always passes, as the adapter has already entered delete mode. The
     * OnItemLongClickListener calls are ignored.
     */
    @SuppressLint("NotifyDataSetChanged")
    private final SCOnItemClickListener<Object> scOnItemClickListener = new SCOnItemClickListener<Object>() {
        @Override
        public void OnItemClickListener(int i, int position, Object obj) {
            // Ignore clicks that follow the previous one within 700 ms
            long nowTime = System.currentTimeMillis();
            // Example: a click at 1000 ms is accepted. A click at 1500 ms is dropped and ClickTime
            // stays 1000, so a click at 1750 ms passes.
            if (i == -1 || nowTime - ClickTime > 700) {
                ClickTime = nowTime;
            } else {
                return;
            }
            onitem(i, position, obj);
        }

        @Override
        public void OnItemLongClickListener(int i, int position, Object obj) {
        }
    };
    private int openPosition;
    /**
     * ClickTime is the last accepted row click and lod_time is the last accepted RefreshShelf
     * event. Both start at 0, so the first event always passes.
     */
    private long ClickTime, lod_time;
    private List<Audio> audioList;
    /**
     * 0 is book, 1 is comic and 2 is audio. This value chooses the typed list, the endpoints, the
     * id keys and the detail screen throughout the class.
     */
    private int productType;
    private View viewHead;
    private ViewHolder viewHolder;
    /**
     * The top padding of the list, passed to setPadding as pixels.
     */
    private int top_height;
    /**
     * True from the moment a page request is sent until initInfo or errorInfo clears it.
     */
    private boolean shelfPageLoading;

    public ShelfFragment() {
    }

    /**
     * Both arguments are also written in onSaveInstanceState, so a fragment that is rebuilt
     * through the no-argument constructor gets them back in onCreate. A zero top_height leaves the
     * field unchanged.
     */
    public ShelfFragment(int productType, int top_height) {
        this.productType = productType;
        if (top_height != 0) {
            this.top_height = top_height;
        }
    }

    @Override
    public int initContentView() {
        hasContentView = true;
        return R.layout.fragment_shelf;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            productType = savedInstanceState.getInt("productType");
            // A saved top_height of zero is skipped, the same as in the constructor.
            if (savedInstanceState.getInt("top_height") != 0) {
                top_height = savedInstanceState.getInt("top_height");
            }
        }
    }

    @Override
    public void initData() {
        // Reloads the shelf from page 1, which replaces the list; load-more then brings the later
        // pages again.
        requestShelfPage(1);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt("productType", productType);
        outState.putInt("top_height", top_height);
        super.onSaveInstanceState(outState);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void initView() {
        initSCRecyclerView(shelfRecyclerView, 1, 3);
        shelfRecyclerView.setLoadingListener(shelfLoadingListener);
        // Load-more starts off. applyShelfPage turns it on once a response shows that more pages
        // exist.
        shelfRecyclerView.setLoadingMoreEnabled(false);
        shelfRecyclerView.setPullRefreshEnabled(true);
        // The head view holds the banner, the announcements and the sign and online rows. onitem
        // removes it when delete mode starts, and setCancelDelete adds it back.
        viewHead = LayoutInflater.from(context).inflate(R.layout.item_shelf_head, null);
        shelfRecyclerView.setPadding(ImageUtil.dp2px(context, 8.0f), top_height, ImageUtil.dp2px(context, 8.0f), 0);
        viewHolder = new ViewHolder(viewHead);
        shelfRecyclerView.addHeaderView(viewHead);
        objectList = new ArrayList<>();
        // The typed list is created only for the current productType, which is why the null checks
        // later in the class are needed.
        if (productType == 0) {
            bookList = new ArrayList<>();
        } else if (productType == 1) {
            comicList = new ArrayList<>();
        } else if (productType == 2) {
            audioList = new ArrayList<>();
        }
        // The adapter receives objectList and two of the delete bar's views. Changes made to
        // objectList in this class are followed by notifyDataSetChanged.
        shelfAdapter = new ShelfAdapter(context, objectList, productType, scOnItemClickListener, textViews.get(0), textViews.get(1));
        shelfRecyclerView.setAdapter(shelfAdapter);
        // When USE_QIMAO is false the sign row is hidden, and ViewHolder also ignores clicks on
        // it.
        if (!Constant.USE_QIMAO()) {
            viewHolder.fragmentBookshelfSign.setVisibility(View.GONE);
        }
    }

    @Override
    public void initInfo(String response) {
        // The flag is cleared before parsing, so a new request can start even when the response is
        // empty and nothing is applied.
        shelfPageLoading = false;
        if (!TextUtils.isEmpty(response)) {
            updateData(response);
        }
    }

    @Override
    public void errorInfo(String e) {
        // The flag is cleared on failure too; otherwise refresh and load-more would stay blocked.
        shelfPageLoading = false;
        super.errorInfo(e);
    }

    @OnClick({R.id.shelf_Book_delete_del, R.id.fragment_novel_cancel, R.id.fragment_novel_all_choose})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        // Handles the delete bar. Select-all defers to the adapter, delete removes the checked
        // items, and cancel leaves delete mode.
        switch (view.getId()) {
            case R.id.fragment_novel_all_choose:
                shelfAdapter.selectAll();
                break;
            case R.id.shelf_Book_delete_del:
                WaitDialogUtils.showDialog(context, 1);
                // Example: checked ids 12 and 34 build ",12,34". The leading comma is cut off
                // before sending, which leaves "12,34".
                StringBuilder stringBuffer = new StringBuilder();
                // The checked items are copied before checkedBookList is cleared, so the change
                // events sent at the end still know which items were removed.
                List<Object> list = new ArrayList<>(shelfAdapter.checkedBookList);
                for (Object object : shelfAdapter.checkedBookList) {
                    // Each checked item is marked as not collected and not recommended, then saved
                    // to the local store. Its id is appended after a comma.
                    if (productType == 0) {
                        Book book = (Book) object;
                        book.is_collect = 0;
                        book.setRecommend(false);
                        ObjectBoxUtils.addData(book, Book.class);
                        stringBuffer.append(",");
                        stringBuffer.append(book.getbook_id());
                    } else if (productType == 1) {
                        Comic comic = (Comic) object;
                        comic.is_collect = 0;
                        comic.isRecommend = false;
                        ObjectBoxUtils.addData(comic, Comic.class);
                        stringBuffer.append(",");
                        stringBuffer.append(comic.getComic_id());
                    } else if (productType == 2) {
                        Audio audio = (Audio) object;
                        audio.is_collect = 0;
                        audio.isRecommend = false;
                        ObjectBoxUtils.addData(audio, Audio.class);
                        stringBuffer.append(",");
                        stringBuffer.append(audio.getAudio_id());
                    }
                }
                // The same objects are removed from objectList and from the typed list, which
                // keeps the two lists aligned.
                objectList.removeAll(shelfAdapter.checkedBookList);
                if (productType == 0) {
                    bookList.removeAll(shelfAdapter.checkedBookList);
                } else if (productType == 1) {
                    comicList.removeAll(shelfAdapter.checkedBookList);
                } else if (productType == 2) {
                    audioList.removeAll(shelfAdapter.checkedBookList);
                }
                shelfAdapter.checkedBookList.clear();
                shelfAdapter.notifyDataSetChanged();
                // Only a logged-in user's server shelf is updated. The request has no response
                // handler, so its result is not checked here.
                if (UserUtils.isLogin(context) && stringBuffer.length() > 0) {
                    ReaderParams readerParams = new ReaderParams(context);
                    // Runs only when something was checked; with nothing checked there is nothing
                    // to tell the server.
                    String collects = stringBuffer.substring(1);
                    if (productType == 0) {
                        readerParams.putExtraParams("book_id", collects);
                        HttpUtils.getInstance().sendRequestRequestParams(context, "/user/collect-del", readerParams.generateParamsJson(), null);
                    } else if (productType == 1) {
                        readerParams.putExtraParams("comic_id", collects);
                        HttpUtils.getInstance().sendRequestRequestParams(context, "/fav/del", readerParams.generateParamsJson(), null);
                    } else if (productType == 2) {
                        readerParams.putExtraParams("audio_id", collects);
                        HttpUtils.getInstance().sendRequestRequestParams(context, "/audio-fav/del", readerParams.generateParamsJson(), null);
                    }
                }
                // If this fragment receives one of these events, indexOf returns -1 because the
                // item is already gone, so nothing changes.
                for (Object object : list) {
                    notifyDeletedItemStateChanged(object);
                }
                WaitDialogUtils.dismissDialog();
                // Leaves delete mode and puts the head view back.
                setCancelDelete();
                break;
            case R.id.fragment_novel_cancel:
                setCancelDelete();
                break;
            default:
                break;
        }
    }

    private void setCancelDelete() {
        // The mIsDeletable guard means that, outside delete mode, the head view is not added a
        // second time.
        if (shelfAdapter != null && shelfAdapter.mIsDeletable) {
            shelfAdapter.setDelStatus(false);
            if (shelfBookDeleteBtn.getVisibility() == View.VISIBLE) {
                shelfBookDeleteBtn.setVisibility(View.GONE);
            }
            // Rebuilds the head view from its layout if the reference has been lost.
            if (viewHead == null) {
                viewHead = LayoutInflater.from(context).inflate(R.layout.item_shelf_head, null);
            }
            shelfRecyclerView.addHeaderView(viewHead);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the marquee's resources before the fragment goes away.
        viewHolder.fragmentBookshelfMarquee.releaseResources();
        super.onDestroy();
    }

    /**
     * Re-applies the colors after a theme switch. The cached banner and announcement lists are
     * copied and then cleared, because initBannerAnnounce skips its rebuild when its lists already
     * match. Passing the copies forces both views to be rebuilt in the new colors.
     */
    public void onThemeChanged() {
        textViews.get(0).setTextColor(ColorsUtil.getFontWhiteOrBlackColor(context));
        textViews.get(2).setTextColor(ColorsUtil.getFontWhiteOrBlackColor(context));
        viewHolder.fragmentBookshelfMarqueeLayout.setBackground(
                MyShape.setMyshape(60, ColorsUtil.getAppBackGroundColor(context)));
        List<Announce> announces = new ArrayList<>(announce);
        List<BaseBookComic> recommends = new ArrayList<>(recommendList);
        announce.clear();
        recommendList.clear();
        initBannerAnnounce(announces, recommends);
        shelfAdapter.notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShelfDeleteRefresh(ShelfDeleteRefresh refresh) {
        // Another screen has asked for delete mode to end. This does nothing if delete mode is
        // already off.
        setCancelDelete();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshBookSelf(RefreshShelf refresh) {
        if (refresh.getProductType() == productType) {
            // Drop refresh events arriving within 200 ms of the previous one
            long newTime = System.currentTimeMillis();
            // Example: with lod_time at 5000, an event at 5150 returns here. An event at 5250
            // passes and becomes the new lod_time.
            if (newTime - lod_time < 200) return;
            lod_time = newTime;
            if (refresh.refreshBookSelf == null && refresh.refreshComicShelf == null && refresh.refreshAudioShelf == null) {
                initData();
            } else {
                // index counts the books walked so far. Because objectList mirrors bookList, the
                // same index removes the same item from objectList.
                int index = 0;
                if (refresh.refreshBookSelf != null) {
                    if (bookList == null) {
                        return;
                    }
                    if (refresh.refreshBookSelf.ADD == -1) {
                        for (Book book : bookList) {
                            if (book.book_id == refresh.refreshBookSelf.Book.book_id) {
                                // The loop breaks right after the removal. The for-each iterator
                                // is therefore never advanced over the changed list, which would
                                // otherwise throw a ConcurrentModificationException.
                                bookList.remove(book);
                                objectList.remove(index);
                                break;
                            }
                            index++;
                        }
                    } else {
                        // A non-empty Books list inserts all of its books. A single Book is
                        // inserted only if the shelf does not already contain it, as judged by
                        // equals.
                        if (refresh.refreshBookSelf.Books != null && !refresh.refreshBookSelf.Books.isEmpty()) {
                            setBookBean(true, refresh.refreshBookSelf);
                        } else {
                            if (!bookList.contains(refresh.refreshBookSelf.Book)) {
                                setBookBean(false, refresh.refreshBookSelf);
                            }
                        }
                    }
                } else if (refresh.refreshComicShelf != null) {
                    if (comicList == null) {
                        return;
                    }
                    if (refresh.refreshComicShelf.ADD == -1) {

                        // Comics and audio find the position with a counted loop. The loop index
                        // serves for both lists, and the loop breaks right after the removal.
                        for (int i = 0; i < comicList.size(); i++) {
                            Comic c = comicList.get(i);
                            if (c.comic_id == refresh.refreshComicShelf.baseComic.comic_id) {
                                comicList.remove(c);
                                objectList.remove(i);
                                break;
                            }
                        }
                    } else {
                        if (refresh.refreshComicShelf.baseComics != null) {
                            setComicBean(true, refresh.refreshComicShelf);
                        } else {
                            if (!comicList.contains(refresh.refreshComicShelf.baseComic)) {
                                setComicBean(false, refresh.refreshComicShelf);
                            }
                        }
                    }
                } else {
                    if (audioList == null) {
                        return;
                    }
                    if (refresh.refreshAudioShelf.ADD == -1) {
                        for (int i = 0; i < audioList.size(); i++) {
                            Audio c = audioList.get(i);
                            if (c.audio_id == refresh.refreshAudioShelf.audio.audio_id) {
                                audioList.remove(c);
                                objectList.remove(i);
                                break;
                            }
                        }
                    } else {
                        if (refresh.refreshAudioShelf.audioList != null) {
                            setAudioBean(true, refresh.refreshAudioShelf);
                        } else {
                            if (!audioList.contains(refresh.refreshAudioShelf.audio)) {
                                setAudioBean(false, refresh.refreshAudioShelf);
                            }
                        }
                    }
                }
                // One redraw covers whichever of the three branches ran.
                shelfAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshBookSelf(RefreshShelfCurrent refresh) {
        if (refresh.productType == productType) {
            // Only the typed list for productType exists, so checking the type first protects each
            // dereference.
            if (productType == 0) {
                int index = bookList.indexOf(refresh.book);
                if (index != -1) {
                    refresh.book.isRecommend = false;
                    refresh.book.new_chapter = 0;
                    bookList.set(index, refresh.book);
                    objectList.set(index, refresh.book);
                    shelfAdapter.notifyDataSetChanged();
                }
            } else if (productType == 2) {
                int index = audioList.indexOf(refresh.audio);
                if (index != -1) {
                    refresh.audio.isRecommend = false;
                    refresh.audio.new_chapter = 0;
                    audioList.set(index, refresh.audio);
                    objectList.set(index, refresh.audio);
                    shelfAdapter.notifyDataSetChanged();
                }
            } else if (productType == 1) {
                int index = comicList.indexOf(refresh.comic);
                if (index != -1) {
                    comicList.set(index, refresh.comic);
                    objectList.set(index, refresh.comic);
                    shelfAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Puts new books at the top of both lists. Only the first book gets a shelf position and is
     * saved locally. Its position is one more than the current top book's, or 1 on an empty shelf.
     * Example: if the top book is at position 7, the new first book gets 8.
     */
    private void setBookBean(boolean multiple, RefreshBookSelf refreshBookSelf) {
        Book book = multiple ? refreshBookSelf.Books.get(0) : refreshBookSelf.Book;
        book.setBookselfPosition(bookList.isEmpty() ? 1 : bookList.get(0).getBookselfPosition() + 1);
        ObjectBoxUtils.addData(book, Book.class);
        if (multiple) {
            objectList.addAll(0, refreshBookSelf.Books);
            bookList.addAll(0, refreshBookSelf.Books);
        } else {
            objectList.add(0, book);
            bookList.add(0, book);
        }
    }

    /**
     * Works like setBookBean, but for comics. The first comic gets the next shelf position and is
     * saved, then every comic goes to the top of both lists.
     */
    private void setComicBean(boolean multiple, RefreshComicShelf refreshComicShelf) {
        Comic comic = multiple ? refreshComicShelf.baseComics.get(0) : refreshComicShelf.baseComic;
        comic.setBookselfPosition(comicList.isEmpty() ? 1 : comicList.get(0).getBookselfPosition() + 1);
        ObjectBoxUtils.addData(comic, Comic.class);
        if (multiple) {
            objectList.addAll(0, refreshComicShelf.baseComics);
            comicList.addAll(0, refreshComicShelf.baseComics);
        } else {
            objectList.add(0, comic);
            comicList.add(0, comic);
        }
    }

    /**
     * Works like setBookBean, but for audio. The first item gets the next shelf position and is
     * saved, then every item goes to the top of both lists.
     */
    private void setAudioBean(boolean multiple, RefreshAudioShelf refreshAudioShelf) {
        Audio audio = multiple ? refreshAudioShelf.audioList.get(0) : refreshAudioShelf.audio;
        audio.setBookselfPosition(audioList.isEmpty() ? 1 : audioList.get(0).getBookselfPosition() + 1);
        ObjectBoxUtils.addData(audio, Audio.class);
        if (multiple) {
            objectList.addAll(0, refreshAudioShelf.audioList);
            audioList.addAll(0, refreshAudioShelf.audioList);
        } else {
            objectList.add(0, audio);
            audioList.add(0, audio);
        }
    }

    /**
     * Sends one shelf page request for the current productType. It returns quietly when there is
     * no context or when a request is already out. shelfPageLoading is set here and cleared by
     * initInfo or errorInfo.
     */
    private void requestShelfPage(int page) {
        if (context == null || shelfPageLoading) {
            return;
        }
        shelfPageLoading = true;
        // Example: a page of 0 or -2 becomes 1.
        requestedPage = Math.max(page, 1);
        readerParams = new ReaderParams(context);
        readerParams.putExtraParams("page_num", String.valueOf(requestedPage));
        HttpUtils.getInstance().sendRequestRequestParams(context, getShelfOnlineUrl(), readerParams.generateParamsJson(), responseHandler);
    }

    /**
     * An unknown productType gives an empty path.
     */
    private String getShelfOnlineUrl() {
        if (productType == 0) {
            return "/user/book-collect3";
        }
        if (productType == 1) {
            return "/fav/index3";
        }
        if (productType == 2) {
            return "/audio-fav/user-fav2";
        }
        return "";
    }

    /**
     * Merges one page response into the lists and sets load-more. The cases are checked in order:
     * no page data; a reply to page 1, which replaces everything; the expected next page, which is
     * appended; a page past the end or older than the one asked for, which stops load-more; and
     * anything else, which leaves the lists as they are and recomputes load-more.
     */
    private void applyShelfPage(@Nullable ShelfOnlinePageBean.ShelfOnlinePageList pageList) {
        if (pageList == null) {
            // Missing page data clears the shelf only when page 1 was asked for. A failed later
            // page keeps what is already shown.
            if (requestedPage == 1) {
                currentPage = 1;
                totalPage = 1;
                clearShelfList();
            }
            shelfRecyclerView.setLoadingMoreEnabled(false);
            return;
        }

        // A current_page of zero or less falls back to the requested page, and total_page is
        // raised to at least the resulting page. Example: requested 3, current_page 0 and
        // total_page 2 give a serverPage of 3 and a pageTotal of 3.
        int serverPage = pageList.current_page > 0 ? pageList.current_page : requestedPage;
        int pageTotal = Math.max(pageList.total_page, serverPage);
        totalPage = pageTotal;

        // Page 1 replaces the list even when it is empty, so a refresh that finds nothing clears
        // the shelf. Example: a total of 4 turns load-more on, and a total of 1 turns it off.
        if (requestedPage == 1 && serverPage == 1) {
            currentPage = 1;
            clearShelfList();
            if (pageList.list != null && !pageList.list.isEmpty()) {
                appendOnlineShelfList(pageList.list);
            }
            shelfRecyclerView.setLoadingMoreEnabled(currentPage < totalPage);
            return;
        }

        // Items are appended only when the reply is the page asked for and is newer than what is
        // shown, so a late duplicate cannot add the same items twice. Example: with currentPage 2
        // and a request for 3, a reply for page 3 is appended and currentPage becomes 3. An empty
        // list leaves currentPage unchanged.
        if (serverPage == requestedPage && serverPage > currentPage) {
            if (pageList.list != null && !pageList.list.isEmpty()) {
                appendOnlineShelfList(pageList.list);
                currentPage = serverPage;
            }
            shelfRecyclerView.setLoadingMoreEnabled(currentPage < totalPage);
            return;
        }

        // Example: a request for page 5 when pageTotal is 4, or a reply for page 2 when page 3 was
        // asked for, turns load-more off.
        if (requestedPage > pageTotal || serverPage < requestedPage) {
            shelfRecyclerView.setLoadingMoreEnabled(false);
            return;
        }

        shelfRecyclerView.setLoadingMoreEnabled(currentPage < pageTotal);
    }

    /**
     * Empties the adapter list. The null checks skip the typed lists that initView did not create
     * for this productType.
     */
    private void clearShelfList() {
        objectList.clear();
        if (bookList != null) {
            bookList.clear();
        }
        if (comicList != null) {
            comicList.clear();
        }
        if (audioList != null) {
            audioList.clear();
        }
    }

    /**
     * Converts each item and appends it to both lists in server order, which keeps their indexes
     * aligned.
     */
    private void appendOnlineShelfList(@NonNull List<ShelfCollectOnlineBeen> list) {
        if (productType == 0) {
            for (ShelfCollectOnlineBeen item : list) {
                Book book = convertBookItem(item);
                bookList.add(book);
                objectList.add(book);
            }
        } else if (productType == 1) {
            for (ShelfCollectOnlineBeen item : list) {
                Comic comic = convertComicItem(item);
                comicList.add(comic);
                objectList.add(comic);
            }
        } else if (productType == 2) {
            for (ShelfCollectOnlineBeen item : list) {
                Audio audio = convertAudioItem(item);
                audioList.add(audio);
                objectList.add(audio);
            }
        }
    }

    /**
     * Starts from the locally stored book with the same id when one exists, so fields the server
     * item does not carry keep their stored values. The fields below are then overwritten from the
     * server item, and the result is not saved back here. A total-chapters string that is empty or
     * not an integer becomes 0. Example: "12" gives 12, and "12a" gives 0.
     */
    private Book convertBookItem(ShelfCollectOnlineBeen item) {
        Book book = ObjectBoxUtils.getBook(item.getbook_id());
        if (book == null) {
            book = new Book();
        }
        book.setbook_id(item.getbook_id());
        book.setName(item.getName());
        book.setCover(item.getCover());
        book.setDescription(item.getDescription());
        book.setCurrent_chapter_id(item.chapter_id);
        book.setCurrent_chapter_text(item.getServerChapterTitle());
        book.setCurrent_chapter_displayOrder(item.getServerChapterIndex());
        book.setIs_collect(item.getServerIsCollect());
        book.new_chapter = item.update_count;
        if (!TextUtils.isEmpty(item.getServerTotalChapters())) {
            try {
                book.setTotal_chapter(Integer.parseInt(item.getServerTotalChapters()));
            } catch (NumberFormatException e) {
                book.setTotal_chapter(0);
            }
        } else {
            book.setTotal_chapter(0);
        }
        return book;
    }

    /**
     * Works like convertBookItem, but for comics. It uses the stored comic when there is one,
     * overwrites the fields below, and turns an empty or non-integer chapter total into 0.
     */
    private Comic convertComicItem(ShelfCollectOnlineBeen item) {
        Comic comic = ObjectBoxUtils.getComic(item.getComic_id());
        if (comic == null) {
            comic = new Comic();
        }
        comic.setComic_id(item.getComic_id());
        comic.setName(item.getName());
        comic.setVertical_cover(item.getVertical_cover());
        comic.setDescription(item.getDescription());
        comic.setCurrent_chapter_id(item.chapter_id);
        comic.setCurrent_display_order(item.getServerChapterIndex());
        comic.setCurrent_chapter_name(item.getServerChapterTitle());
        comic.setLast_chapter_time(item.getLast_chapter_time());
        comic.setIs_collect(item.getServerIsCollect());
        comic.new_chapter = item.update_count;
        if (!TextUtils.isEmpty(item.getServerTotalChapters())) {
            try {
                comic.setTotal_chapters(Integer.parseInt(item.getServerTotalChapters()));
            } catch (NumberFormatException e) {
                comic.setTotal_chapters(0);
            }
        } else {
            comic.setTotal_chapters(0);
        }
        return comic;
    }

    /**
     * Works like convertBookItem, but for audio. It uses the stored item when there is one,
     * overwrites the fields below, and turns an empty or non-integer chapter total into 0.
     */
    private Audio convertAudioItem(ShelfCollectOnlineBeen item) {
        Audio audio = ObjectBoxUtils.getAudio(item.getAudio_id());
        if (audio == null) {
            audio = new Audio();
        }
        audio.setAudio_id(item.getAudio_id());
        audio.setName(item.getName());
        audio.setCover(item.getCover());
        audio.setDescription(item.getDescription());
        audio.setCurrent_chapter_id(item.chapter_id);
        audio.setCurrent_chapter_displayOrder(item.getServerChapterIndex());
        audio.setCurrent_chapter_text(item.getServerChapterTitle());
        audio.setIs_collect(item.getServerIsCollect());
        audio.new_chapter = item.update_count;
        if (!TextUtils.isEmpty(item.getServerTotalChapters())) {
            try {
                audio.setTotal_chapter(Integer.parseInt(item.getServerTotalChapters()));
            } catch (NumberFormatException e) {
                audio.setTotal_chapter(0);
            }
        } else {
            audio.setTotal_chapter(0);
        }
        return audio;
    }

    /**
     * Posts one RefreshShelfCurrent for the removed item, with the type taken from its class. An
     * object of any other class posts nothing.
     */
    private void notifyDeletedItemStateChanged(Object object) {
        if (object instanceof Book) {
            EventBus.getDefault().post(new RefreshShelfCurrent(0, (Book) object));
        } else if (object instanceof Comic) {
            EventBus.getDefault().post(new RefreshShelfCurrent(1, (Comic) object));
        } else if (object instanceof Audio) {
            EventBus.getDefault().post(new RefreshShelfCurrent(2, (Audio) object));
        }
    }

    /**
     * i chooses the action. -1 enters delete mode by showing the delete bar and removing the head
     * view. 1 clears the item's update badge and opens its detail screen. 2 posts ToStore for this
     * productType. Any other value does nothing.
     */
    private void onitem(int i, int position, Object obj) {
        openPosition = position;
        switch (i) {
            case -1:
                shelfBookDeleteBtn.setVisibility(View.VISIBLE);
                shelfRecyclerView.removeHeaderView(viewHead);
                break;
            case 1:
                if (productType == 0) {
                    Book book = (Book) obj;
                    clearShelfUpdateReminderIfNeeded(book, position);
                    Intent intent = new Intent(context, BookInfoActivity.class);
                    intent.putExtra("book_id", book.book_id);
                    startActivity(intent);
                } else if (productType == 1) {
                    Comic comic = (Comic) obj;
                    clearShelfUpdateReminderIfNeeded(comic, position);
                    Intent intent = new Intent(context, ComicInfoActivity.class);
                    intent.putExtra("comic_id", comic.comic_id);
                    startActivity(intent);
                } else if (productType == 2) {
                    Audio audio = (Audio) obj;
                    clearShelfUpdateReminderIfNeeded(audio, position);
                    Intent intent = new Intent(context, AudioInfoActivity.class);
                    intent.putExtra("audio_id", audio.audio_id);
                    startActivity(intent);
                }
                break;
            case 2:
                EventBus.getDefault().post(new ToStore(productType));
                break;
            default:
                break;
        }
    }

    /**
     * Clears the update count and the recommend flag on the clicked item. Only a positive update
     * count triggers a redraw and a server request. A recommend flag on its own is cleared locally
     * without either. Comics are cleared without checking. Example: a book with new_chapter 3 is
     * reset to 0, the list redraws, and the server is sent its book_id.
     */
    private void clearShelfUpdateReminderIfNeeded(Object object, int position) {
        long clearedId = 0;
        int updateCount = 0;
        if (object instanceof Book) {
            Book book = (Book) object;
            clearedId = book.book_id;
            updateCount = book.new_chapter;
            if (updateCount > 0 || book.isRecommend) {
                book.isRecommend = false;
                book.new_chapter = 0;
            }
        } else if (object instanceof Comic) {
            Comic comic = (Comic) object;
            clearedId = comic.comic_id;
            updateCount = comic.new_chapter;
            comic.isRecommend = false;
            comic.new_chapter = 0;
        } else if (object instanceof Audio) {
            Audio audio = (Audio) object;
            clearedId = audio.audio_id;
            updateCount = audio.new_chapter;
            if (updateCount > 0 || audio.isRecommend) {
                audio.isRecommend = false;
                audio.new_chapter = 0;
            }
        }
        if (updateCount > 0) {
            shelfAdapter.notifyDataSetChanged();
            requestClearShelfUpdate(clearedId);
        }
    }

    /**
     * Picks the endpoint and id key from productType. An unknown type or an id of 0 sends nothing,
     * and no response handler is given.
     */
    private void requestClearShelfUpdate(long id) {
        String url = "";
        String key = "";
        if (productType == 0) {
            url = "/user/update-book-collect";
            key = "book_id";
        } else if (productType == 1) {
            url = "/fav/update-collect";
            key = "comic_id";
        } else if (productType == 2) {
            url = "/audio-fav/update-collect";
            key = "audio_id";
        }
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key) || id == 0) {
            return;
        }
        ReaderParams params = new ReaderParams(context);
        params.putExtraParams(key, String.valueOf(id));
        HttpUtils.getInstance().sendRequestRequestParams(context, url, params.generateParamsJson(), null);
    }

    /**
     * Parses one page response. A null parse result still hides the banner and the announcements
     * and is treated as missing page data.
     */
    private void updateData(String response) {
        ShelfOnlinePageBean pageBean = gson.fromJson(response, ShelfOnlinePageBean.class);
        if (pageBean != null) {
            initBannerAnnounce(pageBean.getAnnouncement(), pageBean.getRecommendList());
        } else {
            initBannerAnnounce(null, null);
        }
        applyShelfPage(pageBean != null ? pageBean.list : null);
        shelfAdapter.notifyDataSetChanged();
    }

    /**
     * Shows or hides the recommendation banner and the announcement area from one response. Both
     * lists are cached so that an unchanged response leaves the views as they are.
     */
    private void initBannerAnnounce(List<Announce> announceList, List<BaseBookComic> recommendList1) {
        if (recommendList1 != null && !recommendList1.isEmpty()) {
            viewHolder.fragmentShelfBannerLayout.setVisibility(View.VISIBLE);
            // The same items as last time (same size, all contained) skip the rebuild. The
            // announcements below are still updated.
            if (recommendList.isEmpty() || recommendList.size() != recommendList1.size() || !recommendList.containsAll(recommendList1)) {
                if (!recommendList.isEmpty()) {
                    recommendList.clear();
                }
                recommendList.addAll(recommendList1);
                List<PublicIntent> publicIntents = new ArrayList<>();
                for (BaseBookComic baseBookComic : recommendList1) {
                    PublicIntent publicIntent = new PublicIntent();
                    if (productType == 0) {
                        publicIntent.content = String.valueOf(baseBookComic.book_id);
                    } else if (productType == 1) {
                        publicIntent.content = String.valueOf(baseBookComic.comic_id);
                    } else if (productType == 2) {
                        publicIntent.content = String.valueOf(baseBookComic.audio_id);
                    }
                    publicIntent.action = productType;
                    publicIntent.title = baseBookComic.name;
                    publicIntent.desc = baseBookComic.description;
                    publicIntent.image = baseBookComic.cover;
                    publicIntents.add(publicIntent);
                }
                // Two or more items get a holder, an indicator aligned to the right, a click
                // handler and turning every 5000 ms. A single item is set without a holder, a
                // click handler or turning.
                if (publicIntents.size() > 1) {
                    CBViewHolderCreator holderCreator = new CBViewHolderCreator() {
                        @Override
                        public Object createHolder() {
                            return new ShelfBannerHolderView(productType);
                        }
                    };
                    viewHolder.fragmentShelfBannerMale.setPages(1, holderCreator, publicIntents).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                            .setPageIndicator(0, new int[]{R.mipmap.ic_shelf_no, R.mipmap.ic_shelf_yes})
                            .setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    Intent intent = new Intent();
                                    if (productType == 0) {
                                        intent.setClass(context, BookInfoActivity.class);
                                        intent.putExtra("book_id", recommendList1.get(position).book_id);
                                    } else if (productType == 1) {
                                        intent.setClass(context, ComicInfoActivity.class);
                                        intent.putExtra("comic_id", recommendList1.get(position).comic_id);
                                    } else if (productType == 2) {
                                        intent.setClass(context, AudioInfoActivity.class);
                                        intent.putExtra("audio_id", recommendList1.get(position).audio_id);
                                    }
                                    context.startActivity(intent);
                                }
                            });
                    viewHolder.fragmentShelfBannerMale.startTurning(5000L);
                } else {
                    viewHolder.fragmentShelfBannerMale.setPages(1, null, publicIntents);
                }
            }
        } else {
            // Clearing the cache here means the next non-empty list will rebuild the banner.
            recommendList.clear();
            viewHolder.fragmentShelfBannerLayout.setVisibility(View.GONE);
        }
        if (announceList != null && !announceList.isEmpty()) {
            // An unchanged set, with the same size and every item contained, returns without
            // touching the announcement views.
            if (!announce.isEmpty() && announce.size() == announceList.size() && announce.containsAll(announceList)) {
                return;
            } else {
                if (!announce.isEmpty()) {
                    announce.clear();
                }
                announce.addAll(announceList);
                viewHolder.fragmentBookshelfMarqueeLayout.setVisibility(View.VISIBLE);
                viewHolder.fragmentBookshelfMarqueeLayout.setBackground(MyShape.setMyshape(60, ColorsUtil.getAppBackGroundColor(context)));
                // One announcement uses a static line of text, and two or more use the scrolling
                // marquee. Either click passes an index into announce.
                if (announce.size() == 1) {
                    viewHolder.fragmentBookshelfMarquee.setVisibility(View.GONE);
                    viewHolder.singleLineAnnounce.setVisibility(View.VISIBLE);
                    viewHolder.singleLineAnnounce.setText(announceList.get(0).getTitle());
                    viewHolder.singleLineAnnounce.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(context));
                    viewHolder.singleLineAnnounce.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickAnnounce(0);
                        }
                    });
                } else {
                    viewHolder.singleLineAnnounce.setVisibility(View.GONE);
                    viewHolder.fragmentBookshelfMarquee.setVisibility(View.VISIBLE);
                    viewHolder.fragmentBookshelfMarquee.setTextArraysAndClickListener(announceList, ColorsUtil.getFontWhiteOrBlackColor(context), 3, new MarqueeTextViewClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            clickAnnounce(position);
                        }
                    });
                }
            }
        } else {
            announce.clear();
            viewHolder.fragmentBookshelfMarqueeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the target of an announcement according to its action code. 1 opens an announcement
     * page with the content as its only paragraph. 4 opens a web page. 5 opens a web page with
     * is_otherBrowser set. 3 and 2 build a PublicIntent from the content, and 2 also passes
     * productType. Other codes do nothing.
     */
    private void clickAnnounce(int position) {
        Announce announce1 = announce.get(position);
        if (announce1 == null) {
            return;
        }
        switch (announce1.getAction()) {
            case 1:
                ArrayList<String> details = new ArrayList<>();
                details.add(announce1.getContent());
                Intent intent = new Intent();
                intent.setClass(context, AnnounceActivity.class);
                intent.putExtra("title", announce1.getTitle());
                intent.putStringArrayListExtra("content", details);
                startActivity(intent);
                break;
            case 4:
                Intent intent1 = new Intent();
                intent1.setClass(context, WebViewActivity.class);
                intent1.putExtra("url", announce1.getContent());
                intent1.putExtra("title", announce1.getTitle());
                context.startActivity(intent1);
                break;
            case 5:
                Intent intent2 = new Intent();
                intent2.setClass(context, WebViewActivity.class);
                intent2.putExtra("url", announce1.getContent());
                intent2.putExtra("title", announce1.getTitle());
                intent2.putExtra("is_otherBrowser", true);
                context.startActivity(intent2);
                break;
            case 3:
                PublicIntent publicIntent = new PublicIntent();
                publicIntent.content = announce1.getContent();
                publicIntent.action = 2;
                publicIntent.intentBannerTo(context);
                break;
            case 2:
                PublicIntent publicIntent1 = new PublicIntent();
                publicIntent1.content = announce1.getContent();
                publicIntent1.action = 1;
                publicIntent1.actionBanner = productType;
                publicIntent1.intentBannerTo(context);
                break;
        }
    }

    /**
     * Holds the widgets of the head view. As an inner class, its click handler uses the fragment's
     * context and productType.
     */
    @SuppressLint("NonConstantResourceId")
    public class ViewHolder {
        @BindView(R.id.fragment_Bookshelf_marquee)
        MarqueeTextView fragmentBookshelfMarquee;
        @BindView(R.id.fragment_Bookshelf_marquee_layout)
        LinearLayout fragmentBookshelfMarqueeLayout;
        @BindView(R.id.fragment_Bookshelf_singleLine_announce)
        TextView singleLineAnnounce;
        @BindView(R.id.fragment_Bookshelf_sign)
        LinearLayout fragmentBookshelfSign;
        @BindView(R.id.fragment_shelf_banner_male)
        ConvenientBanner fragmentShelfBannerMale;
        @BindView(R.id.fragment_shelf_banner_layout)
        LinearLayout fragmentShelfBannerLayout;
        @BindView(R.id.fragment_Bookshelf_head)
        LinearLayout fragmentBookshelfHead;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }

        @SuppressLint("NonConstantResourceId")
        @OnClick({R.id.fragment_Bookshelf_sign, R.id.fragment_Bookshelf_online})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.fragment_Bookshelf_sign:
                    // Sign clicks are ignored when USE_QIMAO is false, matching initView, which
                    // hides the row in that case.
                    if (!Constant.USE_QIMAO()) {
                        return;
                    }
                    // Logged-in users open option 14 with the sign-in title. Everyone else is sent
                    // to login.
                    if (UserUtils.isLogin(context)) {
                        startActivity(new Intent(context, BaseOptionActivity.class)
                                .putExtra("title", LanguageUtil.getString(context, R.string.SigninActivity_detail))
                                .putExtra("OPTION", 14));
                    } else {
                        LoginTypeJudge judge = new LoginTypeJudge();
                        judge.gotoLogin(context);
                    }
                    break;
                case R.id.fragment_Bookshelf_online:
                    // Opens option 7 with this fragment's productType, so the next screen shows
                    // the same kind of item.
                    Intent intent = new Intent(context, BaseOptionActivity.class)
                            .putExtra("title", LanguageUtil.getString(context, R.string.noverfragment_yuedulishi))
                            .putExtra("productType", productType)
                            .putExtra("OPTION", 7);
                    startActivity(intent);
                    break;
            }
        }
    }
}
