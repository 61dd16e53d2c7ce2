/*
 * Connects a SettingPrivacyActivity to its layout. The constructor resolves each id under a root
 * view into the activity's fields and makes the blacklist row pass debounced clicks to
 * onBackupClick. unbind then clears those fields and the listener. The target field links the two,
 * and a second unbind throws.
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

public class SettingPrivacyActivity_ViewBinding implements Unbinder {
    private SettingPrivacyActivity target;

    private View view7f0a0169;

    @UiThread
    public SettingPrivacyActivity_ViewBinding(SettingPrivacyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingPrivacyActivity_ViewBinding(final SettingPrivacyActivity target, View source) {
        this.target = target;

        target.layout = Utils.findRequiredViewAsType(source, R.id.activity_setting_privacy_layout, "field 'layout'", LinearLayout.class);
        target.line = Utils.findRequiredView(source, R.id.public_list_line_id, "field 'line'");
        // The blacklist row is looked up here for its click listener and again below for
        // relativeLayouts. The same id under the same root resolves to the same view, so
        // relativeLayouts.get(0) is the clickable row.
        view7f0a0169 = Utils.findRequiredView(source, R.id.activity_privacy_blacklist_layout, "method 'onBackupClick'");
        this.view7f0a0169.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackupClick(p0);
            }
        });
        // Required lookups throw rather than return null, so the filter removes nothing.
        // imageViews always has two entries, the back image first.
        target.imageViews = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_back_img, "field 'imageViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.activity_privacy_blacklist_iv, "field 'imageViews'", ImageView.class));
        target.relativeLayouts = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.activity_privacy_blacklist_layout, "field 'relativeLayouts'", RelativeLayout.class));
        target.textViews = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.activity_privacy_blacklist_title, "field 'textViews'", TextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingPrivacyActivity target = this.target;
        // Clearing target before the fields are reset makes any later call fail here instead of
        // touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout = null;
        target.line = null;
        target.imageViews = null;
        target.relativeLayouts = null;
        target.textViews = null;

        // The anonymous listener captures target, so it is removed here. Otherwise the row would
        // keep the activity reachable after unbind.
        view7f0a0169.setOnClickListener(null);
        view7f0a0169 = null;
    }
}
