/*
 * Binds a DownMangerBookFragment's view fields to views inside a given root view and sends clicks
 * on its two bottom buttons to the fragment's onViewClicked. The constructor looks up each
 * required view by id, stores typed references on the target, and keeps the two clickable views in
 * its own fields so their listeners can be removed later. unbind reverses this by clearing every
 * bound field and detaching both listeners; a second call throws.
 */
package com.nortatix.mmydreader.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatix.mmydreader.R;

public class DownMangerBookFragment_ViewBinding implements Unbinder {
  private DownMangerBookFragment target;

  private View bottom1View;

  private View bottom2View;

  @UiThread
  public DownMangerBookFragment_ViewBinding(final DownMangerBookFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted string names the field in that error message.
    target.layout = Utils.findRequiredViewAsType(source, R.id.fragment_down_manager_layout, "field 'layout'", FrameLayout.class);
    target.mFragmentBookshelfLoading = Utils.findRequiredViewAsType(source, R.id.mFragmentBookshelfLoading, "field 'mFragmentBookshelfLoading'", LinearLayout.class);
    target.mFragmentBookshelfNoresult = Utils.findRequiredViewAsType(source, R.id.mFragmentBookshelfNoresult, "field 'mFragmentBookshelfNoresult'", LinearLayout.class);
    target.mActivityDownmangerList = Utils.findRequiredViewAsType(source, R.id.mActivityDownmangerList, "field 'mActivityDownmangerList'", ListView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.public_recycleview_buttom, "field 'bottomLayout'", LinearLayout.class);
    // This one view both fills bottom1 and receives a click listener, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.public_recycleview_buttom_1, "field 'bottom1' and method 'onViewClicked'");
    target.bottom1 = Utils.castView(view, R.id.public_recycleview_buttom_1, "field 'bottom1'", TextView.class);
    bottom1View = view;
    // Both buttons call the same onViewClicked, which must tell them apart by the clicked view;
    // the debouncing listener suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.line = Utils.findRequiredView(source, R.id.public_recycleview_buttom_line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.public_recycleview_buttom_2, "field 'bottom2' and method 'onViewClicked'");
    target.bottom2 = Utils.castView(view, R.id.public_recycleview_buttom_2, "field 'bottom2'", TextView.class);
    bottom2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownMangerBookFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.mFragmentBookshelfLoading = null;
    target.mFragmentBookshelfNoresult = null;
    target.mActivityDownmangerList = null;
    target.bottomLayout = null;
    target.bottom1 = null;
    target.line = null;
    target.bottom2 = null;

    // Clearing the listeners drops the anonymous listeners' hold on the fragment.
    bottom1View.setOnClickListener(null);
    bottom1View = null;
    bottom2View.setOnClickListener(null);
    bottom2View = null;
  }
}
