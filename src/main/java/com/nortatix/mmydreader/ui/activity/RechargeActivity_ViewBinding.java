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
 * Butter Knife binding for RechargeActivity: fills tipsTv, optionsLayout and resultTv and routes
 * clicks on activity_recharge_pay to onPayClick; the option rows added at runtime are not bound
 * here.
 */
public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  /**
   * The pay button, kept so unbind can detach its listener.
   */
  private View view7f080075;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Looks views up from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.activity_recharge_tips, "field 'tipsTv'", TextView.class);
    target.optionsLayout = Utils.findRequiredViewAsType(source, R.id.activity_recharge_options, "field 'optionsLayout'", LinearLayout.class);
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.activity_recharge_result, "field 'resultTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_recharge_pay, "method 'onPayClick'");
    view7f080075 = view;
    // The debouncing listener drops a click that comes right after another, so a quick double tap
    // normally reaches onPayClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // A second unbind throws rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipsTv = null;
    target.optionsLayout = null;
    target.resultTv = null;

    view7f080075.setOnClickListener(null);
    view7f080075 = null;
  }
}
