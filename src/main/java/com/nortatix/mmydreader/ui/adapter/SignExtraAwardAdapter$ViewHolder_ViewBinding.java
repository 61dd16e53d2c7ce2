/*
 * Binds and releases the view fields of a SignExtraAwardAdapter.ViewHolder. The constructor looks
 * up each required view by id inside the given item view and stores it on the holder. unbind
 * clears those same fields again. The constructor must run before unbind, and unbind may run only
 * once per binding object.
 */
package com.nortatix.mmydreader.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatix.mmydreader.R;

public class SignExtraAwardAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder being filled; unbind sets it to null so that a second unbind call can be
   * detected.
   */
  private SignExtraAwardAdapter.ViewHolder target;

  @UiThread
  public SignExtraAwardAdapter$ViewHolder_ViewBinding(SignExtraAwardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the layout or the view is not of the
    // given class, so a mismatched layout shows up when the holder is created.
    target.tipsLayout = Utils.findRequiredViewAsType(source, R.id.item_consecutive_sign_tips_layout, "field 'tipsLayout'", RelativeLayout.class);
    target.signStatusImage = Utils.findRequiredViewAsType(source, R.id.item_sign_award_image, "field 'signStatusImage'", ImageView.class);
    target.itemConsecutiveSignDay = Utils.findRequiredViewAsType(source, R.id.item_consecutive_sign_day, "field 'itemConsecutiveSignDay'", TextView.class);
    target.itemSignAwardTv = Utils.findRequiredViewAsType(source, R.id.item_sign_award_tv, "field 'itemSignAwardTv'", TextView.class);
    target.item_sign_extar_award_day = Utils.findRequiredViewAsType(source, R.id.item_sign_extar_award_day, "field 'item_sign_extar_award_day'", TextView.class);
    // The two connector views go into one list in a fixed order, first view then second, because
    // the adapter reads them by index 0 and 1.
    target.line = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.item_sign_award_first_view, "field 'line'"), 
        Utils.findRequiredView(source, R.id.item_sign_award_second_view, "field 'line'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    SignExtraAwardAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so this binding no longer keeps the holder alive.
    this.target = null;

    target.tipsLayout = null;
    target.signStatusImage = null;
    target.itemConsecutiveSignDay = null;
    target.itemSignAwardTv = null;
    target.item_sign_extar_award_day = null;
    target.line = null;
  }
}
