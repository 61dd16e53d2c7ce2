/*
 * Fetches the account-safety reply and rebuilds the screen from it each time one arrives. A tap on
 * the code row opens the security-code screen in the mode that matches the current status. A
 * CashOutRefarsh event sends the same request again, so the screen can refresh after that event.
 */
package com.nortatix.mmydreader.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;
import com.nortatix.mmydreader.eventbus.CashOutRefarsh;
import com.nortatix.mmydreader.net.ReaderParams;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Account and security: the bound phone and accounts from the server, and the security code, set
 * with two matching entries or, once set, reset after an SMS check.
 */
@SuppressLint("NonConstantResourceId")
public class AccountSafeActivity extends BaseActivity {
    @BindView(R.id.activity_account_safe_mobile)
    TextView mobileTv;
    @BindView(R.id.activity_account_safe_code)
    TextView codeTv;
    @BindView(R.id.activity_account_safe_bind_list)
    LinearLayout bindListLayout;

    /**
     * Null until the first reply is parsed; onClick depends on it to choose the mode.
     */
    private AccountSafe accountSafe;

    /** The reply of /user/account-safe. */
    static class AccountSafe {
        String mobile;
        int safe_code_status;
        List<BindBean> bind_list;
    }

    static class BindBean {
        String title;
        int status;
    }

    @Override
    public int initContentView() {
        showTopBar = true;
        titleRes = R.string.account_safe_title;
        return R.layout.activity_account_safe;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        httpUtils.sendRequestRequestParams(activity, "/user/account-safe", new ReaderParams(activity).generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String response) {
        accountSafe = gson.fromJson(response, AccountSafe.class);
        // Both a null and an empty mobile show the "none" text.
        mobileTv.setText(accountSafe.mobile == null || accountSafe.mobile.isEmpty()
                ? getString(R.string.AccountSafe_mobile_none) : accountSafe.mobile);
        // Only status 1 counts as set; any other value, including a missing field that Gson leaves
        // at 0, shows unset.
        codeTv.setText(accountSafe.safe_code_status == 1 ? R.string.AccountSafe_security_set : R.string.AccountSafe_security_unset);
        // Cleared first so that a refresh replaces the rows instead of appending a second copy.
        bindListLayout.removeAllViews();
        if (accountSafe.bind_list != null) {
            for (BindBean bean : accountSafe.bind_list) {
                View row = LayoutInflater.from(activity).inflate(R.layout.item_user_info, bindListLayout, false);
                ((TextView) row.findViewById(R.id.item_user_info_title)).setText(bean.title);
                ((TextView) row.findViewById(R.id.item_user_info_value)).setText(bean.status == 1
                        ? R.string.AccountSafe_bound : R.string.AccountSafe_mobile_none);
                // INVISIBLE hides the arrow but keeps its space in the row.
                row.findViewById(R.id.item_user_info_arrow).setVisibility(View.INVISIBLE);
                bindListLayout.addView(row);
            }
        }
    }

    /** Without a code the user sets one; with one, the SMS check comes first and then the new code. */
    @OnClick(R.id.activity_account_safe_code_layout)
    public void onClick(View view) {
        // Taps before the first reply arrives are ignored.
        if (accountSafe == null) {
            return;
        }
        // Every status other than 1 maps to mode 0.
        startActivity(new Intent(activity, SecurityCodeActivity.class)
                .putExtra("SecurityType", accountSafe.safe_code_status == 1 ? 1 : 0));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCashOutRefarsh(CashOutRefarsh refresh) {
        // Repeats the request made on start-up.
        initData();
    }
}
