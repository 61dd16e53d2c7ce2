/*
 * Connects a MessageGroupAdapter.ViewHolder to its row view through ButterKnife. The constructor
 * looks up each of the six views by id and stores it in the holder's matching field, and unbind
 * sets those fields back to null. findRequiredView throws when a view is missing from the layout,
 * so the ids here must exist in item_message_group.
 */
package com.nortatix.mmydreader.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatix.mmydreader.R;

public class MessageGroupAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageGroupAdapter.ViewHolder target;

  @UiThread
  public MessageGroupAdapter$ViewHolder_ViewBinding(MessageGroupAdapter.ViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.item_message_group_icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_message_group_title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.item_message_group_content, "field 'content'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.item_message_group_time, "field 'time'", TextView.class);
    target.unread = Utils.findRequiredViewAsType(source, R.id.item_message_group_unread, "field 'unread'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.item_message_group_line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageGroupAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.title = null;
    target.content = null;
    target.time = null;
    target.unread = null;
    target.line = null;
  }
}
