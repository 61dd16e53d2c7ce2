package com.nortatix.mmydreader.ui.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.net.HttpUtils;
import com.nortatix.mmydreader.net.ReaderParams;
import com.nortatix.mmydreader.utils.LanguageUtil;
import com.nortatix.mmydreader.utils.UserUtils;

public class LoginUtils {
    private final Activity activity;
    private final HttpUtils httpUtils = HttpUtils.getInstance();
    /**
     * Null until setTimeCount is called; without it a sent code starts no countdown.
     */
    private CountDownTimer timeCount;

    public LoginUtils(Activity activity) {
        this.activity = activity;
    }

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

    /** A mainland mobile number: 1 and ten more digits. */
    public static boolean isMobile(String mobile) {
        // matches must cover the whole string, so spaces or a country prefix fail.
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /** After a code is sent, button counts down the seconds until another may be asked for. */
    public void setTimeCount(TextView button) {
        // Sixty seconds in one-second ticks; the text shows the whole seconds left, rounded down.
        timeCount = new CountDownTimer(60_000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Kept disabled on every tick so the code cannot be asked for again during the
                // countdown.
                button.setEnabled(false);
                button.setText(String.format(LanguageUtil.getString(activity, R.string.LoginActivity_again_send),
                        millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Only the end of the countdown enables the button again after a code was sent.
                button.setEnabled(true);
                button.setText(LanguageUtil.getString(activity, R.string.LoginActivity_get_code));
            }
        };
    }

    /**
     * Asks the server to send a code by SMS to mobile; with checkMobile a number that is not a
     * mobile number is refused with a toast first. The listener, when given, hears the reply too.
     */
    public void getMessage(String mobile, TextView button, boolean checkMobile, HttpUtils.ResponseListener listener) {
        if (checkMobile && !isMobile(mobile)) {
            MyToash.ToashError(activity, R.string.LoginActivity_phone_error);
            return;
        }
        // Disabled while the request is out so it cannot be sent twice; a failure enables it
        // again, a success leaves it to the countdown.
        button.setEnabled(false);
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("mobile", mobile);
        httpUtils.sendRequestRequestParams(activity, "/message/send", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.LoginActivity_code_sent));
                if (timeCount != null) {
                    timeCount.start();
                }
                if (listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public void onErrorResponse(String ex) {
                // On failure the user may ask again at once.
                button.setEnabled(true);
                MyToash.ToashError(activity, ex);
                if (listener != null) {
                    listener.onErrorResponse(ex);
                }
            }
        });
    }
}
