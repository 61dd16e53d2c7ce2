// Generated code from Butter Knife. Do not modify!
package com.nortatix.mmydreader.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.ui.view.screcyclerview.SCRecyclerView;
import java.lang.IllegalStateException;
import java.lang.Override;

public class ShelfFragment_ViewBinding implements Unbinder {
  private ShelfFragment target;

  /**
   * The three click targets are kept so unbind can take their listeners off again.
   */
  private View view7f0800ec;

  private View view7f0800ed;

  private View view7f0800eb;

  @UiThread
  public ShelfFragment_ViewBinding(final ShelfFragment target, View source) {
    this.target = target;

    View view;
    target.shelfRecyclerView = Utils.findRequiredViewAsType(source, R.id.shelf_recyclerView, "field 'shelfRecyclerView'", SCRecyclerView.class);
    target.shelfBookDeleteBtn = Utils.findRequiredViewAsType(source, R.id.shelf_Book_delete_btn, "field 'shelfBookDeleteBtn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.shelf_Book_delete_del, "method 'onViewClicked'");
    view7f0800ec = view;
    // Butter Knife's debouncing listener drops a tap that comes right after another, so a double
    // tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_novel_cancel, "method 'onViewClicked'");
    view7f0800ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_novel_all_choose, "method 'onViewClicked'");
    view7f0800eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list order is all-choose, delete, cancel, which differs from the click-binding order
    // above. The required lookups throw on a missing view before any null could be filtered.
    target.textViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.fragment_novel_all_choose, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.shelf_Book_delete_del, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.fragment_novel_cancel, "field 'textViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ShelfFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shelfRecyclerView = null;
    target.shelfBookDeleteBtn = null;
    target.textViews = null;

    // Clearing the listeners stops the views from keeping the fragment reachable after unbind.
    view7f0800ec.setOnClickListener(null);
    view7f0800ec = null;
    view7f0800ed.setOnClickListener(null);
    view7f0800ed = null;
    view7f0800eb.setOnClickListener(null);
    view7f0800eb = null;
  }
}
