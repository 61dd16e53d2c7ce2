package com.nortatix.mmydreader.ui.activity;

import android.content.Intent;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;
import com.nortatix.mmydreader.utils.ShareUitls;

/**
 * Shown on the first launch; its start button marks the app as opened before and goes to the main
 * screen.
 */
public class FirstStartActivity extends BaseActivity {

    @Override
    public int initContentView() {
        return R.layout.activity_first_start;
    }

    @Override
    public void initView() {
        findViewById(R.id.activity_first_start_btn).setOnClickListener(v -> {
            // The flag is written before leaving, so a later launch no longer treats the app as
            // new.
            ShareUitls.putBoolean(activity, "isfirst", false);
            startActivity(new Intent(activity, MainActivity.class));
            // The screen is finished so that Back from the main screen does not come here again.
            finish();
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String response) {
    }
}
