// Stand-in for the OpenInstall attribution SDK: there is never an invite, so both lookups answer
// (on the main looper) with empty data.
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {
    public static void init(Context context) {
    }

    public static void getInstall(AppInstallAdapter adapter) {
        new Handler(Looper.getMainLooper()).post(() -> adapter.onInstall(new AppData()));
    }

    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        new Handler(Looper.getMainLooper()).post(() -> adapter.onWakeUp(new AppData()));
    }
}
