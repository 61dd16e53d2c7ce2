package com.nortatix.mmydreader.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows one toast at a time: a new message replaces the one on screen, and clear removes it.
 */
public class ZToast {
    /**
     * Created when the class loads. Every caller shares the one toast slot.
     */
    private static final ZToast INSTANCE = new ZToast();
    private Toast toast;

    public static ZToast getInstance() {
        return INSTANCE;
    }

    public void show(Context context, String msg, int duration) {
        // Null or empty messages are ignored, and any toast already showing stays.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        clear();
        // Built on the application context, so the toast does not keep the caller's context.
        toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        toast.show();
    }

    public void clear() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
