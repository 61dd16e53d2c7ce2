package com.nortatix.mmydreader.ui.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens, so a screen can close others: BaseActivity adds each screen when it is created
 * and removes it when it is destroyed.
 */
public class FinishActivityManager {
    private static final FinishActivityManager manager = new FinishActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static FinishActivityManager getManager() {
        return manager;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        // Removed even when it was already finishing, so the list drops it either way.
        activities.remove(activity);
    }

    /** Closes every open screen of this class. */
    public void finishActivity(Class<? extends Activity> cls) {
        // Walks a copy, because finishActivity removes from the list while it runs.
        for (Activity activity : new ArrayList<>(activities)) {
            // Exact class only: subclasses of cls stay open.
            if (activity.getClass() == cls) {
                finishActivity(activity);
            }
        }
    }
}
