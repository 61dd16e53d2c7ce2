/*
 * Shows collection items as list rows built from one row layout. onCreateHolder inflates that
 * layout into a ViewHolder, and the companion binding class fills its view fields. onHolder then
 * copies one item's cover image, name, description, author and tag text into those views. The tag
 * view first gets the item's plain flag text. If the item also has a tag list, that text is
 * replaced with coloured HTML built from the list.
 */
package com.nortatix.mmydreader.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseRecAdapter;
import com.nortatix.mmydreader.base.BaseRecViewHolder;
import com.nortatix.mmydreader.model.BaseTag;
import com.nortatix.mmydreader.model.ComicCollect;
import com.nortatix.mmydreader.ui.utils.MyGlide;
import com.nortatix.mmydreader.ui.view.screcyclerview.SCOnItemClickListener;

import java.util.List;

public class ComicCollectAdapter extends BaseRecAdapter<ComicCollect.ComicCollectItem, ComicCollectAdapter.ViewHolder> {
    public int total_count;
    @SuppressLint("NonConstantResourceId")
    public class ViewHolder extends BaseRecViewHolder {
        @BindView(R.id.item_store_img)
        ImageView img;
        @BindView(R.id.item_store_name)
        TextView name;
        @BindView(R.id.item_store_label_male_horizontal_description)
        TextView description;
        @BindView(R.id.item_store_label_male_horizontal_author)
        TextView author;
        @BindView(R.id.item_store_label_male_horizontal_tag)
        TextView tag;
        public ViewHolder(View itemView) {
            super(itemView);
        }

    }
    private boolean IsNoPriverComment;
    public ComicCollectAdapter(boolean IsNoPriverComment,Activity activity, List<ComicCollect.ComicCollectItem> data, SCOnItemClickListener itemClickListener) {
        super(data, activity, itemClickListener);
        this.IsNoPriverComment=true;
    }
    public ComicCollectAdapter(Activity activity, List<ComicCollect.ComicCollectItem> data, SCOnItemClickListener itemClickListener) {
        super(data, activity, itemClickListener);
    }
    @Override
    public ViewHolder onCreateHolder() {
        // Each holder gets its own inflated row; the binding for its @BindView fields is set up
        // outside the shown code.
        return new ViewHolder(getViewByRes(R.layout.item_comic_collect_item));
    }

    @Override
    public void onHolder(ViewHolder holder, ComicCollect.ComicCollectItem comicCollectItem, int i) {
        // A null item skips every set call, so a reused holder keeps whatever the previous item
        // showed.
        if (comicCollectItem != null) {
            MyGlide.GlideImageNoSize(activity,comicCollectItem.cover,holder.img);
              holder.name.setText(comicCollectItem.name);
              holder.description.setText(comicCollectItem.description);
              holder.author.setText(comicCollectItem.author);
              // This flag text stays visible only when the item has no tag list, since the block
              // below overwrites it.
              holder.tag.setText(comicCollectItem.flag);
            List<BaseTag> tags = comicCollectItem.tag;
            if (tags != null) {
                // An empty tag list still reaches the setText below with an empty string, so the
                // tag view ends up blank rather than showing the flag.
                String tagsHtml = "";
                for (BaseTag tag : tags) {
                    // Each tag adds two non-breaking spaces and a font span in the tag's colour,
                    // so the text starts with spacing and tags sit side by side; with two tags the
                    // result is "&nbsp&nbsp<font…>A</font>&nbsp&nbsp<font…>B</font>".
                    tagsHtml = tagsHtml + "&nbsp&nbsp<font color='" + tag.getColor() + "'>" + tag.getTab() + "</font>";
                }
                // Html.fromHtml turns the font spans into styled text, so each tag is drawn in its
                // own colour in a single TextView.
                holder.tag.setText(Html.fromHtml(tagsHtml));
            }
        }

    }
}
