package com.nortatix.mmydreader.ui.utils;

import android.app.Activity;

import com.nortatix.mmydreader.utils.UserUtils;

public class LoginUtils {

    /** True when the user is signed in; otherwise opens the sign-in screen. */
    public static boolean goToLogin(Activity activity) {
        if (UserUtils.isLogin(activity)) {
            return true;
        }
        new LoginTypeJudge().gotoLogin(activity);
        return false;
    }

    /** Runs action now when signed in; otherwise opens the sign-in screen and does nothing more. */
    public static void ensureLoginThen(Activity activity, Runnable action) {
        if (goToLogin(activity)) {
            action.run();
        }
    }
}
