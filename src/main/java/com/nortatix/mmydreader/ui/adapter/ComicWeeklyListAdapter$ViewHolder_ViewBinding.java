/*
 * Connects each view field of a ComicWeeklyListAdapter.ViewHolder to the child view with the
 * matching id in the row's view, and clears those fields again on unbind. The constructor looks up
 * fifteen ids through Butter Knife's Utils. The unbind method nulls the same fields and may run
 * only once per binding.
 */
package com.nortatix.mmydreader.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatix.mmydreader.R;

public class ComicWeeklyListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the holder whose fields are filled; a null value means the bindings were already
     * cleared.
     */
    private ComicWeeklyListAdapter.ViewHolder target;

    @UiThread
    public ComicWeeklyListAdapter$ViewHolder_ViewBinding(ComicWeeklyListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Every lookup is required: a missing id, or a view of another class, makes the
        // constructor throw. So each layout inflated for this holder must contain all fifteen ids.
        target.itemStoreImg = Utils.findRequiredViewAsType(source, R.id.item_store_img, "field 'itemStoreImg'", ImageView.class);
        target.itemStorePlayer = Utils.findRequiredViewAsType(source, R.id.item_store_player, "field 'itemStorePlayer'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.item_store_name, "field 'name'", TextView.class);
        target.itemStoreText2 = Utils.findRequiredViewAsType(source, R.id.item_store_text2, "field 'itemStoreText2'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.item_store_label_male_horizontal_description, "field 'description'", TextView.class);
        target.author = Utils.findRequiredViewAsType(source, R.id.item_store_label_male_horizontal_author, "field 'author'", TextView.class);
        target.itemStoreLabelMaleHorizontalTag = Utils.findRequiredViewAsType(source, R.id.item_store_label_male_horizontal_tag, "field 'itemStoreLabelMaleHorizontalTag'", TextView.class);
        target.itemStoreLayout = Utils.findRequiredViewAsType(source, R.id.item_store_layout, "field 'itemStoreLayout'", LinearLayout.class);
        target.item_store_label_comic_flag_layout = Utils.findRequiredViewAsType(source, R.id.item_store_label_comic_flag_layout, "field 'item_store_label_comic_flag_layout'", FrameLayout.class);
        target.item_store_label_comic_flag_text = Utils.findRequiredViewAsType(source, R.id.item_store_label_comic_flag_text, "field 'item_store_label_comic_flag_text'", TextView.class);
        // This field and item_layout are typed as plain View, so their lookups check only that the
        // id exists, not the view class.
        target.public_list_line_id = Utils.findRequiredView(source, R.id.public_list_line_id, "field 'public_list_line_id'");
        target.mListAdViewLayout = Utils.findRequiredViewAsType(source, R.id.list_ad_view_layout, "field 'mListAdViewLayout'", FrameLayout.class);
        target.rankingImage = Utils.findRequiredViewAsType(source, R.id.item_store_rank_image, "field 'rankingImage'", ImageView.class);
        target.item_layout = Utils.findRequiredView(source, R.id.item_layout, "field 'item_layout'");
        target.item_store_rank_title = Utils.findRequiredViewAsType(source, R.id.item_store_rank_title, "field 'item_store_rank_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ComicWeeklyListAdapter.ViewHolder target = this.target;
        // A second call throws instead of doing nothing, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first is what makes the check above fail on any later call.
        this.target = null;

        // Nulling every field drops the holder's references to the row's views.
        target.itemStoreImg = null;
        target.itemStorePlayer = null;
        target.name = null;
        target.itemStoreText2 = null;
        target.description = null;
        target.author = null;
        target.itemStoreLabelMaleHorizontalTag = null;
        target.itemStoreLayout = null;
        target.item_store_label_comic_flag_layout = null;
        target.item_store_label_comic_flag_text = null;
        target.public_list_line_id = null;
        target.mListAdViewLayout = null;
        target.rankingImage = null;
        target.item_layout = null;
        target.item_store_rank_title = null;
    }
}
