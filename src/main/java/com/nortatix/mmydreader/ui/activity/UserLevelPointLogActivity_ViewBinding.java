/*
 * Connects a UserLevelPointLogActivity's views to that activity's fields by id and type, and
 * clears those fields again in unbind; no click handlers are set. It must be built on the UI
 * thread after the layout is set, and unbind works only once.
 */
package com.nortatix.mmydreader.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatix.mmydreader.R;

public class UserLevelPointLogActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a null value makes a later unbind throw.
     */
    private UserLevelPointLogActivity target;

    @UiThread
    public UserLevelPointLogActivity_ViewBinding(UserLevelPointLogActivity target) {
        // Uses the window's decor view as the search root, so the content view has to be set
        // already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserLevelPointLogActivity_ViewBinding(UserLevelPointLogActivity target, View source) {
        this.target = target;

        // Each required lookup throws, naming the quoted field, if the id is missing or the view
        // has a different type.
        target.layout = Utils.findRequiredViewAsType(source, R.id.activity_user_level_point_log, "field 'layout'", LinearLayout.class);
        target.backImg = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_back_img, "field 'backImg'", ImageView.class);
        target.summaryCard = Utils.findRequiredViewAsType(source, R.id.user_level_point_log_summary_card, "field 'summaryCard'", LinearLayout.class);
        target.summaryLabel = Utils.findRequiredViewAsType(source, R.id.user_level_point_log_summary_label, "field 'summaryLabel'", TextView.class);
        target.summaryPoints = Utils.findRequiredViewAsType(source, R.id.user_level_point_log_summary_points, "field 'summaryPoints'", TextView.class);
        target.summaryNote = Utils.findRequiredViewAsType(source, R.id.user_level_point_log_summary_note, "field 'summaryNote'", TextView.class);
        target.sectionTitle = Utils.findRequiredViewAsType(source, R.id.user_level_point_log_section_title, "field 'sectionTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.user_level_point_log_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.user_level_point_log_empty_layout, "field 'emptyLayout'", LinearLayout.class);
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.user_level_point_log_empty_text, "field 'emptyText'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UserLevelPointLogActivity target = this.target;
        // Guards against a second unbind, which would otherwise act on a cleared binding.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling the activity's view fields leaves no view references behind on the activity once
        // this binding is released.
        target.layout = null;
        target.backImg = null;
        target.summaryCard = null;
        target.summaryLabel = null;
        target.summaryPoints = null;
        target.summaryNote = null;
        target.sectionTitle = null;
        target.recyclerView = null;
        target.emptyLayout = null;
        target.emptyText = null;
    }
}
