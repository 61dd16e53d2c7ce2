/*
 * Binds three views on a SplashActivity from a root view and clears them again. The constructor
 * fills adSplashLayout, activity_splash_im and activity_home_viewpager_sex_next, failing if any
 * required view is missing or of the wrong type. unbind nulls the same fields and can run once.
 */
package com.nortatix.mmydreader.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatix.mmydreader.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // With no source view given, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the view is missing.
    target.adSplashLayout = Utils.findRequiredViewAsType(source, R.id.activity_splash_layout, "field 'adSplashLayout'", FrameLayout.class);
    target.activity_splash_im = Utils.findRequiredViewAsType(source, R.id.activity_splash_im, "field 'activity_splash_im'", ImageView.class);
    target.activity_home_viewpager_sex_next = Utils.findRequiredViewAsType(source, R.id.activity_home_viewpager_sex_next, "field 'activity_home_viewpager_sex_next'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adSplashLayout = null;
    target.activity_splash_im = null;
    target.activity_home_viewpager_sex_next = null;
  }
}
