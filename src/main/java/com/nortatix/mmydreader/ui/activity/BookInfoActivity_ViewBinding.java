/*
 * Connects the views of a book-info layout to fields of a BookInfoActivity and sends clicks on six
 * of those views to the activity's getEvent method. The constructor looks up each view by resource
 * id under a root view, checks and casts it to the field's type, and keeps every clickable view in
 * a private field. unbind later reads those fields to detach the listeners, and it also clears the
 * activity's view fields. unbind is meant to be called once after construction, and a second call
 * throws.
 */
package com.nortatix.mmydreader.ui.activity;

import android.view.View;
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

public class BookInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only until unbind runs; unbind sets it back to null, and that null is how a
   * second unbind call is detected.
   */
  private BookInfoActivity target;

  /**
   * These keep references to the clickable views so unbind can remove their listeners;
   * titlebar_back and titlebar_download are held nowhere else, because no activity field receives
   * them.
   */
  private View titlebarShareView;
  private View addShelfView;
  private View audioView;
  private View startReadView;
  private View titlebarBackView;
  private View titlebarDownloadView;

  @UiThread
  public BookInfoActivity_ViewBinding(BookInfoActivity activity) {
    // Searches from the window's decor view, so the activity's layout must already be set, and
    // every bound id must exist somewhere in that tree.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public BookInfoActivity_ViewBinding(final BookInfoActivity activity, View source) {
    this.target = activity;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    activity.layout = Utils.findRequiredViewAsType(source, R.id.activity_book_info_layout, "field 'layout'", RelativeLayout.class);
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_book_info_recyclerView, "field 'recyclerView'", SCRecyclerView.class);
    activity.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.Book_info_titlebar_container, "field 'toolBarLayout'", RelativeLayout.class);
    activity.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    activity.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.book_info_titleBar_layout, "field 'titleBarLayout'", LinearLayout.class);
    View view;
    // The view is first fetched untyped because it is both stored in a field and given a listener;
    // castView then checks that it is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.titlebar_share, "field 'titlebar_share' and method 'getEvent'");
    activity.titlebar_share = Utils.castView(view, R.id.titlebar_share, "field 'titlebar_share'", RelativeLayout.class);
    titlebarShareView = view;
    // The listener is debounced, so a rapid second tap on this view, or on any other debounced
    // view, is dropped instead of calling getEvent again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each of the six listeners calls the same getEvent and passes the clicked view, so the
        // activity must tell the sources apart from that argument.
        activity.getEvent(p0);
      }
    });
    activity.titlebar_share_img = Utils.findRequiredViewAsType(source, R.id.titlebar_share_img, "field 'titlebar_share_img'", ImageView.class);
    activity.downloadImage = Utils.findRequiredViewAsType(source, R.id.titlebar_download_img, "field 'downloadImage'", ImageView.class);
    activity.titlebar_text = Utils.findRequiredViewAsType(source, R.id.titlebar_text, "field 'titlebar_text'", TextView.class);
    activity.bottomLayout = Utils.findRequiredViewAsType(source, R.id.activity_book_info_button_layout, "field 'bottomLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_Book_info_add_shelf, "field 'activity_Book_info_add_shelf' and method 'getEvent'");
    activity.activity_Book_info_add_shelf = Utils.castView(view, R.id.activity_Book_info_add_shelf, "field 'activity_Book_info_add_shelf'", TextView.class);
    addShelfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.getEvent(p0);
      }
    });
    // The field name gotoAudioOrDown does not match the id, and the error text reports the field
    // name.
    view = Utils.findRequiredView(source, R.id.activity_Book_info_audio, "field 'gotoAudioOrDown' and method 'getEvent'");
    activity.gotoAudioOrDown = Utils.castView(view, R.id.activity_Book_info_audio, "field 'gotoAudioOrDown'", TextView.class);
    audioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.getEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_Book_info_start_read, "field 'activity_Book_info_start_read' and method 'getEvent'");
    activity.activity_Book_info_start_read = Utils.castView(view, R.id.activity_Book_info_start_read, "field 'activity_Book_info_start_read'", TextView.class);
    startReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.getEvent(p0);
      }
    });
    // This view is bound for clicks only: the activity gets no field for it, so this binder holds
    // the only reference kept here.
    view = Utils.findRequiredView(source, R.id.titlebar_back, "method 'getEvent'");
    titlebarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.getEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_download, "method 'getEvent'");
    titlebarDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.getEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken so the activity's fields can still be cleared after this.target has
    // been nulled.
    BookInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields means the activity no longer holds on to the view tree
    // after unbinding.
    target.layout = null;
    target.recyclerView = null;
    target.toolBarLayout = null;
    target.back = null;
    target.titleBarLayout = null;
    target.titlebar_share = null;
    target.titlebar_share_img = null;
    target.downloadImage = null;
    target.titlebar_text = null;
    target.bottomLayout = null;
    target.activity_Book_info_add_shelf = null;
    target.gotoAudioOrDown = null;
    target.activity_Book_info_start_read = null;

    // Each listener is detached before its reference is dropped, so the view stops holding an
    // anonymous class that points back at the activity.
    titlebarShareView.setOnClickListener(null);
    titlebarShareView = null;
    addShelfView.setOnClickListener(null);
    addShelfView = null;
    audioView.setOnClickListener(null);
    audioView = null;
    startReadView.setOnClickListener(null);
    startReadView = null;
    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;
    titlebarDownloadView.setOnClickListener(null);
    titlebarDownloadView = null;
  }
}
