/*
 * Binds the views of one purchased-works list row to the fields of a
 * PurchasedWorksAdapter.ViewHolder and later releases them. The constructor looks each view up by
 * resource id inside the row's root view and stores it in the holder. unbind clears those fields
 * and drops the holder reference, so each binding can be released exactly once.
 */
package com.nortatix.mmydreader.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatix.mmydreader.R;

public class PurchasedWorksAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is set to null on unbind, which is how a repeated unbind call is
   * detected.
   */
  private PurchasedWorksAdapter.ViewHolder target;

  @UiThread
  public PurchasedWorksAdapter$ViewHolder_ViewBinding(PurchasedWorksAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from source or the view is not of the
    // given class. The quoted field description names the field in that failure message.
    target.mRecyclerviewItemReadhistoryImg = Utils.findRequiredViewAsType(source, R.id.recyclerview_item_readhistory_img, "field 'mRecyclerviewItemReadhistoryImg'", ImageView.class);
    target.mRecyclerviewItemReadhistoryName = Utils.findRequiredViewAsType(source, R.id.recyclerview_item_readhistory_name, "field 'mRecyclerviewItemReadhistoryName'", TextView.class);
    target.mRecyclerviewItemReadhistoryDes = Utils.findRequiredViewAsType(source, R.id.recyclerview_item_readhistory_des, "field 'mRecyclerviewItemReadhistoryDes'", TextView.class);
    target.mRecyclerviewItemReadhistoryTime = Utils.findRequiredViewAsType(source, R.id.recyclerview_item_readhistory_time, "field 'mRecyclerviewItemReadhistoryTime'", TextView.class);
    target.mRecyclerviewItemReadhistoryGoon = Utils.findRequiredViewAsType(source, R.id.recyclerview_item_readhistory_goon, "field 'mRecyclerviewItemReadhistoryGoon'", TextView.class);
    target.mRecyclerviewItemReadhistoryBook = Utils.findRequiredViewAsType(source, R.id.recyclerview_item_readhistory_book, "field 'mRecyclerviewItemReadhistoryBook'", LinearLayout.class);
    target.mRecyclerviewItemReadhistoryDel = Utils.findRequiredViewAsType(source, R.id.recyclerview_item_readhistory_del, "field 'mRecyclerviewItemReadhistoryDel'", TextView.class);
    target.mRecyclerviewItemReadhistoryHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.recyclerview_item_readhistory_HorizontalScrollView, "field 'mRecyclerviewItemReadhistoryHorizontalScrollView'", HorizontalScrollView.class);
    target.item_history_player_img = Utils.findRequiredViewAsType(source, R.id.item_history_player_img, "field 'item_history_player_img'", ImageView.class);
    target.mListAdViewLayout = Utils.findRequiredViewAsType(source, R.id.list_ad_view_layout, "field 'mListAdViewLayout'", FrameLayout.class);
    // The divider is bound as a plain View, so only its presence is checked, not its type.
    target.public_list_line_id = Utils.findRequiredView(source, R.id.public_list_line_id, "field 'public_list_line_id'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasedWorksAdapter.ViewHolder target = this.target;
    // A second unbind fails loudly here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the holder no longer references the row's views, and its view fields
    // must not be used until bound again.
    target.mRecyclerviewItemReadhistoryImg = null;
    target.mRecyclerviewItemReadhistoryName = null;
    target.mRecyclerviewItemReadhistoryDes = null;
    target.mRecyclerviewItemReadhistoryTime = null;
    target.mRecyclerviewItemReadhistoryGoon = null;
    target.mRecyclerviewItemReadhistoryBook = null;
    target.mRecyclerviewItemReadhistoryDel = null;
    target.mRecyclerviewItemReadhistoryHorizontalScrollView = null;
    target.item_history_player_img = null;
    target.mListAdViewLayout = null;
    target.public_list_line_id = null;
  }
}
