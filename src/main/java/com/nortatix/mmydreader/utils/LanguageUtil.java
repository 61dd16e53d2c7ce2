package com.nortatix.mmydreader.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LanguageUtil {

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /** The language chosen in the settings as a language tag ("zh-CN", "zh-TW", "en"); "" follows the system. */
    public static String getLanguage(Context context) {
        // With nothing stored this returns "", which means the system language.
        return ShareUitls.getString(context, "app_language", "");
    }

    /** Keeps the chosen language and applies it to the app's resources. */
    public static void setLanguage(Context context, String languageTag) {
        ShareUitls.putString(context, "app_language", languageTag);
        Resources resources = context.getApplicationContext().getResources();
        // Works on a copy of the current configuration so its other settings are kept.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(languageTag.isEmpty() ? Locale.getDefault() : Locale.forLanguageTag(languageTag));
        // Only the application's resources change; text already on screen stays as it is until it
        // is loaded again.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
