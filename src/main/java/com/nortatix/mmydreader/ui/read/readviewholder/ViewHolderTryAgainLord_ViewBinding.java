/*
 * Fills ViewHolderTryAgainLord's tips and btn from source and sends button clicks to its
 * onAudioInfoClick through a debouncing listener. unbind nulls both fields and detaches the
 * listener, and it can succeed only once.
 */
package com.nortatix.mmydreader.ui.read.readviewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatix.mmydreader.R;

public class ViewHolderTryAgainLord_ViewBinding implements Unbinder {
  private ViewHolderTryAgainLord target;

  /**
   * Held only so unbind can detach the listener that captures target.
   */
  private View againTryView;

  @UiThread
  public ViewHolderTryAgainLord_ViewBinding(final ViewHolderTryAgainLord target, View source) {
    this.target = target;

    View view;
    target.tips = Utils.findRequiredViewAsType(source, R.id.book_read_try_tips, "field 'tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.book_read_again_try, "field 'btn' and method 'onAudioInfoClick'");
    target.btn = Utils.castView(view, R.id.book_read_again_try, "field 'btn'", TextView.class);
    againTryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAudioInfoClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderTryAgainLord target = this.target;
    // Calling unbind a second time throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tips = null;
    target.btn = null;

    againTryView.setOnClickListener(null);
    againTryView = null;
  }
}
