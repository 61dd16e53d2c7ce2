package com.nortatix.mmydreader.ui.activity;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;
import com.nortatix.mmydreader.net.HttpUtils;

import java.util.List;

/**
 * The shared list screen; "OPTION" names the list (6 downloads, 7 reading history, 14 sign-in,
 * 102 blacklist...), "title" its title. For now the screen with its title.
 */
public class BaseOptionActivity extends BaseActivity {

    /** A JSON array read as a list of cls. */
    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        return HttpUtils.getGson().fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    @Override
    public int initContentView() {
        showTopBar = true;
        titleRes = R.string.appName;
        return R.layout.activity_plain;
    }

    @Override
    public void initView() {
        String title = intent.getStringExtra("title");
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
