package com.nortatix.mmydreader.ui.activity;

import android.widget.TextView;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;
import com.nortatix.mmydreader.model.Comic;
import com.nortatix.mmydreader.utils.ObjectBoxUtils;

/**
 * A comic's page ("comic_id"); for now its name and description when the comic is stored on
 * this device.
 */
public class ComicInfoActivity extends BaseActivity {

    @Override
    public int initContentView() {
        showTopBar = true;
        titleRes = R.string.comic_info_title;
        return R.layout.activity_plain;
    }

    @Override
    public void initView() {
        Comic work = ObjectBoxUtils.getComic(intent.getLongExtra("comic_id", 0));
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
