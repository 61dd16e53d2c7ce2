/*
 * Finds the sign center's seven views by id in the given root view, checks each against its
 * expected type and assigns it to the matching fragment field. No listeners are attached here, so
 * unbind only has to null those same fields. A binding can be unbound once; a second call throws
 * because the stored target is already cleared.
 */
package com.nortatix.mmydreader.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.ui.view.GridViewForScrollView;
import com.nortatix.mmydreader.ui.view.MyTextView;

public class SignCenterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state guards against a repeated unbind.
   */
  private SignCenterFragment target;

  @UiThread
  public SignCenterFragment_ViewBinding(SignCenterFragment target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is absent or the view has another
    // type, so a layout mismatch surfaces at bind time rather than later.
    target.fragmentSignDayTitle = Utils.findRequiredViewAsType(source, R.id.fragment_sign_day_title, "field 'fragmentSignDayTitle'", MyTextView.class);
    target.fragmentSignRewardTv = Utils.findRequiredViewAsType(source, R.id.fragment_sign_reward_tv, "field 'fragmentSignRewardTv'", MyTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.sign_extra_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.fragmentSignGift = Utils.findRequiredViewAsType(source, R.id.fragment_sign_gift, "field 'fragmentSignGift'", MyTextView.class);
    target.fragmentSignLayou = Utils.findRequiredViewAsType(source, R.id.fragment_sign_layou, "field 'fragmentSignLayou'", LinearLayout.class);
    target.fragmentSignCaleanGridview = Utils.findRequiredViewAsType(source, R.id.fragment_sign_calean_gridview, "field 'fragmentSignCaleanGridview'", GridViewForScrollView.class);
    target.fragmentSignCaleanLayout = Utils.findRequiredViewAsType(source, R.id.fragment_sign_calean_layout, "field 'fragmentSignCaleanLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentSignDayTitle = null;
    target.fragmentSignRewardTv = null;
    target.recyclerView = null;
    target.fragmentSignGift = null;
    target.fragmentSignLayou = null;
    target.fragmentSignCaleanGridview = null;
    target.fragmentSignCaleanLayout = null;
  }
}
