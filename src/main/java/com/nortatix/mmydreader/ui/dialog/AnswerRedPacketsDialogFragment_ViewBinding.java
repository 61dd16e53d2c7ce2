// Generated code from Butter Knife. Do not modify!
package com.nortatix.mmydreader.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.nortatix.mmydreader.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Finds the dialog fragment's views in source by id and stores them in its fields, sends the
 * button's clicks to target.onClick, and undoes both in unbind.
 */
public class AnswerRedPacketsDialogFragment_ViewBinding implements Unbinder {
  private AnswerRedPacketsDialogFragment target;

  /**
   * Keeps the button view so unbind can still remove its click listener after the target's fields
   * are cleared.
   */
  private View view7f0800cb;

  @UiThread
  public AnswerRedPacketsDialogFragment_ViewBinding(final AnswerRedPacketsDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when source has no view with this id, with the quoted field and
    // method names in the message; the same view is then cast to Button.
    view = Utils.findRequiredView(source, R.id.dialog_answer_red_packets_btn, "field 'button' and method 'onClick'");
    target.button = Utils.castView(view, R.id.dialog_answer_red_packets_btn, "field 'button'", Button.class);
    view7f0800cb = view;
    // Clicks go through Butter Knife's debouncing listener, which passes the clicked view on to
    // the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dialogLayout = Utils.findRequiredViewAsType(source, R.id.dialog_answer_red_packets_layout, "field 'dialogLayout'", FrameLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.dialog_answer_red_packets_num_layout, "field 'linearLayout'", LinearLayout.class);
    // The list keeps the order given, leaving out nulls, so index 0 is the title, 1 the subtitle
    // and 2 the description.
    target.textViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.dialog_answer_red_packets_title, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_answer_red_packets_subTitle, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_answer_red_packets_desc, "field 'textViews'", TextView.class));
    target.packetsTexts = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.dialog_answer_red_packets_num, "field 'packetsTexts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_answer_red_packets_unit, "field 'packetsTexts'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerRedPacketsDialogFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
    target.dialogLayout = null;
    target.linearLayout = null;
    target.textViews = null;
    target.packetsTexts = null;

    // Removing the listener drops the view's reference to the fragment that the click callback
    // holds.
    view7f0800cb.setOnClickListener(null);
    view7f0800cb = null;
  }
}
