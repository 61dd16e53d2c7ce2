/*
 * Shows the settings screen from stored preferences and sends each row tap to a dialog, a system
 * screen or another activity. initView sets each switch from its stored value and then attaches a
 * listener that writes changes back. onResume refreshes the teen-mode state and the storage
 * figures, which other screens change. The dark-mode and language dialogs map a list position to a
 * stored string through a fixed array, store the choice and recreate the activity. exitUser is
 * public and static, so it can be called without this screen; the logout row calls it and then
 * finishes.
 */
package com.nortatix.mmydreader.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BWNApplication;
import com.nortatix.mmydreader.base.BaseActivity;
import com.nortatix.mmydreader.constant.Constant;
import com.nortatix.mmydreader.eventbus.RefreshMine;
import com.nortatix.mmydreader.net.MainHttpTask;
import com.nortatix.mmydreader.ui.utils.LoginUtils;
import com.nortatix.mmydreader.utils.LanguageUtil;
import com.nortatix.mmydreader.utils.ShareUitls;
import com.nortatix.mmydreader.utils.UserUtils;
import com.nortatix.mmydreader.utils.cache.DownloadStorageManager;
import com.nortatix.mmydreader.utils.cache.PublicCacheManager;
import com.suke.widget.SwitchButton;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Settings: each switch kept in its preference (auto-buy "auto_buy", night mode through
 * BWNApplication, recommendation "personal_recommend"), dark mode and language chosen from a list,
 * the cache and download figures with the storage screen behind them, and the rows that open the
 * privacy, account-safety, teen-mode and support screens; signing out.
 */
@SuppressLint("NonConstantResourceId")
public class SettingActivity extends BaseActivity {
    /**
     * Each bound id must exist in activity_setting. A missing or mistyped view makes binding fail
     * when the screen opens.
     */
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

    /** The dark-mode choices as kept in "app_dark_mode", and the languages as kept by LanguageUtil. */
    private static final String[] DARK_MODES = {"", "light", "dark"};
    /**
     * The order must match languageNames in getEvent (Simplified Chinese, Traditional Chinese,
     * English). If one is reordered without the other, the wrong language is stored.
     */
    private static final String[] LANGUAGES = {"zh-CN", "zh-TW", "en"};

    /** Signs out on this device: the token and uid go, and the mine tab reloads as a guest. */
    public static void exitUser(Activity activity) {
        // The credentials are blanked before RefreshMine is posted. A subscriber that reloads when
        // the event arrives therefore already sees the signed-out state.
        UserUtils.putToken(activity, "");
        UserUtils.putUID(activity, "");
        MainHttpTask.getInstance().clean();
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
        // Visibility is set only here, not in onResume. A sign-in made on another screen shows the
        // logout row only after this activity is rebuilt.
        mActivitySettingsLogout.setVisibility(UserUtils.isLogin(activity) ? View.VISIBLE : View.GONE);
        // Auto-buy defaults to off. The switch is set before its listener is attached, so this
        // first setChecked does not write the preference back.
        autoSwitchBtn.setChecked(ShareUitls.getBoolean(activity, "auto_buy", false));
        autoSwitchBtn.setOnCheckedChangeListener((view, isChecked) -> ShareUitls.putBoolean(activity, "auto_buy", isChecked));
        nightSwitchBtn.setChecked(BWNApplication.applicationContext.isUseNightMode());
        // Night mode lives in the application as a toggle, not as a stored boolean here.
        // setUseNightMode runs only when the switch disagrees with the current state, so a change
        // that already matches is not flipped again.
        nightSwitchBtn.setOnCheckedChangeListener((view, isChecked) -> {
            if (isChecked != BWNApplication.applicationContext.isUseNightMode()) {
                BWNApplication.applicationContext.setUseNightMode();
            }
        });
        // Personal recommendation defaults to on, unlike auto-buy.
        sbRecommend.setChecked(ShareUitls.getBoolean(activity, "personal_recommend", true));
        sbRecommend.setOnCheckedChangeListener((view, isChecked) -> ShareUitls.putBoolean(activity, "personal_recommend", isChecked));
        String[] darkModeNames = darkModeNames();
        // The stored mode is turned into a display name through its index. For example, "dark"
        // gives 2, the third name. A missing or unknown value gives 0, the system entry.
        darkModeText.setText(darkModeNames[indexOf(DARK_MODES, ShareUitls.getString(activity, "app_dark_mode", ""))]);
    }

    @Override
    protected void onResume() {
        // super.onResume runs first, as Android requires of an activity overriding it.
        super.onResume();
        // The figures and the teen-mode state change on the screens these rows open.
        settingTeenModeText.setText(ShareUitls.getBoolean(activity, "teen_state", false)
                ? R.string.setting_teen_mode_on : R.string.setting_teen_mode_off);
        // The size and summary are read from stored values, not measured here. An empty or null
        // summary hides its line, because TextUtils.isEmpty covers both.
        clearCacheSizeTv.setText(PublicCacheManager.getStoredTotalCacheSize(activity));
        String summary = PublicCacheManager.getLastSummary(activity);
        cacheSummaryTv.setText(summary);
        cacheSummaryTv.setVisibility(TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);
        downloadStorageTextTv.setText(DownloadStorageManager.getTotalDownloadSize(activity));
        // When no warning is due, the warning text is cleared as well as hidden. A later call that
        // shows it then never displays stale text.
        boolean warn = DownloadStorageManager.shouldShowWarning(activity);
        downloadStorageWarnTv.setText(warn ? DownloadStorageManager.getWarningText(activity) : "");
        downloadStorageWarnTv.setVisibility(warn ? View.VISIBLE : View.GONE);
    }

    /**
     * The names are rebuilt from resources on each call, so they follow the activity's current
     * resources. Their order matches DARK_MODES.
     */
    private String[] darkModeNames() {
        return new String[]{getString(R.string.setting_dark_mode_system), getString(R.string.setting_dark_mode_light),
                getString(R.string.setting_dark_mode_dark)};
    }

    /**
     * This is a linear scan using equals and returns the first match. No match, including a null
     * value, gives 0. For example, indexOf(LANGUAGES, "fr") returns 0, which is "zh-CN".
     */
    private static int indexOf(String[] values, String value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * This screen sends no request; every value shown comes from local preferences.
     */
    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String response) {
    }

    /**
     * One handler serves all ten rows. The default branch ignores any other id, and ids not listed
     * here never reach this method.
     */
    @OnClick({R.id.activity_settings_dark_mode_layout, R.id.activity_settings_switch_notify_layout,
            R.id.activity_settings_account_safe_layout, R.id.activity_settings_clear_cache_layout,
            R.id.activity_settings_download_storage_layout, R.id.activity_settings_support_layout,
            R.id.activity_settings_language_layout, R.id.activity_settings_logout,
            R.id.activity_settings_teen_mode_layout, R.id.activity_settings_privacy_layout})
    public void getEvent(View view) {
        switch (view.getId()) {
            case R.id.activity_settings_dark_mode_layout:
                // The checked item is the stored mode's index. Picking position 1 stores
                // DARK_MODES[1], "light", and recreate rebuilds the screen with that mode.
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.setting_dark_mode)
                        .setSingleChoiceItems(darkModeNames(), indexOf(DARK_MODES, ShareUitls.getString(activity, "app_dark_mode", "")),
                                (dialog, which) -> {
                                    // The dialog is dismissed first so it does not outlive the
                                    // activity that recreate destroys.
                                    dialog.dismiss();
                                    ShareUitls.putString(activity, "app_dark_mode", DARK_MODES[which]);
                                    recreate();
                                })
                        .show();
                break;
            case R.id.activity_settings_switch_notify_layout:
                // This opens the system's notification settings for this app's package. That
                // intent action exists from Android 8.0 (API 26).
                startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName()));
                break;
            case R.id.activity_settings_account_safe_layout:
                // The account-safety screen opens only when LoginUtils.goToLogin returns true.
                if (LoginUtils.goToLogin(activity)) {
                    startActivity(new Intent(activity, AccountSafeActivity.class));
                }
                break;
            case R.id.activity_settings_clear_cache_layout:
            // The cache row and the download row open the same storage screen. onResume refreshes
            // both figures when the user comes back.
            case R.id.activity_settings_download_storage_layout:
                startActivity(new Intent(activity, StorageSpaceActivity.class));
                break;
            case R.id.activity_settings_support_layout:
                // The support page URL is the base URL followed by a path held in a string
                // resource. It is passed with a title under the extras "url" and "title".
                startActivity(new Intent(activity, WebViewActivity.class)
                        .putExtra("url", Constant.getBaseUrl() + getString(R.string.setting_support_url))
                        .putExtra("title", getString(R.string.setting_support)));
                break;
            case R.id.activity_settings_language_layout:
                // The display names follow the LANGUAGES order. The checked item is the current
                // language's index, or 0 if the current language is not one of the three.
                String[] languageNames = {getString(R.string.setting_language_zh), getString(R.string.setting_language_tw),
                        getString(R.string.setting_language_en)};
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.setting_language)
                        .setSingleChoiceItems(languageNames, indexOf(LANGUAGES, LanguageUtil.getLanguage(activity)),
                                (dialog, which) -> {
                                    dialog.dismiss();
                                    // The chosen code is stored through LanguageUtil, and recreate
                                    // reloads the screen. For example, position 2 stores "en".
                                    LanguageUtil.setLanguage(activity, LANGUAGES[which]);
                                    recreate();
                                })
                        .show();
                break;
            case R.id.activity_settings_privacy_layout:
                startActivity(new Intent(activity, SettingPrivacyActivity.class));
                break;
            case R.id.activity_settings_teen_mode_layout:
                startActivity(new Intent(activity, TeenModeActivity.class));
                break;
            case R.id.activity_settings_logout:
                // The user is signed out and the screen is closed, so nothing here keeps showing
                // signed-in controls.
                exitUser(activity);
                finish();
                break;
            default:
                break;
        }
    }
}
