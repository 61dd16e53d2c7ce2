/*
 * Enforces teen-mode limits as activities come and go: a daily usage cap that locks the app behind
 * a password screen, a late-night tip dialog, and a once-a-day prompt to turn the mode on when it
 * is off. Callers drive it through attachActivity, checkTeenModeStatus and detachActivity. Attach
 * reloads the stored daily total and restarts the baseline. Each check adds the elapsed time and
 * may lock. Detaching the tracked activity adds the final stretch and persists it. The total, the
 * lock and the last-pause stamp are mirrored in ShareUitls keys so they survive a restart. All UI
 * work is posted to a main-thread Handler.
 */
package com.nortatix.mmydreader.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.ui.activity.MainActivity;
import com.nortatix.mmydreader.ui.activity.TeenModeActivity;
import com.nortatix.mmydreader.ui.activity.TeenModePasswordActivity;
import com.nortatix.mmydreader.ui.dialog.PublicDialog2;
import com.nortatix.mmydreader.utils.DateUtils;
import com.nortatix.mmydreader.utils.ShareUitls;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Process-wide singleton tracking teen-mode daily usage. Usage is counted between checks and up to
 * each pause: each adds the time since readBeginTime and then moves readBeginTime forward to now.
 */
public class TeenModeManager {
    
    // 同步锁
    private final Object lock = new Object();
    // 跟踪当前Activity
    private WeakReference<Activity> currentActivity;
    // 主线程Handler
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // 锁定状态
    private boolean locked = false;
    // 单例
    private static volatile TeenModeManager sInstance;
    // 提示弹窗
    private PublicDialog2 warmTipsDialog;
    // 阅读开始时间
    private long readBeginTime;
    // 今日阅读时长
    private long todayTotalUsage;
    // 最后一次检查时间
    private long lastCheckTime;
    
    /**
     * The private constructor means instances come only from getInstance.
     */
    private TeenModeManager() {
        
    }
    
    /**
     * 检查跨天重置
     */
    private void checkDayReset(Activity activity) {
        // A missing stamp reads as 0, which is not today, so a first run also resets. The stamp is
        // written by checkUsageTime, saveState and unlockIndulge.
        if (!DateUtils.isToday(ShareUitls.getLong(activity, "key_last_pause_time", 0L))) {
            todayTotalUsage = 0;
            readBeginTime = 0;
            locked = false;
            
            ShareUitls.putLong(activity, "key_today_total_usage", 0L);
            ShareUitls.putBoolean(activity, "teen_indulge_lock", false);
        }
    }
    
    /**
     * 检查每日首次启动提示
     */
    private void checkFirstLaunch(Activity activity) {
        // The prompt is shown only on MainActivity, and at most once per calendar day.
        if (!(activity instanceof MainActivity)) {
            return;
        }
        if (DateUtils.isToday(ShareUitls.getLong(activity, "teen_dialog_at", 0L))) {
            return;
        }
        // The stamp is written before the dialog is posted, so a second check later the same day
        // returns early even if the dialog has not appeared yet.
        ShareUitls.putLong(activity, "teen_dialog_at", System.currentTimeMillis());
        mainHandler.post(() -> {
            String appName = activity.getString(R.string.appName);
            String desc = String.format(activity.getString(R.string.teen_dialog_desc), appName);
            PublicDialog2 dialog = new PublicDialog2(activity);
            dialog.tips = activity.getString(R.string.teen_mode_title);
            dialog.viewTitle = desc;
            dialog.cancelTitle = "知道了";
            dialog.confirmTitle = "去设置";
            dialog.canceledOnTouchOutside = false;
            dialog.onPublicListener = flag -> {
                if (flag) {
                    Intent i = new Intent(activity, TeenModeActivity.class);
                    activity.startActivity(i);
                }
            };
            dialog.show();
        });
    }
    
    /**
     * 检查使用时长
     */
    private boolean checkUsageTime(Activity activity) {
        // The password screen is not counted here, but readBeginTime is left unchanged, so that
        // time is added by the next check from another activity or by saveState.
        if (activity instanceof TeenModePasswordActivity) {
            return false;
        }
        try {
            synchronized (lock) {
                long thisTime = System.currentTimeMillis();
                long usageTime = thisTime - readBeginTime;
                todayTotalUsage += usageTime;
                
                ShareUitls.putLong(activity, "key_today_total_usage", todayTotalUsage);
                ShareUitls.putLong(activity, "key_last_pause_time", thisTime);
                
                // Example: a stored total of 2,390,000 ms plus 20,000 ms since the baseline gives
                // 2,410,000, which is over the 2,400,000 ms cap, so the app locks.
                if (todayTotalUsage > Config.maxDailyUsageMillis) {
                    locked = true;
                }
                
                // The persisted flag also triggers the lock, so a lock set before a process
                // restart still holds while the in-memory field is false.
                if (locked || ShareUitls.getBoolean(activity, "teen_indulge_lock", false)) {
                    ShareUitls.putBoolean(activity, "teen_indulge_lock", true);
                    mainHandler.post(() -> showLockScreen(activity));
                    // The baseline moves forward even when locking, so the same interval is never
                    // added twice.
                    readBeginTime = thisTime;
                    return true;
                }
                
                readBeginTime = thisTime;
                return false;
            }
        } catch (Exception e) {
            MyToash.Log("TeenMode Check usage time failed: " + e.getMessage());
            return false;
        }
    }
    
    /**
     * 检查温馨提示
     */
    private void checkWarmTips(Activity activity) {
        if (!(activity instanceof TeenModeActivity) && !(activity instanceof TeenModePasswordActivity)) {
            if (DateUtils.isLateNight()) {
                mainHandler.post(() -> showWarmTipsDialog(activity));
            }
        }
    }
    
    public static TeenModeManager getInstance() {
        // Double-checked locking on the volatile field creates the single instance once, even when
        // several threads call at the same time.
        if (sInstance == null) {
            synchronized (TeenModeManager.class) {
                if (sInstance == null) {
                    sInstance = new TeenModeManager();
                }
            }
        }
        return sInstance;
    }
    
    /**
     * 恢复应用状态
     */
    private void restoreState(Activity activity) {
        try {
            synchronized (lock) {
                todayTotalUsage = ShareUitls.getLong(activity, "key_today_total_usage", 0);
                // Counting restarts from now, so time spent while detached is not added to the
                // total.
                readBeginTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            MyToash.Log("TeenMode Restore state failed: " + e.getMessage());
        }
    }
    
    /**
     * 保存应用状态
     */
    private void saveState(Activity activity) {
        try {
            synchronized (lock) {
                // The time on screen since the resume (or the last check) is counted here, as the
                // next resume starts counting again from then.
                long thisTime = System.currentTimeMillis();
                todayTotalUsage += thisTime - readBeginTime;
                readBeginTime = thisTime;
                ShareUitls.putLong(activity, "key_today_total_usage", todayTotalUsage);
                ShareUitls.putLong(activity, "key_last_pause_time", thisTime);
            }
        } catch (Exception e) {
            MyToash.Log("TeenMode Save state failed: " + e.getMessage());
        }
    }
    
    /**
     * 显示锁定界面
     */
    private void showLockScreen(Activity activity) {
        // The "option" extra tells TeenModePasswordActivity why it was opened: here a time lock,
        // and in the warm-tips dialog a request to close teen mode.
        Bundle bundle = new Bundle();
        bundle.putString("option", "teen_time_lock");
        activity.startActivity(new Intent(activity, TeenModePasswordActivity.class).putExtras(bundle));
    }
    
    /**
     * 显示温馨提示弹窗
     */
    private void showWarmTipsDialog(Activity activity) {
        // Returns early when a warm-tips dialog is already showing, so repeated checks don't stack
        // dialogs.
        if (warmTipsDialog != null && warmTipsDialog.isShowing()) {
            return;
        }
        warmTipsDialog = new PublicDialog2(activity);
        warmTipsDialog.tips = "夜深了~";
        warmTipsDialog.viewTitle = "快去休息吧~";
        warmTipsDialog.confirmTitle = "退出青少年模式";
        warmTipsDialog.canceledOnTouchOutside = false;
        warmTipsDialog.disableKeyDown = true;
        warmTipsDialog.hideCancel = true;
        warmTipsDialog.hideClose = true;
        // The button always opens the password screen, whatever flag the listener receives.
        warmTipsDialog.onPublicListener = (b) -> {
            Intent i = new Intent(activity, TeenModePasswordActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("option", "close_teen_mode");
            i.putExtras(bundle);
            activity.startActivity(i);
        };
        warmTipsDialog.show();
        // While it is still late night, a dismissal reposts the dialog after 100 ms, so it keeps
        // returning unless the current activity is the password screen.
        warmTipsDialog.setOnDismissListener(dialog -> {
            if (DateUtils.isLateNight() && !(activity instanceof TeenModePasswordActivity)) {
                mainHandler.postDelayed(() -> showWarmTipsDialog(activity), 100);
            }
        });
    }
    
    /**
     * Activity生命周期回调：附加
     */
    public void attachActivity(Activity activity) {
        if (!isTeenMode(activity)) {
            return;
        }
        if (activity == null) {
            return;
        }
        // The weak reference lets detachActivity match the same activity without keeping it alive.
        currentActivity = new WeakReference<>(activity);
        restoreState(activity);
    }
    
    /**
     * 统一的检查方法
     */
    public void checkTeenModeStatus(Activity activity) {
        try {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // 添加防抖机制
            long currentTime = System.currentTimeMillis();
            // lastCheckTime starts at 0, so the first call always passes. After that, a call
            // within 1000 ms of the previous one does nothing, even outside teen mode.
            if (currentTime - lastCheckTime < Config.checkIntervalMillis) {
                return;
            }
            lastCheckTime = currentTime;
            
            if (isTeenMode(activity)) {
                // 检查跨天重置
                checkDayReset(activity);
                
                // 检查当前使用时间
                if (readBeginTime == 0) {
                    // After checkDayReset zeroes the baseline, or on a check before any attach,
                    // counting starts now and the stored total is reloaded, so the subtraction in
                    // checkUsageTime is not measured from 0.
                    readBeginTime = System.currentTimeMillis();
                    todayTotalUsage = ShareUitls.getLong(activity, "key_today_total_usage", 0);
                }
                
                // 优先检查使用时长
                if (checkUsageTime(activity)) {
                    return; // 如果已触发锁定，直接返回
                }
                
                // 检查温馨提示
                checkWarmTips(activity);
            } else {
                // 检查每日首次启动提示
                checkFirstLaunch(activity);
            }
        } catch (Exception e) {
            MyToash.Log("TeenMode Check failed: " + e.getMessage());
        }
    }
    
    /**
     * 配置常量
     */
    private static final class Config {
        // 每日最大使用时长（40分钟 = 2400000毫秒）
        static final long maxDailyUsageMillis = 40 * 60 * 1000;
        
        // 检查间隔限制
        static final long checkIntervalMillis = 1000; // 1秒内不重复检查
    }
    
    /**
     * 释放Activity引用
     */
    public void detachActivity(Activity activity) {
        if (!isTeenMode(activity)) {
            return;
        }
        // Only the activity that was last attached saves state. Detaching any other activity
        // leaves the total and the baseline alone.
        if (currentActivity != null && currentActivity.get() == activity) {
            // 清理资源
            if (warmTipsDialog != null) {
                // The dismiss listener is removed first; otherwise dismiss would trigger it and
                // repost the dialog during late night.
                warmTipsDialog.setOnDismissListener(null);
                warmTipsDialog.dismiss();
                warmTipsDialog = null;
            }
            saveState(activity);
            currentActivity.clear();
        }
    }
    
    /**
     * 检查是否处于青少年模式
     */
    public boolean isTeenMode(Context activity) {
        // Reads the stored "teen_state" flag, which is false when it has never been set.
        return ShareUitls.getBoolean(activity, "teen_state", false);
    }
    
    /**
     * 解锁使用时间
     */
    public void unlockIndulge(Activity activity) {
        try {
            synchronized (lock) {
                // Clears both the in-memory lock and the stored lock and restarts counting.
                // Setting the last-pause stamp to now makes checkDayReset treat the state as
                // today's.
                readBeginTime = System.currentTimeMillis();
                todayTotalUsage = 0L;
                locked = false;
                
                ShareUitls.putBoolean(activity, "teen_indulge_lock", false);
                ShareUitls.putLong(activity, "key_today_total_usage", 0L);
                ShareUitls.putLong(activity, "key_last_pause_time", readBeginTime);
            }
        } catch (Exception e) {
            MyToash.Log("TeenMode Unlock failed: " + e.getMessage());
        }
    }
}
