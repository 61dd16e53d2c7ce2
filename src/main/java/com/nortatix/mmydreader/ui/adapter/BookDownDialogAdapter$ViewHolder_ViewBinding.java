/*
 * Binds the loading indicator and the three text views of a download-option row into
 * BookDownDialogAdapter.ViewHolder, and nulls them on unbind. The lookups run once in the
 * constructor and fail if the row lacks one of the ids.
 */
package com.nortatix.mmydreader.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatix.mmydreader.R;
import com.wang.avi.AVLoadingIndicatorView;

public class BookDownDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookDownDialogAdapter.ViewHolder target;

  @UiThread
  public BookDownDialogAdapter$ViewHolder_ViewBinding(BookDownDialogAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.loadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.item_dialog_down_adapter_RotationLoadingView, "field 'loadingIndicatorView'", AVLoadingIndicatorView.class);
    // The list order is fixed as label, tag, downed, so indexes 0, 1 and 2 in the adapter refer to
    // these views in that order. listFilteringNull leaves out any null entries.
    target.textViews = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.item_dialog_down_adapter_label, "field 'textViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.item_dialog_down_adapter_tag, "field 'textViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.item_dialog_down_adapter_downed, "field 'textViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDownDialogAdapter.ViewHolder target = this.target;
    // Guards against calling unbind twice on the same instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingIndicatorView = null;
    target.textViews = null;
  }
}
