package com.nortatix.mmydreader.ui.push;

import android.app.Activity;
import android.content.Intent;

import com.nortatix.mmydreader.model.PublicIntent;

/**
 * A jump (from a push message or the launch page) waiting for the main screen to open it.
 */
public class PushBeanManager {
    private static final PushBeanManager INSTANCE = new PushBeanManager();
    private PublicIntent pushManager;

    public static PushBeanManager getInstance() {
        return INSTANCE;
    }

    public PublicIntent getPushManager() {
        return pushManager;
    }

    public void setPushManager(String title, String content, String skipType) {
        pushManager = new PublicIntent();
        pushManager.title = title;
        pushManager.content = content;
        pushManager.skip_type = Integer.parseInt(skipType);
    }

    /** Opens the waiting jump once. */
    public void jumpActivity(Activity activity) {
        Intent intent = PublicIntent.intentTo(activity, pushManager.skip_type, pushManager.content, pushManager.title);
        clear();
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    public void clear() {
        pushManager = null;
    }
}
