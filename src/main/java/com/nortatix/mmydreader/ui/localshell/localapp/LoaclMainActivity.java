package com.nortatix.mmydreader.ui.localshell.localapp;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;

/**
 * Main screen of the local shell (the app as a reader of local files): for now its title.
 */
public class LoaclMainActivity extends BaseActivity {

    @Override
    public int initContentView() {
        showTopBar = true;
        titleRes = R.string.local_main_title;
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
