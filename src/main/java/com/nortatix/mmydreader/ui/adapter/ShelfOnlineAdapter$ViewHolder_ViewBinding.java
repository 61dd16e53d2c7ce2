/*
 * Connects each view field of a ShelfOnlineAdapter.ViewHolder to the child view with the matching
 * id under a row's root view, and clears those fields again on unbind. The constructor runs eleven
 * lookups through ButterKnife's Utils against the source view. unbind nulls the same fields and
 * drops the stored holder, so a second unbind call throws.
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

public class ShelfOnlineAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. It stays non-null until unbind, and null is the sign
   * that the bindings were already cleared.
   */
  private ShelfOnlineAdapter.ViewHolder target;

  @UiThread
  public ShelfOnlineAdapter$ViewHolder_ViewBinding(ShelfOnlineAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is missing from the source view or
    // the view has another class. The quoted text names the field in that error message.
    target.mRecyclerviewItemShelfOnlineImg = Utils.findRequiredViewAsType(source, R.id.recyclerview_item_shelf_online_img, "field 'mRecyclerviewItemShelfOnlineImg'", ImageView.class);
    target.mRecyclerviewItemShelfOnlineName = Utils.findRequiredViewAsType(source, R.id.recyclerview_item_shelf_online_name, "field 'mRecyclerviewItemShelfOnlineName'", TextView.class);
    target.mRecyclerviewItemShelfOnlineDes = Utils.findRequiredViewAsType(source, R.id.recyclerview_item_shelf_online_des, "field 'mRecyclerviewItemShelfOnlineDes'", TextView.class);
    target.mRecyclerviewItemShelfOnlineTime = Utils.findRequiredViewAsType(source, R.id.recyclerview_item_shelf_online_time, "field 'mRecyclerviewItemShelfOnlineTime'", TextView.class);
    target.mRecyclerviewItemShelfOnlineMoveToLocal = Utils.findRequiredViewAsType(source, R.id.recyclerview_item_shelf_online_move_to_local, "field 'mRecyclerviewItemShelfOnlineMoveToLocal'", TextView.class);
    target.mRecyclerviewItemShelfOnlineBook = Utils.findRequiredViewAsType(source, R.id.recyclerview_item_shelf_online_book, "field 'mRecyclerviewItemShelfOnlineBook'", LinearLayout.class);
    target.mRecyclerviewItemShelfOnlineDel = Utils.findRequiredViewAsType(source, R.id.recyclerview_item_shelf_online_del, "field 'mRecyclerviewItemShelfOnlineDel'", TextView.class);
    target.mRecyclerviewItemShelfOnlineHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.recyclerview_item_shelf_online_HorizontalScrollView, "field 'mRecyclerviewItemShelfOnlineHorizontalScrollView'", HorizontalScrollView.class);
    target.item_shelf_online_player_img = Utils.findRequiredViewAsType(source, R.id.item_shelf_online_player_img, "field 'item_shelf_online_player_img'", ImageView.class);
    target.mListAdViewLayout = Utils.findRequiredViewAsType(source, R.id.list_ad_view_layout, "field 'mListAdViewLayout'", FrameLayout.class);
    // The divider field is declared as a plain View, so the untyped lookup is used and no class
    // check happens.
    target.public_list_line_id = Utils.findRequiredView(source, R.id.public_list_line_id, "field 'public_list_line_id'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShelfOnlineAdapter.ViewHolder target = this.target;
    // Calling unbind twice ends here rather than silently nulling the fields of a holder that is
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the local copy is what gets
    // emptied below.
    this.target = null;

    target.mRecyclerviewItemShelfOnlineImg = null;
    target.mRecyclerviewItemShelfOnlineName = null;
    target.mRecyclerviewItemShelfOnlineDes = null;
    target.mRecyclerviewItemShelfOnlineTime = null;
    target.mRecyclerviewItemShelfOnlineMoveToLocal = null;
    target.mRecyclerviewItemShelfOnlineBook = null;
    target.mRecyclerviewItemShelfOnlineDel = null;
    target.mRecyclerviewItemShelfOnlineHorizontalScrollView = null;
    target.item_shelf_online_player_img = null;
    target.mListAdViewLayout = null;
    target.public_list_line_id = null;
  }
}
