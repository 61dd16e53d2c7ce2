/*
 * Butter Knife binding for TeenModePasswordActivity: it fills the password input, text, layout,
 * back image and button fields, and sends button clicks to the activity's event method. The
 * constructor finds each view under the given root. unbind can run once; it nulls the fields and
 * removes the button's listener.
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

import com.maning.pswedittextlibrary.MNPasswordEditText;
import com.nortatix.mmydreader.R;

public class TeenModePasswordActivity_ViewBinding implements Unbinder {
  private TeenModePasswordActivity target;

  private View teenSetPasswordButtonClick;

  @UiThread
  public TeenModePasswordActivity_ViewBinding(TeenModePasswordActivity target) {
    // The decor view is the lookup root, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeenModePasswordActivity_ViewBinding(final TeenModePasswordActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing or the view has another type.
    target.pwdInput = Utils.findRequiredViewAsType(source, R.id.teen_mode_password_input, "field 'pwdInput'", MNPasswordEditText.class);
    target.teenPasswordText = Utils.findRequiredViewAsType(source, R.id.activity_teen_mode_password_text, "field 'teenPasswordText'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.activity_teen_mode_password_layout, "field 'layout'", LinearLayout.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_back_img, "field 'backImg'", ImageView.class);
    View view;
    // The button is both stored and listened to, and the description string names both uses.
    view = Utils.findRequiredView(source, R.id.activity_teen_password_button, "field 'teenSetPasswordButton' and method 'event'");
    target.teenSetPasswordButton = Utils.castView(view, R.id.activity_teen_password_button, "field 'teenSetPasswordButton'", Button.class);
    teenSetPasswordButtonClick = view;
    // Repeated taps in quick succession are dropped, so event is not called twice for one double
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.event(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeenModePasswordActivity target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwdInput = null;
    target.teenPasswordText = null;
    target.layout = null;
    target.backImg = null;
    target.teenSetPasswordButton = null;

    // The listener is removed so that a click after unbind cannot reach event once its fields are
    // null.
    teenSetPasswordButtonClick.setOnClickListener(null);
    teenSetPasswordButtonClick = null;
  }
}
