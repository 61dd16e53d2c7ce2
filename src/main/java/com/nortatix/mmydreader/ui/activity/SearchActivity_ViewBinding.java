/*
 * Connects SearchActivity's view fields to views found in a given view tree, and routes clicks on
 * three views to target.onSearchClick. The constructor assigns every field and listener in one
 * pass. unbind then nulls the same fields and detaches the three listeners, so the activity and
 * its views stop referring to each other. Each lookup is a required one: if an id is missing or
 * its view has another type, ButterKnife's Utils throws and names the field or method from the
 * description string.
 */
package com.nortatix.mmydreader.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.ui.view.AdaptionGridViewNoMargin;
import com.nortatix.mmydreader.ui.view.screcyclerview.SCRecyclerView;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets this to null, and that null is how a repeated unbind is
   * detected.
   */
  private SearchActivity target;

  /**
   * The three click views are kept so unbind can remove their listeners. Only the delete view is
   * also a field on the activity; the cancel and go-search views are held only here.
   */
  private View view7f0a0183;

  private View view7f0a0182;

  private View view7f0a0122;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's window can be found,
    // not only ids under the content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.layout = Utils.findRequiredViewAsType(source, R.id.activity_search_layout, "field 'layout'", LinearLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.activity_search_head_layout, "field 'searchLayout'", LinearLayout.class);
    target.activity_search_keywords = Utils.findRequiredViewAsType(source, R.id.activity_search_keywords, "field 'activity_search_keywords'", EditText.class);
    // Found as a plain View first and cast afterwards, because the same view is both stored as a
    // field and given a click listener. The description names both uses so an error shows either
    // one.
    view = Utils.findRequiredView(source, R.id.activity_search_delete, "field 'activity_search_delete' and method 'onSearchClick'");
    target.activity_search_delete = Utils.castView(view, R.id.activity_search_delete, "field 'activity_search_delete'", ImageView.class);
    view7f0a0183 = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before it re-enables
    // on a later main-thread post, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call this one handler, so onSearchClick has to tell the delete,
        // cancel and go-search views apart by p0's id.
        target.onSearchClick(p0);
      }
    });
    target.hotTitle = Utils.findRequiredViewAsType(source, R.id.activity_search_hot_title, "field 'hotTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_search_keywords_recyclerView, "field 'recyclerView'", SCRecyclerView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.activity_search_hotwords_grid, "field 'gridView'", AdaptionGridViewNoMargin.class);
    target.activity_search_book_grid = Utils.findRequiredViewAsType(source, R.id.activity_search_book_grid, "field 'activity_search_book_grid'", RecyclerView.class);
    target.noLayout = Utils.findRequiredViewAsType(source, R.id.activity_search_keywords_listview_noresult, "field 'noLayout'", LinearLayout.class);
    target.hotBookTv = Utils.findRequiredViewAsType(source, R.id.activity_search_hot_book_title, "field 'hotBookTv'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.activity_search_keywords_scrollview, "field 'nestedScrollView'", NestedScrollView.class);
    target.searchHistoryTitleLayout = Utils.findRequiredViewAsType(source, R.id.activity_search_history_title_layout, "field 'searchHistoryTitleLayout'", RelativeLayout.class);
    target.searchHistoryTitle = Utils.findRequiredViewAsType(source, R.id.activity_search_history_title, "field 'searchHistoryTitle'", TextView.class);
    target.delSearchHistory = Utils.findRequiredViewAsType(source, R.id.activity_del_search_history, "field 'delSearchHistory'", TextView.class);
    target.searchHistoryListLayout = Utils.findRequiredViewAsType(source, R.id.activity_search_history_list_layout, "field 'searchHistoryListLayout'", RelativeLayout.class);
    target.searchHistoryRadioGroup = Utils.findRequiredViewAsType(source, R.id.search_history_radio_group, "field 'searchHistoryRadioGroup'", RadioGroup.class);
    target.scopeGroup = Utils.findRequiredViewAsType(source, R.id.activity_search_scope_group, "field 'scopeGroup'", RadioGroup.class);
    target.noResultText = Utils.findRequiredViewAsType(source, R.id.activity_search_noresult_text, "field 'noResultText'", TextView.class);
    target.retryText = Utils.findRequiredViewAsType(source, R.id.activity_search_retry, "field 'retryText'", TextView.class);
    // The cancel view has no activity field and only needs to exist in the layout to receive the
    // click.
    view = Utils.findRequiredView(source, R.id.activity_search_cancel, "method 'onSearchClick'");
    view7f0a0182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_gosearch, "method 'onSearchClick'");
    view7f0a0122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken so the field can be cleared first while the fields are still nulled
    // through the copy.
    SearchActivity target = this.target;
    // Calling unbind a second time throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.searchLayout = null;
    target.activity_search_keywords = null;
    target.activity_search_delete = null;
    target.hotTitle = null;
    target.recyclerView = null;
    target.gridView = null;
    target.activity_search_book_grid = null;
    target.noLayout = null;
    target.hotBookTv = null;
    target.nestedScrollView = null;
    target.searchHistoryTitleLayout = null;
    target.searchHistoryTitle = null;
    target.delSearchHistory = null;
    target.searchHistoryListLayout = null;
    target.searchHistoryRadioGroup = null;
    target.scopeGroup = null;
    target.noResultText = null;
    target.retryText = null;

    // Each anonymous listener captures the activity, so it is detached here; otherwise the views
    // would keep the activity reachable after unbinding.
    view7f0a0183.setOnClickListener(null);
    view7f0a0183 = null;
    view7f0a0182.setOnClickListener(null);
    view7f0a0182 = null;
    view7f0a0122.setOnClickListener(null);
    view7f0a0122 = null;
  }
}
