/*
 * Groups the local Downoption records whose isdown is set into DownBook entries by book_id,
 * keeping the order in which they come from the store. These entries back a ListView, and checked
 * holds the selected ones. initData rebuilds both views from the store. delete removes each
 * selected book's files and records, reports its bytes to DownloadStorageManager, and then runs
 * initData again. Every selection change goes through updateButtons, which rewrites the two bottom
 * labels and redraws the rows so their marks match checked.
 */
package com.nortatix.mmydreader.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseFragment;
import com.nortatix.mmydreader.base.BaseListAdapter;
import com.nortatix.mmydreader.model.Book;
import com.nortatix.mmydreader.model.Downoption;
import com.nortatix.mmydreader.ui.read.manager.ChapterManager;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;
import com.nortatix.mmydreader.ui.utils.MyGlide;
import com.nortatix.mmydreader.utils.FileManager;
import com.nortatix.mmydreader.utils.ObjectBoxUtils;
import com.nortatix.mmydreader.utils.cache.DownloadStorageManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The download list: the books with downloaded chapters in the local store (their Downoption
 * records), each with its chapter count and size. A row opens the book in the reader, its mark
 * selects it; the bottom buttons select all and delete the selected books' files, records and
 * sizes.
 */
@SuppressLint("NonConstantResourceId")
public class DownMangerBookFragment extends BaseFragment {
    @BindView(R.id.fragment_down_manager_layout)
    FrameLayout layout;
    @BindView(R.id.mFragmentBookshelfLoading)
    LinearLayout mFragmentBookshelfLoading;
    @BindView(R.id.mFragmentBookshelfNoresult)
    LinearLayout mFragmentBookshelfNoresult;
    @BindView(R.id.mActivityDownmangerList)
    ListView mActivityDownmangerList;
    @BindView(R.id.public_recycleview_buttom)
    LinearLayout bottomLayout;
    @BindView(R.id.public_recycleview_buttom_1)
    TextView bottom1;
    @BindView(R.id.public_recycleview_buttom_line)
    View line;
    @BindView(R.id.public_recycleview_buttom_2)
    TextView bottom2;

    /**
     * Rebuilt from scratch by each initData run; row positions in the ListView index straight into
     * it.
     */
    private final List<DownBook> books = new ArrayList<>();
    /**
     * DownBook keeps Object's identity equals, so contains and remove here match only the very
     * objects held in books.
     */
    private final List<DownBook> checked = new ArrayList<>();
    private DownBookAdapter adapter;

    /** One downloaded book: its download records and what they add up to. */
    static class DownBook {
        /**
         * Every record that was grouped into this book; delete and the size sum both walk this
         * list.
         */
        final List<Downoption> options = new ArrayList<>();
        long bookId;
        String name;
        String cover;
        /**
         * The sum of down_num over the book's records; for example, records with 10 and 5 give 15.
         */
        int chapters;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_down_manager;
    }

    @Override
    public void initView() {
        adapter = new DownBookAdapter(context, books);
        mActivityDownmangerList.setAdapter(adapter);
        mActivityDownmangerList.setOnItemClickListener((parent, view, position, id) -> open(books.get(position)));
        layout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(context));
    }

    @Override
    public void initData() {
        mFragmentBookshelfLoading.setVisibility(View.VISIBLE);
        mFragmentBookshelfNoresult.setVisibility(View.GONE);
        // A LinkedHashMap keeps books in the order their first record was met.
        Map<Long, DownBook> byBook = new LinkedHashMap<>();
        for (Downoption option : ObjectBoxUtils.getAllData(Downoption.class)) {
            // Records that are not marked as downloaded are left out of both the list and the
            // counts.
            if (!option.isdown) {
                continue;
            }
            DownBook book = byBook.get(option.book_id);
            if (book == null) {
                book = new DownBook();
                book.bookId = option.book_id;
                book.name = option.bookname;
                book.cover = option.cover;
                byBook.put(option.book_id, book);
            }
            book.options.add(option);
            book.chapters += option.down_num;
        }
        books.clear();
        books.addAll(byBook.values());
        // Each DownBook built above is a new object, so under identity equality this leaves
        // checked empty after every reload.
        checked.retainAll(books);
        mFragmentBookshelfLoading.setVisibility(View.GONE);
        mFragmentBookshelfNoresult.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
        mActivityDownmangerList.setVisibility(books.isEmpty() ? View.GONE : View.VISIBLE);
        bottomLayout.setVisibility(books.isEmpty() ? View.GONE : View.VISIBLE);
        // Called last so the labels and marks reflect the rebuilt lists.
        updateButtons();
    }

    @Override
    public void initInfo(String response) {
    }

    @OnClick({R.id.public_recycleview_buttom_1, R.id.public_recycleview_buttom_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.public_recycleview_buttom_1:
                // The button toggles: if every book is selected it clears the selection, otherwise
                // it selects all. With no books, 0 equals 0 and it just clears.
                boolean all = checked.size() == books.size();
                checked.clear();
                if (!all) {
                    checked.addAll(books);
                }
                updateButtons();
                break;
            case R.id.public_recycleview_buttom_2:
                delete();
                break;
        }
    }

    private void updateButtons() {
        // The label switches to "cancel all" only when the list is non-empty and fully selected.
        bottom1.setText(!books.isEmpty() && checked.size() == books.size() ? R.string.shelf_all_cancel : R.string.shelf_all_choose);
        bottom2.setText(getString(R.string.shelf_delete_count, checked.size()));
        // Redraws every row so each check mark follows checked.
        adapter.notifyDataSetChanged();
    }

    /** Removes the selected books' files and records and takes their size off the download total. */
    private void delete() {
        for (DownBook book : checked) {
            FileManager.deleteBookDownloadFiles(book.bookId);
            for (Downoption option : book.options) {
                ObjectBoxUtils.deleteData(option, Downoption.class);
            }
            // The byte sum uses the in-memory records, so it still works after their store entries
            // were deleted just above.
            DownloadStorageManager.onBookDownloadRemoved(context, DownloadStorageManager.sumBookDownloadBytes(book.options));
        }
        checked.clear();
        // Reloading from the store drops the deleted books and refreshes the empty state and the
        // buttons.
        initData();
    }

    private void open(DownBook downBook) {
        // A DownBook is only made when it gets a record, so options.get(0) always exists in the
        // fallback below.
        Book book = ObjectBoxUtils.getBook(downBook.bookId);
        if (book == null) {
            book = new Book();
            book.setbook_id(downBook.bookId);
            book.setName(downBook.name);
            book.setCover(downBook.cover);
            book.setDescription(downBook.options.get(0).description);
        }
        ChapterManager.getInstance().openBook(context, book);
    }

    private class DownBookAdapter extends BaseListAdapter<DownBook> {

        DownBookAdapter(Activity activity, List<DownBook> list) {
            super(activity, list);
        }

        @Override
        public int getViewByRes() {
            return R.layout.item_down_manager_book;
        }

        @Override
        public View getOwnView(int position, DownBook book, View view, ViewGroup viewGroup) {
            MyGlide.GlideImageNoSize(a, book.cover, view.findViewById(R.id.item_down_manager_book_cover));
            TextView name = view.findViewById(R.id.item_down_manager_book_name);
            name.setText(book.name);
            name.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(a));
            ((TextView) view.findViewById(R.id.item_down_manager_book_info)).setText(a.getString(R.string.down_manager_book_info,
                    book.chapters, DownloadStorageManager.formatSize(DownloadStorageManager.sumBookDownloadBytes(book.options))));
            ImageView check = view.findViewById(R.id.item_down_manager_book_check);
            // The mark is redrawn from checked on each bind, so recycled row views never keep
            // another book's state.
            check.setImageResource(checked.contains(book) ? R.mipmap.icon_shelf_checked : R.mipmap.icon_shelf_unchecked);
            check.setOnClickListener(v -> {
                // remove returns false when the book was not selected, and it is then added, so
                // one tap toggles the book.
                if (!checked.remove(book)) {
                    checked.add(book);
                }
                updateButtons();
            });
            return view;
        }
    }
}
