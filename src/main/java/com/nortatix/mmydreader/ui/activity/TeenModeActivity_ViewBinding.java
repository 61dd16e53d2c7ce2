/*
 * Binds TeenModeActivity's four view fields from the given root and routes the button's clicks to
 * the activity's event method. The one-argument constructor uses the window's decor view as the
 * root, and each required lookup throws if its id is missing. The button view is also kept in
 * teenButtonClick, so unbind, which may run only once, can remove its listener after nulling the
 * activity's fields.
 */
package com.nortatix.mmydreader.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatix.mmydreader.R;

public class TeenModeActivity_ViewBinding implements Unbinder {
  private TeenModeActivity target;

  private View teenButtonClick;

  @UiThread
  public TeenModeActivity_ViewBinding(TeenModeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeenModeActivity_ViewBinding(final TeenModeActivity target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.activity_teen_mode_layout, "field 'layout'", LinearLayout.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_back_img, "field 'backImg'", ImageView.class);
    target.teenText = Utils.findRequiredViewAsType(source, R.id.activity_teen_mode_text, "field 'teenText'", TextView.class);
    View view;
    // The button is found once and then cast to Button, so the same view serves both the field
    // binding and the click binding.
    view = Utils.findRequiredView(source, R.id.activity_teen_button, "field 'teenButton' and method 'event'");
    target.teenButton = Utils.castView(view, R.id.activity_teen_button, "field 'teenButton'", Button.class);
    teenButtonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Clicks pass through the debouncing listener before reaching event, which then chooses
        // the password flow from teenState.
        target.event(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeenModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.backImg = null;
    target.teenText = null;
    target.teenButton = null;

    // The kept view is used here because target.teenButton was already set to null just above.
    teenButtonClick.setOnClickListener(null);
    teenButtonClick = null;
  }
}
