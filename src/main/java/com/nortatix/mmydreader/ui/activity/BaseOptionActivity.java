package com.nortatix.mmydreader.ui.activity;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;
import com.nortatix.mmydreader.net.HttpUtils;
import com.nortatix.mmydreader.ui.fragment.DownMangerBookFragment;
import com.nortatix.mmydreader.ui.fragment.PurchasedWorksFragment;
import com.nortatix.mmydreader.ui.fragment.ShelfOnlineFragment;
import com.nortatix.mmydreader.ui.fragment.SignCenterFragment;

import java.util.List;

/**
 * The shared list screen; "OPTION" names the list (6 downloads, 7 reading history, 14 sign-in,
 * 15 purchased works, 102 blacklist...), "title" its title, "productType" the kind of work of the
 * lists that have one (0 books, 1 comics, 2 audio).
 */
public class BaseOptionActivity extends BaseActivity {
    private int OPTION;

    /** A JSON array read as a list of cls. */
    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        return HttpUtils.getGson().fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    @Override
    public int initContentView() {
        showTopBar = true;
        titleRes = R.string.appName;
        OPTION = intent.getIntExtra("OPTION", 0);
        return R.layout.activity_base_option;
    }

    @Override
    public void initView() {
        String title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        Fragment fragment = optionFragment(OPTION, intent.getIntExtra("productType", 0));
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_base_option_layout, fragment).commitNow();
        }
    }

    /** The list that option names, or null. */
    private static Fragment optionFragment(int option, int productType) {
        switch (option) {
            case 6:
                return new DownMangerBookFragment();
            case 7:
                return new ShelfOnlineFragment(productType);
            case 14:
                return new SignCenterFragment();
            case 15:
                return new PurchasedWorksFragment(productType);
            default:
                return null;
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String response) {
    }
}
