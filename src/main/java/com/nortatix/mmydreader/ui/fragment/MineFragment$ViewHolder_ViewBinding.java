/*
 * Binds the views of a MineFragment.ViewHolder from a source view, wires up their clicks, and
 * later undoes both. The constructor looks up each required id in source, casts it to the field's
 * type and stores it on the target. Four clickable views also get a listener that forwards to
 * target.onClick, and those views are kept in this object's own fields. unbind clears the target's
 * fields and detaches those four listeners. It works only once, because the first call nulls
 * target.
 */
package com.nortatix.mmydreader.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.ui.view.RoundImageView;

public class MineFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null to mark the binding as cleared.
   */
  private MineFragment.ViewHolder target;

  /**
   * The four View fields keep the clickable views so unbind can remove their listeners later; the
   * message and VIP layouts have no field on the target at all.
   */
  private View mineLoginLinearLayoutView;

  private View mineLevelEntryLayoutView;

  private View messageLayoutView;

  private View vipLayoutView;

  @UiThread
  public MineFragment$ViewHolder_ViewBinding(MineFragment.ViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is not under source or the
    // view has another type, so a layout change that drops or retypes one of these ids fails here
    // at binding time.
    target.mine_avatar = Utils.findRequiredViewAsType(source, R.id.mine_avatar, "field 'mine_avatar'", RoundImageView.class);
    target.mine_login_register = Utils.findRequiredViewAsType(source, R.id.mine_login_register, "field 'mine_login_register'", TextView.class);
    target.mine_login = Utils.findRequiredViewAsType(source, R.id.mine_login, "field 'mine_login'", LinearLayout.class);
    target.mine_user_id = Utils.findRequiredViewAsType(source, R.id.mine_user_id, "field 'mine_user_id'", TextView.class);
    // This view is both a field and a click target, so it is found once as a plain View, then cast
    // for the field, and the same reference gets the listener.
    view = Utils.findRequiredView(source, R.id.mine_login_LinearLayout, "field 'mine_login_LinearLayout' and method 'onClick'");
    target.mine_login_LinearLayout = Utils.castView(view, R.id.mine_login_LinearLayout, "field 'mine_login_LinearLayout'", RelativeLayout.class);
    mineLoginLinearLayoutView = view;
    // Every bound click goes to the same target.onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.fragment_mine_head_vip_layout = Utils.findRequiredViewAsType(source, R.id.fragment_mine_head_vip_layout, "field 'fragment_mine_head_vip_layout'", LinearLayout.class);
    target.messageImg = Utils.findRequiredViewAsType(source, R.id.fragment_mine_message, "field 'messageImg'", ImageView.class);
    target.fragment_mine_message_monitor = Utils.findRequiredView(source, R.id.fragment_mine_message_monitor, "field 'fragment_mine_message_monitor'");
    target.fragment_vip_bg = Utils.findRequiredViewAsType(source, R.id.fragment_vip_bg, "field 'fragment_vip_bg'", ImageView.class);
    target.mine_vip_icon = Utils.findRequiredViewAsType(source, R.id.mine_vip_icon, "field 'mine_vip_icon'", ImageView.class);
    target.fragment_mine_vip_tv = Utils.findRequiredViewAsType(source, R.id.fragment_mine_vip_tv, "field 'fragment_mine_vip_tv'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.fragment_mine_vip_layout_view, "field 'line'");
    target.headAssetLayout = Utils.findRequiredViewAsType(source, R.id.item_head_asset, "field 'headAssetLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mine_level_entry_layout, "field 'mineLevelEntryLayout' and method 'onClick'");
    target.mineLevelEntryLayout = Utils.castView(view, R.id.mine_level_entry_layout, "field 'mineLevelEntryLayout'", LinearLayout.class);
    mineLevelEntryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mineLevelBadge = Utils.findRequiredViewAsType(source, R.id.mine_level_entry_badge, "field 'mineLevelBadge'", TextView.class);
    target.mineLevelTitle = Utils.findRequiredViewAsType(source, R.id.mine_level_entry_title, "field 'mineLevelTitle'", TextView.class);
    target.mineLevelDesc = Utils.findRequiredViewAsType(source, R.id.mine_level_entry_desc, "field 'mineLevelDesc'", TextView.class);
    // Only the click is bound for this layout; the reference is kept solely so unbind can clear
    // its listener.
    view = Utils.findRequiredView(source, R.id.fragment_mine_message_layout, "method 'onClick'");
    messageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_vip_layout, "method 'onClick'");
    vipLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of failing later on the nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field on the holder so it no longer refers to the unbound views.
    target.mine_avatar = null;
    target.mine_login_register = null;
    target.mine_login = null;
    target.mine_user_id = null;
    target.mine_login_LinearLayout = null;
    target.fragment_mine_head_vip_layout = null;
    target.messageImg = null;
    target.fragment_mine_message_monitor = null;
    target.fragment_vip_bg = null;
    target.mine_vip_icon = null;
    target.fragment_mine_vip_tv = null;
    target.line = null;
    target.headAssetLayout = null;
    target.mineLevelEntryLayout = null;
    target.mineLevelBadge = null;
    target.mineLevelTitle = null;
    target.mineLevelDesc = null;

    // Detaching listeners drops the anonymous listeners, each of which holds a reference to
    // target.
    mineLoginLinearLayoutView.setOnClickListener(null);
    mineLoginLinearLayoutView = null;
    mineLevelEntryLayoutView.setOnClickListener(null);
    mineLevelEntryLayoutView = null;
    messageLayoutView.setOnClickListener(null);
    messageLayoutView = null;
    vipLayoutView.setOnClickListener(null);
    vipLayoutView = null;
  }
}
