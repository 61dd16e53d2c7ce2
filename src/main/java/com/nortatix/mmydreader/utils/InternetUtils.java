package com.nortatix.mmydreader.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetUtils {

    public static boolean internet(Context context) {
        // Any connected network counts, whatever its type.
        return getNetworkState(context) != -1;
    }

    /** Logs the connection type at start-up. */
    public static void internett(Context context) {
        com.nortatix.mmydreader.ui.utils.MyToash.Log("internet", String.valueOf(getNetworkState(context)));
    }

    /** The ConnectivityManager type of the active connection, or -1 when there is none. */
    public static int getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not connected also gives -1.
        return info != null && info.isConnected() ? info.getType() : -1;
    }
}
