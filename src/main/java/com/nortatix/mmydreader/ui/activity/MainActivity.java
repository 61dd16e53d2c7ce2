/*
 * Hosts the app's main screen: a radio-group tab bar over a paged fragment container, a floating
 * draggable view, and app-wide teardown. initView builds MainFragmentTabUtils over
 * fragmentArrayList, the pager, the radio group and the welfare button. Later theme changes and
 * restarts go back through that helper and list. EventBus subscribers on the main thread switch
 * tabs, hide or show the tab bar, re-show the float view and show toasts. The back key sends the
 * task to the background instead of finishing the activity.
 */
package com.nortatix.mmydreader.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BWNApplication;
import com.nortatix.mmydreader.base.BaseActivity;
import com.nortatix.mmydreader.constant.Constant;
import com.nortatix.mmydreader.eventbus.RefreshMine;
import com.nortatix.mmydreader.eventbus.ToStore;
import com.nortatix.mmydreader.eventbus.WelfareCodeRefresh;
import com.nortatix.mmydreader.net.MainHttpTask;
import com.nortatix.mmydreader.ui.audio.manager.AudioManager;
import com.nortatix.mmydreader.ui.bwad.AdReadCachePool;
import com.nortatix.mmydreader.ui.dialog.ZToast;
import com.nortatix.mmydreader.ui.fragment.MineFragment;
import com.nortatix.mmydreader.ui.fragment.Public_main_fragment;
import com.nortatix.mmydreader.ui.fragment.WelfareCenterFragment;
import com.nortatix.mmydreader.ui.push.PushBeanManager;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;
import com.nortatix.mmydreader.ui.utils.MainFragmentTabUtils;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.ui.utils.StatusBarUtil;
import com.nortatix.mmydreader.ui.view.CustomScrollViewPager;
import com.nortatix.mmydreader.ui.view.FloatDragView;
import com.nortatix.mmydreader.ui.view.RadioButton;
import com.nortatix.mmydreader.utils.MyShareImageUtils;
import com.nortatix.mmydreader.utils.SystemUtil;
import com.nortatix.mmydreader.utils.UpdateApp;
import com.nortatix.mmydreader.utils.cache.BitmapCache;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class MainActivity extends BaseActivity {
    @BindView(R.id.activity_main_RadioGroup)
    RadioGroup activity_main_RadioGroup;
    @BindView(R.id.activity_main_FrameLayout)
    CustomScrollViewPager activity_main_FrameLayout;
    @BindView(R.id.activity_main_Bookshelf)
    RadioButton activity_main_Bookshelf;
    @BindView(R.id.activity_main_Bookstore)
    RadioButton activity_main_Bookstore;
    @BindView(R.id.activity_main_discovery)
    public RadioButton activity_main_discovery;
    @BindView(R.id.activity_main_mine)
    RadioButton activity_main_mine;
    @BindView(R.id.activity_main_layout)
    RelativeLayout relativeLayout;
    @BindView(R.id.activity_main_Welfare)
    public RadioButton activity_main_Welfare;

    /**
     * Created in initData and reused by redEnvelope, so re-showing attaches the same instance
     * rather than a new one.
     */
    FloatDragView floatDragView;
    /**
     * Makes onRestart skip the tab helper once. The first restart only flips this to false, and
     * every later restart calls mainFragmentTabUtils.onRestart().
     */
    private boolean isFirstOpen = true;
    private MainFragmentTabUtils mainFragmentTabUtils;
    @BindView(R.id.wrlfare_invite_bg_img_layout)
    View wrlfare_invite_bg_img_layout;

    /**
     * The work is posted to the radio group's queue, so it runs after the current setup pass. If a
     * pending push manager exists, it navigates from this activity; otherwise the leftover push
     * state is cleared.
     */
    private void intoPushPage() {
        activity_main_RadioGroup.post(new Runnable() {
            @Override
            public void run() {
                if (PushBeanManager.getInstance().getPushManager() != null) {
                    PushBeanManager.getInstance().jumpActivity(activity);
                } else {
                    PushBeanManager.getInstance().clear();
                }
            }
        });
    }

    /**
     * Maps PRODUCT to a tab. 0, 1 and 2 all check the bookstore button. 3 checks the welfare
     * button only when Constant.USE_QIMAO() is true. -1 hides the tab bar when SHELF_DELETE_OPEN
     * is set and shows it otherwise. Any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ToStore(ToStore e) {
        switch (e.PRODUCT) {
            case 0:
            case 1:
            case 2:
                activity_main_Bookstore.setChecked(true);
                break;
            case 3:
                if (Constant.USE_QIMAO()) {
                    activity_main_Welfare.setChecked(true);
                }
                break;
            case -1:
                if (e.SHELF_DELETE_OPEN) {//禁用底部tab
                    activity_main_RadioGroup.setVisibility(View.GONE);
                } else {
                    activity_main_RadioGroup.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passed to MainFragmentTabUtils in initView and walked by onThemeChanged to restyle each
     * fragment.
     */
    private final List<Fragment> fragmentArrayList = new ArrayList<>();

    /**
     * super.finish runs first, then the app-wide singletons are cancelled or cleared. The startup
     * flag is reset to false, and MessageActivity reads that flag to decide whether to relaunch
     * this screen.
     */
    @Override
    public void finish() {
        super.finish();
        MainHttpTask.getInstance().clean();
        AudioManager.getInstance(activity).onCancel(true);
        BitmapCache.getInstance().clearCache();
        BWNApplication.applicationContext.setMainActivityStartUp(false);
        AdReadCachePool.getInstance().onCancel();
        ZToast.getInstance().clear();
        // Nulled after cancelling, so a repeated finish skips the cancel.
        if (httpUtils != null) {
            httpUtils.onCancel();
            httpUtils = null;
        }
    }

    @Override
    public int initContentView() {
        // Flags inherited from BaseActivity, set before the layout id is handed back.
        mainPage = true;
        fullScreen = true;
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        intoPushPage();
        floatDragView = new FloatDragView(activity);
        FloatDragView.showFloatDragView(activity, relativeLayout, floatDragView);
        UpdateApp.checkNewVersion(activity, activity_main_RadioGroup);
    }

    @Override
    public void initInfo(String Response) {

    }

    @Override
    public void initView() {
        activity = this;
        // Marks the main screen as running until finish resets it.
        BWNApplication.applicationContext.setMainActivityStartUp(true);
        StatusBarUtil.setNavigationBar(activity, SystemUtil.isAppDarkMode(activity));
        mainFragmentTabUtils = new MainFragmentTabUtils(this, fragmentArrayList, activity_main_FrameLayout, activity_main_RadioGroup, activity_main_Welfare);
        // The save-image view is prepared only when the withdraw feature is on.
        if (Constant.USE_WithDraw()) {
            MyShareImageUtils.getInstance().initSaveImgView(activity, wrlfare_invite_bg_img_layout);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity and its fragments stay alive in
        // the background.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent both for getIntent() and in the inherited intent field.
        setIntent(intent);
        this.intent = intent;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!isFirstOpen) {
            mainFragmentTabUtils.onRestart();
        }
        isFirstOpen = false;
    }

    @Override
    public void onThemeChanged() {
        activity.setTheme(SystemUtil.getTheme(this));
        StatusBarUtil.setNavigationBar(activity, SystemUtil.isAppDarkMode(activity));
        // Every iteration sets the status bar, so the last fragment in the list decides its final
        // style. The welfare fragment uses white in dark mode and otherwise a colour from its
        // isDark field; every other fragment uses the theme style.
        for (Fragment fragment : fragmentArrayList) {
            if (fragment instanceof WelfareCenterFragment) {
                if (SystemUtil.isAppDarkMode(activity)) {
                    StatusBarUtil.setWhiteStatus(activity);
                } else {
                    StatusBarUtil.setStatusStoreColor(activity, ((WelfareCenterFragment) fragment).isDark);
                }
                ((WelfareCenterFragment) fragment).onThemeChanged();
            } else {
                StatusBarUtil.setStatusWithTheme(activity);
                if (fragment instanceof MineFragment) {
                    ((MineFragment) fragment).onThemeChanged();
                } else if (fragment instanceof Public_main_fragment) {
                    ((Public_main_fragment) fragment).onThemeChanged();
                }
            }
        }
        updateThemeViews(activity);
        // Repaints the tab bar after the shared theme views, so it matches the new background
        // colour.
        activity_main_RadioGroup.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void redEnvelope(RefreshMine refresh) {
        // When Constant.isCheck_status is true the event is ignored. Otherwise only type 1
        // re-shows the float view.
        if (Constant.isCheck_status(activity)) {
            return;
        }
        if (refresh.type == 1) {
            FloatDragView.showFloatDragView(activity, relativeLayout, floatDragView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(WelfareCodeRefresh refresh) {
        // Shows the event's tips text as a success toast.
        MyToash.ToashSuccess(activity, refresh.tips);
    }
}
