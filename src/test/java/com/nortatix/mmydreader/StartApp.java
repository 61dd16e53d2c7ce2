/*
 * Runs the whole app under Robolectric on a 360 by 740 dp xhdpi screen, going from the launcher
 * through consent and the first-start screen to the main screen. Each step clicks a button on the
 * current activity and passes that activity to AppRun.next to get the one it opened, so the steps
 * must run in this order. For each visible tab it prints the texts of the page and the tab bar and
 * saves a screenshot. It then launches a second time and fails unless that start opens
 * MainActivity without the consent dialog.
 */
package com.nortatix.mmydreader;

import static com.nortatix.mmydreader.AppRun.consent;
import static com.nortatix.mmydreader.AppRun.launch;
import static com.nortatix.mmydreader.AppRun.next;
import static com.nortatix.mmydreader.AppRun.screenshot;
import static com.nortatix.mmydreader.AppRun.texts;
import static com.nortatix.mmydreader.AppRun.until;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.nortatix.mmydreader.ui.activity.MainActivity;
import com.nortatix.mmydreader.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The app's start command (README): launches the launcher activity with the server stand-in
 * running, agrees to the consent, goes through the first-start screen to the main screen, prints
 * what each tab shows and writes screenshots to target/screens/; then starts the app a second time,
 * which shows no consent dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class StartApp {
    /**
     * Bottom-bar tab ids. A tab's index i is also used as the pager position, so this order has to
     * match the pages of the main pager's adapter.
     */
    private static final int[] TABS = {R.id.activity_main_Bookshelf, R.id.activity_main_Bookstore,
            R.id.activity_main_discovery, R.id.activity_main_Welfare, R.id.activity_main_mine};

    @Test
    public void start() throws Exception {
        System.out.println("server stand-in: " + AppRun.server().baseUrl());
        SplashActivity splash = launch();
        System.out.println("launch: SplashActivity, consent dialog shown");
        consent(splash, 5000).getView().findViewById(R.id.access_permission_go_on).performClick();
        Activity first = next(splash);
        System.out.println("agreed; first start: " + first.getClass().getSimpleName() + " " + texts(first.getWindow().getDecorView()));
        first.findViewById(R.id.activity_first_start_btn).performClick();
        Activity main = next(first);
        for (int i = 0; i < TABS.length; i++) {
            View tab = main.findViewById(TABS[i]);
            // A hidden tab is skipped but still uses up its index, so the file numbers can have
            // gaps. For example, if the third tab is hidden, main-tab2.png is never written.
            if (tab.getVisibility() != View.VISIBLE) {
                continue;
            }
            tab.performClick();
            // The condition is never true, so the call serves only to let up to 1500 ms pass while
            // the tab's page loads.
            until(() -> false, 1500);
            ViewPager pager = main.findViewById(R.id.activity_main_FrameLayout);
            // Asks the adapter for the fragment at the tab's index so its view's texts can be
            // printed. The index only lines up if TABS follows the page order.
            View page = ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
            System.out.println(((TextView) tab).getText() + " tab: " + texts(page) + " | tab bar: "
                    + texts(main.findViewById(R.id.activity_main_RadioGroup)));
            screenshot(main.getWindow().getDecorView(), new File("target/screens/main-tab" + i + ".png"));
        }
        SplashActivity again = launch();
        // Only 1000 ms is given here. A null result from consent counts as no dialog shown.
        boolean dialog = consent(again, 1000) != null;
        Activity second = next(again);
        System.out.println("second start: consent dialog " + (dialog ? "shown" : "not shown") + ", opened "
                + second.getClass().getSimpleName());
        // The check comes after the print, so the line describing the second start is written even
        // when the assertion fails.
        if (dialog || !(second instanceof MainActivity)) {
            throw new AssertionError("second start should go straight to the main screen");
        }
    }
}
