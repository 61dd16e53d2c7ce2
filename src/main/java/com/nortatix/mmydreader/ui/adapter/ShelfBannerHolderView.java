/*
 * Renders one PublicIntent as a banner page. createView inflates item_shelf_banner and keeps its
 * three views in fields, and UpdateUI fills those fields, so createView must run on a holder
 * before its UpdateUI. UpdateUI casts its context to Activity for the image load.
 */
package com.nortatix.mmydreader.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.model.PublicIntent;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;
import com.nortatix.mmydreader.ui.utils.MyGlide;
import com.nortatix.mmydreader.ui.view.banner.holder.Holder;

/**
 * One page of a banner of works: cover, name and description.
 */
public class ShelfBannerHolderView implements Holder<PublicIntent> {
    private final int productType;
    private ImageView cover;
    private TextView title, desc;

    /** productType 0 book, 1 comic, 2 audio. */
    public ShelfBannerHolderView(int productType) {
        this.productType = productType;
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shelf_banner, null);
        cover = view.findViewById(R.id.item_shelf_banner_cover);
        title = view.findViewById(R.id.item_shelf_banner_title);
        desc = view.findViewById(R.id.item_shelf_banner_desc);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, PublicIntent data) {
        MyGlide.GlideImageNoSize((Activity) context, data.image, cover);
        title.setText(data.title);
        title.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(context));
        desc.setText(data.desc);
        // Comics (productType 1) get two lines of description; books, audio and any other type get
        // three.
        desc.setMaxLines(productType == 1 ? 2 : 3);
    }
}
