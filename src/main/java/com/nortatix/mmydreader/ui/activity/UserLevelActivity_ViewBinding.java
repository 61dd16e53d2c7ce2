/*
 * Connects the views of a UserLevelActivity's content to that activity's fields and wires four
 * click handlers, then undoes both in unbind. The constructor looks up each view by id in the
 * source view and checks its type. It stores it on the target and also keeps the four clickable
 * views in its own fields, because unbind clears the target's fields before it removes the
 * listeners. It must be built on the UI thread once the layout is in place, and unbind may run
 * only once; a second call throws.
 */
package com.nortatix.mmydreader.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatix.mmydreader.R;

public class UserLevelActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null is how unbind knows the bindings were
     * already cleared.
     */
    private UserLevelActivity target;
    /**
     * Held here rather than read back from the target so unbind can still reach the view after
     * target.topbarRightOther is nulled.
     */
    private View topbarRightOtherView;
    private View summaryPointsView;
    private View quizActionView;
    private View quizRootView;

    @UiThread
    public UserLevelActivity_ViewBinding(UserLevelActivity target) {
        // Searches the whole window's decor view, so the activity's content view must already be
        // set or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserLevelActivity_ViewBinding(UserLevelActivity target, View source) {
        this.target = target;

        View view;
        // Throws if no view has this id or it is not a LinearLayout; the quoted description goes
        // into that error message.
        target.layout = Utils.findRequiredViewAsType(source, R.id.activity_user_level, "field 'layout'", LinearLayout.class);
        target.backImg = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_back_img, "field 'backImg'", ImageView.class);
        // This field is kept as a plain View, so unlike summaryPoints there is no castView step
        // after the lookup.
        view = Utils.findRequiredView(source, R.id.public_sns_topbar_right_other, "field 'topbarRightOther' and method 'onLevelRuleClick'");
        target.topbarRightOther = view;
        topbarRightOtherView = view;
        // The debouncing listener lets one click through and ignores further clicks until it is
        // re-enabled, so a quick double tap opens the level rules only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLevelRuleClick();
            }
        });
        target.topbarRightImg = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_right_img, "field 'topbarRightImg'", ImageView.class);
        target.summaryCard = Utils.findRequiredViewAsType(source, R.id.user_level_summary_card, "field 'summaryCard'", LinearLayout.class);
        target.summaryLevel = Utils.findRequiredViewAsType(source, R.id.user_level_summary_level, "field 'summaryLevel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.user_level_summary_points, "field 'summaryPoints' and method 'onPointLogClick'");
        // The view is found untyped first so the same instance can receive the listener, and
        // castView then checks that it is a TextView.
        target.summaryPoints = Utils.castView(view, R.id.user_level_summary_points, "field 'summaryPoints'", TextView.class);
        summaryPointsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPointLogClick();
            }
        });
        target.summaryNext = Utils.findRequiredViewAsType(source, R.id.user_level_summary_next, "field 'summaryNext'", TextView.class);
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.user_level_progress_layout, "field 'progressLayout'", FrameLayout.class);
        target.progressFill = Utils.findRequiredViewAsType(source, R.id.user_level_progress_fill, "field 'progressFill'", ImageView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.user_level_empty_layout, "field 'emptyLayout'", LinearLayout.class);
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.user_level_empty_text, "field 'emptyText'", TextView.class);
        target.conditionTitle = Utils.findRequiredViewAsType(source, R.id.user_level_condition_title, "field 'conditionTitle'", TextView.class);
        target.conditionContainer = Utils.findRequiredViewAsType(source, R.id.user_level_condition_container, "field 'conditionContainer'", LinearLayout.class);
        target.quizLayout = Utils.findRequiredViewAsType(source, R.id.user_level_quiz_layout, "field 'quizLayout'", LinearLayout.class);
        target.quizTitle = Utils.findRequiredViewAsType(source, R.id.item_user_level_entry_title, "field 'quizTitle'", TextView.class);
        target.quizSubTitle = Utils.findRequiredViewAsType(source, R.id.item_user_level_entry_desc, "field 'quizSubTitle'", TextView.class);
        // Both the action text and the entry root below call onQuizClick, so a tap anywhere on the
        // quiz entry starts the same action.
        view = Utils.findRequiredView(source, R.id.item_user_level_entry_action, "field 'quizAction' and method 'onQuizClick'");
        target.quizAction = Utils.castView(view, R.id.item_user_level_entry_action, "field 'quizAction'", TextView.class);
        quizActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onQuizClick();
            }
        });
        // The root view has no field on the activity; it is bound only for its click handler.
        view = Utils.findRequiredView(source, R.id.item_user_level_entry_root, "method 'onQuizClick'");
        quizRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onQuizClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copied to a local so the fields can still be cleared after this.target is nulled.
        UserLevelActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.layout = null;
        target.backImg = null;
        target.topbarRightOther = null;
        target.topbarRightImg = null;
        target.summaryCard = null;
        target.summaryLevel = null;
        target.summaryPoints = null;
        target.summaryNext = null;
        target.progressLayout = null;
        target.progressFill = null;
        target.emptyLayout = null;
        target.emptyText = null;
        target.conditionTitle = null;
        target.conditionContainer = null;
        target.quizLayout = null;
        target.quizTitle = null;
        target.quizSubTitle = null;
        target.quizAction = null;
        // Listeners are removed through the saved views, since the matching target fields were
        // nulled above.
        topbarRightOtherView.setOnClickListener(null);
        topbarRightOtherView = null;
        summaryPointsView.setOnClickListener(null);
        summaryPointsView = null;
        quizActionView.setOnClickListener(null);
        quizActionView = null;
        quizRootView.setOnClickListener(null);
        quizRootView = null;
    }
}
