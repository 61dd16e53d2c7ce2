/*
 * Runs the launch screen, which picks where the app goes first and then closes. onCreate finds the
 * views and builds a SplashStartupGate whose timer runs on a main-thread Handler. initView then
 * splits on the HOME_AD extra. A fresh launch waits for the access dialog, replays any intent held
 * back before consent, gets a fresh or cached AppUpdate and may show a start-page ad. The HOME_AD
 * path arms the timeout and works from the cached update only. Every route ends in
 * gotoMainActivity, where the gate lets one navigation through and rolls back a failed start.
 */
package com.nortatix.mmydreader.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BWNApplication;
import com.nortatix.mmydreader.constant.Constant;
import com.nortatix.mmydreader.model.AppUpdate;
import com.nortatix.mmydreader.net.HttpUtils;
import com.nortatix.mmydreader.net.MainHttpTask;
import com.nortatix.mmydreader.ui.dialog.AuthorityDialogFragment;
import com.nortatix.mmydreader.ui.localshell.localapp.LoaclMainActivity;
import com.nortatix.mmydreader.ui.utils.ImageUtil;
import com.nortatix.mmydreader.ui.utils.MyShape;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.ui.utils.SplashActivityUtils;
import com.nortatix.mmydreader.ui.utils.SplashStartupGate;
import com.nortatix.mmydreader.ui.utils.StatusBarUtil;
import com.nortatix.mmydreader.utils.CrashReporter;
import com.nortatix.mmydreader.utils.InternetUtils;
import com.nortatix.mmydreader.utils.ShareUitls;
import com.nortatix.mmydreader.utils.StartupTrace;
import com.nortatix.mmydreader.utils.UpdateApp;

@SuppressLint("NonConstantResourceId")

public class SplashActivity extends FragmentActivity {

    /**
     * Set to this in onCreate; the null, finishing and destroyed guards all check it.
     */
    private FragmentActivity activity;
    private AuthorityDialogFragment dialogFragment;
    @BindView(R.id.activity_splash_layout)
    public FrameLayout adSplashLayout;
    @BindView(R.id.activity_splash_im)
    public ImageView activity_splash_im;
    @BindView(R.id.activity_home_viewpager_sex_next)
    public TextView activity_home_viewpager_sex_next;
    /**
     * Holds the latest intent that arrived before the user agreed; a newer one replaces it, and
     * FirstStartApp passes it to the helper after the access dialog moves on.
     */
    private Intent fromIntent;
    private UpdateApp updateApp;
    private int permissionCode = 0;
    /**
     * Read from the "isfirst" preference, default true, only on a fresh launch; while true, showAd
     * returns false and gotoMainActivity sends the user to FirstStartActivity.
     */
    public boolean isFirst;
    /**
     * Taken from the intent extra in initView; it picks finish-only fallbacks and the fade-out
     * animation in finish.
     */
    public boolean HOME_AD;
    private SplashActivityUtils splashActivityUtils;
    /**
     * Bound to the main looper, so the timeout runnable runs on the UI thread where it can touch
     * views and start activities.
     */
    private final Handler startupHandler = new Handler(Looper.getMainLooper());
    private SplashStartupGate startupGate;
    private static final long STARTUP_TIMEOUT_MS = 6000L;

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.activity_splash_im:
                    // Ignores image taps once the activity is closing, so the ad helper is not
                    // called during teardown.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    splashActivityUtils.onClick();
                    return;
                case R.id.activity_home_viewpager_sex_next:
                    gotoMainActivity(1);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StartupTrace.reset();
        StartupTrace.stage(this, StartupTrace.Stage.ON_CREATE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        activity = this;
        adSplashLayout = findViewById(R.id.activity_splash_layout);
        activity_splash_im = (ImageView) findViewById(R.id.activity_splash_im);
        activity_home_viewpager_sex_next = (TextView) findViewById(R.id.activity_home_viewpager_sex_next);
        splashActivityUtils = new SplashActivityUtils(this);
        // Adapts the gate's scheduling: arming posts a delayed runnable on startupHandler, and
        // cancelling removes it.
        startupGate = new SplashStartupGate(new SplashStartupGate.Scheduler() {
            @Override
            public void postDelayed(Runnable runnable, long delayMillis) {
                startupHandler.postDelayed(runnable, delayMillis);
            }

            @Override
            public void cancel(Runnable runnable) {
                startupHandler.removeCallbacks(runnable);
            }
        }, STARTUP_TIMEOUT_MS);
        activity_splash_im.setOnClickListener(clickListener);
        activity_home_viewpager_sex_next.setOnClickListener(clickListener);
        BWNApplication.applicationContext.setActivity(activity);
        initView();
    }

    private void FirstStartApp() {
        StartupTrace.stage(activity, StartupTrace.Stage.CHECK_SETTING);
        StatusBarUtil.setFullScreen(activity, 0);
    ImmersionBar.with(activity).hideBar(BarHide.FLAG_HIDE_BAR).init();
        Constant.GETNotchHeight(activity);

        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) activity_home_viewpager_sex_next.getLayoutParams();
        layoutParams.topMargin =
                Constant.GETNotchHeight(activity) + ImageUtil.dp2px(activity, 20);
        activity_home_viewpager_sex_next.setLayoutParams(layoutParams);
        // Replays the intent stored by onNewIntent before consent, now that the dialog has moved
        // on.
        if (splashActivityUtils != null && fromIntent != null) {
            splashActivityUtils.onNewIntent(fromIntent);
        }
        if (InternetUtils.internet(activity)) {
            // A nonzero check_status skips the ad and settings steps and goes straight to
            // MainActivity; any other result, including a null update, goes to getCheckSetting.
            updateApp.getRequestData(true, false, (info, update) -> {
                if (update != null && update.system_setting != null
                        && update.system_setting.getCheck_status() != 0) {
                    gotoMainActivity(1);
                } else {
                    getCheckSetting(update);
                }
            });
        } else {
            getCheckSetting(null);
        }
    }

    /**
     * HOME_AD 场景下直接进入且当前页不是任务根时，改为只关闭当前页。
     */
    static boolean shouldFinishForHomeAd(boolean HOME_AD, int state, boolean isTaskRoot) {
        // Example: (true, 1, false) gives true, so gotoMainActivity only finishes; (true, 1, true)
        // gives false, so a splash at the task root still opens MainActivity.
        return HOME_AD && state == 1 && !isTaskRoot;
    }

    private void getCheckSetting(AppUpdate update) {
        // With no fresh update, the cached JSON under "Update" is used; if that is empty too,
        // update stays null and showSplashAd navigates at once.
        if (update == null) {
            String updateInfo = ShareUitls.getString(activity, "Update", "");
            if (!TextUtils.isEmpty(updateInfo)) {
                update = HttpUtils.getGson().fromJson(updateInfo, AppUpdate.class);
            }
        }
        if (InternetUtils.internet(activity)) {
            MainHttpTask.getInstance().InitHttpData(activity);
        }
        showSplashAd(update, false);
    }

    private boolean showAd(AppUpdate update) {
        StartupTrace.stage(activity, StartupTrace.Stage.AD);
        // First-time users never get a start-page ad.
        if (isFirst){
            return false;
        }
        if (InternetUtils.internet(activity)) {
            // update is non-null here because showSplashAd checks it; an ad is tried only online
            // and with a nonzero skip_type, and lordAd's result decides whether the splash stays
            // up.
            if (update.start_page != null && update.start_page.skip_type != 0) {
                splashActivityUtils.setStartPage(update.start_page);
                return splashActivityUtils.lordAd();
            }
        }
        return false;
    }

    /**
     * 按「默认开屏 → 直接进入」的策略决定下一步：
     * 有广告则 showSplash 展示；无广告则直接 gotoMainActivity（HOME_AD 时 finish）。
     */
    private void showSplashAd(AppUpdate update, boolean HOME_AD) {
        StartupTrace.stage(activity, StartupTrace.Stage.AD);
        // A true result means an ad is on screen; this method then does not navigate, leaving that
        // to a later gotoMainActivity call.
        if (update != null && showAd(update)) {
            return;
        }
        if (HOME_AD) {
            gotoMainActivity(3);
        } else {
            gotoMainActivity(1);
        }
    }

    // ---------------- 超时：到期强制跳转主页 ----------------

    /** 启动跳转超时：到期仍未跳转则强制进入主页，并记录日志。 */
    public void armStartupDeadline() {
        if (startupGate == null) {
            return;
        }
        // The timeout always uses type 1; if a navigation already claimed the gate, the call stops
        // at the gate check.
        startupGate.arm(() -> {
            StartupTrace.onTimeout();
            MyToash.Log("SplashActivity", "startup timeout " + STARTUP_TIMEOUT_MS + "ms, force jump");
            gotoMainActivity(1);
        });
    }

    /** 取消启动超时。 */
    public void cancelStartupDeadline() {
        if (startupGate != null) {
            startupGate.cancelTimeout();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 兜底：销毁时确保超时回调不悬空引用 Activity。
        cancelStartupDeadline();
    }

    @Override
    public void finish() {
        // Cleanup runs after super.finish; on the HOME_AD path the closing animation becomes a
        // fade-out.
        super.finish();

        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss();
            dialogFragment = null;
        }
        if (splashActivityUtils != null){
            splashActivityUtils.finish();
        }
        if (HOME_AD) {
            overridePendingTransition(0, R.anim.activity_alpha_close);
        }

    }

    public void gotoMainActivity(int type) {
        // Late callbacks such as the timeout, ad events or clicks may arrive after the activity
        // has gone, so they are dropped here.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        // 防止重复跳转：只有第一次成功占位的调用继续执行。
        if (startupGate == null || !startupGate.tryNavigate()) {
            return;
        }
        StartupTrace.stage(activity, StartupTrace.Stage.NAVIGATE);
        // Disables the ad image so taps stop once navigation has begun.
        activity_splash_im.setEnabled(false);
        //新用户进入功能说明也
        if (isFirst && type != 4) {
            type = 2;
        }
        // Applies only to type 1, so a first-launch type 2 is never turned into finish-only.
        if (shouldFinishForHomeAd(HOME_AD, type, isTaskRoot())) {
            type = 3;
        }
        Intent intent = new Intent();
        switch (type) {// 1表示直接进入APP
            case 1:
                intent.setClass(activity, MainActivity.class);
                intent.putExtra("isDefaultOpen", true);//是否默认打开也
                break;
            case 2:
                intent.setClass(activity, FirstStartActivity.class);
                break;
            case 3://只关闭当前页
                // Closes without starting anything; the gate stays claimed, so nothing else
                // navigates.
                finish();
                return;
            case 4: // 本地shell跳转也
                intent.setClass(activity, LoaclMainActivity.class);
                break;
        }
        try {
            startActivity(intent);
            // Fades the next screen in over a splash that stays still, then closes the splash.
            this.overridePendingTransition(R.anim.activity_alpha_open, R.anim.activity_stay);
            finish();
        } catch (Throwable t) {
            // startActivity 失败：回滚 gate，重新布防超时兜底。
            startupGate.rollback();
            armStartupDeadline();
            CrashReporter.report(t, "SplashActivity.startActivity type=" + type);
        }
    }

    public void initView() {
        InternetUtils.internett(activity);
        updateApp = new UpdateApp(activity);
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) activity_home_viewpager_sex_next.getLayoutParams();
        layoutParams.topMargin =
                Constant.GETNotchHeight(activity) + ImageUtil.dp2px(activity, 20);
        activity_home_viewpager_sex_next.setLayoutParams(layoutParams);
        activity_home_viewpager_sex_next.setBackground(
                MyShape.setMyshape(ImageUtil.dp2px(activity, 30), "#80000000"));
        if (getIntent() != null) {
            HOME_AD = getIntent().getBooleanExtra("HOME_AD", false);//表示是否是返回页面的 false 直接进入 true 需要finish
        }
        StartupTrace.stage(activity, StartupTrace.Stage.CONSENT);
        if (!HOME_AD) {// 全新启动APP
            // 被带到前台时直接关闭本页
            if (getIntent() != null && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                finish();
                return;
            }
            // Stays true until something stores false under "isfirst".
            isFirst = ShareUitls.getBoolean(activity, "isfirst", true);// true 第一次进入应用
            // FirstStartApp runs only from this callback, and ignores both clickType and the
            // update it is given.
            splashActivityUtils.showAccessDialog(new UpdateApp.UpdateAppInterface() {
                @Override
                public void Next(String clickType, AppUpdate update) {
                    FirstStartApp();
                }
            });
        } else {
            // HOME_AD 路径布防启动超时。
            armStartupDeadline();
            // Uses only the cached update; with no cache, type 3 simply closes this page.
            String updateInfo = ShareUitls.getString(activity, "Update", "");
            if (!TextUtils.isEmpty(updateInfo)) {
                AppUpdate update = HttpUtils.getGson().fromJson(updateInfo, AppUpdate.class);
                showSplashAd(update, true);
            } else {
                gotoMainActivity(3);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Before consent, intents are held in fromIntent rather than passed to the helper.
        if (Constant.isAgreeUser(this)) {
            if (splashActivityUtils != null) {
                splashActivityUtils.onNewIntent(intent);
            }
        } else {
            fromIntent = intent;

        }
    }

    /**
     * Claims the gate without navigating and ignores the result, so later gotoMainActivity calls,
     * including the timeout's, stop at the gate check if it admits only one claim.
     */
    public void markJumped() {
        if (startupGate != null) {
            startupGate.tryNavigate();
        }
    }


}
