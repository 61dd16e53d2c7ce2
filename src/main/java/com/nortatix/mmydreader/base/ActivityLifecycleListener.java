/*
 * Counts resumed against paused activities and acts on two transitions. When the count drops to
 * zero, it records the time in seconds and requests a background cache trim. When an activity
 * resumes more than fifteen minutes after that, it reopens SplashActivity with the HOME_AD extra.
 * BWNApplication forwards its memory callbacks to onLowMemory and onTrimMemory, which request
 * low-memory clearing. Each kind of trim has its own timestamp throttle, so repeated requests
 * within its interval do nothing.
 */
package com.nortatix.mmydreader.base;

import static android.content.ComponentCallbacks2.TRIM_MEMORY_BACKGROUND;
import static android.content.ComponentCallbacks2.TRIM_MEMORY_COMPLETE;
import static android.content.ComponentCallbacks2.TRIM_MEMORY_MODERATE;
import static android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL;
import static android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW;
import static android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE;
import static android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.constant.Constant;
import com.nortatix.mmydreader.ui.activity.SplashActivity;
import com.nortatix.mmydreader.ui.read.util.BrightnessUtil;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.utils.ShareUitls;
import com.nortatix.mmydreader.utils.cache.PublicCacheManager;

public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    /**
     * Seconds since the epoch when the count last reached zero; 0 means no return check is
     * pending, and it is set back to 0 once the splash has been launched.
     */
    private long lastTime = 0;
    private int appCount = 0;
    /**
     * Compared against seconds in onActivityResumed, so 15 becomes 900.
     */
    private final int minute = 15;
    private static final long BACKGROUND_TRIM_INTERVAL_MS = 3 * 60 * 1000L;
    private static final long LOW_MEMORY_TRIM_INTERVAL_MS = 60 * 1000L;
    private long lastBackgroundTrimTime = 0L;
    private long lastLowMemoryTrimTime = 0L;

    /**
     * The stamp starts at 0, so the first request always passes.
     */
    private boolean shouldRunBackgroundTrim() {
        return System.currentTimeMillis() - lastBackgroundTrimTime >= BACKGROUND_TRIM_INTERVAL_MS;
    }

    private boolean shouldRunLowMemoryTrim() {
        return System.currentTimeMillis() - lastLowMemoryTrimTime >= LOW_MEMORY_TRIM_INTERVAL_MS;
    }

    /**
     * The time is stamped before the cache manager is called, so a trim at 0 s blocks a request at
     * 100 s, while one at 200 s runs.
     */
    private void triggerBackgroundTrim(Context context) {
        if (!shouldRunBackgroundTrim()) {
            return;
        }
        lastBackgroundTrimTime = System.currentTimeMillis();
        PublicCacheManager.maybeBackgroundTrim(context);
    }

    private void triggerLowMemoryTrim(Context context) {
        if (!shouldRunLowMemoryTrim()) {
            return;
        }
        lastLowMemoryTrimTime = System.currentTimeMillis();
        PublicCacheManager.clearOnLowMemoryAsync(context);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Math.min keeps the current brightness unless it is above the night default, so night
        // mode only ever dims.
        if (BWNApplication.applicationContext.isUseNightMode()) {
            BrightnessUtil.setBrightness(activity, Math.min(BrightnessUtil.getScreenBrightness(), BrightnessUtil.DefNightBrightness));
        }

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Counted before the early return so the decrement in onActivityPaused stays balanced.
        appCount ++;
        if (Constant.isCheck_status(activity))
            return;
        long nowTime = System.currentTimeMillis()/1000;
        // A resume 1000 s after the count hit zero qualifies, but one at 600 s does not, and the
        // splash itself never triggers another launch.
        if(lastTime!=0&&Constant.getUSE_AD_HOME(activity)&&nowTime-lastTime>minute*60&&!(activity instanceof SplashActivity)){
            Intent intent = new Intent();
            intent.setClass(activity, SplashActivity.class);
            intent.putExtra("HOME_AD",true);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.activity_alpha_open, R.anim.activity_stay);
            lastTime = 0;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ShareUitls.putLong(activity, "Home_AD_lastTime", System.currentTimeMillis());
        appCount--;
        // The next activity resumes only after the current one pauses, so the count also touches 0
        // while switching screens; the short gap keeps the 900-second check from firing, but a
        // background trim may still be requested within its throttle.
        if (appCount <= 0) {
            appCount = 0;
            lastTime = System.currentTimeMillis()/1000;
            triggerBackgroundTrim(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * 低内存时执行
     */
    public void onLowMemory() {
        MyToash.Log("app_dark_mode", "onLowMemory---应用走了finish");
        triggerLowMemoryTrim(BWNApplication.applicationContext);
    }

    /**
     * 在系统运行低内存的时候调用
     * <p>
     * 以便于程序员可以合理的释放大部分资源来保证系统的正常运行
     *
     * @param level 内存等级
     */
    public void onTrimMemory(int level) {

        //内存报警
        switch (level) {
            case TRIM_MEMORY_UI_HIDDEN:
                // Hidden UI forces the counter to 0 so it cannot stay positive while nothing is
                // shown.
                appCount = 0;
                MyToash.Log("onTrimMemory", "TRIM_MEMORY_UI_HIDDEN");
                triggerBackgroundTrim(BWNApplication.applicationContext);
                break;
            // These cases have no break before TRIM_MEMORY_COMPLETE, so each level falls through
            // and also logs every later level; the repeated low-memory requests reach the cache
            // manager at most once, because the first stamps the time.
            case TRIM_MEMORY_RUNNING_MODERATE:
                MyToash.Log("onTrimMemory", "TRIM_MEMORY_RUNNING_MODERATE");
                triggerLowMemoryTrim(BWNApplication.applicationContext);
            case TRIM_MEMORY_RUNNING_LOW:
                MyToash.Log("onTrimMemory", "TRIM_MEMORY_RUNNING_LOW");
                triggerLowMemoryTrim(BWNApplication.applicationContext);
            case TRIM_MEMORY_RUNNING_CRITICAL:
                //应用程序仍然正常运行，但是系统已经根据lru规则杀死了大部分缓存的进程
                MyToash.Log("onTrimMemory", "TRIM_MEMORY_RUNNING_CRITICAL");
                triggerLowMemoryTrim(BWNApplication.applicationContext);
            case TRIM_MEMORY_BACKGROUND:
                MyToash.Log("onTrimMemory", "TRIM_MEMORY_BACKGROUND");
                triggerLowMemoryTrim(BWNApplication.applicationContext);

            case TRIM_MEMORY_MODERATE:
                //清理内存
                MyToash.Log("onTrimMemory", "TRIM_MEMORY_MODERATE");
                triggerLowMemoryTrim(BWNApplication.applicationContext);

            case TRIM_MEMORY_COMPLETE:
                if (appCount == 0) {
                    MyToash.Log("app_dark_mode", "应用走了finish");
                }
                //清理内存
                MyToash.Log("onTrimMemory", "TRIM_MEMORY_COMPLETE");
                triggerLowMemoryTrim(BWNApplication.applicationContext);
                break;
            default:
                break;
        }
    }

}
