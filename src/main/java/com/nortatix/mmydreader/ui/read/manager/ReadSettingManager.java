package com.nortatix.mmydreader.ui.read.manager;

import com.nortatix.mmydreader.base.BWNApplication;
import com.nortatix.mmydreader.ui.read.page.PageMode;
import com.nortatix.mmydreader.ui.read.page.PageStyle;
import com.nortatix.mmydreader.ui.read.util.BrightnessUtil;
import com.nortatix.mmydreader.ui.read.util.ScreenUtils;
import com.nortatix.mmydreader.utils.ShareUitls;

/**
 * The reader's settings, kept in the preferences.
 */
public class ReadSettingManager {
    private static final ReadSettingManager INSTANCE = new ReadSettingManager();
    /** Seconds the auto-read takes for one page. */
    private static final int DEFAULT_AUTO_SPEED = 10;

    public static ReadSettingManager getInstance() {
        return INSTANCE;
    }

    /** The page background and text colours. */
    public PageStyle getPageStyle() {
        // The style is kept as its enum name. A kept name that is no longer a PageStyle makes
        // valueOf throw IllegalArgumentException.
        return PageStyle.valueOf(ShareUitls.getString(BWNApplication.applicationContext, "ReadPageStyle", PageStyle.BG_0.name()));
    }

    public void setPageStyle(PageStyle pageStyle) {
        ShareUitls.putString(BWNApplication.applicationContext, "ReadPageStyle", pageStyle.name());
    }

    /** The day style that night mode returns to. */
    public PageStyle getLastLightPageStyle() {
        // Falls back to the current style when none is kept.
        return PageStyle.valueOf(ShareUitls.getString(BWNApplication.applicationContext, "ReadLastLightPageStyle", getPageStyle().name()));
    }

    public void setLastLightPageStyle(PageStyle pageStyle) {
        ShareUitls.putString(BWNApplication.applicationContext, "ReadLastLightPageStyle", pageStyle.name());
    }

    public boolean isNightMode() {
        return ShareUitls.getBoolean(BWNApplication.applicationContext, "ReadNightMode", false);
    }

    public void setNightMode(boolean nightMode) {
        ShareUitls.putBoolean(BWNApplication.applicationContext, "ReadNightMode", nightMode);
    }

    /** The text size in dp (12 to 32, 20 at first). */
    public int getRealTextSize() {
        // The size is kept as a string and parsed on each call; the 12 to 32 range is not enforced
        // here.
        return Integer.parseInt(ShareUitls.getString(BWNApplication.applicationContext, "ReadTextSize", "20"));
    }

    /** The text size in px. */
    public int getTextSize() {
        return ScreenUtils.dpToPx(getRealTextSize());
    }

    public void setTextSize(int textSizeDp) {
        ShareUitls.putString(BWNApplication.applicationContext, "ReadTextSize", textSizeDp + "");
    }

    /** The brightness on the 0 to 255 scale, the system's at first. */
    public float getBrightness() {
        // Until a value is kept, the system brightness is read anew on each call.
        return Float.parseFloat(ShareUitls.getString(BWNApplication.applicationContext, "ReadBrightness",
                BrightnessUtil.getScreenBrightness() + ""));
    }

    /** Line spacing: 0.5 big, 1 medium, 2 small (a divisor of the text size). */
    public float getLineSpacingMode() {
        // layoutConfig uses 1 / mode as the spacing: 0.5 gives 2, 1 gives 1, and 2 gives 0.5.
        return Float.parseFloat(ShareUitls.getString(BWNApplication.applicationContext, "ReadLineSpacing", "1"));
    }

    public void setLineSpacingMode(float lineSpacingMode) {
        ShareUitls.putString(BWNApplication.applicationContext, "ReadLineSpacing", lineSpacingMode + "");
    }

    public PageMode getPageMode() {
        // SIMULATION at first; PageLoader also starts in SIMULATION when SCROLL is kept.
        return PageMode.valueOf(ShareUitls.getString(BWNApplication.applicationContext, "ReadPageMode", PageMode.SIMULATION.name()));
    }

    public void setPageMode(PageMode pageMode) {
        ShareUitls.putString(BWNApplication.applicationContext, "ReadPageMode", pageMode.name());
    }

    /** Seconds per page of the auto-read. */
    public int getAutoSpeed() {
        return Integer.parseInt(ShareUitls.getString(BWNApplication.applicationContext, "ReadAutoSpeed", DEFAULT_AUTO_SPEED + ""));
    }

    public void setAutoSpeed(int seconds) {
        ShareUitls.putString(BWNApplication.applicationContext, "ReadAutoSpeed", seconds + "");
    }
}
