/*
 * Fills and answers the bar at the end of a chapter. ButterKnife binds the views and the click
 * handler in the constructor. bind stores the chapter and sets each part's visibility, its count
 * and the colour of all labels. A click on one of the three parts is handed, with that chapter, to
 * the TouchListener. Clicks that come before the first bind, or when there is no listener, are
 * ignored.
 */
package com.nortatix.mmydreader.ui.read.readviewholder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.model.BookChapter;
import com.nortatix.mmydreader.ui.read.manager.TouchListener;

/**
 * The tip / monthly ticket / comment bar at the end of a chapter, with the chapter's counts.
 */
public class ViewHolderRewardMonthlyComment {
    View firstLine;
    View secondLine;
    LinearLayout reward;
    LinearLayout monthlyPass;
    LinearLayout comment;
    TextView rewardTopTv, rewardBottomTv, monthlyPassTopTv, monthlyPassBottomTv, commentTopTv, commentBottomTv;
    /**
     * This may be null; the click handler checks it before use.
     */
    private final TouchListener touchListener;
    private BookChapter chapter;

    public ViewHolderRewardMonthlyComment(View view, TouchListener touchListener) {
        this.touchListener = touchListener;
        ButterKnife.bind(this, view);
    }

    public void bind(BookChapter chapter, boolean showReward, boolean showTicket, int fontColor) {
        this.chapter = chapter;
        reward.setVisibility(showReward ? View.VISIBLE : View.GONE);
        // Each divider is shown or hidden together with the part it goes with, so a hidden part
        // leaves no stray separator.
        firstLine.setVisibility(showReward ? View.VISIBLE : View.GONE);
        monthlyPass.setVisibility(showTicket ? View.VISIBLE : View.GONE);
        secondLine.setVisibility(showTicket ? View.VISIBLE : View.GONE);
        // Counts are shown as the strings the chapter holds; a null or empty value shows as "0".
        rewardTopTv.setText(count(chapter.reward_num));
        monthlyPassTopTv.setText(count(chapter.ticket_num));
        commentTopTv.setText(count(chapter.comment_num));
        // All six labels, the counts on top and the captions below, take the given font colour so
        // the bar matches the reading theme.
        for (TextView tv : new TextView[]{rewardTopTv, rewardBottomTv, monthlyPassTopTv, monthlyPassBottomTv, commentTopTv, commentBottomTv}) {
            tv.setTextColor(fontColor);
        }
    }

    private static String count(String num) {
        return num == null || num.isEmpty() ? "0" : num;
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.book_bottom_reward_layout, R.id.book_bottom_monthly_pass_layout, R.id.book_bottom_comment_layout})
    public void onAudioInfoClick(View v) {
        // chapter stays null until bind has run, so an early click does nothing.
        if (touchListener == null || chapter == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.book_bottom_reward_layout) {
            touchListener.onReward(chapter);
        } else if (id == R.id.book_bottom_monthly_pass_layout) {
            touchListener.onTicket(chapter);
        } else if (id == R.id.book_bottom_comment_layout) {
            touchListener.onComment(chapter);
        }
    }
}
