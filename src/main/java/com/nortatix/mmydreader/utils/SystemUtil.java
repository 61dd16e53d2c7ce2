package com.nortatix.mmydreader.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.os.Build;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.ui.utils.MyToash;

import java.security.MessageDigest;

public class SystemUtil {

    /** The MD5, SHA1 and SHA256 of the signing certificate, as hex, logged for the app's key setup. */
    public static String getMd5SHA1SHA256(Context context) {
        StringBuilder result = new StringBuilder();
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null && signatures.length > 0) {
                for (String algorithm : new String[]{"MD5", "SHA1", "SHA256"}) {
                    byte[] digest = MessageDigest.getInstance(algorithm).digest(signatures[0].toByteArray());
                    result.append(algorithm).append(':');
                    for (byte b : digest) {
                        result.append(String.format("%02X", b));
                    }
                    result.append(' ');
                }
            }
        } catch (Exception e) {
            MyToash.Log("getMd5SHA1SHA256", e.getMessage());
        }
        MyToash.Log("getMd5SHA1SHA256", result.toString());
        return result.toString();
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /** Dark mode as chosen in the settings ("light" or "dark"), else following the system's night setting. */
    public static boolean isAppDarkMode(Context context) {
        String mode = ShareUitls.getString(context, "app_dark_mode", "");
        if (!mode.isEmpty()) {
            return mode.equals("dark");
        }
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public static int getTheme(Context context) {
        return isAppDarkMode(context) ? R.style.AppThemeDark : R.style.AppTheme;
    }

    public static boolean isServiceExisted(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
