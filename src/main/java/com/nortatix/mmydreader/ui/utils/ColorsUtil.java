/*
 * Returns colour ints from resources. A colour uses its dark-theme resource when SystemUtil
 * reports the app in dark mode and its light one otherwise. The login colour is the same in both
 * themes. Two helpers change a colour's alpha or tint an image.
 */
package com.nortatix.mmydreader.ui.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.utils.SystemUtil;

/**
 * The app's colours for the light and the dark theme.
 */
public class ColorsUtil {

    /**
     * The resource is resolved on every call, so the result follows a theme change without any
     * caching.
     */
    private static int pick(Context context, int light, int dark) {
        return ContextCompat.getColor(context, SystemUtil.isAppDarkMode(context) ? dark : light);
    }

    public static int getFontWhiteOrBlackColor(Context context) {
        return pick(context, R.color.black_1b, R.color.white);
    }

    public static int getAppBgWhiteOrBlackColor(Context context) {
        return pick(context, R.color.white, R.color.black_bg);
    }

    public static int getAppBackGroundColor(Context context) {
        return pick(context, R.color.gray_bg, R.color.black);
    }

    public static int getAppLineBgColor(Context context) {
        return pick(context, R.color.gray_bg, R.color.black_1b);
    }

    public static int getAppAdBgColor(Context context) {
        return pick(context, R.color.gray_bg, R.color.black_1b);
    }

    public static int getLoginBgColor(Context context) {
        return ContextCompat.getColor(context, R.color.main_color);
    }

    public static int getComfitTextBgColor(Context context) {
        return pick(context, R.color.gray_b0, R.color.gray_9);
    }

    /** The colour with its alpha set to alpha (0 to 1). */
    public static int getAlphaColor(float alpha, int color) {
        // Alpha is scaled to 0 to 255 and rounded, and the RGB channels are kept. For example, 0.5
        // gives 127.5, which rounds to 128.
        return Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static void setTintColor(ImageView imageView, int color) {
        // SRC_IN keeps the image's shape, taken from its alpha, and replaces its colours with
        // color.
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
