package com.nortatix.mmydreader.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.nortatix.mmydreader.ui.dialog.ZToast;

/**
 * Logs, and the app's short messages on screen.
 */
public class MyToash {
    /**
     * Bound to the main thread, so delayed actions may touch views.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public interface DelayedHandle {
        void handle();
    }

    public static void Log(String tag, String msg) {
        // valueOf turns a null message into "null", which Log.d could not print.
        Log.d(tag, String.valueOf(msg));
    }

    public static void Log(String msg) {
        Log.d("MyToash", String.valueOf(msg));
    }

    public static void ToashError(Context context, String msg) {
        ZToast.getInstance().show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void ToashError(Context context, int resId) {
        ToashError(context, context.getString(resId));
    }

    /** Shows the message for about ms milliseconds (a long toast from 2 seconds up). */
    public static void ToashError(Context context, String msg, int ms) {
        // A toast has only two lengths, so ms only picks between them.
        ZToast.getInstance().show(context, msg, ms >= 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static void ToashSuccess(Context context, String msg) {
        ZToast.getInstance().show(context, msg, Toast.LENGTH_SHORT);
    }

    /** Shows the message, then closes the screen once it has been read. */
    public static void setDelayedFinash(Activity activity, int resId) {
        ToashSuccess(activity, activity.getString(resId));
        // Finishes 1.5 s after the toast appears.
        setDelayedHandle(1500, activity::finish);
    }

    public static void setDelayedHandle(int ms, DelayedHandle delayedHandle) {
        // The action runs on the main thread after ms milliseconds.
        handler.postDelayed(delayedHandle::handle, ms);
    }
}
