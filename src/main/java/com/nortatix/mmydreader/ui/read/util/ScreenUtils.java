/*
 * Converts dp to pixels using the application context's display density, rounded to the nearest
 * pixel.
 */
package com.nortatix.mmydreader.ui.read.util;

import com.nortatix.mmydreader.base.BWNApplication;
import com.nortatix.mmydreader.ui.utils.ImageUtil;

/**
 * Sizes of the reader in pixels.
 */
public class ScreenUtils {
    public static int dpToPx(int dp) {
        return ImageUtil.dp2px(BWNApplication.applicationContext, dp);
    }
}
