/*
 * Shows a dialog at the bottom of the screen with three options that buy 1, 5 or 10 chapters,
 * starting from the chapter given to initData. Each option calls buy with its count, which checks
 * login and then asks ChapterManager to buy through "/chapter/buy". Each chapter id that comes
 * back and is found locally is marked as no longer a preview, has its path cleared and is saved to
 * ObjectBox. A success toast follows, then the dialog closes and AdStatusRefresh(true) is posted.
 * initData must run before an option is tapped, because it is the only place that sets bookId and
 * chapterId.
 */
package com.nortatix.mmydreader.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.eventbus.AdStatusRefresh;
import com.nortatix.mmydreader.model.BookChapter;
import com.nortatix.mmydreader.ui.read.manager.ChapterManager;
import com.nortatix.mmydreader.ui.utils.LoginUtils;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.utils.LanguageUtil;
import com.nortatix.mmydreader.utils.ObjectBoxUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Buying paid chapters with the account's coins: this chapter, or it and the next ones (5 or 10).
 * A purchase turns the chapters bought into full ones and has the reader open them again.
 */
public class PublicPurchaseDialog extends Dialog {
    /**
     * Counts match by index the option ids in onCreate: one, five, ten.
     */
    private static final int[] COUNTS = {1, 5, 10};
    private final Activity activity;
    private final int productType;
    private long bookId;
    private String chapterId;

    public PublicPurchaseDialog(Activity activity, int productType, boolean isFromComic, Object unused, boolean isFromRead) {
        super(activity, R.style.setting_dialog);
        this.activity = activity;
        this.productType = productType;
    }

    public void initData(long bookId, String chapterId, boolean isDown, Object downOption, Object listener) {
        this.bookId = bookId;
        this.chapterId = chapterId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_public_purchase);
        getWindow().setGravity(Gravity.BOTTOM);
        int[] ids = {R.id.dialog_purchase_one, R.id.dialog_purchase_five, R.id.dialog_purchase_ten};
        for (int i = 0; i < ids.length; i++) {
            // The count is copied into a local on each pass so that each click lambda keeps its
            // own value.
            int num = COUNTS[i];
            TextView option = findViewById(ids[i]);
            option.setOnClickListener(v -> buy(num));
        }
    }

    private void buy(int num) {
        // Buys only when LoginUtils.goToLogin returns true; otherwise the tap does nothing more
        // here.
        if (!LoginUtils.goToLogin(activity)) {
            return;
        }
        ChapterManager.getInstance().purchaseSingleChapter(activity, "/chapter/buy", bookId, chapterId, num, chapterIds -> {
            // Ids that ChapterManager cannot find locally are skipped.
            for (long id : chapterIds) {
                BookChapter chapter = ChapterManager.getInstance().getChapter(id);
                if (chapter != null) {
                    chapter.is_preview = 0;
                    // Clearing chapter_path stops the chapter from pointing at the text it kept as
                    // a preview.
                    chapter.chapter_path = null;
                    ObjectBoxUtils.addData(chapter, BookChapter.class);
                }
            }
            MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.ReadActivity_buysuccess));
            dismiss();
            // Posted after dismiss so that listeners react once the dialog has closed.
            EventBus.getDefault().post(new AdStatusRefresh(true));
        });
    }
}
