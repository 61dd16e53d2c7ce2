/*
 * Shows an ad image from a web address inside a caller's FrameLayout and opens the ad's landing
 * page when it is tapped. webAdShow finds or creates the ImageView and picks a placeholder from
 * place_holder and the app's dark mode. lordImage then loads ad_image with Glide and, on success
 * or failure, resizes views or reports to the SdkAdLoadResult. Taps pass through a 700 ms debounce
 * kept in one static field, then ClickWebAd starts WebViewActivity.
 */
package com.nortatix.mmydreader.ui.bwad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.ui.activity.WebViewActivity;
import com.nortatix.mmydreader.ui.utils.ImageUtil;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.utils.SystemUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class WebAdShow {

    /**
     * Time in milliseconds of the last accepted tap. It starts at 0, so the first tap always
     * passes. Because it is static, it throttles taps across every ad shown through this class,
     * not per view.
     */
    private static long ClickTime;

    /**
     * Fills the extras that WebViewActivity reads. An ad_url_type of 2 also sets is_otherBrowser
     * to true; any other type sets it to false.
     */
    public static void ClickWebAd(Activity activity, BaseAd baseAd, int place_holder) {
        Intent intent = new Intent();
        intent.setClass(activity, WebViewActivity.class);
        intent.putExtra("url", baseAd.ad_skip_url);
        intent.putExtra("title", baseAd.ad_title);
        intent.putExtra("advert_id", baseAd.advert_id);
        intent.putExtra("ad_url_type", baseAd.ad_url_type);
        intent.putExtra("is_otherBrowser", baseAd.ad_url_type == 2);
        activity.startActivity(intent);
    }

    private static void lordImage(final Activity activity,
                                  FrameLayout frameLayout,
                                  final BaseAd baseAd,
                                  final int place_holder,
                                  final SdkAdLoadResult sdkAdLoadResult,
                                  ImageView imageView,
                                  int imageId) {
        // Only place_holder 3 gets square corners; every other value is rounded by 8 dp converted
        // to pixels.
        final int radius = place_holder == 3 ? 0 : ImageUtil.dp2px(activity, 8);
        final int margin = 0;
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(imageId)
                .error(imageId)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new RoundedCornersTransformation(radius, margin));
        Glide.with(activity).load(baseAd.ad_image)
                .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                .apply(requestOptions)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // With place_holder 0 the caller's callback gets the view and the ad's
                        // configured size even though loading failed. If the callback is null,
                        // place_holder 0 falls through to the height change below.
                        if (place_holder == 0 && sdkAdLoadResult != null) {
                            sdkAdLoadResult.onRenderSuccess(imageView, baseAd.ad_width, baseAd.ad_height);
                        } else {
                            if (place_holder == 3) {
                                int childCount = frameLayout.getChildCount();//返回视图组中子项目的数量多少
                                // Keeps only the container's first child and drops everything
                                // added after it.
                                if (childCount > 1) {
                                    frameLayout.removeViews(1, childCount - 1);//移除视图
                                }
                            } else if (place_holder != -1) {
                                //调整高度
                                ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                                // Gives the container a 3:1 width-to-height ratio from the image's
                                // current width. For example, 900 px wide gives 500 * 900 / 1500 =
                                // 300 px high. A view not yet laid out, with width 0, gets height
                                // 0.
                                layoutParams.height = 500 * imageView.getWidth() / 1500;
                                frameLayout.setLayoutParams(layoutParams);
                            }
                        }
                        // Returning true tells Glide the failure is handled, so Glide does not
                        // apply the error drawable to the target itself.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (place_holder == 0 && sdkAdLoadResult != null) {
                            sdkAdLoadResult.onRenderSuccess(imageView, baseAd.ad_width, baseAd.ad_height);
                        } else {
                            // For place_holder 3 the image is stretched to fill its parent once a
                            // real drawable arrives. This overrides any size taken from ad_width
                            // or ad_height.
                            if (place_holder == 3) {
                                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                imageView.setLayoutParams(layoutParams);
                            }
                        }
                        // Returning false lets Glide put the loaded drawable into the ImageView.
                        return false;
                    }
                }).into(imageView);
    }

    @SuppressLint("CheckResult")
    public static void webAdShow(final Activity activity,
                                 final FrameLayout rl_adLayout,
                                 final BaseAd baseAd,
                                 final int place_holder,
                                 final SdkAdLoadResult sdkAdLoadResult) {
        // Nothing is built or requested for an activity that is missing or finishing.
        if (activity == null || activity.isFinishing()) return;
        // An ImageView with this id already in the container is reused as it is. Otherwise the
        // container is cleared and a new ImageView is added.
        ImageView imageView = rl_adLayout.findViewById(R.id.list_ad_view_img);
        if (imageView == null) {
            rl_adLayout.removeAllViews();
            imageView = new ImageView(activity);
            FrameLayout.LayoutParams imgLayoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            );
            // A zero ad_width or ad_height keeps MATCH_PARENT for that side; any non-zero value is
            // used directly as pixels.
            if (baseAd.ad_width != 0) {
                imgLayoutParams.width = baseAd.ad_width;
            }
            if (baseAd.ad_height != 0) {
                imgLayoutParams.height = baseAd.ad_height;
            }
            rl_adLayout.addView(imageView, imgLayoutParams);
        }
        int imageId = 0;
        // place_holder 0 leaves imageId at 0 and sets no default image. Values 3 and -1 use the
        // white background and white image. Every other value picks the black or white image by
        // app dark mode, and the same id serves as Glide's placeholder and error drawable.
        if (place_holder == 0) {
        } else if (place_holder == 3 || place_holder == -1) {
            rl_adLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white_ad));
            imageId = R.mipmap.icon_def_ad_white_bg;
            imageView.setImageResource(imageId);
        } else {
            if (SystemUtil.isAppDarkMode(activity)) {
                imageId = R.mipmap.icon_def_ad_black_bg;
                imageView.setImageResource(imageId);
            } else {
                imageId = R.mipmap.icon_def_ad_white_bg;
                imageView.setImageResource(imageId);
            }
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setVisibility(View.VISIBLE);
        lordImage(activity, rl_adLayout, baseAd, place_holder, sdkAdLoadResult, imageView, imageId);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(baseAd.ad_skip_url)) {
                    long thisTime = System.currentTimeMillis();
                    // Taps within 700 ms of the last accepted one are dropped. For example, a tap
                    // accepted at 10000 followed by one at 10500 gives a gap of 500, so the second
                    // is ignored. Only accepted taps move ClickTime forward.
                    if (thisTime - ClickTime > 700) {
                        ClickTime = thisTime;
                        ClickWebAd(activity, baseAd, place_holder);
                    }
                } else {
                    // A null or empty skip URL shows an error toast instead of opening a page.
                    MyToash.ToashError(activity, R.string.web_ad_url_error);
                }
            }
        });
    }
}
