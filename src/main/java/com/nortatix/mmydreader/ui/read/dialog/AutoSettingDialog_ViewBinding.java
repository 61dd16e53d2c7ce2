/*
 * Connects an AutoSettingDialog's view fields to views found by id under a source view and routes
 * clicks on the exit view to the dialog's onClick. unbind later clears those fields and removes
 * the listener.
 */
package com.nortatix.mmydreader.ui.read.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatix.mmydreader.R;
import com.warkiz.widget.IndicatorSeekBar;

public class AutoSettingDialog_ViewBinding implements Unbinder {
  private AutoSettingDialog target;

  private View view7f0a0277;

  @UiThread
  public AutoSettingDialog_ViewBinding(AutoSettingDialog target) {
    // Searches from the dialog window's decor view, so the dialog's content must already be
    // inflated or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoSettingDialog_ViewBinding(final AutoSettingDialog target, View source) {
    this.target = target;

    View view;
    target.auto_setting_layout = Utils.findRequiredViewAsType(source, R.id.auto_setting_layout, "field 'auto_setting_layout'", LinearLayout.class);
    target.auto_setting_seekBar = Utils.findRequiredViewAsType(source, R.id.auto_setting_seekBar, "field 'auto_setting_seekBar'", IndicatorSeekBar.class);
    target.autoLine = Utils.findRequiredView(source, R.id.auto_setting_line, "field 'autoLine'");
    // The exit view is also held in view7f0a0277 so that unbind can still remove its listener
    // after clearing the dialog's field.
    view = Utils.findRequiredView(source, R.id.auto_setting_exit, "field 'auto_setting_exit' and method 'onClick'");
    target.auto_setting_exit = view;
    view7f0a0277 = view;
    // The debouncing listener keeps rapid repeat taps from reaching onClick more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Builds the two-element list from the turtle and rabbit views in that order.
    target.autoImages = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.auto_setting_turtle, "field 'autoImages'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.auto_setting_rabbit, "field 'autoImages'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoSettingDialog target = this.target;
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.auto_setting_layout = null;
    target.auto_setting_seekBar = null;
    target.autoLine = null;
    target.auto_setting_exit = null;
    target.autoImages = null;

    view7f0a0277.setOnClickListener(null);
    view7f0a0277 = null;
  }
}
