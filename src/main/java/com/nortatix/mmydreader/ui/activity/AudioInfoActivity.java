package com.nortatix.mmydreader.ui.activity;

import android.widget.TextView;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;
import com.nortatix.mmydreader.model.Audio;
import com.nortatix.mmydreader.utils.ObjectBoxUtils;

/**
 * An audio work's page ("audio_id"); for now its name and description when it is stored on
 * this device.
 */
public class AudioInfoActivity extends BaseActivity {

    @Override
    public int initContentView() {
        showTopBar = true;
        titleRes = R.string.audio_info_title;
        return R.layout.activity_plain;
    }

    @Override
    public void initView() {
        Audio work = ObjectBoxUtils.getAudio(intent.getLongExtra("audio_id", 0));
        if (work != null) {
            titleView.setText(work.name);
            TextView text = findViewById(R.id.activity_plain_text);
            text.setText(work.description);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String response) {
    }
}
