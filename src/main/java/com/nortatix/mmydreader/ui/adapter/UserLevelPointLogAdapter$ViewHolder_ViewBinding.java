/*
 * Binds and releases the view fields of a UserLevelPointLogAdapter.ViewHolder. The constructor
 * resolves each required view by id in the item view. unbind nulls every field and allows only one
 * call.
 */
package com.nortatix.mmydreader.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatix.mmydreader.R;

public class UserLevelPointLogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserLevelPointLogAdapter.ViewHolder target;

  @UiThread
  public UserLevelPointLogAdapter$ViewHolder_ViewBinding(UserLevelPointLogAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each typed lookup throws if the id is absent or the view has a different class, so a layout
    // mismatch fails when the holder is created.
    target.root = Utils.findRequiredViewAsType(source, R.id.item_user_level_point_log_root, "field 'root'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_user_level_point_log_title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.item_user_level_point_log_desc, "field 'desc'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.item_user_level_point_log_time, "field 'time'", TextView.class);
    target.points = Utils.findRequiredViewAsType(source, R.id.item_user_level_point_log_points, "field 'points'", TextView.class);
    // The divider is looked up as a plain View with no cast, since the adapter only changes its
    // visibility.
    target.divider = Utils.findRequiredView(source, R.id.item_user_level_point_log_divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLevelPointLogAdapter.ViewHolder target = this.target;
    // Because target is nulled on the first call, any later call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.title = null;
    target.desc = null;
    target.time = null;
    target.points = null;
    target.divider = null;
  }
}
