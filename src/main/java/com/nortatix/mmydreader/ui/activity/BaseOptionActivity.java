/*
 * Hosts several list screens in one activity, chosen by the "OPTION" extra. OPTION 102 uses its
 * own blacklist layout and loads /user/black-list into BlackListAdapter. OPTION 16 and the options
 * known to optionFragment each put one fragment into activity_base_option_layout. Any other option
 * shows only the title.
 */
package com.nortatix.mmydreader.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;
import com.nortatix.mmydreader.model.BlackListBean;
import com.nortatix.mmydreader.net.HttpUtils;
import com.nortatix.mmydreader.net.ReaderParams;
import com.nortatix.mmydreader.ui.adapter.BlackListAdapter;
import com.nortatix.mmydreader.ui.fragment.ComicWeeklyFragment;
import com.nortatix.mmydreader.ui.fragment.DownMangerBookFragment;
import com.nortatix.mmydreader.ui.fragment.PurchasedWorksFragment;
import com.nortatix.mmydreader.ui.fragment.ShelfOnlineFragment;
import com.nortatix.mmydreader.ui.fragment.SignCenterFragment;
import com.nortatix.mmydreader.ui.view.screcyclerview.SCRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The shared list screen; "OPTION" names the list (6 downloads, 7 reading history, 14 sign-in,
 * 15 purchased works, 102 blacklist...), "title" its title, "productType" the kind of work of the
 * lists that have one (0 books, 1 comics, 2 audio).
 */
public class BaseOptionActivity extends BaseActivity {
    /** The OPTION of the weekly comic timeline (ComicWeeklyFragment, extra "upgradeTime"). */
    public static final int COMIC_WEEKLY = 16;
    /**
     * Read in initContentView because it decides which layout is inflated; initView, initData and
     * initInfo branch on it again.
     */
    private int OPTION;
    /** OPTION 102: the users the signed-in user blocked; a swipe left shows the button that unblocks one. */
    private final List<BlackListBean> blackList = new ArrayList<>();
    private BlackListAdapter blackListAdapter;
    private View blackListNoResult;

    /** A JSON array read as a list of cls. */
    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        // TypeToken builds List<cls> at runtime so Gson creates cls objects, not maps.
        return HttpUtils.getGson().fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    @Override
    public int initContentView() {
        showTopBar = true;
        titleRes = R.string.appName;
        // For OPTION 102 the whole blacklist screen is built here; every other option uses the
        // shared layout with a fragment container.
        OPTION = intent.getIntExtra("OPTION", 0);
        if (OPTION == 102) {
            return R.layout.activity_black_list;
        }
        return R.layout.activity_base_option;
    }

    @Override
    public void initView() {
        String title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (OPTION == 102) {
            SCRecyclerView recyclerView = findViewById(R.id.activity_black_list_recyclerView);
            blackListNoResult = findViewById(R.id.activity_black_list_noresult);
            // Load-more is turned off because the blacklist arrives as a single list.
            initSCRecyclerView(recyclerView, 1, 0);
            recyclerView.setLoadingMoreEnabled(false);
            blackListAdapter = new BlackListAdapter(activity, blackList);
            // The adapter removes an unblocked user itself; the empty text follows the list.
            blackListAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // Only onChanged is overridden, so the empty view follows notifyDataSetChanged
                    // calls, such as the one in initInfo.
                    blackListNoResult.setVisibility(blackList.isEmpty() ? View.VISIBLE : View.GONE);
                }
            });
            recyclerView.setAdapter(blackListAdapter);
        }
        // The weekly timeline passes "upgradeTime" on to its fragment. optionFragment returns null
        // for 16, so this fragment is not replaced afterwards.
        if (OPTION == COMIC_WEEKLY) {
            Bundle arguments = new Bundle();
            arguments.putString("upgradeTime", intent.getStringExtra("upgradeTime"));
            ComicWeeklyFragment weekly = new ComicWeeklyFragment();
            weekly.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_base_option_layout, weekly).commitNow();
        }
        // "productType" defaults to 0 (books) and is used only by the reading-history and
        // purchased lists.
        Fragment fragment = optionFragment(OPTION, intent.getIntExtra("productType", 0));
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_base_option_layout, fragment).commitNow();
        }
    }

    /** The list that option names, or null. */
    private static Fragment optionFragment(int option, int productType) {
        // Unknown options, including 16 and 102, give null.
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
        if (OPTION == 102) {
            // Only the blacklist asks the server for data; fragment lists load their own.
            httpUtils.sendRequestRequestParams(activity, "/user/black-list", new ReaderParams(activity).generateParamsJson(), responseListener);
        }
    }

    @Override
    public void initInfo(String response) {
        if (OPTION == 102) {
            blackList.clear();
            blackList.addAll(jsonToList(response, BlackListBean.class));
            // NoLinePosition is set to the last index; for an empty list it is -1.
            blackListAdapter.NoLinePosition = blackList.size() - 1;
            blackListAdapter.notifyDataSetChanged();
        }
    }
}
