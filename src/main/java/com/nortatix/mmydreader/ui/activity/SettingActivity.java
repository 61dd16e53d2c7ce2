package com.nortatix.mmydreader.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;
import com.nortatix.mmydreader.eventbus.RefreshMine;
import com.nortatix.mmydreader.utils.UserUtils;
import com.suke.widget.SwitchButton;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Settings. For now the rows with their titles, the account-safety row and signing out; the other
 * rows' jobs come with their own screens.
 */
@SuppressLint("NonConstantResourceId")
public class SettingActivity extends BaseActivity {
    @BindView(R.id.activity_settings_layout)
    LinearLayout layout;
    @BindView(R.id.public_sns_topbar_back_img)
    ImageView backImg;
    @BindView(R.id.activity_settings_auto_male_layout)
    LinearLayout autoLayout;
    @BindView(R.id.activity_settings_auto_male_title)
    TextView autoTv;
    @BindView(R.id.activity_settings_auto)
    SwitchButton autoSwitchBtn;
    @BindView(R.id.activity_settings_dark_mode_layout)
    RelativeLayout darkModeLayout;
    @BindView(R.id.activity_settings_dark_mode_title)
    TextView darkModeTv;
    @BindView(R.id.activity_settings_dark_mode_text)
    TextView darkModeText;
    @BindView(R.id.activity_settings_dark_mode_img)
    ImageView darkModeImg;
    @BindView(R.id.activity_settings_night_mode_layout)
    RelativeLayout nightModeLayout;
    @BindView(R.id.activity_settings_night_mode_title)
    TextView nightModeTv;
    @BindView(R.id.activity_settings_night_mode_SwitchButton)
    SwitchButton nightSwitchBtn;
    @BindView(R.id.activity_settings_switch_notify_layout)
    LinearLayout notifyLayout;
    @BindView(R.id.activity_settings_switch_notify_title)
    TextView notifyTv;
    @BindView(R.id.activity_settings_switch_notify_img)
    ImageView notifyImg;
    @BindView(R.id.activity_settings_account_safe_layout)
    RelativeLayout accountSafeLayout;
    @BindView(R.id.activity_settings_account_safe_title)
    TextView accountSafeTv;
    @BindView(R.id.activity_settings_account_safe_img)
    ImageView accountSafeImg;
    @BindView(R.id.activity_settings_clear_cache_layout)
    RelativeLayout clearCacheLayout;
    @BindView(R.id.activity_settings_clear_cache_title)
    TextView clearCacheTv;
    @BindView(R.id.activity_settings_clear_cache_text)
    TextView clearCacheSizeTv;
    @BindView(R.id.activity_settings_cache_summary)
    TextView cacheSummaryTv;
    @BindView(R.id.activity_settings_clear_cache_img)
    ImageView clearCacheImg;
    @BindView(R.id.activity_settings_download_storage_layout)
    RelativeLayout downloadStorageLayout;
    @BindView(R.id.activity_settings_download_storage_title)
    TextView downloadStorageTitleTv;
    @BindView(R.id.activity_settings_download_storage_text)
    TextView downloadStorageTextTv;
    @BindView(R.id.activity_settings_download_storage_warn)
    TextView downloadStorageWarnTv;
    @BindView(R.id.activity_settings_download_storage_img)
    ImageView downloadStorageImg;
    @BindView(R.id.activity_settings_support_layout)
    RelativeLayout supportLayout;
    @BindView(R.id.activity_settings_support_title)
    TextView supportTv;
    @BindView(R.id.activity_settings_support_img)
    ImageView supportImg;
    @BindView(R.id.activity_settings_language_layout)
    RelativeLayout languageLayout;
    @BindView(R.id.activity_settings_language_title)
    TextView languageTv;
    @BindView(R.id.activity_settings_language_img)
    ImageView languageImg;
    @BindView(R.id.activity_settings_logout)
    TextView mActivitySettingsLogout;
    @BindView(R.id.activity_settings_recommend_layout)
    LinearLayout settingRecommendLayout;
    @BindView(R.id.activity_settings_recommend_title)
    TextView settingRecommendTv;
    @BindView(R.id.activity_settings_recommend)
    SwitchButton sbRecommend;
    @BindView(R.id.activity_settings_teen_mode_layout)
    RelativeLayout settingTeenModeLayout;
    @BindView(R.id.activity_settings_teen_mode_title)
    TextView settingTeenModeTitle;
    @BindView(R.id.activity_settings_teen_mode_text)
    TextView settingTeenModeText;
    @BindView(R.id.activity_settings_teen_mode_img)
    ImageView settingTeenModeImg;
    @BindView(R.id.activity_settings_privacy_layout)
    RelativeLayout privacyLayout;
    @BindView(R.id.activity_settings_privacy_title)
    TextView privacyTitle;
    @BindView(R.id.activity_settings_privacy_img)
    ImageView privacyImg;
    @BindViews({R.id.activity_settings_switch_notify_line, R.id.activity_settings_clear_cache_line,
            R.id.activity_settings_support_line})
    List<View> lines;

    /** Signs out on this device: the token and uid go, and the mine tab reloads as a guest. */
    public static void exitUser(Activity activity) {
        UserUtils.putToken(activity, "");
        UserUtils.putUID(activity, "");
        EventBus.getDefault().post(new RefreshMine(1));
    }

    @Override
    public int initContentView() {
        showTopBar = true;
        titleRes = R.string.setting_title;
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        mActivitySettingsLogout.setVisibility(UserUtils.isLogin(activity) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String response) {
    }

    @OnClick({R.id.activity_settings_dark_mode_layout, R.id.activity_settings_switch_notify_layout,
            R.id.activity_settings_account_safe_layout, R.id.activity_settings_clear_cache_layout,
            R.id.activity_settings_download_storage_layout, R.id.activity_settings_support_layout,
            R.id.activity_settings_language_layout, R.id.activity_settings_logout,
            R.id.activity_settings_teen_mode_layout, R.id.activity_settings_privacy_layout})
    public void getEvent(View view) {
        switch (view.getId()) {
            case R.id.activity_settings_account_safe_layout:
                startActivity(new Intent(activity, AccountSafeActivity.class));
                break;
            case R.id.activity_settings_teen_mode_layout:
                startActivity(new Intent(activity, TeenModeActivity.class));
                break;
            case R.id.activity_settings_logout:
                exitUser(activity);
                finish();
                break;
            default:
                break;
        }
    }
}
