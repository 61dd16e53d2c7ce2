/*
 * Connects the root RelativeLayout and the SCRecyclerView of ComicWeeklyFragment's layout to its
 * fields by id, and fails if either view is missing.
 */
package com.nortatix.mmydreader.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.ui.view.screcyclerview.SCRecyclerView;

public class ComicWeeklyFragment_ViewBinding implements Unbinder {
  private ComicWeeklyFragment target;

  @UiThread
  public ComicWeeklyFragment_ViewBinding(ComicWeeklyFragment target, View source) {
    this.target = target;

    target.storeLayout = Utils.findRequiredViewAsType(source, R.id.piblic_recycleview_layout, "field 'storeLayout'", RelativeLayout.class);
    target.storeRecyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycleview, "field 'storeRecyclerView'", SCRecyclerView.class);
  }

  /**
   * Nulls this.target before the fields, so a second call hits the check and throws, and the
   * fragment then holds neither view.
   */
  @Override
  @CallSuper
  public void unbind() {
    ComicWeeklyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeLayout = null;
    target.storeRecyclerView = null;
  }
}
