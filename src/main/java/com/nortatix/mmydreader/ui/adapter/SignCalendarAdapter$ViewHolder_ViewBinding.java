/*
 * Connects the four view fields of a SignCalendarAdapter.ViewHolder to the day cell's child views
 * and clears them on unbind. Each lookup checks that the id exists and the view has the expected
 * class. The stored holder is nulled first, so a second unbind throws.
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

public class SignCalendarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SignCalendarAdapter.ViewHolder target;

  @UiThread
  public SignCalendarAdapter$ViewHolder_ViewBinding(SignCalendarAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a wrong view class makes this fail with an exception naming the field.
    target.itemSignCalendarTv = Utils.findRequiredViewAsType(source, R.id.item_sign_calendar_tv, "field 'itemSignCalendarTv'", TextView.class);
    target.itemSignCalendarLayout = Utils.findRequiredViewAsType(source, R.id.item_sign_calendar_layout, "field 'itemSignCalendarLayout'", RelativeLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.item_sign_calendar_image, "field 'imageView'", ImageView.class);
    target.itemSignCalendarDay = Utils.findRequiredViewAsType(source, R.id.item_sign_calendar_day, "field 'itemSignCalendarDay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignCalendarAdapter.ViewHolder target = this.target;
    // Null here means unbind has already run once for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemSignCalendarTv = null;
    target.itemSignCalendarLayout = null;
    target.imageView = null;
    target.itemSignCalendarDay = null;
  }
}
