/*
 * Fills the welfare tab from one server reply. initView looks up the views, pads for the status
 * bar, wires the sign button and applies theme colours. initData fetches the welfare data and
 * passes the reply string to the shared responseHandler. initInfo fills the user line and sign
 * card and rebuilds the task rows from scratch each time. A RefreshMine event of type 1 runs
 * initData again.
 */
package com.nortatix.mmydreader.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseFragment;
import com.nortatix.mmydreader.eventbus.RefreshMine;
import com.nortatix.mmydreader.model.WelfareBean;
import com.nortatix.mmydreader.model.WelfareTasksBean;
import com.nortatix.mmydreader.net.MainHttpTask;
import com.nortatix.mmydreader.ui.activity.BaseOptionActivity;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;
import com.nortatix.mmydreader.ui.utils.LoginUtils;
import com.nortatix.mmydreader.ui.utils.MyShape;
import com.nortatix.mmydreader.utils.SystemUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The welfare tab: the user's balance, the sign-in card that leads to the sign-in centre, and the
 * tasks with their rewards. isDark tells the status bar to use light text over the page.
 */
@SuppressLint("NonConstantResourceId")
public class WelfareCenterFragment extends BaseFragment {
    private LinearLayout layout;
    private TextView user;
    private TextView signTitle;
    private TextView signDesc;
    private TextView signBtn;
    private LinearLayout tasks;
    /**
     * Updated only in onThemeChanged, so it holds the old value after a theme switch until that
     * method runs again.
     */
    public boolean isDark;

    @Override
    public int initContentView() {
        return R.layout.fragment_welfare;
    }

    @Override
    public void initView() {
        layout = rootView.findViewById(R.id.welfare_layout);
        user = rootView.findViewById(R.id.welfare_user);
        signTitle = rootView.findViewById(R.id.welfare_sign_title);
        signDesc = rootView.findViewById(R.id.welfare_sign_desc);
        signBtn = rootView.findViewById(R.id.welfare_sign_btn);
        tasks = rootView.findViewById(R.id.welfare_tasks);
        // statusBarHeight comes from BaseFragment; the padding keeps the content below the status
        // bar.
        layout.setPadding(0, statusBarHeight, 0, 0);
        signBtn.setBackground(MyShape.setMyShape(context, 15, getResources().getColor(R.color.welfare_text, null)));
        signBtn.setOnClickListener(v -> {
            // The sign-in centre opens only when goToLogin returns true; BaseOptionActivity picks
            // its page from the OPTION extra.
            if (LoginUtils.goToLogin(context)) {
                startActivity(new Intent(context, BaseOptionActivity.class).putExtra("OPTION", 14)
                        .putExtra("title", getString(R.string.SigninActivity_detail)));
            }
        });
        // Must come after the findViewById calls, because it colours layout and signTitle.
        onThemeChanged();
    }

    @Override
    public void initData() {
        MainHttpTask.getInstance().getResultString(context, true, "Welfare", responseHandler::onResponse);
    }

    @Override
    public void initInfo(String response) {
        WelfareBean welfare = gson.fromJson(response, WelfareBean.class);
        if (welfare == null) {
            return;
        }
        // Each block is optional; a missing user or sign block leaves the previous text on screen.
        if (welfare.user != null) {
            user.setText(welfare.user.title + "  " + welfare.user.desc);
        }
        if (welfare.sign != null) {
            signTitle.setText(welfare.sign.title);
            signDesc.setText(welfare.sign.desc);
        }
        // Cleared first so a reload after sign-in replaces the rows instead of adding a second
        // set.
        tasks.removeAllViews();
        if (welfare.tasks != null) {
            for (WelfareTasksBean task : welfare.tasks) {
                // Inflated against tasks without attaching, so the row gets the container's layout
                // params before addView attaches it.
                View row = LayoutInflater.from(context).inflate(R.layout.item_welfare_task, tasks, false);
                TextView title = row.findViewById(R.id.item_welfare_task_title);
                title.setText(task.title);
                title.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(context));
                ((TextView) row.findViewById(R.id.item_welfare_task_desc)).setText(task.desc);
                ((TextView) row.findViewById(R.id.item_welfare_task_award)).setText(task.award);
                ((TextView) row.findViewById(R.id.item_welfare_task_status)).setText(task.status == 1
                        ? R.string.welfare_task_done : R.string.welfare_task_todo);
                // The status line reads done only for status 1; any other value shows the to-do
                // text.
                tasks.addView(row);
            }
        }
    }

    /** Sign-in and log-out (RefreshMine 1) reload the page, as on the mine tab. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMine(RefreshMine mine) {
        // Other RefreshMine types are ignored here.
        if (mine.type == 1) {
            initData();
        }
    }

    public void onThemeChanged() {
        // Dark mode is read on every call, so calling this after a theme switch brings isDark and
        // both colours up to date.
        isDark = SystemUtil.isAppDarkMode(context);
        layout.setBackgroundColor(ColorsUtil.getAppBackGroundColor(context));
        signTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(context));
    }
}
