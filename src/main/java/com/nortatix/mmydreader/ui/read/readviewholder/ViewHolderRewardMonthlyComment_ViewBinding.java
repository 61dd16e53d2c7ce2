/*
 * Connects a ViewHolderRewardMonthlyComment to an inflated layout. The constructor looks up eleven
 * required views by id and stores them in the holder's fields. It also attaches debouncing click
 * listeners to the reward, monthly pass and comment rows, and all three forward to the holder's
 * onAudioInfoClick. Those three clickable views are also kept in this object's own fields so that
 * unbind can detach their listeners. unbind nulls every holder field the constructor filled and
 * then removes the listeners; it can succeed only once.
 */
package com.nortatix.mmydreader.ui.read.readviewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatix.mmydreader.R;

public class ViewHolderRewardMonthlyComment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, after which it serves as the marker that bindings are gone.
   */
  private ViewHolderRewardMonthlyComment target;

  /**
   * Kept only so unbind can remove the click listener; the same view object is also stored in
   * target.reward.
   */
  private View rewardView;

  private View monthlyPassView;

  private View commentView;

  @UiThread
  public ViewHolderRewardMonthlyComment_ViewBinding(final ViewHolderRewardMonthlyComment target,
      View source) {
    this.target = target;

    // Reused for each of the three clickable rows, carrying the found view through the cast, into
    // the field that remembers it and into setOnClickListener.
    View view;
    target.firstLine = Utils.findRequiredView(source, R.id.book_bottom_first_line, "field 'firstLine'");
    target.secondLine = Utils.findRequiredView(source, R.id.book_bottom_second_line, "field 'secondLine'");
    // The description names both the field and the handler and appears in the exception thrown
    // when the id is missing from source.
    view = Utils.findRequiredView(source, R.id.book_bottom_reward_layout, "field 'reward' and method 'onAudioInfoClick'");
    target.reward = Utils.castView(view, R.id.book_bottom_reward_layout, "field 'reward'", LinearLayout.class);
    rewardView = view;
    // The anonymous listener captures target, so the row holds a reference to the holder until
    // unbind clears it. Each row passes the clicked view through, which lets onAudioInfoClick tell
    // the rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAudioInfoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_bottom_monthly_pass_layout, "field 'monthlyPass' and method 'onAudioInfoClick'");
    target.monthlyPass = Utils.castView(view, R.id.book_bottom_monthly_pass_layout, "field 'monthlyPass'", LinearLayout.class);
    monthlyPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAudioInfoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_bottom_comment_layout, "field 'comment' and method 'onAudioInfoClick'");
    target.comment = Utils.castView(view, R.id.book_bottom_comment_layout, "field 'comment'", LinearLayout.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAudioInfoClick(p0);
      }
    });
    target.rewardTopTv = Utils.findRequiredViewAsType(source, R.id.book_bottom_reward_top_tv, "field 'rewardTopTv'", TextView.class);
    target.rewardBottomTv = Utils.findRequiredViewAsType(source, R.id.book_bottom_reward_bottom_tv, "field 'rewardBottomTv'", TextView.class);
    target.monthlyPassTopTv = Utils.findRequiredViewAsType(source, R.id.book_bottom_monthly_pass_top_tv, "field 'monthlyPassTopTv'", TextView.class);
    target.monthlyPassBottomTv = Utils.findRequiredViewAsType(source, R.id.book_bottom_monthly_pass_bottom_tv, "field 'monthlyPassBottomTv'", TextView.class);
    target.commentTopTv = Utils.findRequiredViewAsType(source, R.id.book_bottom_comment_top_tv, "field 'commentTopTv'", TextView.class);
    target.commentBottomTv = Utils.findRequiredViewAsType(source, R.id.book_bottom_comment_bottom_tv, "field 'commentBottomTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderRewardMonthlyComment target = this.target;
    // A second call fails here because the first call already set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstLine = null;
    target.secondLine = null;
    target.reward = null;
    target.monthlyPass = null;
    target.comment = null;
    target.rewardTopTv = null;
    target.rewardBottomTv = null;
    target.monthlyPassTopTv = null;
    target.monthlyPassBottomTv = null;
    target.commentTopTv = null;
    target.commentBottomTv = null;

    // Without this the views would keep calling into the holder through the captured target after
    // unbinding.
    rewardView.setOnClickListener(null);
    rewardView = null;
    monthlyPassView.setOnClickListener(null);
    monthlyPassView = null;
    commentView.setOnClickListener(null);
    commentView = null;
  }
}
