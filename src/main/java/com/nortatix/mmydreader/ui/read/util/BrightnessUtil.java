package com.nortatix.mmydreader.ui.read.util;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

import com.nortatix.mmydreader.base.BWNApplication;

/**
 * Screen brightness on the 0 to 255 scale of the system setting.
 */
public class BrightnessUtil {
    /** The brightness that night reading does not go above. */
    public static int DefNightBrightness = 40;

    /** The system's brightness setting. */
    public static int getScreenBrightness() {
        // If the setting cannot be read, 255 (full) is returned.
        return Settings.System.getInt(BWNApplication.applicationContext.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    /** Sets the brightness of this screen's window only. */
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Window brightness runs from 0 to 1. For example, 255 gives 1.0 and 40 gives about 0.16.
        // A value of 0 gives the dimmest screen, not the system default.
        params.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(params);
    }
}
