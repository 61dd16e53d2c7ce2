// Generated code from Butter Knife. Do not modify!
package com.nortatix.mmydreader.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.ui.view.PayPsdInputView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Butter Knife binding for SecurityCodeActivity: it looks up eleven views into the activity's
 * fields and sends clicks on two of them to the activity's onClick. Calling unbind reverses both
 * steps.
 */
public class SecurityCodeActivity_ViewBinding implements Unbinder {
  private SecurityCodeActivity target;

  /**
   * Keeps the message button so that unbind can remove its click listener.
   */
  private View view7f08007d;

  /**
   * Keeps the bind-phone button so that unbind can remove its click listener.
   */
  private View view7f08007f;

  @UiThread
  public SecurityCodeActivity_ViewBinding(SecurityCodeActivity target) {
    // This form binds against the window's decor view, so the activity's content view must already
    // be set. Otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecurityCodeActivity_ViewBinding(final SecurityCodeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is not in the layout or the view has a different type.
    // The quoted string names the field in that error.
    target.activitySecurityPayInput = Utils.findRequiredViewAsType(source, R.id.activity_security_pay_input, "field 'activitySecurityPayInput'", PayPsdInputView.class);
    target.activitySecurityTips = Utils.findRequiredViewAsType(source, R.id.activity_security_tips, "field 'activitySecurityTips'", TextView.class);
    target.activitySecurityPayInputLayout = Utils.findRequiredViewAsType(source, R.id.activity_security_pay_input_layout, "field 'activitySecurityPayInputLayout'", LinearLayout.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_back_img, "field 'backImg'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.activity_security_code_layout, "field 'layout'", LinearLayout.class);
    target.activity_forget_security_code_layout = Utils.findRequiredViewAsType(source, R.id.activity_forget_security_code_layout, "field 'activity_forget_security_code_layout'", LinearLayout.class);
    // This lookup is not typed, so the view behind this id may be of any class.
    target.line = Utils.findRequiredView(source, R.id.activity_forget_security_code_line, "field 'line'");
    target.messageTitle = Utils.findRequiredViewAsType(source, R.id.activity_security_message_title, "field 'messageTitle'", TextView.class);
    target.messageEdit = Utils.findRequiredViewAsType(source, R.id.activity_security_message_edit, "field 'messageEdit'", EditText.class);
    // The same view is stored as messageBtn and also gets a listener. The description names both
    // uses so a failed lookup reports them.
    view = Utils.findRequiredView(source, R.id.activity_security_get_message_btn, "field 'messageBtn' and method 'onClick'");
    target.messageBtn = Utils.castView(view, R.id.activity_security_get_message_btn, "field 'messageBtn'", TextView.class);
    view7f08007d = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same onClick, so it has to tell them apart by the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_bind_phone_btn, "field 'activity_bind_phone_btn' and method 'onClick'");
    target.activity_bind_phone_btn = Utils.castView(view, R.id.activity_bind_phone_btn, "field 'activity_bind_phone_btn'", TextView.class);
    view7f08007f = view;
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
    SecurityCodeActivity target = this.target;
    // The target is cleared before the fields are nulled, so a second call to unbind throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activitySecurityPayInput = null;
    target.activitySecurityTips = null;
    target.activitySecurityPayInputLayout = null;
    target.backImg = null;
    target.layout = null;
    target.activity_forget_security_code_layout = null;
    target.line = null;
    target.messageTitle = null;
    target.messageEdit = null;
    target.messageBtn = null;
    target.activity_bind_phone_btn = null;

    // The listeners are detached before the references are dropped. After that, taps on these
    // views no longer call into the activity, whose fields are now null.
    view7f08007d.setOnClickListener(null);
    view7f08007d = null;
    view7f08007f.setOnClickListener(null);
    view7f08007f = null;
  }
}
