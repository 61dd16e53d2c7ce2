package com.nortatix.mmydreader.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.nortatix.mmydreader.R;

import java.util.UUID;

/**
 * The signed-in user (token and uid) and the device's identity, kept in the preferences.
 */
public class UserUtils {

    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(getToken(context));
    }

    public static String getToken(Context context) {
        return ShareUitls.getString(context, "token", "");
    }

    public static void putToken(Context context, String token) {
        ShareUitls.putString(context, "token", token);
    }

    public static void putUID(Context context, String uid) {
        ShareUitls.putString(context, "uid", uid);
    }

    /** A random id made on first use stands for the device. */
    public static String getUUID(Context context) {
        String uuid = ShareUitls.getString(context, "uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            ShareUitls.putString(context, "uuid", uuid);
        }
        return uuid;
    }

    public static String getChannelName(Context context) {
        return context.getString(R.string.channel_name);
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The invite code of the link the app was installed from; sent along when the user signs in. */
    public static void setOpenInstallValue(Context context, String inviteCode) {
        ShareUitls.putString(context, "invite_code", inviteCode);
    }
}
