/*
 * Connects the views of a comic detail comment layout to fields of a ComicInfoCommentFragment and
 * sends taps on four of those views to its single onCommentClick handler. The constructor looks up
 * each view by id under the source view, sets the matching fragment field, and attaches click
 * listeners. The four clickable views are also kept in fields of this class so that unbind can
 * remove their listeners. unbind clears everything and may run only once per binding; a second
 * call throws.
 */
package com.nortatix.mmydreader.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.ui.view.AutoTextView;

public class ComicInfoCommentFragment_ViewBinding implements Unbinder {
  private ComicInfoCommentFragment target;

  /**
   * Holds the description layout only so unbind can remove its click listener; the three view
   * fields below serve the same purpose for their views.
   */
  private View desLayoutView;

  private View descBtnView;

  private View commentMoreTextView;

  private View addCommentView;

  /**
   * Each lookup fails if the id is missing under source, and the quoted label names the field or
   * method in that error, so a layout that lacks any of these ids cannot be bound.
   */
  @UiThread
  public ComicInfoCommentFragment_ViewBinding(final ComicInfoCommentFragment target, View source) {
    this.target = target;

    // Scratch slot reused for each clickable view, because such a view is both stored and given a
    // listener before the next lookup.
    View view;
    target.fragment_comment_rcy = Utils.findRequiredViewAsType(source, R.id.activity_book_info_content_comment_container, "field 'fragment_comment_rcy'", RecyclerView.class);
    target.descBtnTitle = Utils.findRequiredViewAsType(source, R.id.fragment_comic_info_title, "field 'descBtnTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_comic_info_des_layout, "field 'desLayout' and method 'onCommentClick'");
    target.desLayout = view;
    desLayoutView = view;
    // The debouncing listener ignores a tap that comes too soon after the previous one, so rapid
    // taps do not call onCommentClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentClick(p0);
      }
    });
    target.descTv = Utils.findRequiredViewAsType(source, R.id.fragment_comic_info_des_tv, "field 'descTv'", AutoTextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_comic_info_des_img, "field 'descBtn' and method 'onCommentClick'");
    // castView checks that the found view is an ImageView for the typed field, while the untyped
    // view is still kept in descBtnView for unbind.
    target.descBtn = Utils.castView(view, R.id.fragment_comic_info_des_img, "field 'descBtn'", ImageView.class);
    descBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentClick(p0);
      }
    });
    target.space = Utils.findRequiredView(source, R.id.fragment_comic_comment_space, "field 'space'");
    target.commentTitle = Utils.findRequiredViewAsType(source, R.id.fragment_comic_info_comment_title, "field 'commentTitle'", TextView.class);
    target.commentSection = Utils.findRequiredView(source, R.id.fragment_comic_info_comment_section, "field 'commentSection'");
    view = Utils.findRequiredView(source, R.id.activity_Book_info_content_comment_more_text, "field 'activity_Book_info_content_comment_more_text' and method 'onCommentClick'");
    target.activity_Book_info_content_comment_more_text = Utils.castView(view, R.id.activity_Book_info_content_comment_more_text, "field 'activity_Book_info_content_comment_more_text'", TextView.class);
    commentMoreTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentClick(p0);
      }
    });
    target.commentLine = Utils.findRequiredView(source, R.id.public_list_line_id, "field 'commentLine'");
    target.likeLine = Utils.findRequiredView(source, R.id.fragment_comic_info_content_label_line, "field 'likeLine'");
    target.fragment_like_rcy = Utils.findRequiredViewAsType(source, R.id.activity_book_info_content_label_container, "field 'fragment_like_rcy'", RecyclerView.class);
    target.list_ad_view_layout = Utils.findRequiredViewAsType(source, R.id.list_ad_view_layout, "field 'list_ad_view_layout'", FrameLayout.class);
    // This view only gets a click listener and sets no fragment field, so unbind has no fragment
    // field to null for it.
    view = Utils.findRequiredView(source, R.id.fragment_comic_info_add_comment, "method 'onCommentClick'");
    addCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentClick(p0);
      }
    });
  }

  /**
   * Nulls this.target first so that any later call fails, then nulls every fragment field so the
   * fragment stops holding views, and last detaches the listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    ComicInfoCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragment_comment_rcy = null;
    target.descBtnTitle = null;
    target.desLayout = null;
    target.descTv = null;
    target.descBtn = null;
    target.space = null;
    target.commentTitle = null;
    target.commentSection = null;
    target.activity_Book_info_content_comment_more_text = null;
    target.commentLine = null;
    target.likeLine = null;
    target.fragment_like_rcy = null;
    target.list_ad_view_layout = null;

    // Each anonymous listener captures the fragment, so a view that kept its listener would keep
    // the fragment reachable.
    desLayoutView.setOnClickListener(null);
    desLayoutView = null;
    descBtnView.setOnClickListener(null);
    descBtnView = null;
    commentMoreTextView.setOnClickListener(null);
    commentMoreTextView = null;
    addCommentView.setOnClickListener(null);
    addCommentView = null;
  }
}
