/*
 * Starts the ad SDK once per process and lets callers wait for it. init queues each callback and
 * starts TTAdSdk only when no start is already in flight. The start result empties the queue under
 * the class lock and notifies the callbacks outside it. get returns the manager only after a
 * successful start, and a failed start leaves sInit false, so a later init tries again.
 */
package com.nortatix.mmydreader.ui.bwad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BWNApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TTAdManagerHolder {
    public interface InitCallback {
        void onSuccess();

        void onFail(int code, String msg);
    }

    /**
     * sInit turns true only on start success; sInitializing blocks a second start while one is
     * running.
     */
    private static boolean sInit;
    private static boolean sInitializing;
    private static final List<InitCallback> sPendingCallbacks = new ArrayList<>();

    public static synchronized void init(Context context) {
        init(context, null);
    }

    /**
     * A null context fails at once with code -1 and is not queued; a callback added during a
     * running start is answered by that start's result.
     */
    public static synchronized void init(Context context, InitCallback callback) {
        if (sInit) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }

        if (context == null) {
            if (callback != null) {
                callback.onFail(-1, "context is null");
            }
            return;
        }

        if (callback != null) {
            sPendingCallbacks.add(callback);
        }

        if (sInitializing) {
            return;
        }

        sInitializing = true;
        // The application context is what reaches the SDK, not a caller's activity.
        doInit(context.getApplicationContext());
    }

    private static synchronized void doInit(Context context) {
        try {
            if (!sInit) {
                TTAdSdk.init(context, buildConfig(context));
                TTAdSdk.start(new TTAdSdk.Callback() {
                    @Override
                    public void success() {
                        List<InitCallback> callbacks;
                        // The queue is copied and cleared inside the lock, then notified outside
                        // it; a callback that calls init again sees sInit already true and is
                        // answered at once.
                        synchronized (TTAdManagerHolder.class) {
                            sInit = true;
                            sInitializing = false;
                            callbacks = new ArrayList<>(sPendingCallbacks);
                            sPendingCallbacks.clear();
                        }
                        for (InitCallback item : callbacks) {
                            item.onSuccess();
                        }
                    }

                    @Override
                    public void fail(int code, String msg) {
                        List<InitCallback> callbacks;
                        synchronized (TTAdManagerHolder.class) {
                            // sInit stays false here, and clearing sInitializing lets the next
                            // init start a fresh attempt.
                            sInitializing = false;
                            callbacks = new ArrayList<>(sPendingCallbacks);
                            sPendingCallbacks.clear();
                        }
                        for (InitCallback item : callbacks) {
                            item.onFail(code, msg);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // If TTAdSdk.init or start throws, every queued callback fails with code -1 and the
            // exception message, while the class lock is still held.
            sInitializing = false;
            List<InitCallback> callbacks = new ArrayList<>(sPendingCallbacks);
            sPendingCallbacks.clear();
            for (InitCallback item : callbacks) {
                item.onFail(-1, e.getMessage());
            }
        }
    }

    public static void setThemeStatus() {
        // Nothing happens before a successful start, because get returns null until then.
        TTAdManager ttAdManager = get();
        if (ttAdManager != null) {
            ttAdManager.setThemeStatus(1);
        }
    }

    public static TTAdManager get() {
        synchronized (TTAdManagerHolder.class) {
            if (!sInit) {
                return null;
            }
            return TTAdSdk.getAdManager();
        }
    }

    private static TTCustomController getTTCustomController() {
        // Privacy settings given to the SDK, with installUninstallListen set to "0".
        return new TTCustomController() {
            @Override
            public Map<String, Object> userPrivacyConfig() {
                Map<String, Object> config = new HashMap<>();
                config.put("installUninstallListen", "0");
                return config;
            }
        };
    }

    private static TTAdConfig buildConfig(Context context) {
        // The app id and name come from BWNApplication's resources, not from the context argument.
        return new TTAdConfig.Builder()
                .appId(BWNApplication.applicationContext.getMyResources().getString(R.string.TTAdID))
                .appName(BWNApplication.applicationContext.getMyResources().getString(R.string.appName))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .debug(false)
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(false)
                .customController(getTTCustomController())
                .useMediation(true)
                .build();
    }
}
