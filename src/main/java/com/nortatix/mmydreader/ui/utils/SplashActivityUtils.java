/*
 * Drives the splash screen of SplashActivity: consent dialogs, app start-up, OpenInstall invite
 * data and the launch ad. showAccessDialog asks for consent (at most twice) or, when consent was
 * already given, goes straight to requestReadPhoneState; acceptance runs initInfo, which
 * initialises the application and then does the same. After setStartPage supplies the launch page,
 * lordAd shows either an image with a five-second skip countdown driven by the handler or a
 * GroMore SDK ad with a five-second fallback message. The countdown, the SDK callbacks and the
 * fallback each call gotoMainActivity(1). The activity's startup deadline is armed while consent
 * and init run and cancelled once an ad takes over; finish stops the handler.
 */
package com.nortatix.mmydreader.ui.utils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BWNApplication;
import com.nortatix.mmydreader.model.PublicIntent;
import com.nortatix.mmydreader.ui.activity.MainActivity;
import com.nortatix.mmydreader.ui.activity.SplashActivity;
import com.nortatix.mmydreader.ui.bwad.BaseSdkAdUtils;
import com.nortatix.mmydreader.ui.bwad.SdkAdLoadResult;
import com.nortatix.mmydreader.ui.bwad.csj.GroMoreSdkAd;
import com.nortatix.mmydreader.ui.dialog.AuthorityDialogFragment;
import com.nortatix.mmydreader.ui.push.PushBeanManager;
import com.nortatix.mmydreader.utils.CrashReporter;
import com.nortatix.mmydreader.utils.LanguageUtil;
import com.nortatix.mmydreader.utils.ShareUitls;
import com.nortatix.mmydreader.utils.StartupTrace;
import com.nortatix.mmydreader.utils.UpdateApp;
import com.nortatix.mmydreader.utils.UserUtils;

import org.json.JSONObject;

public class SplashActivityUtils {
    /**
     * Countdown start; the first tick lowers it to 5 so the label matches the "5" that loadImgAd
     * shows first.
     */
    private int time = 6;
    public SplashActivity activity;
    public PublicIntent startPage;
    public String skipText;
    public FrameLayout adSplashLayout;
    /**
     * Shared by initOpenInstall on later launches and by onNewIntent; wake-ups with an empty
     * payload are ignored.
     */
    AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData appData) {
            if (!TextUtils.isEmpty(appData.getData())) {
                setAppData(appData);
            }
        }
    };


    /**
     * adSplashLayout is read from the activity here, so the activity must have set it before this
     * object is built.
     */
    public SplashActivityUtils(SplashActivity activity) {
        this.activity = activity;
        adSplashLayout = activity.adSplashLayout;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity == null) return;
            switch (msg.what) {
                case 0:
                    // Trace: message 0 sent at 0 ms makes time 5 and the label "5 " plus skipText;
                    // each tick reschedules after 1000 ms until time reaches 0 at about 5000 ms,
                    // when the label is just skipText and the main activity opens.
                    time--;

                    activity.activity_home_viewpager_sex_next.setText(
                            (time == 0 ? ""
                                    : time + " ")
                                    + skipText);
                    if (time != 0) {
                        // The handler is null after finish(), so no further tick is queued once
                        // the splash is closing.
                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(0, 1000);
                        }
                    } else {
                        activity.gotoMainActivity(1);
                    }
                    break;
                // Message 3 is the fallback lordAd posts 5000 ms after an SDK ad starts loading.
                case 3:
                    activity.gotoMainActivity(1);
                    break;
            }
        }
    };

    /**
     * Both a load error and a successful render leave the splash for the main activity.
     */
    SdkAdLoadResult adLoadResult = new SdkAdLoadResult() {
        @Override
        public void onError(int code, String message) {
            activity.gotoMainActivity(1);
        }

        @Override
        public void onRenderSuccess(View view, int width, int height) {
            activity.gotoMainActivity(1);
        }
    };


    final void initInfo(UpdateApp.UpdateAppInterface update) {
        // Storing false makes later showAccessDialog calls skip the dialog and go straight to
        // requestReadPhoneState.
        ShareUitls.putBoolean(activity, "IsShowAccessPermission", false);
        activity.armStartupDeadline();
        // Failures in initApp are reported and swallowed so the flow still reaches
        // requestReadPhoneState.
        try {
            BWNApplication.applicationContext.initApp();
        } catch (Throwable t) {
            CrashReporter.report(t, "SplashActivityUtils.initInfo.initApp");
        }
        requestReadPhoneState(update);
    }


    private void initOpenInstall(boolean isFirst) {
        // A first launch reads install parameters; later launches read wake-up parameters from the
        // launch intent.
        if (isFirst) {
            OpenInstall.getInstall(new AppInstallAdapter() {
                @Override
                public void onInstall(AppData appData) {
                    if (!TextUtils.isEmpty(appData.getData())) {
                        setAppData(appData);
                    }
                }
            });
        } else {
            OpenInstall.getWakeUp(activity.getIntent(), wakeUpAdapter);
        }
    }

    private void loadImgAd() {
        // The image ad now owns the timing, so the startup deadline is cancelled and the handler
        // countdown replaces it.
        activity.cancelStartupDeadline();
        activity.activity_home_viewpager_sex_next.setText("5" + skipText);
        Glide.with(activity)
                .load(startPage.image)
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(activity.activity_splash_im);
        activity.activity_home_viewpager_sex_next.setVisibility(View.VISIBLE);

        if (handler != null) {
            // Zero delay runs the first tick at once, starting the countdown traced in
            // handleMessage.
            handler.sendEmptyMessageDelayed(0, 0L);
        }
    }

    private void setAppData(AppData appData) {
        try {
            // The payload must be JSON; only invite_code is used, and parse errors are printed and
            // ignored.
            JSONObject jSONObject = new JSONObject(appData.getData());
            if (jSONObject.has("invite_code")) {
                UserUtils.setOpenInstallValue(activity, jSONObject.getString("invite_code"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After this the handler is null, and every later use of it checks for null first.
     */
    public void finish() {
        if (handler != null) {
            handler.removeMessages(0);
            handler.removeMessages(3);
            handler = null;
        }
    }

    /**
     * Needs setStartPage first. Returns true only when an image ad or a GroMore ad has been
     * started.
     */
    public boolean lordAd() {
        MyToash.Log("HTTP2--2", startPage.skip_type + "");
        // The SDK branch is taken for skip_type above 4 other than 8, or for any page without an
        // image; e.g. skip_type 8 with an image shows the image ad, and skip_type 3 with no image
        // goes to the SDK branch.
        if ((startPage.skip_type > 4 && startPage.skip_type != 8) || TextUtils.isEmpty(startPage.image)) {
            if (!TextUtils.isEmpty(startPage.ad_android_key)) {
                StartupTrace.stage(activity, StartupTrace.Stage.AD);
                activity.activity_home_viewpager_sex_next.setVisibility(View.GONE);
                activity.cancelStartupDeadline();
                // Pending countdown or fallback messages are cleared, then message 3 is scheduled
                // so the main activity opens after 5000 ms even if the SDK never calls back.
                if (handler != null) {
                    handler.removeMessages(0);
                    handler.removeMessages(3);
                    handler.sendEmptyMessageDelayed(3, 5000);
                }
                BaseSdkAdUtils gm = null;
                // Only skip_type 5 builds an ad; other types are logged and fall through to return
                // false, with message 3 already scheduled.
                if (startPage.skip_type == 5) {
                    gm = new GroMoreSdkAd(activity, startPage.ad_android_key, activity.adSplashLayout, adLoadResult);
                } else {
                    MyToash.Log("GROMORE_SDK", "skip splash ad by unsupported ad_type: " + startPage.skip_type);
                }
                if (gm != null) {
                    gm.loadSplashAd();
                    return true;
                }
            }
        } else {
            StartupTrace.stage(activity, StartupTrace.Stage.AD);
            loadImgAd();
            return true;
        }
        return false;
    }

    public void onClick() {
        // A click acts only for a positive skip_type other than 5 that has content.
        if (startPage != null && startPage.skip_type != 5 && startPage.skip_type > 0 && !TextUtils.isEmpty(startPage.content)) {
            Intent intent;
            // With HOME_AD the target is opened directly and the splash is finished, even when
            // intentTo returns null.
            if (activity.HOME_AD) {
                intent = PublicIntent.intentTo(activity, startPage.skip_type, startPage.content, startPage.title);
                if (intent != null) {
                    activity.activity_splash_im.setEnabled(false);
                    activity.startActivity(intent);
                }
                activity.finish();
            } else {
                // A stored push target means a click was already handled, so repeat clicks are
                // ignored.
                if (PushBeanManager.getInstance().getPushManager() != null) {
                    return;
                }
                activity.activity_splash_im.setEnabled(false);
                // The target is stored rather than opened here, and MainActivity is started with
                // isDefaultOpen set.
                PushBeanManager.getInstance().setPushManager(startPage.title, startPage.content, String.valueOf(startPage.skip_type));
                intent = new Intent();
                intent.setClass(activity, MainActivity.class);
                intent.putExtra("isDefaultOpen", true);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.activity_alpha_open, R.anim.activity_stay);
                activity.markJumped();
            }
        }
    }

    public void onNewIntent(Intent intent) {
        OpenInstall.getWakeUp(intent, wakeUpAdapter);
    }

    @SuppressLint("WrongConstant")
    public void requestReadPhoneState(UpdateApp.UpdateAppInterface update) {
        // Records the consent stage, arms the deadline, starts the OpenInstall lookup, then hands
        // control back through update.Next("", null).
        StartupTrace.stage(activity, StartupTrace.Stage.CONSENT);
        activity.armStartupDeadline();
        initOpenInstall(activity.isFirst);
        update.Next("", null);
    }

    public void setStartPage(PublicIntent startPage) {
        // skipText is loaded here, so lordAd and loadImgAd must run after this call.
        ShareUitls.putBoolean(activity, "USE_AD_HOME", true);
        this.startPage = startPage;
        skipText = LanguageUtil.getString(activity, R.string.splashactivity_skip);
    }


    public void showAccessDialog(UpdateApp.UpdateAppInterface update) {
        StartupTrace.stage(activity, StartupTrace.Stage.CONSENT);
        // Defaults to true, so the first run shows the dialog; initInfo stores false afterwards.
        if (ShareUitls.getBoolean(activity, "IsShowAccessPermission", true)) {
            // Posted through the layout's message queue so the dialog is shown on the UI thread
            // after the current work.
            adSplashLayout.post(() -> {
                AuthorityDialogFragment tips = new AuthorityDialogFragment(activity, new AuthorityDialogFragment.OkCommit() {
                    @Override
                    public void fail() {
                        // A refusal shows a second dialog with flag 2; refusing again finishes the
                        // activity, and accepting either dialog runs initInfo.
                        AuthorityDialogFragment tips = new AuthorityDialogFragment(activity, new AuthorityDialogFragment.OkCommit() {
                            @Override
                            public void fail() {
                                activity.finish();
                            }

                            @Override
                            public void success() {
                                initInfo(update);
                            }
                        });
                        tips.setflag(2);
                        tips.show(activity.getSupportFragmentManager(), "AuthorityDialogFragmentAgain");
                    }

                    @Override
                    public void success() {
                        initInfo(update);
                    }
                });
                tips.show(activity.getSupportFragmentManager(), "AuthorityDialogFragment");
            });
        } else {
            requestReadPhoneState(update);
        }
    }
}
