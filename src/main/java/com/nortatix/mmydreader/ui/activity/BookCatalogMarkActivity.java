package com.nortatix.mmydreader.ui.activity;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;

/**
 * TEMPORARY (issue 8): a book's catalogue and bookmarks ("book"), a screen with its title until its own issue brings it.
 */
public class BookCatalogMarkActivity extends BaseActivity {

    @Override
    public int initContentView() {
        showTopBar = true;
        titleRes = R.string.book_catalog_title;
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
