package com.nortatix.mmydreader.utils;

import android.app.Activity;
import android.view.View;

/**
 * The invite poster of the welfare centre, laid out at screen size off screen so that it can be
 * saved and shared as an image.
 */
public class MyShareImageUtils {
    private static final MyShareImageUtils INSTANCE = new MyShareImageUtils();

    public static MyShareImageUtils getInstance() {
        return INSTANCE;
    }

    public void initSaveImgView(Activity activity, View view) {
        ScreenSizeUtils size = ScreenSizeUtils.getInstance(activity);
        // EXACTLY forces the poster to screen size whatever its own layout params say; layout then
        // places it at 0,0 so it can be drawn off screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(size.getScreenWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size.getScreenHeight(), View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
