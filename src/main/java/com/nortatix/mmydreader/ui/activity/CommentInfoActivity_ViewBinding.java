/*
 * Binds the comment detail screen's list, back image and text input onto a CommentInfoActivity and
 * sends clicks on the send view to its getEvent method; unbind clears them once and detaches that
 * listener.
 */
package com.nortatix.mmydreader.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.ui.view.EditTextMaxLength;
import com.nortatix.mmydreader.ui.view.screcyclerview.SCRecyclerView;

public class CommentInfoActivity_ViewBinding implements Unbinder {
  private CommentInfoActivity target;

  /**
   * The send view has no field on the target, so this reference is the only way unbind can reach
   * it.
   */
  private View fasongView;

  @UiThread
  public CommentInfoActivity_ViewBinding(CommentInfoActivity target) {
    // Uses the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentInfoActivity_ViewBinding(final CommentInfoActivity target, View source) {
    this.target = target;

    target.recyclerViewLayout = Utils.findRequiredViewAsType(source, R.id.piblic_recycleview_layout, "field 'recyclerViewLayout'", RelativeLayout.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_back_img, "field 'backImg'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycleview, "field 'recyclerView'", SCRecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.activity_comment_info_add_comment, "field 'editText'", EditTextMaxLength.class);
    // Found as a plain View and never cast, since only its clicks are used.
    View view = Utils.findRequiredView(source, R.id.activity_comment_info_fasong, "method 'getEvent'");
    fasongView = view;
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
    CommentInfoActivity target = this.target;
    // Throws if unbind already ran, since target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewLayout = null;
    target.backImg = null;
    target.recyclerView = null;
    target.editText = null;

    // Removing the listener keeps the view from referencing the activity after unbind.
    fasongView.setOnClickListener(null);
    fasongView = null;
  }
}
