/*
 * Shows the works the user has bought as a paged list: books when productType is 0, comics
 * otherwise. initView builds the adapter over the shared itemList and starts in the empty state.
 * initData requests the current page from a list endpoint chosen by productType, and initInfo
 * merges the reply into itemList and switches between the list and the empty view. Row taps come
 * back from the adapter through the GetPosition callback, which turns the row into a Book or Comic
 * and opens the reader or the catalog. initInfo and onThemeChanged use adapter, so they depend on
 * initView having run first.
 */
package com.nortatix.mmydreader.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseFragment;
import com.nortatix.mmydreader.model.BaseReadHistory;
import com.nortatix.mmydreader.model.Book;
import com.nortatix.mmydreader.model.Comic;
import com.nortatix.mmydreader.model.ReadHistory;
import com.nortatix.mmydreader.net.HttpUtils;
import com.nortatix.mmydreader.net.ReaderParams;
import com.nortatix.mmydreader.ui.activity.BookCatalogMarkActivity;
import com.nortatix.mmydreader.ui.activity.ComicCatalogActivity;
import com.nortatix.mmydreader.ui.activity.ComicLookActivity;
import com.nortatix.mmydreader.ui.adapter.PurchasedWorksAdapter;
import com.nortatix.mmydreader.ui.read.manager.ChapterManager;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;
import com.nortatix.mmydreader.ui.utils.LoginTypeJudge;
import com.nortatix.mmydreader.ui.utils.MyShape;
import com.nortatix.mmydreader.ui.view.screcyclerview.SCRecyclerView;
import com.nortatix.mmydreader.utils.LanguageUtil;
import com.nortatix.mmydreader.utils.RegularUtlis;
import com.nortatix.mmydreader.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class PurchasedWorksFragment extends BaseFragment {

    @BindView(R.id.piblic_recycleview_layout)
    RelativeLayout layout;
    @BindView(R.id.public_recycleview)
    SCRecyclerView recyclerView;
    @BindView(R.id.fragment_option_noresult)
    LinearLayout noResultLayout;
    @BindView(R.id.fragment_option_noresult_text)
    TextView noResultText;
    @BindView(R.id.fragment_option_noresult_try)
    TextView noResultAction;

    private PurchasedWorksAdapter adapter;
    private final List<BaseReadHistory> itemList = new ArrayList<>();
    /**
     * Fixed at construction: 0 selects the book endpoint and book screens, 1 the comic ones; other
     * non-zero values still fetch comics but open nothing on tap.
     */
    private final int productType;

    /** The system re-creates a page with this; BaseOptionActivity then puts its own in its place. */
    public PurchasedWorksFragment() {
        this(0);
    }

    public PurchasedWorksFragment(int productType) {
        this.productType = productType;
    }

    // type 1 opens the reader directly, anything else opens the catalog
    private final GetPosition getPosition = (type, baseReadHistory, itemPosition, productType) -> {
        if (type == 1) {
            openPurchasedChapter(baseReadHistory, productType);
        } else {
            openPurchasedCatalog(baseReadHistory, productType);
        }
    };

    /**
     * Copies the row into a Book flagged as a purchased entry, positioned on the row's chapter, so
     * the reader and catalog start there.
     */
    private Book buildPurchasedBook(BaseReadHistory baseReadHistory) {
        Book book = new Book();
        book.setbook_id(baseReadHistory.getbook_id());
        book.setName(baseReadHistory.getName());
        book.setCover(baseReadHistory.getCover());
        book.setDescription(baseReadHistory.getDescription());
        book.setCurrent_chapter_id(baseReadHistory.chapter_id);
        book.setCurrent_chapter_text(baseReadHistory.getChapter_title());
        book.setPurchasedEntry(true);
        book.setIsOffline(baseReadHistory.getIs_offline());
        // total_chapters arrives as a string and is only parsed when non-empty and numeric, so a
        // blank or non-numeric value leaves the Book's default count.
        if (!TextUtils.isEmpty(baseReadHistory.total_chapters) && RegularUtlis.isNumber(baseReadHistory.total_chapters)) {
            book.total_chapters = Integer.parseInt(baseReadHistory.total_chapters);
        }
        return book;
    }

    private Comic buildPurchasedComic(BaseReadHistory baseReadHistory) {
        Comic baseComic = new Comic();
        baseComic.setComic_id(baseReadHistory.getComic_id());
        baseComic.setName(baseReadHistory.getName());
        baseComic.setVertical_cover(baseReadHistory.getVertical_cover());
        baseComic.setDescription(baseReadHistory.getDescription());
        baseComic.setCurrent_chapter_id(baseReadHistory.chapter_id);
        baseComic.setCurrent_display_order(baseReadHistory.chapter_index);
        baseComic.setPurchasedEntry(true);
        baseComic.setIsOffline(baseReadHistory.getIs_offline());
        if (!TextUtils.isEmpty(baseReadHistory.total_chapters) && RegularUtlis.isNumber(baseReadHistory.total_chapters)){
            baseComic.setTotal_chapters(Integer.parseInt(baseReadHistory.total_chapters));
        }
        return baseComic;
    }

    /**
     * Any productType other than 0 or 1 starts no activity.
     */
    private void openPurchasedCatalog(BaseReadHistory baseReadHistory, int productType) {
        if (productType == 0) {
            Book book = buildPurchasedBook(baseReadHistory);
            Intent intent = new Intent(context, BookCatalogMarkActivity.class);
            intent.putExtra("book", book);
            context.startActivity(intent);
        } else if (productType == 1) {
            Comic baseComic = buildPurchasedComic(baseReadHistory);
            Intent intent = new Intent(context, ComicCatalogActivity.class);
            intent.putExtra("baseComic", baseComic);
            // The chapter id is sent both inside the Comic and as a separate extra.
            intent.putExtra("currentChapter_id", baseReadHistory.chapter_id);
            context.startActivity(intent);
        }
    }

    /**
     * Books open through ChapterManager, while comics go straight to the comic viewer with the
     * Comic built from the row.
     */
    private void openPurchasedChapter(BaseReadHistory baseReadHistory, int productType) {
        if (productType == 0) {
            ChapterManager.getInstance().openBook(context, buildPurchasedBook(baseReadHistory));
        } else if (productType == 1) {
            Comic baseComic = buildPurchasedComic(baseReadHistory);
            Intent intent = new Intent(context, ComicLookActivity.class);
            intent.putExtra("baseComic", baseComic);
            startActivity(intent);
        }
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_readhistory;
    }

    @Override
    public void initData() {
        // Any non-zero productType switches to the comic list endpoint.
        String httpApi = "/purchased/book-list";
        if (productType != 0) {
            httpApi = "/purchased/comic-list";
        }
        ReaderParams params = new ReaderParams(context);
        // currentPage is inherited and sent as a string, so page 2 becomes "2"; the reply arrives
        // later through the inherited responseHandler.
        params.putExtraParams("page_num", currentPage + "");
        HttpUtils.getInstance().sendRequestRequestParams(context, httpApi, params.generateParamsJson(), responseHandler);
    }

    @Override
    public void initInfo(String result) {
        // A page is used only when its list is non-null, non-empty and current_page does not
        // exceed total_page. An empty list leaves itemList as it was, even on page 1.
        ReadHistory readHistory = gson.fromJson(result, ReadHistory.class);
        if (readHistory != null) {
            List<BaseReadHistory> baseReadHistories = readHistory.list;
            if (baseReadHistories != null && readHistory.current_page <= readHistory.total_page) {
                if (!baseReadHistories.isEmpty()) {
                    // Page 1 replaces the list and clears the last-row marker; later pages append
                    // to it.
                    if (currentPage == 1) {
                        adapter.NoLinePosition = -1;
                        itemList.clear();
                    }
                    itemList.addAll(readHistory.list);
                }
            }
        }
        if (!itemList.isEmpty()) {
            // Once the final page has arrived, the last index is marked for the adapter: with 10
            // rows held and 5 more on page 3 of 3, itemList has 15 rows and NoLinePosition becomes
            // 14.
            if (readHistory != null && readHistory.current_page >= readHistory.total_page) {
                adapter.NoLinePosition = itemList.size() - 1;
            }
            setNoResult(false);
            adapter.notifyDataSetChanged();
        } else {
            setNoResult(true);
        }
    }

    /**
     * In the empty state the text depends on login: signed-out users see a prompt plus the login
     * action, signed-in users see the no-purchases text with the action hidden.
     */
    private void setNoResult(boolean isNoResult) {
        if (isNoResult) {
            recyclerView.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
            if (!UserUtils.isLogin(context)) {
                noResultAction.setVisibility(View.VISIBLE);
                noResultText.setText(LanguageUtil.getString(context, R.string.purchased_no_login));
            } else {
                noResultAction.setVisibility(View.GONE);
                noResultText.setText(LanguageUtil.getString(context, R.string.purchased_no_result));
            }
        } else {
            noResultLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        initSCRecyclerView(recyclerView, 1, 0);
        noResultAction.setText(LanguageUtil.getString(context, R.string.app_login_now));
        // Gives the login action an outlined background in the main colour.
        noResultAction.setBackground(MyShape.setMyshapeStroke(context, 2,
                1, ContextCompat.getColor(context, R.color.main_color)));
        // The adapter holds the same itemList instance that initInfo fills, which is why the list
        // is final and only cleared and appended, never replaced.
        adapter = new PurchasedWorksAdapter(context, itemList, getPosition, productType);
        recyclerView.setAdapter(adapter, true);
        recyclerView.setPullRefreshEnabled(false);
        // Starts in the empty state until initInfo delivers rows.
        setNoResult(true);
    }

    @OnClick({R.id.fragment_option_noresult_try})
    public void onClick(View view) {
        new LoginTypeJudge().gotoLogin(context);
    }

    /**
     * Repaints both backgrounds for the current theme and rebinds every row.
     */
    public void onThemeChanged() {
        layout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(context));
        noResultLayout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(context));
        adapter.notifyDataSetChanged();
    }

    /**
     * Called by the adapter when a row is tapped; type 1 means open the chapter, any other value
     * means open the catalog.
     */
    public interface GetPosition {
        void getPosition(int type, BaseReadHistory baseReadHistory, int itemPosition, int productType);
    }
}
