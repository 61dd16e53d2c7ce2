/*
 * Shows a plain text page: the "title" extra, when not empty, replaces the default announce title,
 * and the "content" list is shown as one text block. It makes no request of its own.
 */
package com.nortatix.mmydreader.ui.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;

import java.util.ArrayList;

/**
 * An announcement or a page of rules: the title and the lines of "content", one paragraph each.
 */
public class AnnounceActivity extends BaseActivity {

    @Override
    public int initContentView() {
        showTopBar = true;
        titleRes = R.string.announce_title;
        return R.layout.activity_plain;
    }

    @Override
    public void initView() {
        String title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // Lines are joined with a blank line between them, so ["a", "b"] shows as "a\n\nb". When
        // there is no list, the text view keeps whatever the layout gives it.
        ArrayList<String> content = intent.getStringArrayListExtra("content");
        if (content != null) {
            TextView text = findViewById(R.id.activity_plain_text);
            text.setText(TextUtils.join("\n\n", content));
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String response) {
    }
}
