/*
 * Connects one collection list row's five views to the matching fields of a
 * ComicCollectAdapter.ViewHolder, and later clears them. The constructor looks up each view by id
 * under the given root view and stores it in the holder. unbind drops those references and may run
 * only once per binding.
 */
package com.nortatix.mmydreader.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatix.mmydreader.R;

public class ComicCollectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ComicCollectAdapter.ViewHolder target;

  @UiThread
  public ComicCollectAdapter$ViewHolder_ViewBinding(ComicCollectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view has the wrong
    // type; the quoted field name is used in that error message.
    target.img = Utils.findRequiredViewAsType(source, R.id.item_store_img, "field 'img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_store_name, "field 'name'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.item_store_label_male_horizontal_description, "field 'description'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.item_store_label_male_horizontal_author, "field 'author'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.item_store_label_male_horizontal_tag, "field 'tag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicCollectAdapter.ViewHolder target = this.target;
    // The null check makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.name = null;
    target.description = null;
    target.author = null;
    target.tag = null;
  }
}
