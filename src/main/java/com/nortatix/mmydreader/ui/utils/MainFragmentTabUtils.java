/*
 * Builds the main screen's five pages and links them to the bottom radio group. The constructor
 * appends the fragments in the order of TAB_IDS and hands them to a pager adapter. Each checked
 * radio id is then mapped to its page index and status bar style. The constructor opens on the
 * shelf and sets the welfare tab's visibility, and onRestart can be called again later to refresh
 * it.
 */
package com.nortatix.mmydreader.ui.utils;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.constant.Constant;
import com.nortatix.mmydreader.ui.activity.MainActivity;
import com.nortatix.mmydreader.ui.fragment.MineFragment;
import com.nortatix.mmydreader.ui.fragment.Public_main_fragment;
import com.nortatix.mmydreader.ui.fragment.ShelfHostFragment;
import com.nortatix.mmydreader.ui.fragment.WelfareCenterFragment;
import com.nortatix.mmydreader.ui.view.CustomScrollViewPager;
import com.nortatix.mmydreader.ui.view.RadioButton;

import java.util.List;

/**
 * The main screen's tabs: shelf, store, discovery, welfare and mine, one page each, switched by the
 * bottom bar. The welfare tab shows only while the welfare centre is on.
 */
public class MainFragmentTabUtils {
    /**
     * Position i here must match position i of the fragments list, because the checked-change
     * listener uses the same index to pick both the page and the fragment.
     */
    private static final int[] TAB_IDS = {R.id.activity_main_Bookshelf, R.id.activity_main_Bookstore,
            R.id.activity_main_discovery, R.id.activity_main_Welfare, R.id.activity_main_mine};
    private final MainActivity activity;
    private final RadioButton welfareTab;

    public MainFragmentTabUtils(MainActivity activity, List<Fragment> fragments, CustomScrollViewPager viewPager,
                                RadioGroup radioGroup, RadioButton welfareTab) {
        this.activity = activity;
        this.welfareTab = welfareTab;
        // Only the shelf page is given the notch height.
        int statusBarHeight = Constant.GETNotchHeight(activity);
        fragments.add(new ShelfHostFragment(statusBarHeight));
        fragments.add(new Public_main_fragment(0));
        fragments.add(new Public_main_fragment(1));
        fragments.add(new WelfareCenterFragment());
        fragments.add(new MineFragment());
        // Keeping every page alive off screen means switching tabs does not recreate pages. With
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed.
        viewPager.setOffscreenPageLimit(fragments.size());
        // The adapter reads the caller's list that was just filled, so it returns the same
        // fragment instances created above.
        viewPager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < TAB_IDS.length; i++) {
                if (TAB_IDS[i] == checkedId) {
                    // Passing false switches pages at once, without the scroll animation.
                    viewPager.setCurrentItem(i, false);
                    setStatusBar(fragments.get(i));
                }
            }
        });
        // Checking the shelf button fires the listener, which shows page 0 and applies that page's
        // status bar style.
        radioGroup.check(R.id.activity_main_Bookshelf);
        onRestart();
    }

    /** Settings may have changed while the app was away: the welfare tab follows its switch. */
    public void onRestart() {
        // Even while hidden, the welfare page stays in the pager at index 3, so the indices in
        // TAB_IDS still line up.
        welfareTab.setVisibility(Constant.USE_QIMAO() ? View.VISIBLE : View.GONE);
    }

    private void setStatusBar(Fragment fragment) {
        if (fragment instanceof WelfareCenterFragment) {
            // The welfare page chooses its status bar style through its isDark field; every other
            // page uses the app theme.
            StatusBarUtil.setStatusStoreColor(activity, ((WelfareCenterFragment) fragment).isDark);
        } else {
            StatusBarUtil.setStatusWithTheme(activity);
        }
    }
}
