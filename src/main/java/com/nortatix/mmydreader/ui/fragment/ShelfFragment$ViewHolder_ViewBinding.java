/*
 * Connects the widgets of a ShelfFragment.ViewHolder to views found in a head view, and later
 * disconnects them. The constructor looks up each required view by id, casts it to the field's
 * type and stores it on the target. It also gives the sign and online rows debouncing click
 * listeners that call target.onViewClicked. unbind clears the same fields and listeners, and it
 * can run only once.
 */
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
import com.nortatix.mmydreader.ui.view.MarqueeTextView;
import com.nortatix.mmydreader.ui.view.banner.ConvenientBanner;

public class ShelfFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A second unbind finds null here and throws.
   */
  private ShelfFragment.ViewHolder target;

  /**
   * Holds the sign row only so that unbind can detach its click listener.
   */
  private View view7f0a0465;

  /**
   * Holds the online row only so that unbind can detach its click listener.
   */
  private View view7f0a0464;

  @UiThread
  public ShelfFragment$ViewHolder_ViewBinding(final ShelfFragment.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.fragmentBookshelfHead = Utils.findRequiredViewAsType(source, R.id.fragment_Bookshelf_head, "field 'fragmentBookshelfHead'", LinearLayout.class);
    target.fragmentShelfBannerMale = Utils.findRequiredViewAsType(source, R.id.fragment_shelf_banner_male, "field 'fragmentShelfBannerMale'", ConvenientBanner.class);
    target.fragmentShelfBannerLayout = Utils.findRequiredViewAsType(source, R.id.fragment_shelf_banner_layout, "field 'fragmentShelfBannerLayout'", LinearLayout.class);
    target.fragmentBookshelfMarqueeLayout = Utils.findRequiredViewAsType(source, R.id.fragment_Bookshelf_marquee_layout, "field 'fragmentBookshelfMarqueeLayout'", LinearLayout.class);
    target.fragmentBookshelfMarquee = Utils.findRequiredViewAsType(source, R.id.fragment_Bookshelf_marquee, "field 'fragmentBookshelfMarquee'", MarqueeTextView.class);
    target.singleLineAnnounce = Utils.findRequiredViewAsType(source, R.id.fragment_Bookshelf_singleLine_announce, "field 'singleLineAnnounce'", TextView.class);
    // The sign row is both a bound field and a click source. It is looked up once as a plain View,
    // then cast for the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.fragment_Bookshelf_sign, "field 'fragmentBookshelfSign' and method 'onViewClicked'");
    target.fragmentBookshelfSign = Utils.castView(view, R.id.fragment_Bookshelf_sign, "field 'fragmentBookshelfSign'", LinearLayout.class);
    view7f0a0465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The online row has no field on the holder. It is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.fragment_Bookshelf_online, "method 'onViewClicked'");
    view7f0a0464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShelfFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentBookshelfHead = null;
    target.fragmentShelfBannerMale = null;
    target.fragmentShelfBannerLayout = null;
    target.fragmentBookshelfMarqueeLayout = null;
    target.fragmentBookshelfMarquee = null;
    target.singleLineAnnounce = null;
    target.fragmentBookshelfSign = null;

    // The listeners are removed before the references are dropped, so the views stop calling into
    // the released holder.
    view7f0a0465.setOnClickListener(null);
    view7f0a0465 = null;
    view7f0a0464.setOnClickListener(null);
    view7f0a0464 = null;
  }
}
