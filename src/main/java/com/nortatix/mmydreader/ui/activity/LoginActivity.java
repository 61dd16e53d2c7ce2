package com.nortatix.mmydreader.ui.activity;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;

/**
 * Sign-in: for now the screen with its title; the ways to sign in come with the login work.
 */
public class LoginActivity extends BaseActivity {

    @Override
    public int initContentView() {
        showTopBar = true;
        titleRes = R.string.login_title;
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
