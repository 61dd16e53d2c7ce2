package com.nortatix.mmydreader.ui.activity;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;

/**
 * TEMPORARY (issue 8): a comic's reader ("baseComic"), a screen with its title until its own issue brings it.
 */
public class ComicLookActivity extends BaseActivity {

    @Override
    public int initContentView() {
        showTopBar = true;
        titleRes = R.string.comic_look_title;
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
