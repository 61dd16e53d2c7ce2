/*
 * Application class that, only in the main process and only once the user has accepted the privacy
 * terms, opens the ObjectBox store, registers the activity lifecycle listener, schedules cache and
 * storage maintenance and starts the third-party SDKs. onCreate publishes the instance through the
 * static applicationContext before anything reads it. Memory callbacks are passed to the listener
 * once it exists. Push registration saves the device ID, which syncDeviceID posts to the server.
 * The night-mode preference is read and toggled here, and each change is broadcast on EventBus.
 */
package com.nortatix.mmydreader.base;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.RequestCallback;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.fm.openinstall.OpenInstall;
import com.hjq.permissions.XXPermissions;
import com.lzx.starrysky.StarrySky;
import com.nortatix.mmydreader.MyObjectBox;
import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.constant.Constant;
import com.nortatix.mmydreader.eventbus.UseNightModeEvent;
import com.nortatix.mmydreader.net.OkHttp3;
import com.nortatix.mmydreader.net.ReaderParams;
import com.nortatix.mmydreader.net.ResultCallback;
import com.nortatix.mmydreader.ui.utils.Cockroach;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.utils.CrashReporter;
import com.nortatix.mmydreader.utils.FileManager;
import com.nortatix.mmydreader.utils.ShareUitls;
import com.nortatix.mmydreader.utils.SystemUtil;
import com.nortatix.mmydreader.utils.UserUtils;
import com.nortatix.mmydreader.utils.cache.ClearCacheManager;
import com.nortatix.mmydreader.utils.cache.DownloadStorageManager;
import com.nortatix.mmydreader.utils.cache.LocalStateExpiryManager;
import com.nortatix.mmydreader.utils.cache.PublicCacheManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import io.objectbox.BoxStore;

import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class BWNApplication extends Application {
    /**
     * Assigned in onCreate and replaceable through setApplicationContext; it is still null during
     * attachBaseContext.
     */
    public static BWNApplication applicationContext;
    /**
     * Stays null unless initApp ran, which needs consent and the main process.
     */
    private BoxStore boxStore;
    private boolean IsMainActivityStartUp;
    /**
     * Holds only what setActivity stores; nothing in this class reads it.
     */
    private FragmentActivity activity;
    private ActivityLifecycleListener activityLifecycleListener;
    private Resources resources;

    /**
     * 8.0创建消息渠道
     */
    private void createNotificationChannel() {
        // Notification channels exist only from API 26, so older versions skip the whole block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 通知渠道的id
            String id = applicationContext.getPackageName();
            // 用户可以看到的通知渠道的名字.
            CharSequence name = "mChannel";
            // 用户可以看到的通知渠道的描述
            String description = "notification";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // The channel id is the package name, and high importance lets its notifications pop
            // up on screen.
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            // 配置通知渠道的属性
            mChannel.setDescription(description);
            // 设置通知出现时的闪灯（如果 android 设备支持的话）
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.GREEN);
            // 设置通知出现时的震动（如果 android 设备支持的话）
            mChannel.enableVibration(true);
            // Durations in milliseconds alternate off and on, starting with off: no delay, buzz
            // 180, pause 80, buzz 120.
            mChannel.setVibrationPattern(new long[]{0, 180, 80, 120});
            // 最后在notificationmanager中创建该通知渠道
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(mChannel);

        }
    }



    public BoxStore getBoxStore() {
        return boxStore;
    }

    public ActivityLifecycleListener getActivityLifecycleListener() {
        return activityLifecycleListener;
    }

    /**
     * Fetches the Resources on the first call and returns the cached object afterwards.
     */
    public Resources getMyResources() {
        if (resources == null)
            resources = getResources();
        return resources;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void initApp() {
        // Installed before the rest of initApp; the handler logs the message and reports the
        // throwable together with the thread name.
        Cockroach.install((t, e) -> {
            MyToash.Log("app_throwable", e.getMessage());
            CrashReporter.report(e, "Cockroach uncaught thread=" + t.getName());
        });
        // One-time wipe guarded by a boolean preference under this key; once the flag is set,
        // later starts skip it, and it always runs before the store is built below.
        if (!ShareUitls.getBoolean(this, "1.7.0", false)) {
            ClearCacheManager.clearObjectBoxAllCache(applicationContext);
            ShareUitls.putBoolean(this, "1.7.0", true);
        }
        boxStore = MyObjectBox.builder().androidContext(applicationContext).build();
        // The listener exists only after this line, which is why the memory callbacks check it for
        // null.
        registerActivityLifecycleCallbacks(activityLifecycleListener = new ActivityLifecycleListener());
        // The three maintenance jobs get distinct values (5_000, 8_000, 12_000), spacing them
        // apart instead of starting them together.
        PublicCacheManager.scheduleAutoTrim(applicationContext, 5_000L);
        DownloadStorageManager.scheduleBackfill(applicationContext, 8_000L);
        LocalStateExpiryManager.scheduleAutoCleanup(applicationContext, 12_000L);
        initSdk();
    }

    public void initSdk() {
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
        XXPermissions.setDebugMode(false);
        XXPermissions.setScopedStorage(true);
        initUM();
        initCloudChannel(this);
        initStarrySky();
        OpenInstall.init(this);
        initJiGuang();
    }

    /**
     * Pre-init runs in every process and before consent, while full initialisation waits for both
     * consent and the main process.
     */
    public void onCreate() {
        super.onCreate();
        applicationContext = this;
        SystemUtil.getMd5SHA1SHA256(this);
        //1.预初始化
        UMConfigure.preInit(this, getMyResources().getString(R.string.UMENG), UserUtils.getChannelName(this));
        //2.判断用户是否同意隐私政策
        if (Constant.isAgreeUser(this)) {
            // getProcessName can return null, and calling equals on the package name turns that
            // case into false instead of an exception.
            if (this.getPackageName().equals(getProcessName(this))) {
                initApp();
            }
        }
    }

    /**
     * Share platforms are configured only when their Constant flags are on, each using the package
     * name plus ".fileprovider" as its FileProvider authority.
     */
    private void initUM() {
        //普通统计
        UMConfigure.init(this, getMyResources().getString(R.string.UMENG), UserUtils.getChannelName(this), 1, "");
        if (Constant.isUseWeChat(this)) {
            PlatformConfig.setWeixin(getMyResources().getString(R.string.WEIXIN_APPID), getString(R.string.WEIXIN_SECRET));
            PlatformConfig.setWXFileProvider(applicationContext.getPackageName() + ".fileprovider");
        }
        if (Constant.isUseQQ(this)) {
            PlatformConfig.setQQZone(getMyResources().getString(R.string.QQ_APPID), getMyResources().getString(R.string.QQ_SECRET));
            PlatformConfig.setQQFileProvider(applicationContext.getPackageName() + ".fileprovider");
        }
    }

    /**
     * 极光快验
     */
    public void initJiGuang() {
        // Skips init when the SDK already reports success; the callback only logs the result code
        // and message.
        if (!JVerificationInterface.isInitSuccess()) {
            JVerificationInterface.setDebugMode(false);
            JVerificationInterface.init(this, new RequestCallback<String>() {
                @Override
                public void onResult(int i, String s) {
                    MyToash.Log("initCloudChannel", i + "  " + s);
                }
            });
        }

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Null when initApp never ran, and in that case the callback is dropped.
        if (activityLifecycleListener != null) {
            activityLifecycleListener.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (activityLifecycleListener != null) {
            activityLifecycleListener.onTrimMemory(level);
        }
    }

    public boolean isMainActivityStartUp() {
        return IsMainActivityStartUp;
    }

    public void setMainActivityStartUp(boolean mainActivityStartUp) {
        IsMainActivityStartUp = mainActivityStartUp;
    }


    public void setBoxStore(BoxStore boxStore) {
        this.boxStore = boxStore;
    }



    /**
     * 同步设备ID
     */
    public void syncDeviceID(String deviceID) {
        // A null argument falls back to the token saved by push registration, and an empty value
        // sends nothing.
        if (deviceID == null) {
            deviceID = ShareUitls.getString(this, "PUSH_TOKEN", "");
        }
        if (!TextUtils.isEmpty(deviceID)) {
            MyToash.Log("PUSH_TOKEN", deviceID);
            ReaderParams params = new ReaderParams(getBaseContext());
            params.putExtraParams("device_id", deviceID);
            // Both callbacks are empty, so failures are neither retried nor logged.
            OkHttp3.getInstance(getBaseContext()).postAsyncHttp("/user/sync-device", params.generateParamsJson(), new ResultCallback() {
                @Override
                public void onFailure(Request request, Exception e) {

                }

                @Override
                public void onResponse(String response) {

                }


            });

        }

    }

    public boolean isUseNightMode() {
        return ShareUitls.getBoolean(this, "UseNightMode", false);
    }

    public boolean setUseNightMode() {
        // Flips the stored flag, so false becomes true; the new value is saved, posted as
        // UseNightModeEvent and returned.
        boolean useNightMode = !ShareUitls.getBoolean(this, "UseNightMode", false);
        ShareUitls.putBoolean(this, "UseNightMode", useNightMode);
        EventBus.getDefault().post(new UseNightModeEvent(useNightMode));
        return useNightMode;
    }

    /**
     * Matches this process's pid in the running-process list, returning null for a null context, a
     * null list or no match.
     */
    public String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager.getRunningAppProcesses() == null) return null;
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // setDataDirectorySuffix must run before WebView is first used in the process, hence this
        // early callback; it applies only on API 28 and up, with consent and in the main process.
        if (Constant.isAgreeUser(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = getProcessName(this);
                if (getPackageName().equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        }
    }

    private void initStarrySky() {
        // Debug, service connection, notifications and caching are all off, though a cache
        // directory under the SD card root is still set.
        StarrySky.init(applicationContext)
                .setDebug(false)
                .connService(false)
                .setNotificationSwitch(false)
                .setOpenCache(false)
                .setCacheDestFileDir(FileManager.getSDCardRoot() + "/audio/")
                .apply();
    }

    private void initCloudChannel(Context context) {
        // 初始化推送
        PushServiceFactory.init(this);
        // The channel is created after the push service init and before registration.
        createNotificationChannel();
        PushServiceFactory.getCloudPushService().register(context, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                MyToash.Log("initCloudChannel", response);
                String deviceID = PushServiceFactory.getCloudPushService().getDeviceId();
                ShareUitls.putString(BWNApplication.this, "PUSH_TOKEN", deviceID);
                if (!TextUtils.isEmpty(deviceID)) {
                    syncDeviceID(deviceID);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                MyToash.Log("initCloudChannel", errorCode + "---" + errorMessage);
            }
        });
    }

    public boolean isMainProcess() {
        // 获取运行中的进程列表
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();

        // 遍历进程列表，找到当前进程
        for (ActivityManager.RunningAppProcessInfo info : procInfos) {
            // True only for an entry whose pid is this process and whose name equals the package
            // name; otherwise false.
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true; // 当前进程为主进程，返回true
            }
        }

        return false; // 当前进程不是主进程，返回false
    }

    /**
     * Replaces the instance published by onCreate for every later reader of applicationContext.
     */
    public static void setApplicationContext(BWNApplication applicationContext) {
        BWNApplication.applicationContext = applicationContext;
    }


}
