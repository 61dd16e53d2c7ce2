package com.nortatix.mmydreader.ui.activity;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;

/**
 * Account and security (bound phone, password): for now the screen with its title.
 */
public class AccountSafeActivity extends BaseActivity {

    @Override
    public int initContentView() {
        showTopBar = true;
        titleRes = R.string.account_safe_title;
        return R.layout.activity_plain;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String response) {
    }
}
