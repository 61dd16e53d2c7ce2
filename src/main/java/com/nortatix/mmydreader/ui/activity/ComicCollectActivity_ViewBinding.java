/*
 * Puts the recycler view found by R.id.comic_collect_recyclerView into ComicCollectActivity's
 * publicRecycleview field, and clears it on unbind. The one-argument constructor searches the
 * window's decor view.
 */
package com.nortatix.mmydreader.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.ui.view.screcyclerview.SCRecyclerView;

public class ComicCollectActivity_ViewBinding implements Unbinder {
  private ComicCollectActivity target;

  @UiThread
  public ComicCollectActivity_ViewBinding(ComicCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComicCollectActivity_ViewBinding(ComicCollectActivity target, View source) {
    this.target = target;

    target.publicRecycleview = Utils.findRequiredViewAsType(source, R.id.comic_collect_recyclerView, "field 'publicRecycleview'", SCRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicCollectActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publicRecycleview = null;
  }
}
