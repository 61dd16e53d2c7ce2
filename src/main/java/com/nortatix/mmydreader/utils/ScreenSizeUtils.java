package com.nortatix.mmydreader.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenSizeUtils {
    private final DisplayMetrics metrics;

    private ScreenSizeUtils(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public static ScreenSizeUtils getInstance(Context context) {
        return new ScreenSizeUtils(context);
    }

    public int getScreenWidth() {
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        return metrics.heightPixels;
    }

    /** Puts text on the clipboard; showToast tells the user. */
    public void copy(Context context, String text, boolean showToast) {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("text", text));
        if (showToast) {
            com.nortatix.mmydreader.ui.utils.MyToash.ToashSuccess(context, context.getString(com.nortatix.mmydreader.R.string.copy_success));
        }
    }
}
