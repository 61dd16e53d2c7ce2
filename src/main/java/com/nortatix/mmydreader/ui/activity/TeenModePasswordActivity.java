/*
 * Runs every teen mode password step on one screen, choosing the step from the option extra.
 * initContentView reads option, and for confirm_password also the first code, then returns the
 * layout. initView wires the input so that each change updates whether the button is clickable and
 * stores the text in code or secondCode. The button's event handler either reopens this screen
 * with confirm_password, compares the two entries, or checks the entry against the locally stored
 * teen_pwd. Only the success callbacks of the /user/teen-mode requests write teen_state and
 * teen_pwd; unlocking the time lock skips the server and goes through TeenModeManager.
 */
package com.nortatix.mmydreader.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.maning.pswedittextlibrary.MNPasswordEditText;
import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;
import com.nortatix.mmydreader.net.HttpUtils;
import com.nortatix.mmydreader.net.ReaderParams;
import com.nortatix.mmydreader.ui.utils.AndroidBug5497Workaround;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;
import com.nortatix.mmydreader.ui.utils.MyShape;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.ui.utils.SoftInputUtil;
import com.nortatix.mmydreader.ui.utils.StatusBarUtil;
import com.nortatix.mmydreader.ui.utils.TeenModeManager;
import com.nortatix.mmydreader.utils.ShareUitls;
import com.nortatix.mmydreader.utils.SystemUtil;

/**
 * 青少年模式密码设置、二次确认以及时间锁解锁页。
 */
@SuppressLint("NonConstantResourceId")
public class TeenModePasswordActivity extends BaseActivity {

    /** 密码输入框，是整页唯一输入入口。 */
    @BindView(R.id.teen_mode_password_input)
    MNPasswordEditText pwdInput;

    /** 页面说明文案，需要根据当前 option 动态切换。 */
    @BindView(R.id.activity_teen_mode_password_text)
    TextView teenPasswordText;

    /** 底部主按钮，承载“下一步 / 确定”等动作。 */
    @BindView(R.id.activity_teen_password_button)
    Button teenSetPasswordButton;

    /** 内容层根节点。 */
    @BindView(R.id.activity_teen_mode_password_layout)
    LinearLayout layout;

    /** 顶部返回按钮，主题切换时需要同步染色。 */
    @BindView(R.id.public_sns_topbar_back_img)
    ImageView backImg;

    /** 当前密码流程类型，所有标题、按钮文案和提交逻辑都依赖它。 */
    private String option;

    /**
     * 当前页输入框里正在编辑或首次确认通过的密码。
     * <p>
     * 在“二次确认密码”场景里，它保存的是第一步填写的密码；
     * 在其他场景里，它保存当前输入框中的值。
     * </p>
     */
    private String code;

    /**
     * 二次确认场景下，第二次重新输入的密码。
     * <p>
     * 只有它与 {@link #code} 完全一致时，才会提交开启青少年模式的请求。
     * </p>
     */
    private String secondCode;

    @Override
    public int initContentView() {
        this.fullScreen = false;
        this.showTopBar = true;
        // Callers must pass extras that contain an option, because a null bundle, or a null option
        // in the switch below, throws NullPointerException.
        Bundle bundle = intent.getExtras();
        // 同一个页面通过 option 决定当前到底是“设置密码 / 二次确认 / 关闭校验 / 时间锁解锁”。
        option = bundle.getString("option");
        // An option that matches no case leaves titleRes unchanged, and the same layout is still
        // returned.
        switch (option) {
            case "set_password":
                titleRes = R.string.teen_mode_set_password_title1;
                break;
            case "confirm_password":
                // 这里还会携带前一页传来的 code，用于和第二次输入比对。
                titleRes = R.string.teen_mode_set_password_title2;
                code = bundle.getString("code");
                break;
            case "close_teen_mode":
                titleRes = R.string.teen_mode_set_password_title_close;
                break;
            case "teen_time_lock":
                titleRes = R.string.teen_time_lock_title;
                break;
        }
        return R.layout.activity_teen_mode_password;
    }

    @Override
    public void initView() {
        // 软键盘弹出时调整布局，避免遮挡输入框和按钮。
        AndroidBug5497Workaround.assistActivity(activity, true);
        // 底部按钮初始一律禁用，直到密码输入完成才允许继续。
        teenSetPasswordButton.setClickable(false);
        teenSetPasswordButton.setBackground(MyShape.setMyShape(activity, 10, ContextCompat.getColor(this, R.color.main_color)));
        // 不同 option 决定说明文案、按钮文案以及输入的密码存放位置。
        switch (option) {
            case "set_password":
                teenPasswordText.setText(R.string.teen_mode_set_password_desc);
                teenSetPasswordButton.setText(R.string.teen_mode_set_password_step1);
                // The listener receives the current text and a completion flag, and each call sets
                // clickability to that flag, so deleting a digit after completion disables the
                // button again.
                pwdInput.setOnTextChangeListener((str, isFinish) -> {
                    teenSetPasswordButton.setClickable(isFinish);
                    // 第一次设置密码只暂存进 code，下一步会继续传给二次确认页。
                    code = str;
                });
                break;
            case "confirm_password":
                teenPasswordText.setText(R.string.teen_mode_confirm_password_desc);
                teenSetPasswordButton.setText("确定");
                pwdInput.setOnTextChangeListener((str, isFinish) -> {
                    teenSetPasswordButton.setClickable(isFinish);
                    // Only secondCode changes here, which keeps the code carried in from the first
                    // step intact for the comparison in event.
                    secondCode = str;
                });
                break;
            case "close_teen_mode":
                teenPasswordText.setText(R.string.teen_mode_close_desc);
                teenSetPasswordButton.setText("确定");
                pwdInput.setOnTextChangeListener((str, isFinish) -> {
                    teenSetPasswordButton.setClickable(isFinish);
                    // The close and time-lock steps both keep the entry in code, and event
                    // compares it with the stored teen_pwd.
                    code = str;
                });
                break;
            case "teen_time_lock":
                teenPasswordText.setText(R.string.teen_time_lock_desc);
                teenSetPasswordButton.setText("确定");
                pwdInput.setOnTextChangeListener((str, isFinish) -> {
                    teenSetPasswordButton.setClickable(isFinish);
                    code = str;
                });
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initInfo(String sign) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 页面进入后自动弹出输入键盘，减少用户额外点击一步。
        super.onCreate(savedInstanceState);
        SoftInputUtil.showSoftInputFrom(pwdInput);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // 从后台返回时重新拉起软键盘。
        SoftInputUtil.showSoftInputFrom(pwdInput);
    }

    /**
     * 根据当前 option 和输入结果提交密码流程。
     */
    @OnClick(R.id.activity_teen_password_button)
    public void event(View v) {
        // 提交按钮点击时统一先收键盘。
        SoftInputUtil.hideSoftInput(activity, pwdInput);
        switch (option) {
            case "set_password":
                // 把第一次输入的 code 带到二次确认页。
                Intent intent = new Intent(activity, TeenModePasswordActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("option", "confirm_password");
                // An empty code is not forwarded, so the confirmation screen then reads null from
                // its extras for code.
                if (!code.isEmpty()) {
                    bundle.putString("code", code);
                }
                intent.putExtras(bundle);
                // This screen is not finished, so the first step stays on the back stack beneath
                // the confirmation screen.
                startActivity(intent);
                break;
            case "confirm_password":
                // Example: a first entry of 1234 and a second of 1243 only show the toast; 1234
                // and 1234 send the request.
                if (!code.equals(secondCode)) {
                    // 两次密码不一致时不继续请求接口，直接提示用户重新确认。
                    MyToash.ToashError(activity, "两次密码输入不一致", 3000);
                } else {
                    turnOnTeen();
                }
                break;
            case "close_teen_mode":
                // equals is called on the stored value, so a null code simply fails the match and
                // leads to the error toast.
                if (ShareUitls.getString(activity, "teen_pwd", "").equals(code)) {
                    turnOffTeen();
                } else {
                    MyToash.ToashError(activity, "密码错误", 3000);
                }
                break;
            case "teen_time_lock":
                // This is the same check as for closing, but a match unlocks locally without any
                // server request.
                if (ShareUitls.getString(activity, "teen_pwd", "").equals(code)) {
                    unlockTimeLock();
                } else {
                    MyToash.ToashError(activity, "密码错误", 3000);
                }
                break;
        }
    }

    /**
     * 提交开启青少年模式请求。
     */
    private void turnOnTeen() {
        readerParams = new ReaderParams(activity);
        // The first-step code goes into the request, while secondCode is what gets stored locally;
        // event only calls this method after checking that the two are equal.
        readerParams.putExtraParams("code", code);
        // Opening and closing post to the same path and differ only in whether the code extra
        // parameter is sent.
        httpUtils.sendRequestRequestParams(activity,
                "/user/teen-mode",
                readerParams.generateParamsJson(),
                new HttpUtils.ResponseListener() {
                    @Override
                    public void onErrorResponse(String VolleyError) {
                        // On error nothing local changes, so teen_state and teen_pwd keep their
                        // values and the user stays on this screen.
                        MyToash.ToashError(activity, VolleyError);
                    }

                    @Override
                    public void onResponse(String response) {
                        MyToash.ToashSuccess(activity, response);
                        // 只有服务端确认开启成功后，本地状态和本地密码缓存才一起写入。
                        ShareUitls.putBoolean(activity, "teen_state", true);
                        ShareUitls.putString(activity, "teen_pwd", secondCode);
                        // 成功后重建首页。
                        startActivity(new Intent(activity, MainActivity.class));
                        finish();
                    }
                });
    }

    /**
     * 提交关闭青少年模式请求；成功后回到首页。
     */
    private void turnOffTeen() {
        readerParams = new ReaderParams(activity);
        // No code is sent here, because the entry was only checked locally against teen_pwd in
        // event.
        httpUtils.sendRequestRequestParams(activity,
                "/user/teen-mode",
                readerParams.generateParamsJson(),
                new HttpUtils.ResponseListener() {
                    @Override
                    public void onErrorResponse(String VolleyError) {
                        MyToash.ToashError(activity, VolleyError);
                    }

                    @Override
                    public void onResponse(String response) {
                        MyToash.ToashSuccess(activity, response);
                        // teen_pwd is left in place and only the state flag flips; the next
                        // successful setup writes the new password over it.
                        ShareUitls.putBoolean(activity, "teen_state", false);
                        // 成功后重建首页。
                        startActivity(new Intent(activity, MainActivity.class));
                        finish();
                    }
                });
    }

    /**
     * 时间锁解锁：密码校验通过后解除防沉迷锁并回到首页。
     */
    private void unlockTimeLock() {
        // Unlike the other paths, finish runs before startActivity here; both still take effect,
        // since finish only schedules the activity to end.
        TeenModeManager.getInstance().unlockIndulge(activity);
        finish();
        startActivity(new Intent(activity, MainActivity.class));
    }

    @Override
    public void onThemeChanged() {
        activity.setTheme(SystemUtil.getTheme(this));
        // The dark-mode check is inverted, the same as on the entry screen, and the inherited top
        // bar and title are recolored afterwards.
        StatusBarUtil.setFitsSystemWindows(activity, !SystemUtil.isAppDarkMode(activity));
        updateThemeViews(activity);
        // 刷新内容背景、顶栏背景、返回图标和标题颜色。
        layout.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        topBarView.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        ColorsUtil.setTintColor(backImg, ColorsUtil.getFontWhiteOrBlackColor(activity));
        titleView.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
    }
}
