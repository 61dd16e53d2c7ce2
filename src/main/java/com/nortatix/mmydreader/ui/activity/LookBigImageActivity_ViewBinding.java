/*
 * Binds LookBigImageActivity's pager and two title views from the activity's layout, and routes
 * clicks on the back view to the activity's getEvent handler. Each lookup throws if the id is
 * missing or the view has another type, so a layout mismatch fails at bind time. unbind clears the
 * fields and detaches the listener, and it may run only once.
 */
package com.nortatix.mmydreader.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatix.mmydreader.R;

public class LookBigImageActivity_ViewBinding implements Unbinder {
  private LookBigImageActivity target;

  /**
   * Kept so unbind can remove the click listener it set on the back view.
   */
  private View view7f0a0151;

  @UiThread
  public LookBigImageActivity_ViewBinding(LookBigImageActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookBigImageActivity_ViewBinding(final LookBigImageActivity target, View source) {
    this.target = target;

    View view;
    target.activityLookbigimageViewPager2 = Utils.findRequiredViewAsType(source, R.id.activity_lookbigimage_ViewPager2, "field 'activityLookbigimageViewPager2'", ViewPager2.class);
    target.activityLookbigimageTitle1 = Utils.findRequiredViewAsType(source, R.id.activity_lookbigimage_title1, "field 'activityLookbigimageTitle1'", TextView.class);
    target.activityLookbigimageTitle2 = Utils.findRequiredViewAsType(source, R.id.activity_lookbigimage_title2, "field 'activityLookbigimageTitle2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_lookbigimage_back, "method 'getEvent'");
    view7f0a0151 = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks, so one tap triggers getEvent
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.getEvent(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LookBigImageActivity target = this.target;
    // target is nulled right after this check, which makes a second unbind call throw instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityLookbigimageViewPager2 = null;
    target.activityLookbigimageTitle1 = null;
    target.activityLookbigimageTitle2 = null;

    view7f0a0151.setOnClickListener(null);
    view7f0a0151 = null;
  }
}
