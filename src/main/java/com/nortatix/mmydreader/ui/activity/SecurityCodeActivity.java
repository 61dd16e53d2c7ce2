/*
 * Screen with two modes, chosen by the SecurityType extra. In mode 0 the user types a safe code
 * twice into a PayPsdInputView. When both entries match, the code is either posted to
 * "/user/set-safe-code" or returned to the caller as the "safeCode" result, depending on
 * IsHttpSend. In any other mode the user confirms a verification code sent to the stored mobile
 * number through "/message/check". On success this screen reopens itself in mode 0 with sending
 * enabled and closes. initContentView reads the extras before initView uses them to choose the
 * layout, so the two methods must keep agreeing on the mode values.
 */
package com.nortatix.mmydreader.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;
import com.nortatix.mmydreader.eventbus.CashOutRefarsh;
import com.nortatix.mmydreader.net.HttpUtils;
import com.nortatix.mmydreader.net.ReaderParams;
import com.nortatix.mmydreader.ui.dialog.PublicDialog;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;
import com.nortatix.mmydreader.ui.utils.LoginUtils;
import com.nortatix.mmydreader.ui.utils.MyShape;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.ui.utils.SoftInputUtil;
import com.nortatix.mmydreader.ui.utils.StatusBarUtil;
import com.nortatix.mmydreader.ui.view.PayPsdInputView;
import com.nortatix.mmydreader.utils.LanguageUtil;
import com.nortatix.mmydreader.utils.ShareUitls;
import com.nortatix.mmydreader.utils.SystemUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description: 密码设置 修改；
 * 忘记密码时先验证手机号码获取到的验证码
 * 设置时两次输入密码
 * 不发送请求时，输入密码后将密码返回给调用方
 */
@SuppressLint("NonConstantResourceId")
public class SecurityCodeActivity extends BaseActivity {

    //传递过来的数据修改密码
    private boolean modify_code;
    /**
     * 0 selects the double-entry password layout in initView, and any other value selects the
     * mobile-code layout. Only the value 1 changes the title to the forgotten-code title.
     */
    private int SecurityType;
    /**
     * Defaults to true when the extra is absent, so callers must pass false to get the code back
     * through setResult instead of a request.
     */
    private boolean IsHttpSend;//是否发送请求

    /**
     * Created only in the non-zero SecurityType branch of initView, so it exists only in
     * mobile-code mode.
     */
    private LoginUtils loginUtils;
    /**
     * Assigned only in the mobile-code branch of initView. While it is null, onClick returns at
     * once, so both buttons do nothing in password mode.
     */
    private String UserMobile;


    @BindView(R.id.activity_security_pay_input)
    PayPsdInputView activitySecurityPayInput;
    @BindView(R.id.activity_security_tips)
    TextView activitySecurityTips;
    @BindView(R.id.activity_security_pay_input_layout)
    LinearLayout activitySecurityPayInputLayout;
    @BindView(R.id.public_sns_topbar_back_img)
    ImageView backImg;
    @BindView(R.id.activity_security_code_layout)
    LinearLayout layout;


    @BindView(R.id.activity_forget_security_code_layout)
    LinearLayout activity_forget_security_code_layout;
    @BindView(R.id.activity_forget_security_code_line)
    View line;

    //获取信息
    @BindView(R.id.activity_security_message_title)
    TextView messageTitle;
    @BindView(R.id.activity_security_message_edit)
    EditText messageEdit;
    @BindView(R.id.activity_security_get_message_btn)
    TextView messageBtn;
    @BindView(R.id.activity_bind_phone_btn)
    TextView activity_bind_phone_btn;

    @Override
    public int initContentView() {
        showTopBar = true;
        // Both booleans only choose texts here and in initInfo: the update or setting title, and
        // the matching success message.
        modify_code = intent.getBooleanExtra("modify_code", false);
        SecurityType = intent.getIntExtra("SecurityType", 0);
        IsHttpSend = intent.getBooleanExtra("IsHttpSend", true);
        if (SecurityType == 1) {
            titleRes = R.string.AccountSafeForGetSecurityCode;
        } else {
            titleRes = modify_code ? R.string.AccountSafe_title_update : R.string.AccountSafe_title_setting;

        }
        return R.layout.activity_security_code;
    }

    @OnClick({R.id.activity_bind_phone_btn, R.id.activity_security_get_message_btn})
    public void onClick(View view) {
        if (UserMobile == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.activity_bind_phone_btn://确定验证号码
                String messageString = messageEdit.getText().toString();
                if (TextUtils.isEmpty(messageString)) {
                    MyToash.ToashError(activity, R.string.LoginActivity_phonecode_nocan_null);
                    return;
                }
                // readerParams is shared by the activity, so these extras are added to whatever
                // it already holds.
                readerParams.putExtraParams("mobile", UserMobile);
                readerParams.putExtraParams("code", messageString);
                // The success handler below ignores the response body. Any response that reaches
                // onResponse counts as a passed check.
                HttpUtils.getInstance().sendRequestRequestParams(activity,
                        "/message/check",
                        readerParams.generateParamsJson(), new HttpUtils.ResponseListener() {
                            @Override
                            public void onResponse(String response) {
                                // The new intent carries no SecurityType or modify_code, so they
                                // default to 0 and false. The reopened screen therefore shows the
                                // password-entry layout with the setting title and sends the new
                                // code to the server.
                                activity.startActivity(new Intent(activity, SecurityCodeActivity.class)
                                        .putExtra("IsHttpSend", true));
                                finish();
                            }

                            @Override
                            public void onErrorResponse(String message) {

                            }
                        });
                break;
            case R.id.activity_security_get_message_btn:
                // Requests another code for the same number. The first one was already requested
                // when the screen opened.
                loginUtils.getMessage(UserMobile, messageBtn, true, null);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNullRefresh() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initInfo(String info) {
        // The message follows modify_code: for example, an intent with modify_code true shows the
        // update-success text. The event is then posted so subscribers can refresh now that a code
        // exists.
        MyToash.setDelayedFinash(activity, modify_code ? R.string.AccountSafe_title_update_success : R.string.AccountSafe_title_setting_success);
        //刷新此时有密码
        EventBus.getDefault().post(new CashOutRefarsh());
    }

    @Override
    public void initView() {
        // Replaced with a fresh instance on every initView, so parameters from an earlier screen
        // are not carried into this one's requests.
        readerParams = new ReaderParams(activity);
        if (SecurityType == 0) {
            activity_forget_security_code_layout.setVisibility(View.GONE);
            activitySecurityPayInputLayout.setVisibility(View.VISIBLE);
            activitySecurityPayInputLayout.setBackground(MyShape.setMyShape(activity, 8, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
            // The listener handles the two-entry flow: inputFinished after the first entry, then
            // onEqual or onDifference after the second.
            activitySecurityPayInput.setComparePassword(new PayPsdInputView.onPasswordListener() {
                @Override
                public void onEqual(String psd) {//两次密码输入完成可以发送请求
                    if (IsHttpSend) {
                        readerParams.putExtraParams("safe_code", psd);
                        // The request goes out with the shared responseListener. On success, the
                        // result arrives in initInfo above.
                        httpUtils.sendRequestRequestParams(activity, "/user/set-safe-code", readerParams.generateParamsJson(), responseListener);
                    } else {//不需要发送请求 只需要知道密码就行
                        Intent intent = new Intent();
                        intent.putExtra("safeCode", psd);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }

                //第一次输入完成，清空输入，等待再次输入
                @Override
                public void inputFinished(String text) {
                    // The first entry is stored as the value to compare against, the prompt
                    // changes to the second-entry text, and the field is cleared for that second
                    // entry.
                    activitySecurityPayInput.setComparePassword(text);
                    activitySecurityTips.setText(LanguageUtil.getString(activity, R.string.AccountSafe_title_update_text2));
                    activitySecurityPayInput.cleanPsd();
                }

                @Override
                public void onDifference(String newOne, String oldOne) {//两次密码不一致
                    PublicDialog.publicDialogVoid(activity, "",
                            LanguageUtil.getString(activity, R.string.AccountSafe_title_setting_again_def),
                            LanguageUtil.getString(activity, R.string.app_cancle),
                            LanguageUtil.getString(activity, R.string.AccountSafe_title_setting_again_again), type -> {
                                // type is true only for the "again" choice. Cancel leaves the
                                // mismatched input and the second-entry prompt as they are.
                                if (type) {
                                    // Resets the input and puts the first-entry prompt back, so
                                    // the user starts over with two new entries.
                                    activitySecurityPayInput.resertPsd(activity);
                                    activitySecurityTips.setText(LanguageUtil.getString(activity, R.string.AccountSafe_title_update_text));
                                }
                            });
                }
            });
            // Opens the keyboard on the password field so typing can begin without a tap.
            SoftInputUtil.showSoftInputFrom(activitySecurityPayInput);
        } else {
            activity_bind_phone_btn.setText(LanguageUtil.getString(activity, R.string.app_confirm));
            loginUtils = new LoginUtils(activity);
            // The timer is tied to messageBtn before the first getMessage call, so the button's
            // countdown state applies to the request below.
            loginUtils.setTimeCount(messageBtn);
            activity_forget_security_code_layout.setVisibility(View.VISIBLE);
            UserMobile = ShareUitls.getString(activity, "UserMobile", "");
            // A code is requested as soon as the screen opens, without pressing the get-code
            // button.
            loginUtils.getMessage(UserMobile, messageBtn, true, null);
            // Only an 11-character number is masked into the tip. Characters 3 to 6 are replaced,
            // so "12345678901" becomes "123****8901". For any other length, the tip keeps its
            // layout text.
            if (UserMobile != null && UserMobile.length() == 11) {
                String value = UserMobile.substring(0, 3) + "****" + UserMobile.substring(7);
                activitySecurityTips.setText(String.format(LanguageUtil.getString(activity, R.string.AccountSafeForGetSecurityCode_tophone), value));

            }
            activitySecurityPayInputLayout.setVisibility(View.GONE);
            activity_bind_phone_btn.setBackground(MyShape.setMyshape(16, ContextCompat.getColor(activity, R.color.main_color)));
        }
    }

    @Override
    public void onThemeChanged() {
        // The theme is applied before updateThemeViews and the colours below, so that they read
        // the new mode's values.
        activity.setTheme(SystemUtil.getTheme(this));
        StatusBarUtil.setFitsSystemWindows(activity, !SystemUtil.isAppDarkMode(activity));
        updateThemeViews(activity);
        layout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        topBarView.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        titleView.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        ColorsUtil.setTintColor(backImg, ColorsUtil.getFontWhiteOrBlackColor(activity));
        activitySecurityTips.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        activitySecurityPayInputLayout.setBackground(MyShape.setMyShape(activity, 8, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
        // The input's circles use the font colour, so they stay visible against the background set
        // on the line before.
        activitySecurityPayInput.setCircleColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        line.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        messageEdit.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        messageTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        line.setBackgroundColor(ColorsUtil.getAppLineBgColor(activity));
    }
}
