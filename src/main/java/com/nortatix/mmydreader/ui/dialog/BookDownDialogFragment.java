/*
 * Lets the reader download chapters in the chunks the server offers. A caller first runs
 * getDownBookChapters, which fetches the options from a chapter and merges in what ObjectBox
 * holds, then builds this dialog with that list. Tapping a row whose option is neither being
 * fetched nor done starts down. down sets the option's flags, calls notifyDataSetChanged so the
 * list redraws, saves each returned chapter's text to a file and reports the bytes written to
 * DownloadStorageManager.
 */
package com.nortatix.mmydreader.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseDialogFragment;
import com.nortatix.mmydreader.model.Book;
import com.nortatix.mmydreader.model.BookChapter;
import com.nortatix.mmydreader.model.Downoption;
import com.nortatix.mmydreader.net.HttpUtils;
import com.nortatix.mmydreader.net.ReaderParams;
import com.nortatix.mmydreader.ui.adapter.BookDownDialogAdapter;
import com.nortatix.mmydreader.ui.read.manager.ChapterManager;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.utils.FileManager;
import com.nortatix.mmydreader.utils.LanguageUtil;
import com.nortatix.mmydreader.utils.ObjectBoxUtils;
import com.nortatix.mmydreader.utils.cache.DownloadStorageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloading a book's chapters: the options the server offers from the chapter being read (this
 * chapter, the next ones, the rest of the book). A chosen option's chapters are saved under the
 * download root; the option is kept in ObjectBox as downloaded, with its size in the download
 * total.
 */
public class BookDownDialogFragment extends DialogFragment {
    public interface OnGetDownOptions {
        void onOptions(List<Downoption> options);
    }

    /**
     * Null only through the no-argument constructor, which marks an instance the system
     * re-created.
     */
    private final Activity activity;
    private final Book book;
    private final BookChapter chapter;
    /**
     * The list from getDownBookChapters; row clicks look options up in it by list position.
     */
    private final List<Downoption> options;
    /**
     * Created in onCreateDialog; the response callbacks check it for null before redrawing.
     */
    private BookDownDialogAdapter adapter;

    public BookDownDialogFragment(Activity activity, Book book, BookChapter chapter, List<Downoption> options) {
        this.activity = activity;
        this.book = book;
        this.chapter = chapter;
        this.options = options;
    }

    /** Re-created by the system (a turn of the screen), the dialog has no book: it closes. */
    public BookDownDialogFragment() {
        this(null, null, null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes an instance re-created without an activity, through the same helper the other
        // dialogs use, so no dialog is built on a null activity.
        BaseDialogFragment.closeIfRecreated(this, activity);
    }

    /** The options of "/chapter/down-option" from chapter; those downloaded before are marked. */
    public static void getDownBookChapters(Activity activity, Book book, BookChapter chapter, OnGetDownOptions listener) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("book_id", book.book_id + "");
        // A null chapter is sent as chapter_id 0 rather than failing on the null.
        params.putExtraParams("chapter_id", (chapter == null ? 0 : chapter.chapter_id) + "");
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/chapter/down-option", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                JsonObject object = JsonParser.parseString(response).getAsJsonObject();
                // down_list is parsed into new objects; the book's id, name, cover and description
                // are copied onto each one.
                List<Downoption> options = HttpUtils.getGson().fromJson(object.get("down_list"), new TypeToken<List<Downoption>>() {
                }.getType());
                // Every stored option is loaded once and compared with each offered one by
                // file_name, so n offered and m stored options take n×m comparisons.
                List<Downoption> kept = ObjectBoxUtils.getAllData(Downoption.class);
                for (Downoption option : options) {
                    option.book_id = book.book_id;
                    option.bookname = book.name;
                    option.cover = book.cover;
                    option.description = book.description;
                    for (Downoption k : kept) {
                        // A match takes the stored row's id, downloaded flag and byte count, so a
                        // finished option shows as done and down knows its earlier size. An option
                        // with no file_name never matches. If two stored rows share one file_name,
                        // the last one wins.
                        if (k.file_name != null && k.file_name.equals(option.file_name)) {
                            option.id = k.id;
                            option.isdown = k.isdown;
                            option.download_bytes = k.download_bytes;
                        }
                    }
                }
                listener.onOptions(options);
            }

            @Override
            public void onErrorResponse(String ex) {
                MyToash.ToashError(activity, ex);
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the activity given to the constructor, not the fragment's host, so it needs the
        // non-null activity of the four-argument constructor.
        Dialog dialog = new Dialog(activity, R.style.setting_dialog);
        dialog.setContentView(R.layout.dialog_book_down);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        ListView listView = dialog.findViewById(R.id.dialog_book_down_list);
        adapter = new BookDownDialogAdapter(activity, options);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Downoption option = options.get(position);
            // An option that is being fetched or already fetched ignores taps, so one option never
            // has two requests out at once.
            if (!option.isDowning && !option.isdown) {
                down(option);
            }
        });
        return dialog;
    }

    /** Fetches the option's chapters ("/chapter/down") and saves their text under the download root. */
    private void down(Downoption option) {
        // Set before the request goes out, so a second tap during the wait is ignored.
        option.isDowning = true;
        adapter.notifyDataSetChanged();
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("book_id", book.book_id + "");
        // The range starts at the option's s_chapter and runs for down_num chapters.
        params.putExtraParams("chapter_id", option.s_chapter + "");
        params.putExtraParams("num", option.down_num + "");
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/chapter/down", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                // The option's byte count before this download. It is passed with the new total,
                // so DownloadStorageManager gets both the old and the new size of this option.
                long previous = option.download_bytes;
                long total = 0;
                int count = 0;
                // Each item of list holds one chapter's text. Its chapter is looked up in
                // ChapterManager first, then in ObjectBox.
                for (JsonElement e : JsonParser.parseString(response).getAsJsonObject().getAsJsonArray("list")) {
                    JsonObject item = e.getAsJsonObject();
                    long chapterId = item.get("chapter_id").getAsLong();
                    BookChapter bookChapter = ChapterManager.getInstance().getChapter(chapterId);
                    if (bookChapter == null) {
                        bookChapter = ObjectBoxUtils.getBookChapter(chapterId);
                    }
                    // A chapter that neither source knows is skipped and adds nothing to total or
                    // count, so down_cunrrent_num can end up lower than down_num.
                    if (bookChapter == null) {
                        continue;
                    }
                    bookChapter.is_preview = item.get("is_preview").getAsInt();
                    bookChapter.update_time = item.get("update_time").getAsString();
                    String path = FileManager.getBookDownloadTxtPath(bookChapter);
                    ChapterManager.saveChapterText(bookChapter, path, item);
                    // The size is read back from the saved file, so total counts bytes on disk; a
                    // file that wasn't written counts 0. For example, chapters of 4000, 5000 and
                    // 6000 bytes give a total of 15000 and a count of 3.
                    total += new File(path).length();
                    count++;
                }
                option.isDowning = false;
                // Marked as downloaded whatever count came to, zero included.
                option.isdown = true;
                option.down_cunrrent_num = count;
                option.downoption_date = System.currentTimeMillis();
                option.downTime = option.downoption_date;
                DownloadStorageManager.onBookDownloadCompleted(activity, option, total, previous);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.BookDownDialog_down_success));
            }

            @Override
            public void onErrorResponse(String ex) {
                // Clearing isDowning lets the row be tapped again; isdown stays false and nothing
                // is reported to DownloadStorageManager.
                option.isDowning = false;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                MyToash.ToashError(activity, ex);
            }
        });
    }
}
