package com.nortatix.mmydreader.utils;

import android.content.Context;

public class LanguageUtil {

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
