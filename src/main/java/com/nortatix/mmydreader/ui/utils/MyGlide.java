package com.nortatix.mmydreader.ui.utils;

import android.app.Activity;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.nortatix.mmydreader.R;

public class MyGlide {

    /** A cover or banner at the view's size. */
    public static void GlideImageNoSize(Activity activity, String url, ImageView imageView) {
        // ALL caches both the download and the resized image, so a cover seen before loads from
        // disk.
        Glide.with(activity).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    /** An avatar, cut to a circle, with the default head until it loads. */
    public static void GlideImageHeadNoSize(Activity activity, String url, ImageView imageView) {
        Glide.with(activity).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.circleCropTransform().placeholder(ContextCompat.getDrawable(activity, R.mipmap.icon_def_head)))
                .into(imageView);
    }
}
