/*
 * Shows the teen mode entry screen, where the title, the button text and the next step all follow
 * one stored flag. initContentView reads the teen_state boolean through ShareUitls and picks the
 * title, and initView uses the same cached flag for the button text. Tapping the button opens
 * TeenModePasswordActivity with option close_teen_mode when the mode is on, or set_password when
 * it is off. In this class the flag is read only in initContentView.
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

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;
import com.nortatix.mmydreader.ui.utils.MyShape;
import com.nortatix.mmydreader.ui.utils.StatusBarUtil;
import com.nortatix.mmydreader.utils.LanguageUtil;
import com.nortatix.mmydreader.utils.ShareUitls;
import com.nortatix.mmydreader.utils.SystemUtil;

/**
 * 青少年模式配置入口页。
 */
@SuppressLint("NonConstantResourceId")
public class TeenModeActivity extends BaseActivity {

    /** 中部提示文案。 */
    @BindView(R.id.activity_teen_mode_text)
    TextView teenText;

    /** 主按钮，用于进入开启/关闭青少年模式的密码流程。 */
    @BindView(R.id.activity_teen_button)
    Button teenButton;

    /** 页面内容层根节点，主题切换时需要单独刷新背景色。 */
    @BindView(R.id.activity_teen_mode_layout)
    LinearLayout layout;

    /** 顶部返回按钮，主题切换时需要单独刷新图标颜色。 */
    @BindView(R.id.public_sns_topbar_back_img)
    ImageView backImg;

    /** 当前青少年模式状态，决定标题、按钮文案以及进入的密码流程。 */
    private boolean teenState;

    @Override
    public int initContentView() {
        this.fullScreen = false;
        this.showTopBar = true;
        // 顶栏标题根据青少年模式状态切换成“已开启 / 未开启”两套说明。
        this.teenState = ShareUitls.getBoolean(activity, "teen_state", false);
        if (teenState) {
            this.titleRes = R.string.teen_mode_title_opened;
        } else {
            this.titleRes = R.string.teen_mode_title_closed;
        }
        return R.layout.activity_teen_mode;
    }

    @Override
    public void initView() {
        // 主按钮文案随开启/关闭状态切换。
        teenButton.setBackground(MyShape.setMyShape(activity, 10, ContextCompat.getColor(this, R.color.main_color)));
        if (teenState) {
            teenButton.setText(R.string.teen_mode_close);
        } else {
            teenButton.setText(R.string.teen_mode_open);
        }

        // 中部提示语会把应用名塞进去，需要用运行时语言拼接出当前可读文案。
        String appName = LanguageUtil.getString(activity, R.string.appName);
        // The format string receives appName twice, so the template needs two placeholders. With
        // fewer, String.format ignores the extra argument; with more, it throws.
        String teenModeText = String.format(LanguageUtil.getString(activity, R.string.teen_mode_text), appName, appName);
        teenText.setText(teenModeText);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initInfo(String sign) {

    }

    @Override
    public void onThemeChanged() {
        activity.setTheme(SystemUtil.getTheme(this));
        // The dark-mode check is inverted, so light mode passes true and dark mode passes false.
        StatusBarUtil.setFitsSystemWindows(activity, !SystemUtil.isAppDarkMode(activity));
        updateThemeViews(activity);
        // 刷新内容背景、顶栏背景、返回按钮颜色和标题颜色。
        layout.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        // topBarView and titleView are inherited fields, not bound in this class, so they are
        // recolored here with the same white-or-black font and background pair used for the back
        // icon.
        topBarView.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        ColorsUtil.setTintColor(backImg, ColorsUtil.getFontWhiteOrBlackColor(activity));
        titleView.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
    }

    /**
     * 根据当前状态切换进入的密码确认页。
     */
    @OnClick(R.id.activity_teen_button)
    public void event(View v) {
        Intent intent = new Intent(activity, TeenModePasswordActivity.class);
        Bundle bundle = new Bundle();
        // 当前入口页本身不做密码校验，只负责把用户带到正确的确认流程。
        if (teenState) {
            // This option string has to match a case in TeenModePasswordActivity's switch;
            // close_teen_mode makes that screen compare the entry with the stored teen_pwd.
            bundle.putString("option", "close_teen_mode");
        } else {
            // set_password starts the two-step setup, and that screen then reopens itself with
            // confirm_password for the second entry.
            bundle.putString("option", "set_password");
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

}
