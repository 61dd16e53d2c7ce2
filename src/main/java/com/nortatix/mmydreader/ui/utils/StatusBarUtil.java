/*
 * Sets status-bar and navigation-bar colors and icon shading for an activity through ImmersionBar.
 * Each method builds a new chain with ImmersionBar.with(activity), sets its options, and applies
 * them with init(). Several methods ask SystemUtil.isAppDarkMode and flip the requested font shade
 * in the app's dark mode, so that the text stays readable against the theme background.
 */
package com.nortatix.mmydreader.ui.utils;

import android.app.Activity;
import android.view.Surface;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.utils.SystemUtil;

public class StatusBarUtil {
    public static void setBlackStatus(Activity activity) {
        ImmersionBar.with(activity).statusBarDarkFont(true).init();
    }

    public static void setColorStatus(Activity activity, int color) {
        ImmersionBar.with(activity).fitsSystemWindows(true).statusBarDarkFont(false).statusBarColor(color).init();
    }

    public static void setWhiteStatus(Activity activity) {
        ImmersionBar.with(activity).statusBarDarkFont(false).init();
    }

    /**
     * 根据主题设置状态栏
     */
    public static void setStatusWithTheme(Activity context) {
        // In dark mode the text is light (statusBarDarkFont false); otherwise it is dark.
        if (SystemUtil.isAppDarkMode(context)) {
            StatusBarUtil.setWhiteStatus(context);
        } else {
            StatusBarUtil.setBlackStatus(context);
        }
    }

    public static void setStatusStoreColor(Activity activity, boolean isWhite) {
        // The isWhite argument becomes the dark-font flag as it stands: isWhite true gives dark
        // text in light mode and light text in dark mode.
        boolean isBlack = isWhite;
        if (SystemUtil.isAppDarkMode(activity)) {
            //夜间模式下颜色反转
            isBlack = !isWhite;
        }
        // The bar is transparent with a transparent color resource, so the content drawn beneath
        // it shows through.
        ImmersionBar.with(activity)
                .transparentStatusBar()
                .statusBarDarkFont(isBlack)
                .statusBarColor(R.color.transparent)
                .init();
    }

    public static void setStatusTextColor(Activity activity, boolean isWhite) {
        // Uses the same inversion as setStatusStoreColor, but the bar color follows the theme
        // background from ColorsUtil; a null activity does nothing.
        if (activity != null) {
            boolean isBlack = isWhite;
            if (SystemUtil.isAppDarkMode(activity)) {
                //夜间模式下颜色反转
                isBlack = !isWhite;
            }
            //状态栏透明，背景色跟随主题
            ImmersionBar.with(activity)
                    .transparentStatusBar()
                    .statusBarDarkFont(isBlack)
                    .statusBarColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity))
                    .init();
        }
    }

    public static void setStatusTextColor(boolean isDark, Activity activity) {
        if (activity != null) {
            // This overload takes isDark directly as the dark-font flag, flipped in dark mode, and
            // changes nothing else about the bar.
            if (SystemUtil.isAppDarkMode(activity)) {
                //夜间模式下颜色反转
                isDark = !isDark;
            }
            ImmersionBar.with(activity).statusBarDarkFont(isDark).init();
        }
    }

    /**
     * 设置是否全屏
     *
     * @param activity
     */
    public static void setFullScreen(Activity activity, int screenOrientation) {
        //隐藏状态栏和导航栏
        if (screenOrientation == Surface.ROTATION_0) {
            // At ROTATION_0 the bars keep ImmersionBar's defaults; any other rotation (90, 180 or
            // 270) hides both the status and navigation bars.
            ImmersionBar.with(activity).init();
        } else {
            ImmersionBar.with(activity).hideBar(BarHide.FLAG_HIDE_BAR).init();
        }
    }


    /**
     * 设置状态栏颜色并适配系统窗口
     *
     * @param activity
     */
    public static void setFitsSystemWindows(Activity activity, boolean isNight) {
        // Night gives the white color with dark text; otherwise black_1b with light text;
        // fitsSystemWindows keeps the content below the bar.
        int resId = isNight ? R.color.white : R.color.black_1b;
        ImmersionBar.with(activity).fitsSystemWindows(true).statusBarDarkFont(isNight).statusBarColor(resId).init();
    }

    /**
     * 设置导航栏颜色和图标深浅
     *
     * @param context
     */
    public static void setNavigationBar(Activity context, boolean isDark) {

        // isDark true pairs black_bg with dark icons; false pairs gray_bg with light icons.
        int resId = isDark ? R.color.black_bg : R.color.gray_bg;
        ImmersionBar.with(context)
                .navigationBarDarkIcon(isDark)
                .navigationBarColor(resId)
                .init();
    }

}
