/*
 * Shows a privacy settings screen with one row that opens an option list, and recolours its views
 * when the theme changes. The matching binding class fills the view fields. onThemeChanged reads
 * the list fields by position, so the order of ids in each BindViews annotation decides which view
 * each index means.
 */
package com.nortatix.mmydreader.ui.activity;

import android.annotation.SuppressLint;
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
import com.nortatix.mmydreader.ui.utils.ColorsUtil;
import com.nortatix.mmydreader.ui.utils.StatusBarUtil;
import com.nortatix.mmydreader.utils.LanguageUtil;
import com.nortatix.mmydreader.utils.SystemUtil;

import java.util.List;

/*
 *
 * 隐私设置
 *
 */
@SuppressLint("NonConstantResourceId")
public class SettingPrivacyActivity extends BaseActivity {
    @BindView(R.id.public_list_line_id)
    View line;
    /**
     * Index 0 is the top bar back image and index 1 the blacklist row's icon, following the id
     * order here. onThemeChanged tints both by these indexes.
     */
    @BindViews({ R.id.public_sns_topbar_back_img, R.id.activity_privacy_blacklist_iv})
    List<ImageView> imageViews;
    @BindViews(R.id.activity_privacy_blacklist_layout)
    List<RelativeLayout> relativeLayouts;
    @BindViews(R.id.activity_privacy_blacklist_title)
    List<TextView> textViews;
    @BindView(R.id.activity_setting_privacy_layout)
    LinearLayout layout;

    @Override
    public int initContentView() {
        // These fields tell the base activity how to set up the top bar, and titleRes gives the
        // string resource used as the title.
        showTopBar = true;
        titleRes = R.string.settings_privacy_activity_title;
        return R.layout.activity_setting_privacy;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initInfo(String tag) {

    }

    @OnClick({ R.id.activity_privacy_blacklist_layout })
    @SuppressLint("NonConstantResourceId")
    public void onBackupClick(View v) {
        switch (v.getId()) {
            case R.id.activity_privacy_blacklist_layout:
                startActivity(new Intent(activity, BaseOptionActivity.class)
                        .putExtra("OPTION", 102)
                        .putExtra("title", LanguageUtil.getString(activity, R.string.scroll_left_to_relieve)));
                break;
            default:
                break;
        }
    }

    @Override
    public void onThemeChanged() {
        // The theme is applied before anything else is recoloured. Status bar fitting is turned on
        // only when the app is not in dark mode. The other calls give the divider line its colour,
        // the screen its background, the top bar and row the white-or-black background, and both
        // icons, the title and the row text the white-or-black font colour.
        activity.setTheme(SystemUtil.getTheme(activity));
        StatusBarUtil.setFitsSystemWindows(activity, !SystemUtil.isAppDarkMode(activity));
        updateThemeViews(activity);
        layout.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        relativeLayouts.get(0).setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        topBarView.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        ColorsUtil.setTintColor(imageViews.get(0), ColorsUtil.getFontWhiteOrBlackColor(activity));
        ColorsUtil.setTintColor(imageViews.get(1), ColorsUtil.getFontWhiteOrBlackColor(activity));
        titleView.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        textViews.get(0).setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        line.setBackgroundColor(ColorsUtil.getAppLineBgColor(activity));
    }
}
