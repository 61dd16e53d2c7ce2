/*
 * Binds the comment screen's views onto fields of a CommentActivity and routes clicks on the send
 * view to its getEvent method. The constructor does every lookup at once and fails if any required
 * id is missing. Unbind reverses this by nulling those fields and detaching the listener, and it
 * can run only once.
 */
package com.nortatix.mmydreader.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.ui.view.EditTextMaxLength;
import com.nortatix.mmydreader.ui.view.screcyclerview.SCRecyclerView;

public class CommentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private CommentActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View fasongView;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // text names the field in that error.
    target.layout = Utils.findRequiredViewAsType(source, R.id.activity_comment_layout, "field 'layout'", RelativeLayout.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_back_img, "field 'backImg'", ImageView.class);
    target.recyclerViewLayout = Utils.findRequiredViewAsType(source, R.id.piblic_recycleview_layout, "field 'recyclerViewLayout'", RelativeLayout.class);
    target.publicRecycleview = Utils.findRequiredViewAsType(source, R.id.public_recycleview, "field 'publicRecycleview'", SCRecyclerView.class);
    target.noResultLayout = Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult, "field 'noResultLayout'", LinearLayout.class);
    target.fragment_option_noresult_text = Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult_text, "field 'fragment_option_noresult_text'", TextView.class);
    target.addCommentLayout = Utils.findRequiredViewAsType(source, R.id.activity_comment_list_add_comment_layout, "field 'addCommentLayout'", RelativeLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.activity_comment_list_add_comment, "field 'editText'", EditTextMaxLength.class);
    // This view is both a field and a click source, so it is found untyped first and cast next.
    View view = Utils.findRequiredView(source, R.id.activity_comment_fasong, "field 'editTextFaSong' and method 'getEvent'");
    target.editTextFaSong = Utils.castView(view, R.id.activity_comment_fasong, "field 'editTextFaSong'", TextView.class);
    fasongView = view;
    // Debouncing drops further clicks until the current one has been handled, so a quick double
    // tap sends only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getEvent(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.backImg = null;
    target.recyclerViewLayout = null;
    target.publicRecycleview = null;
    target.noResultLayout = null;
    target.fragment_option_noresult_text = null;
    target.addCommentLayout = null;
    target.editText = null;
    target.editTextFaSong = null;

    fasongView.setOnClickListener(null);
    fasongView = null;
  }
}
