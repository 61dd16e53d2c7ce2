/*
 * Connects a SettingActivity to its layout. The constructor looks up each view by resource id
 * under a root view and stores it in one of the activity's fields. For ten rows it also keeps its
 * own reference and attaches a debouncing click listener, which passes the tapped view to the
 * activity's getEvent. unbind reverses this: it nulls every activity field and detaches those ten
 * listeners. The target field links the two steps, so binding must come before unbinding, and
 * unbind can succeed only once per instance.
 */
package com.nortatix.mmydreader.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatix.mmydreader.R;
import com.suke.widget.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * The target is kept until unbind. A null value marks this binding as already cleared, and
     * unbind uses it as a guard against a second call.
     */
    private SettingActivity target;

    /**
     * Each of the ten view fields holds one clickable view, so that unbind can still remove that
     * view's listener after the activity's own fields have been nulled.
     */
    private View view7f0a01aa;

    private View view7f0a01c6;

    private View view7f0a019d;

    private View view7f0a01a5;

    private View view7f0a01ae;

    private View view7f0a01c2;

    private View view7f0a01b3;

    private View view7f0a01b6;

    private View view7f0a01ca;

    private View view7f0a01bb;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // The window's decor view is the search root, so every id is looked up across the whole
        // window. The activity's content must already be set before this call, or the required
        // lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call throws an exception carrying the quoted description if
        // the id is missing under source or the view is not of the given class. A layout change
        // that drops or retypes one of these views therefore fails here at bind time, not later as
        // a null field.
        target.layout = Utils.findRequiredViewAsType(source, R.id.activity_settings_layout, "field 'layout'", LinearLayout.class);
        target.backImg = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_back_img, "field 'backImg'", ImageView.class);
        target.autoLayout = Utils.findRequiredViewAsType(source, R.id.activity_settings_auto_male_layout, "field 'autoLayout'", LinearLayout.class);
        target.autoTv = Utils.findRequiredViewAsType(source, R.id.activity_settings_auto_male_title, "field 'autoTv'", TextView.class);
        target.autoSwitchBtn = Utils.findRequiredViewAsType(source, R.id.activity_settings_auto, "field 'autoSwitchBtn'", SwitchButton.class);
        // Clickable rows are bound in two steps. findRequiredView stores the raw view in this
        // class's field, then castView checks it against the activity field's type. The
        // description names both the field and getEvent, so a failure message points at either
        // use.
        view7f0a01aa = Utils.findRequiredView(source, R.id.activity_settings_dark_mode_layout, "field 'darkModeLayout' and method 'getEvent'");
        target.darkModeLayout = Utils.castView(view7f0a01aa, R.id.activity_settings_dark_mode_layout, "field 'darkModeLayout'", RelativeLayout.class);
        // The listener passes the clicked view itself, and all ten clickable views share getEvent,
        // so that method must tell them apart by the view it receives. The debouncing listener
        // drops a repeat click that arrives before it re-arms, so a quick double tap reaches
        // getEvent once.
        this.view7f0a01aa.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getEvent(p0);
            }
        });
        target.darkModeTv = Utils.findRequiredViewAsType(source, R.id.activity_settings_dark_mode_title, "field 'darkModeTv'", TextView.class);
        target.darkModeText = Utils.findRequiredViewAsType(source, R.id.activity_settings_dark_mode_text, "field 'darkModeText'", TextView.class);
        target.darkModeImg = Utils.findRequiredViewAsType(source, R.id.activity_settings_dark_mode_img, "field 'darkModeImg'", ImageView.class);
        target.nightModeLayout = Utils.findRequiredViewAsType(source, R.id.activity_settings_night_mode_layout, "field 'nightModeLayout'", RelativeLayout.class);
        target.nightModeTv = Utils.findRequiredViewAsType(source, R.id.activity_settings_night_mode_title, "field 'nightModeTv'", TextView.class);
        target.nightSwitchBtn = Utils.findRequiredViewAsType(source, R.id.activity_settings_night_mode_SwitchButton, "field 'nightSwitchBtn'", SwitchButton.class);
        view7f0a01c6 = Utils.findRequiredView(source, R.id.activity_settings_switch_notify_layout, "field 'notifyLayout' and method 'getEvent'");
        // notifyLayout is cast to LinearLayout, unlike most other clickable rows, which are
        // RelativeLayout. Changing its type in the layout needs a matching change to the activity
        // field's type.
        target.notifyLayout = Utils.castView(view7f0a01c6, R.id.activity_settings_switch_notify_layout, "field 'notifyLayout'", LinearLayout.class);
        this.view7f0a01c6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getEvent(p0);
            }
        });
        target.notifyTv = Utils.findRequiredViewAsType(source, R.id.activity_settings_switch_notify_title, "field 'notifyTv'", TextView.class);
        target.notifyImg = Utils.findRequiredViewAsType(source, R.id.activity_settings_switch_notify_img, "field 'notifyImg'", ImageView.class);
        view7f0a019d = Utils.findRequiredView(source, R.id.activity_settings_account_safe_layout, "field 'accountSafeLayout' and method 'getEvent'");
        target.accountSafeLayout = Utils.castView(view7f0a019d, R.id.activity_settings_account_safe_layout, "field 'accountSafeLayout'", RelativeLayout.class);
        this.view7f0a019d.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getEvent(p0);
            }
        });
        target.accountSafeTv = Utils.findRequiredViewAsType(source, R.id.activity_settings_account_safe_title, "field 'accountSafeTv'", TextView.class);
        target.accountSafeImg = Utils.findRequiredViewAsType(source, R.id.activity_settings_account_safe_img, "field 'accountSafeImg'", ImageView.class);
        view7f0a01a5 = Utils.findRequiredView(source, R.id.activity_settings_clear_cache_layout, "field 'clearCacheLayout' and method 'getEvent'");
        target.clearCacheLayout = Utils.castView(view7f0a01a5, R.id.activity_settings_clear_cache_layout, "field 'clearCacheLayout'", RelativeLayout.class);
        this.view7f0a01a5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getEvent(p0);
            }
        });
        target.clearCacheTv = Utils.findRequiredViewAsType(source, R.id.activity_settings_clear_cache_title, "field 'clearCacheTv'", TextView.class);
        target.clearCacheSizeTv = Utils.findRequiredViewAsType(source, R.id.activity_settings_clear_cache_text, "field 'clearCacheSizeTv'", TextView.class);
        target.cacheSummaryTv = Utils.findRequiredViewAsType(source, R.id.activity_settings_cache_summary, "field 'cacheSummaryTv'", TextView.class);
        target.clearCacheImg = Utils.findRequiredViewAsType(source, R.id.activity_settings_clear_cache_img, "field 'clearCacheImg'", ImageView.class);
        view7f0a01ae = Utils.findRequiredView(source, R.id.activity_settings_download_storage_layout, "field 'downloadStorageLayout' and method 'getEvent'");
        target.downloadStorageLayout = Utils.castView(view7f0a01ae, R.id.activity_settings_download_storage_layout, "field 'downloadStorageLayout'", RelativeLayout.class);
        this.view7f0a01ae.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getEvent(p0);
            }
        });
        target.downloadStorageTitleTv = Utils.findRequiredViewAsType(source, R.id.activity_settings_download_storage_title, "field 'downloadStorageTitleTv'", TextView.class);
        target.downloadStorageTextTv = Utils.findRequiredViewAsType(source, R.id.activity_settings_download_storage_text, "field 'downloadStorageTextTv'", TextView.class);
        target.downloadStorageWarnTv = Utils.findRequiredViewAsType(source, R.id.activity_settings_download_storage_warn, "field 'downloadStorageWarnTv'", TextView.class);
        target.downloadStorageImg = Utils.findRequiredViewAsType(source, R.id.activity_settings_download_storage_img, "field 'downloadStorageImg'", ImageView.class);
        view7f0a01c2 = Utils.findRequiredView(source, R.id.activity_settings_support_layout, "field 'supportLayout' and method 'getEvent'");
        target.supportLayout = Utils.castView(view7f0a01c2, R.id.activity_settings_support_layout, "field 'supportLayout'", RelativeLayout.class);
        this.view7f0a01c2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getEvent(p0);
            }
        });
        target.supportTv = Utils.findRequiredViewAsType(source, R.id.activity_settings_support_title, "field 'supportTv'", TextView.class);
        target.supportImg = Utils.findRequiredViewAsType(source, R.id.activity_settings_support_img, "field 'supportImg'", ImageView.class);
        view7f0a01b3 = Utils.findRequiredView(source, R.id.activity_settings_language_layout, "field 'languageLayout' and method 'getEvent'");
        target.languageLayout = Utils.castView(view7f0a01b3, R.id.activity_settings_language_layout, "field 'languageLayout'", RelativeLayout.class);
        this.view7f0a01b3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getEvent(p0);
            }
        });
        target.languageTv = Utils.findRequiredViewAsType(source, R.id.activity_settings_language_title, "field 'languageTv'", TextView.class);
        target.languageImg = Utils.findRequiredViewAsType(source, R.id.activity_settings_language_img, "field 'languageImg'", ImageView.class);
        view7f0a01b6 = Utils.findRequiredView(source, R.id.activity_settings_logout, "field 'mActivitySettingsLogout' and method 'getEvent'");
        // The logout entry is a TextView rather than a layout, yet it goes through the same
        // getEvent handler as the rows.
        target.mActivitySettingsLogout = Utils.castView(view7f0a01b6, R.id.activity_settings_logout, "field 'mActivitySettingsLogout'", TextView.class);
        this.view7f0a01b6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getEvent(p0);
            }
        });
        target.settingRecommendLayout = Utils.findRequiredViewAsType(source, R.id.activity_settings_recommend_layout, "field 'settingRecommendLayout'", LinearLayout.class);
        target.settingRecommendTv = Utils.findRequiredViewAsType(source, R.id.activity_settings_recommend_title, "field 'settingRecommendTv'", TextView.class);
        // sbRecommend, like autoSwitchBtn and nightSwitchBtn, gets no listener from this binding;
        // only the ten stored views have one attached here.
        target.sbRecommend = Utils.findRequiredViewAsType(source, R.id.activity_settings_recommend, "field 'sbRecommend'", SwitchButton.class);
        view7f0a01ca = Utils.findRequiredView(source, R.id.activity_settings_teen_mode_layout, "field 'settingTeenModeLayout' and method 'getEvent'");
        target.settingTeenModeLayout = Utils.castView(view7f0a01ca, R.id.activity_settings_teen_mode_layout, "field 'settingTeenModeLayout'", RelativeLayout.class);
        this.view7f0a01ca.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getEvent(p0);
            }
        });
        target.settingTeenModeTitle = Utils.findRequiredViewAsType(source, R.id.activity_settings_teen_mode_title, "field 'settingTeenModeTitle'", TextView.class);
        target.settingTeenModeText = Utils.findRequiredViewAsType(source, R.id.activity_settings_teen_mode_text, "field 'settingTeenModeText'", TextView.class);
        target.settingTeenModeImg = Utils.findRequiredViewAsType(source, R.id.activity_settings_teen_mode_img, "field 'settingTeenModeImg'", ImageView.class);
        view7f0a01bb = Utils.findRequiredView(source, R.id.activity_settings_privacy_layout, "field 'privacyLayout' and method 'getEvent'");
        target.privacyLayout = Utils.castView(view7f0a01bb, R.id.activity_settings_privacy_layout, "field 'privacyLayout'", RelativeLayout.class);
        this.view7f0a01bb.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getEvent(p0);
            }
        });
        target.privacyTitle = Utils.findRequiredViewAsType(source, R.id.activity_settings_privacy_title, "field 'privacyTitle'", TextView.class);
        target.privacyImg = Utils.findRequiredViewAsType(source, R.id.activity_settings_privacy_img, "field 'privacyImg'", ImageView.class);
        // Required lookups throw instead of returning null, so the null filter removes nothing.
        // lines always holds the three divider views, in the order notify, clear cache, support.
        target.lines = Utils.listFilteringNull(
                Utils.findRequiredView(source, R.id.activity_settings_switch_notify_line, "field 'lines'"),
                Utils.findRequiredView(source, R.id.activity_settings_clear_cache_line, "field 'lines'"),
                Utils.findRequiredView(source, R.id.activity_settings_support_line, "field 'lines'"));
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before the field is cleared. This method can still reach
        // the activity's fields, while any later call sees null and throws.
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields drops its references to the view tree. Any activity
        // code that reads these fields after unbind gets null.
        target.layout = null;
        target.backImg = null;
        target.autoLayout = null;
        target.autoTv = null;
        target.autoSwitchBtn = null;
        target.darkModeLayout = null;
        target.darkModeTv = null;
        target.darkModeText = null;
        target.darkModeImg = null;
        target.nightModeLayout = null;
        target.nightModeTv = null;
        target.nightSwitchBtn = null;
        target.notifyLayout = null;
        target.notifyTv = null;
        target.notifyImg = null;
        target.accountSafeLayout = null;
        target.accountSafeTv = null;
        target.accountSafeImg = null;
        target.clearCacheLayout = null;
        target.clearCacheTv = null;
        target.clearCacheSizeTv = null;
        target.cacheSummaryTv = null;
        target.clearCacheImg = null;
        target.downloadStorageLayout = null;
        target.downloadStorageTitleTv = null;
        target.downloadStorageTextTv = null;
        target.downloadStorageWarnTv = null;
        target.downloadStorageImg = null;
        target.supportLayout = null;
        target.supportTv = null;
        target.supportImg = null;
        target.languageLayout = null;
        target.languageTv = null;
        target.languageImg = null;
        target.mActivitySettingsLogout = null;
        target.settingRecommendLayout = null;
        target.settingRecommendTv = null;
        target.sbRecommend = null;
        target.settingTeenModeLayout = null;
        target.settingTeenModeTitle = null;
        target.settingTeenModeText = null;
        target.settingTeenModeImg = null;
        target.privacyLayout = null;
        target.privacyTitle = null;
        target.privacyImg = null;
        target.lines = null;

        // The anonymous listeners capture target, so a view that outlived the activity would keep
        // it reachable through its listener. Each listener is removed before its field is nulled,
        // because that field is this class's only handle to the view.
        view7f0a01aa.setOnClickListener(null);
        view7f0a01aa = null;
        view7f0a01c6.setOnClickListener(null);
        view7f0a01c6 = null;
        view7f0a019d.setOnClickListener(null);
        view7f0a019d = null;
        view7f0a01a5.setOnClickListener(null);
        view7f0a01a5 = null;
        view7f0a01ae.setOnClickListener(null);
        view7f0a01ae = null;
        view7f0a01c2.setOnClickListener(null);
        view7f0a01c2 = null;
        view7f0a01b3.setOnClickListener(null);
        view7f0a01b3 = null;
        view7f0a01b6.setOnClickListener(null);
        view7f0a01b6 = null;
        view7f0a01ca.setOnClickListener(null);
        view7f0a01ca = null;
        view7f0a01bb.setOnClickListener(null);
        view7f0a01bb = null;
    }
}
