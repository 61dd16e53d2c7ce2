/*
 * Shows the daily sign-in center: initData posts a request to the sign-center endpoint, and
 * initInfo parses the JSON reply into a SignBean. From it, initInfo fills the title, the tip text,
 * the extra-award row, the reward popup, the award strip and the calendar grid. initView must have
 * run first, because it creates the three lists and both adapters that initInfo refills and
 * notifies. Tapping a calendar day whose sign_status is 2 opens a repair dialog, and a successful
 * repair calls initData again, so the whole page reloads from a fresh response. onThemeChanged
 * redraws colors and backgrounds without fetching.
 */
package com.nortatix.mmydreader.ui.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseFragment;
import com.nortatix.mmydreader.model.SignBean;
import com.nortatix.mmydreader.model.SignCalendarBean;
import com.nortatix.mmydreader.model.SignExtraAwardBean;
import com.nortatix.mmydreader.model.SignExtraAwardListBean;
import com.nortatix.mmydreader.model.SignPopBean;
import com.nortatix.mmydreader.net.HttpUtils;
import com.nortatix.mmydreader.ui.adapter.SignCalendarAdapter;
import com.nortatix.mmydreader.ui.adapter.SignExtraAwardAdapter;
import com.nortatix.mmydreader.ui.dialog.RepairSignDialogFragment;
import com.nortatix.mmydreader.ui.dialog.SignRewardDialogFragment;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;
import com.nortatix.mmydreader.ui.utils.MyShape;
import com.nortatix.mmydreader.ui.view.GridViewForScrollView;
import com.nortatix.mmydreader.ui.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class SignCenterFragment extends BaseFragment {
    @BindView(R.id.fragment_sign_day_title)
    MyTextView fragmentSignDayTitle;
    @BindView(R.id.fragment_sign_reward_tv)
    MyTextView fragmentSignRewardTv;
    @BindView(R.id.sign_extra_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fragment_sign_gift)
    MyTextView fragmentSignGift;
    @BindView(R.id.fragment_sign_layou)
    LinearLayout fragmentSignLayou;
    @BindView(R.id.fragment_sign_calean_gridview)
    GridViewForScrollView fragmentSignCaleanGridview;
    @BindView(R.id.fragment_sign_calean_layout)
    LinearLayout fragmentSignCaleanLayout;

    /**
     * Holds the sign rules from the latest response and is cleared and refilled in place on each
     * load.
     */
    public List<String> rule_list;
    private List<SignExtraAwardListBean> awardList;
    private SignExtraAwardAdapter signExtraAwardAdapter;
    private List<SignCalendarBean> calendarList;
    private SignCalendarAdapter signCalendarAdapter;
    /**
     * Holds repair_info from the latest response and is handed to the repair dialog when a day is
     * tapped; it is null if the response has no repair_info.
     */
    private SignExtraAwardBean signExtraAwardBean;

    @Override
    public int initContentView() {
        return R.layout.fragment_sign;
    }

    @Override
    public void initData() {
        HttpUtils.getInstance().sendRequestRequestParams(context, "/welfare/sign-center", readerParams.generateParamsJson(), responseHandler);
    }

    @Override
    public void initInfo(String result) {
        SignBean signBean = gson.fromJson(result, SignBean.class);
        fragmentSignDayTitle.setVisibility(View.VISIBLE);
        fragmentSignDayTitle.setMyText(context, signBean.sign.sign_word, 4);
        boolean need_extra_award = false;
        boolean need_repaire = false;
        // The extra-award section counts only if it is present, flagged with show equal to 1 and
        // holds at least one item; an empty items list hides it just as show 0 does.
        if (signBean.sign_extra_award != null && signBean.sign_extra_award.show == 1 && signBean.sign_extra_award.items != null && !signBean.sign_extra_award.items.isEmpty()) {
            need_extra_award = true;
        }
        if (signBean.repair_info != null && signBean.repair_info.show == 1) {
            need_repaire = true;
        }

        boolean is_show_tvSign = false;
        // The tip line needs a reason to show, either an extra award or a repair offer, plus
        // non-empty sign_tips. For example, repair show 1, no extra award and tips set gives a
        // visible tip but a hidden award row.
        if ((need_extra_award || need_repaire) && !TextUtils.isEmpty(signBean.sign.sign_tips)) {
            is_show_tvSign = true;
        }
        fragmentSignRewardTv.setVisibility(is_show_tvSign ? View.VISIBLE : View.GONE);
        if (is_show_tvSign) {
            fragmentSignRewardTv.setMyText(context, signBean.sign.sign_tips, 4);
        } else {
            // Emptied when hidden so that tips from an earlier load do not linger.
            fragmentSignRewardTv.setText("");
        }

        fragmentSignLayou.setVisibility(need_extra_award ? View.VISIBLE : View.GONE);
        if (need_extra_award) {
            fragmentSignGift.setMyText(context, signBean.sign_extra_award.desc, 3);
        }
        SignPopBean signPopResultBean = signBean.sign_pop;
        // The reward dialog opens each time initInfo sees need_pop equal to 1, including reloads
        // that follow a repair.
        if (signPopResultBean.need_pop == 1) {
            SignRewardDialogFragment signRewardDialogFragment = new SignRewardDialogFragment(context, signPopResultBean);
            signRewardDialogFragment.show(context.getSupportFragmentManager(), "SignRewardDialogFragment");
        }

        signExtraAwardBean = signBean.repair_info;
        // The lists are emptied and refilled in place rather than replaced, so they stay the same
        // objects given to the adapters in initView. The award list stays empty when the section
        // is hidden.
        if (awardList != null && !awardList.isEmpty()) awardList.clear();
        if (need_extra_award)
            awardList.addAll(signBean.sign_extra_award.items);
        if (calendarList != null && !calendarList.isEmpty()) calendarList.clear();
        calendarList.addAll(signBean.sign_calendar);

        if (rule_list != null && !rule_list.isEmpty()) {
            rule_list.clear();
        }
        rule_list.addAll(signBean.sign_rule);
        // Both adapters are notified only after every list has been refilled.
        signExtraAwardAdapter.notifyDataSetChanged();
        signCalendarAdapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        rule_list = new ArrayList<>();
        awardList = new ArrayList<>();
        calendarList = new ArrayList<>();
        fragmentSignLayou.setBackground(MyShape.setMyShape(context, 10, ColorsUtil.getAppBgWhiteOrBlackColor(context)));
        fragmentSignCaleanLayout.setBackground(MyShape.setMyShape(context, 10, ColorsUtil.getAppBgWhiteOrBlackColor(context)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Shows the awards in a single row that scrolls sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        signExtraAwardAdapter = new SignExtraAwardAdapter(awardList, context);
        recyclerView.setAdapter(signExtraAwardAdapter);
        signCalendarAdapter = new SignCalendarAdapter(context, calendarList);
        fragmentSignCaleanGridview.setAdapter(signCalendarAdapter);
        fragmentSignCaleanGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only status 2 reacts to a tap, and other days do nothing. The day's repair title
                // and date go to the dialog together with the stored repair info.
                if (calendarList.get(position).sign_status == 2) {
                    RepairSignDialogFragment extraAwardDialogFragment = new RepairSignDialogFragment(context,
                            calendarList.get(position).repair_sign_title,
                            calendarList.get(position).date, signExtraAwardBean, new RepairSignDialogFragment.SignResultListener() {
                        @Override
                        public void result() {
                            // Re-requests the sign center so that the calendar and rewards reflect
                            // the repaired day.
                            initData();
                        }
                    });
                    extraAwardDialogFragment.show(context.getSupportFragmentManager(), "RepairSignDialogFragment");
                }
            }
        });
    }

    /**
     * Reapplies the theme-dependent text color and rebuilds both section backgrounds with the same
     * arguments as initView, then has both adapters redraw their rows.
     */
    public void onThemeChanged() {
        fragmentSignGift.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(context));
        fragmentSignLayou.setBackground(MyShape.setMyShape(context, 10, ColorsUtil.getAppBgWhiteOrBlackColor(context)));
        fragmentSignCaleanLayout.setBackground(MyShape.setMyShape(context, 10, ColorsUtil.getAppBgWhiteOrBlackColor(context)));
        signExtraAwardAdapter.notifyDataSetChanged();
        signCalendarAdapter.notifyDataSetChanged();
    }

}
