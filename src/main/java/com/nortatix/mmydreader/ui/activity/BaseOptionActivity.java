package com.nortatix.mmydreader.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;
import com.nortatix.mmydreader.net.HttpUtils;
import com.nortatix.mmydreader.ui.fragment.ComicWeeklyFragment;

import java.util.List;

/**
 * The shared list screen; "OPTION" names the list (6 downloads, 7 reading history, 14 sign-in,
 * 102 blacklist...), "title" its title. For now the screen with its title.
 */
public class BaseOptionActivity extends BaseActivity {
    /** The OPTION of the weekly comic timeline (ComicWeeklyFragment, extra "upgradeTime"). */
    public static final int COMIC_WEEKLY = 16;

    /** A JSON array read as a list of cls. */
    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        return HttpUtils.getGson().fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    @Override
    public int initContentView() {
        showTopBar = true;
        titleRes = R.string.appName;
        if (intent.getIntExtra("OPTION", 0) == COMIC_WEEKLY) {
            return R.layout.activity_option_fragment;
        }
        return R.layout.activity_plain;
    }

    @Override
    public void initView() {
        String title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (intent.getIntExtra("OPTION", 0) == COMIC_WEEKLY) {
            Bundle arguments = new Bundle();
            arguments.putString("upgradeTime", intent.getStringExtra("upgradeTime"));
            ComicWeeklyFragment fragment = new ComicWeeklyFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_option_fragment, fragment).commit();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String response) {
    }
}
