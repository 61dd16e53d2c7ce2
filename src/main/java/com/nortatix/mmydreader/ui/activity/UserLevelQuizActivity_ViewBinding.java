/*
 * Connects UserLevelQuizActivity's view fields to their views by id and routes taps on the submit
 * button to onSubmitClick. The constructor looks up each required view, casts it to the field's
 * type, and registers a debounced click listener on the submit button. unbind reverses this once:
 * it nulls the fields, detaches the listener and drops its own references.
 */
package com.nortatix.mmydreader.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatix.mmydreader.R;

public class UserLevelQuizActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private UserLevelQuizActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View submitBtnView;

  @UiThread
  public UserLevelQuizActivity_ViewBinding(UserLevelQuizActivity target) {
    // Binds against the activity's whole decor view, so every id is searched across the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLevelQuizActivity_ViewBinding(final UserLevelQuizActivity target, View source) {
    this.target = target;

    View view;
    target.layout = Utils.findRequiredViewAsType(source, R.id.activity_user_level_quiz, "field 'layout'", LinearLayout.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_back_img, "field 'backImg'", ImageView.class);
    target.pagePassScore = Utils.findRequiredViewAsType(source, R.id.user_level_quiz_page_pass_score, "field 'pagePassScore'", TextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.user_level_quiz_empty_layout, "field 'emptyLayout'", LinearLayout.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.user_level_quiz_empty_text, "field 'emptyText'", TextView.class);
    target.questionContainer = Utils.findRequiredViewAsType(source, R.id.user_level_quiz_question_container, "field 'questionContainer'", LinearLayout.class);
    // Looked up as a plain View first so the same instance serves both the field cast and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.user_level_quiz_submit_btn, "field 'submitBtn' and method 'onSubmitClick'");
    target.submitBtn = Utils.castView(view, R.id.user_level_quiz_submit_btn, "field 'submitBtn'", TextView.class);
    submitBtnView = view;
    // The debouncing listener drops taps that follow too closely after one already handled, on top
    // of the submitting guard in the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLevelQuizActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.backImg = null;
    target.pagePassScore = null;
    target.emptyLayout = null;
    target.emptyText = null;
    target.questionContainer = null;
    target.submitBtn = null;

    // Detaching the listener stops the view from keeping a reference to the activity after unbind.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
