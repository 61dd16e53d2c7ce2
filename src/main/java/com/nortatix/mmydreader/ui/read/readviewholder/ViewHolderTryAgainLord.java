/*
 * Backs the retry view shown when a chapter cannot be displayed. bindErrorMessage picks the tip
 * text from the current chapter's parse state. A retry click reopens that chapter through
 * ChapterManager when the device is online, or shows a no-network toast otherwise.
 * ButterKnife.bind must run first, as the constructor does, because it fills tips and btn and
 * installs the click listener.
 */
package com.nortatix.mmydreader.ui.read.readviewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.ui.read.activity.ReadActivity;
import com.nortatix.mmydreader.ui.read.manager.ChapterManager;
import com.nortatix.mmydreader.ui.read.page.PageLoader;
import com.nortatix.mmydreader.ui.read.rich.RichChapter;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.utils.InternetUtils;
import com.nortatix.mmydreader.utils.LanguageUtil;

public class ViewHolderTryAgainLord {
    @BindView(R.id.book_read_try_tips)
    public TextView tips;
    @BindView(R.id.book_read_again_try)
    public TextView btn;
    /**
     * Time in milliseconds of the last accepted retry click; it starts at 0, so the first click
     * always passes.
     */
    private long ClickTime;
    private PageLoader mPageLoader;
    private ReadActivity activity;

    public ViewHolderTryAgainLord(View view, PageLoader Pageloader, ReadActivity mActivity) {
        activity = mActivity;
        mPageLoader = Pageloader;
        ButterKnife.bind(this, view);
    }

    /**
     * 根据章节解析状态显示错误提示
     */
    public void bindErrorMessage() {
        RichChapter ricbean = ChapterManager.getInstance().getRichChapter(mPageLoader.bookChapter);
        // A missing chapter falls through to the empty-content message.
        if (ricbean != null && ricbean.parseError) {
            tips.setText(R.string.ReadActivity_read_format_error);
        } else {
            tips.setText(R.string.ReadActivity_read_empty);
        }
    }

    @OnClick({R.id.book_read_again_try})
    public void onAudioInfoClick(View v) {
        long time = System.currentTimeMillis();
        // Throttles retries on top of the binding's own debouncing. With clicks at 1000, 1500 and
        // 1800 ms, the second is dropped because 500 is not above 700. The third runs because
        // ClickTime still holds 1000, giving 800.
        if ((time - ClickTime) > 700) {
            ClickTime = time;
        } else {
            return;
        }
        switch (v.getId()) {
            case R.id.book_read_again_try:
                //重新请求章节
                if (InternetUtils.internet(activity)) {
                    if (ChapterManager.getInstance().allowBrokenChapterRetry(mPageLoader.bookChapter)) {
                        // The open flag is reset only when ChapterManager allows a retry for this
                        // chapter; otherwise openCurrentChapter is called with the flag left as it
                        // is.
                        mPageLoader.isChapterOpen = false;
                    }
                    ChapterManager.getInstance().openCurrentChapter(activity, false, mPageLoader.bookChapter, mPageLoader);
                } else {
                    MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.splashactivity_nonet));
                }
                break;
        }
    }
}
