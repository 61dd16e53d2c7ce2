/*
 * Binds the six views of a blacklist row into the fields of BlackListAdapter.ViewHolder by
 * resource id, and clears them again on unbind. The constructor does every lookup at once, so a
 * row layout that lacks one of these ids fails at bind time rather than later when the field is
 * used.
 */
package com.nortatix.mmydreader.ui.adapter;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatix.mmydreader.R;

public class BlackListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BlackListAdapter.ViewHolder target;

  @UiThread
  public BlackListAdapter$ViewHolder_ViewBinding(BlackListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup passes a field description that ButterKnife uses in its error message when the
    // id is absent or the view has a different type.
    target.mRecyclerviewItemBlackListImg = Utils.findRequiredViewAsType(source, R.id.recyclerview_item_black_list_img, "field 'mRecyclerviewItemBlackListImg'", ImageView.class);
    target.mRecyclerviewItemBlackListName = Utils.findRequiredViewAsType(source, R.id.recyclerview_item_black_list_name, "field 'mRecyclerviewItemBlackListName'", TextView.class);
    target.mRecyclerviewItemBlackListUser = Utils.findRequiredViewAsType(source, R.id.recyclerview_item_black_list_user, "field 'mRecyclerviewItemBlackListUser'", LinearLayout.class);
    target.mRecyclerviewItemBlackListDel = Utils.findRequiredViewAsType(source, R.id.recyclerview_item_black_list_del, "field 'mRecyclerviewItemBlackListDel'", TextView.class);
    target.mRecyclerviewItemBlackListHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.recyclerview_item_black_list_HorizontalScrollView, "field 'mRecyclerviewItemBlackListHorizontalScrollView'", HorizontalScrollView.class);
    // The divider is bound as a plain View, so no type check is made for it.
    target.public_list_line_id = Utils.findRequiredView(source, R.id.public_list_line_id, "field 'public_list_line_id'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BlackListAdapter.ViewHolder target = this.target;
    // A second unbind call on the same instance lands here, because the first one already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the holder no longer holds references to the row's views after
    // unbinding.
    target.mRecyclerviewItemBlackListImg = null;
    target.mRecyclerviewItemBlackListName = null;
    target.mRecyclerviewItemBlackListUser = null;
    target.mRecyclerviewItemBlackListDel = null;
    target.mRecyclerviewItemBlackListHorizontalScrollView = null;
    target.public_list_line_id = null;
  }
}
