/*
 * Binds the views of a comic-catalog layout into a ComicCatalogActivity. Single views go into
 * typed fields, two pairs of views go into lists, and three clickable views send their clicks to
 * the activity's getEvent. The constructor finds each id under the root view and casts it. unbind
 * clears the fields and detaches the three listeners, and calling it a second time throws.
 */
package com.nortatix.mmydreader.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.ui.view.screcyclerview.SCRecyclerView;

public class ComicCatalogActivity_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind; unbind resets it to null so that a repeated
   * call can be detected.
   */
  private ComicCatalogActivity target;

  /**
   * These keep the three clickable views so unbind can remove their listeners; two of them are
   * held in no other single field.
   */
  private View fragmentComicinfoMuluLayout;
  private View fragmentComicinfoMuluDangqianView;
  private View fragmentComicinfoMuluZhidingView;

  @UiThread
  public ComicCatalogActivity_ViewBinding(ComicCatalogActivity activity) {
    // Uses the window's decor view as the search root, so the activity's layout must be set before
    // this constructor runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ComicCatalogActivity_ViewBinding(final ComicCatalogActivity activity, View source) {
    this.target = activity;

    activity.layout = Utils.findRequiredViewAsType(source, R.id.activity_comic_catalog_layout, "field 'layout'", FrameLayout.class);
    activity.backImg = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_back_img, "field 'backImg'", ImageView.class);
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_comic_catalog_recyclerView, "field 'recyclerView'", SCRecyclerView.class);
    activity.noResultLayout = Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult, "field 'noResultLayout'", LinearLayout.class);
    activity.noResultText = Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult_text, "field 'noResultText'", TextView.class);
    activity.fragment_comicinfo_mulu_xu = Utils.findRequiredViewAsType(source, R.id.fragment_comicinfo_mulu_xu, "field 'fragment_comicinfo_mulu_xu'", TextView.class);
    activity.fragment_comicinfo_mulu_xu_img = Utils.findRequiredViewAsType(source, R.id.fragment_comicinfo_mulu_xu_img, "field 'fragment_comicinfo_mulu_xu_img'", ImageView.class);
    View view;
    // This view is both stored in an activity field and wired for clicks, so it is fetched untyped
    // first and then checked as a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.fragment_comicinfo_mulu_layout, "field 'fragmentComicinfoMuluLayout' and method 'getEvent'");
    activity.fragmentComicinfoMuluLayout = Utils.castView(view, R.id.fragment_comicinfo_mulu_layout, "field 'fragmentComicinfoMuluLayout'", RelativeLayout.class);
    fragmentComicinfoMuluLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.getEvent(p0);
      }
    });
    activity.fragment_comicinfo_mulu_zhiding_img = Utils.findRequiredViewAsType(source, R.id.fragment_comicinfo_mulu_zhiding_img, "field 'fragment_comicinfo_mulu_zhiding_img'", ImageView.class);
    // This view is bound for clicks only at this point, but the same id is looked up again below
    // for the linearLayouts list.
    view = Utils.findRequiredView(source, R.id.fragment_comicinfo_mulu_dangqian, "method 'getEvent'");
    fragmentComicinfoMuluDangqianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.getEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_comicinfo_mulu_zhiding, "method 'getEvent'");
    fragmentComicinfoMuluZhidingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.getEvent(p0);
      }
    });
    // The dangqian and zhiding ids are fetched again, this time as LinearLayout, so these two
    // views are both click targets and list entries. Required lookups throw instead of returning
    // null, so the list always holds two entries, with dangqian first.
    activity.linearLayouts = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.fragment_comicinfo_mulu_dangqian, "field 'linearLayouts'", LinearLayout.class)
        , Utils.findRequiredViewAsType(source, R.id.fragment_comicinfo_mulu_zhiding, "field 'linearLayouts'", LinearLayout.class)
    );
    // The entries line up with linearLayouts: index 0 is the dangqian text and index 1 is the
    // zhiding text.
    activity.textViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.fragment_comicinfo_mulu_dangqian_tv, "field 'textViews'", TextView.class)
        , Utils.findRequiredViewAsType(source, R.id.fragment_comicinfo_mulu_zhiding_text, "field 'textViews'", TextView.class)
    );
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken so the activity's fields stay reachable after this.target is cleared.
    ComicCatalogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.backImg = null;
    target.recyclerView = null;
    target.noResultLayout = null;
    target.noResultText = null;
    target.fragment_comicinfo_mulu_xu = null;
    target.fragment_comicinfo_mulu_xu_img = null;
    target.fragmentComicinfoMuluLayout = null;
    target.fragment_comicinfo_mulu_zhiding_img = null;
    // Nulling the list fields drops the lists, but the dangqian and zhiding views are still
    // referenced by the listener fields until the lines below run.
    target.linearLayouts = null;
    target.textViews = null;

    // Each listener is removed before its reference is dropped, so these views no longer point
    // back at the activity through an anonymous listener.
    fragmentComicinfoMuluLayout.setOnClickListener(null);
    fragmentComicinfoMuluLayout = null;
    fragmentComicinfoMuluDangqianView.setOnClickListener(null);
    fragmentComicinfoMuluDangqianView = null;
    fragmentComicinfoMuluZhidingView.setOnClickListener(null);
    fragmentComicinfoMuluZhidingView = null;
  }
}
