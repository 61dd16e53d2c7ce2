/*
 * Starts LoginActivity from the given activity as a new screen. The calling screen is not finished
 * here.
 */
package com.nortatix.mmydreader.ui.utils;

import android.app.Activity;
import android.content.Intent;

import com.nortatix.mmydreader.ui.activity.LoginActivity;

/**
 * Opens the sign-in screen.
 */
public class LoginTypeJudge {

    public void gotoLogin(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
