package com.nortatix.mmydreader.ui.activity;

import android.text.TextUtils;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;

/**
 * Buying coins ("RechargeType" gold) or membership (vip), titled "RechargeTitle"; a work's
 * "book_id" and "content_type" come along when opened from an unlock. For now the screen with its
 * title.
 */
public class RechargeActivity extends BaseActivity {

    @Override
    public int initContentView() {
        showTopBar = true;
        titleRes = R.string.recharge_title;
        return R.layout.activity_plain;
    }

    @Override
    public void initView() {
        String title = intent.getStringExtra("RechargeTitle");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String response) {
    }
}
