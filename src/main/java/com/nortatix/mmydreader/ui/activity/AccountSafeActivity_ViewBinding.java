// Generated code from Butter Knife. Do not modify!
package com.nortatix.mmydreader.ui.activity;

import android.view.View;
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
 * Wires AccountSafeActivity's three views and its click handler from a root view, and undoes that
 * wiring in unbind.
 */
public class AccountSafeActivity_ViewBinding implements Unbinder {
  private AccountSafeActivity target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View view7f08004c;

  @UiThread
  public AccountSafeActivity_ViewBinding(AccountSafeActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSafeActivity_ViewBinding(final AccountSafeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or names a view of another type.
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.activity_account_safe_mobile, "field 'mobileTv'", TextView.class);
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.activity_account_safe_code, "field 'codeTv'", TextView.class);
    target.bindListLayout = Utils.findRequiredViewAsType(source, R.id.activity_account_safe_bind_list, "field 'bindListLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_account_safe_code_layout, "method 'onClick'");
    view7f08004c = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSafeActivity target = this.target;
    // A second unbind fails here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the activity from holding its views after unbinding.
    target.mobileTv = null;
    target.codeTv = null;
    target.bindListLayout = null;

    view7f08004c.setOnClickListener(null);
    view7f08004c = null;
  }
}
