/*
 * Robolectric tests that drive the app's start sequence through SplashActivity and check which
 * screen comes next in each case. Each test prepares the test server through AppRun.server(),
 * sometimes with a check status or a start-page ad, and may mark consent and the first start as
 * done. It then launches the splash and clicks through the dialogs. Shared-preference keys such as
 * "IsShowAccessPermission", "isfirst", "Update" and "USE_AD_HOME" carry state between the app and
 * the assertions.
 */
package com.nortatix.mmydreader;

import static com.nortatix.mmydreader.AppRun.consent;
import static com.nortatix.mmydreader.AppRun.launch;
import static com.nortatix.mmydreader.AppRun.next;
import static com.nortatix.mmydreader.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.nortatix.mmydreader.base.BWNApplication;
import com.nortatix.mmydreader.ui.activity.FirstStartActivity;
import com.nortatix.mmydreader.ui.activity.MainActivity;
import com.nortatix.mmydreader.ui.activity.SplashActivity;
import com.nortatix.mmydreader.utils.ShareUitls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start as a user goes through it: consent, the update check, the first-start screen, the
 * main screen and its tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The five bottom tabs of the main screen; the first test asserts that each one is visible and
     * clicks each in turn.
     */
    private static final int[] TABS = {R.id.activity_main_Bookshelf, R.id.activity_main_Bookstore,
            R.id.activity_main_discovery, R.id.activity_main_Welfare, R.id.activity_main_mine};

    @After
    public void resetServer() {
        // Undoes what checkStatusGoesStraightToMain and sdkLaunchPageShowsTheAdThenMain set, so
        // that a later test sees check status 0 and no start-page ad.
        AppRun.server().setCheckStatus(0);
        AppRun.server().setStartPageAd(null);
        AppRun.settle();
    }

    /** A later start: consent given and the first start done, so the process ran initApp. */
    private static void agreedBefore() {
        BWNApplication app = BWNApplication.applicationContext;
        // The tests that call this launch without clicking consent or the first-start button and
        // still reach the next screen, so both flags set to false skip those steps.
        ShareUitls.putBoolean(app, "IsShowAccessPermission", false);
        ShareUitls.putBoolean(app, "isfirst", false);
        app.initApp();
    }

    @Test
    public void agreeingLeadsThroughFirstStartToMainWithFiveTabs() {
        AppRun.server();
        SplashActivity splash = launch();
        // Agreeing, rather than refusing, is what leads on to the first-start screen.
        consent(splash, 5000).getView().findViewById(R.id.access_permission_go_on).performClick();
        Activity first = next(splash);
        assertTrue(first instanceof FirstStartActivity);
        first.findViewById(R.id.activity_first_start_btn).performClick();
        Activity main = next(first);
        assertTrue(main instanceof MainActivity);
        for (int id : TABS) {
            View tab = main.findViewById(id);
            assertEquals(View.VISIBLE, tab.getVisibility());
            tab.performClick();
        }
        // until polls the condition, so the test passes only once the given text appears somewhere
        // under the main window after all tabs were clicked.
        assertTrue(until(() -> AppRun.texts(main.getWindow().getDecorView()).contains("雾港灯塔")));
        assertNotNull(BWNApplication.applicationContext.getBoxStore());
    }

    @Test
    public void aTurnOfTheScreenDuringConsentAsksAgain() {
        AppRun.server();
        org.robolectric.android.controller.ActivityController<SplashActivity> splash = AppRun.launcher();
        assertNotNull(consent(splash.get(), 5000));
        // Recreating the activity as a screen turn would; the dialog must come back, so the check
        // below waits for a fragment that has a view.
        splash.recreate();
        assertTrue(until(() -> consent(splash.get(), 0) != null && consent(splash.get(), 0).getView() != null));
        consent(splash.get(), 0).getView().findViewById(R.id.access_permission_go_on).performClick();
        assertTrue(next(splash.get()) instanceof FirstStartActivity);
    }

    @Test
    public void refusingTwiceClosesTheApp() {
        AppRun.server();
        SplashActivity splash = launch();
        consent(splash, 5000).getView().findViewById(R.id.access_permission_refuse).performClick();
        // The first refusal opens a second dialog under this tag. Refusing that one finishes the
        // activity and leaves IsShowAccessPermission true, so consent is asked again on the next
        // start.
        assertTrue(until(() -> splash.getSupportFragmentManager().findFragmentByTag("AuthorityDialogFragmentAgain") != null));
        DialogFragment again = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("AuthorityDialogFragmentAgain");
        again.getView().findViewById(R.id.access_permission_refuse).performClick();
        assertTrue(splash.isFinishing());
        assertTrue(ShareUitls.getBoolean(splash, "IsShowAccessPermission", true));
    }

    @Test
    public void imageLaunchPageCountsDownThenOpensMain() {
        AppRun.server();
        agreedBefore();
        SplashActivity splash = launch();
        // The skip control becomes visible during the image launch page's countdown.
        assertTrue(until(() -> splash.activity_home_viewpager_sex_next.getVisibility() == View.VISIBLE));
        assertTrue(splash.activity_home_viewpager_sex_next.getText().toString().endsWith("跳过"));
        assertTrue(ShareUitls.getBoolean(splash, "USE_AD_HOME", false));
        assertTrue(next(splash) instanceof MainActivity);
    }

    @Test
    public void sdkLaunchPageShowsTheAdThenMain() {
        AppRun.server().setStartPageAd("887000001");
        agreedBefore();
        SplashActivity splash = launch();
        // The SDK ad case adds its view into adSplashLayout, while the skip control stays GONE.
        assertTrue(until(() -> splash.adSplashLayout.getChildCount() > 0));
        assertEquals(View.GONE, splash.activity_home_viewpager_sex_next.getVisibility());
        assertTrue(next(splash) instanceof MainActivity);
    }

    @Test
    public void unreachableServerStillOpensMain() {
        agreedBefore();
        // Port 1 on loopback makes every request fail. Main still opens, and "Update" stays empty
        // since no check response was stored.
        System.setProperty("base_url", "http://127.0.0.1:1");
        SplashActivity splash = launch();
        assertTrue(next(splash) instanceof MainActivity);
        assertEquals("", ShareUitls.getString(splash, "Update", ""));
    }

    @Test
    public void checkStatusGoesStraightToMain() {
        AppRun.server().setCheckStatus(1);
        SplashActivity splash = launch();
        // The first launch serves only as a context for clearing isfirst. The second launch still
        // asks for consent, and with check status 1 agreeing skips the first-start screen.
        ShareUitls.putBoolean(splash, "isfirst", false);
        splash = launch();
        consent(splash, 5000).getView().findViewById(R.id.access_permission_go_on).performClick();
        assertTrue(next(splash) instanceof MainActivity);
        assertTrue(ShareUitls.getString(splash, "Update", "").contains("\"check_status\":1"));
    }
}
