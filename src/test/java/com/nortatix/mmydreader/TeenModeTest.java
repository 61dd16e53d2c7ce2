/*
 * Drives the teen-mode screens under Robolectric and checks the outcome in shared preferences. The
 * first test sets a password through two entry screens, then tries to turn the mode off, first
 * with a wrong password and then with the right one. The second test seeds a usage total just
 * under 40 minutes and spends over a second on one screen, so the next screen opens the password
 * activity with the time-lock option. Each test starts the server through AppRun and calls initApp
 * before building any activity, and settle runs after each test.
 */
package com.nortatix.mmydreader;

import static com.nortatix.mmydreader.AppRun.next;
import static com.nortatix.mmydreader.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.nortatix.mmydreader.base.BWNApplication;
import com.nortatix.mmydreader.ui.activity.MainActivity;
import com.nortatix.mmydreader.ui.activity.TeenModeActivity;
import com.nortatix.mmydreader.ui.activity.TeenModePasswordActivity;
import com.nortatix.mmydreader.utils.ShareUitls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Teen mode from its settings page: a password set twice turns it on at the server; a wrong
 * password does not turn it off. Past the daily time the next screen opens the lock.
 */
@RunWith(RobolectricTestRunner.class)
public class TeenModeTest {
    @org.junit.After
    public void settle() {
        AppRun.settle();
    }


    /**
     * Gets the activity that from opened and types the code into its password field. It returns
     * that activity so the caller can press its button.
     */
    private static Activity enter(Activity from, String code) {
        Activity next = next(from);
        ((EditText) next.findViewById(R.id.teen_mode_password_input)).setText(code);
        return next;
    }

    @Test
    public void passwordTwiceTurnsItOnAndOnlyThatPasswordTurnsItOff() {
        AppRun.server();
        BWNApplication app = BWNApplication.applicationContext;
        app.initApp();
        Activity teen = Robolectric.buildActivity(TeenModeActivity.class).setup().get();
        teen.findViewById(R.id.activity_teen_button).performClick();
        Activity set = enter(teen, "1234");
        set.findViewById(R.id.activity_teen_password_button).performClick();
        Activity confirm = enter(set, "1234");
        confirm.findViewById(R.id.activity_teen_password_button).performClick();
        // The default is false, so this passes only once true has been stored. The preference is
        // polled rather than read once because it may be written after the click.
        assertTrue(until(() -> ShareUitls.getBoolean(app, "teen_state", false)));
        assertTrue(next(confirm) instanceof MainActivity);
        assertEquals("1234", ShareUitls.getString(app, "teen_pwd", ""));

        Activity opened = Robolectric.buildActivity(TeenModeActivity.class).setup().get();
        opened.findViewById(R.id.activity_teen_button).performClick();
        Activity close = enter(opened, "4321");
        close.findViewById(R.id.activity_teen_password_button).performClick();
        // The wrong code 4321 must leave teen_state on.
        assertTrue(until(() -> ShareUitls.getBoolean(app, "teen_state", false)));
        ((EditText) close.findViewById(R.id.teen_mode_password_input)).setText("1234");
        close.findViewById(R.id.activity_teen_password_button).performClick();
        // The default is true here, so only an explicitly stored false passes.
        assertTrue(until(() -> !ShareUitls.getBoolean(app, "teen_state", true)));
    }

    @Test
    public void theTimeOnAScreenCountsTowardsTheDailyLimit() throws InterruptedException {
        AppRun.server();
        BWNApplication app = BWNApplication.applicationContext;
        app.initApp();
        ShareUitls.putBoolean(app, "teen_state", true);
        ShareUitls.putLong(app, "key_last_pause_time", System.currentTimeMillis());
        // The total is 40 minutes less 500 ms, which is 2,400,000 − 500 = 2,399,500 ms. The 1200
        // ms sleep before the pause is more than the 500 ms left, so once that time is counted the
        // total is past 40 minutes.
        ShareUitls.putLong(app, "key_today_total_usage", 40 * 60 * 1000 - 500);
        ActivityController<TeenModeActivity> first = Robolectric.buildActivity(TeenModeActivity.class).setup();
        Thread.sleep(1200);
        first.pause();
        // A second screen is built after the pause, and the activity it opens must be the lock.
        Activity second = Robolectric.buildActivity(TeenModeActivity.class).setup().get();
        Activity lock = next(second);
        assertTrue(lock instanceof TeenModePasswordActivity);
        assertEquals("teen_time_lock", lock.getIntent().getStringExtra("option"));
    }
}
