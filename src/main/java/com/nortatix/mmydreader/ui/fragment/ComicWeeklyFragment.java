/*
 * Shows a weekly comic timeline as a list of named rows. initData posts to "/comic/timeline" with
 * upgradeTime as up_time and passes the reply text to responseHandler. initInfo turns a JSON
 * object, whose keys name rows and whose values are lists of ComicTimeline, into one
 * ComicTimelineList per key and sets a new adapter on the recycler view. upgradeTime can come from
 * the constructor, saved state in onCreate, or the "upgradeTime" argument in initView, and it is
 * written back in onSaveInstanceState.
 */
package com.nortatix.mmydreader.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseFragment;
import com.nortatix.mmydreader.model.ComicTimeline;
import com.nortatix.mmydreader.net.MainHttpTask;
import com.nortatix.mmydreader.net.ReaderParams;
import com.nortatix.mmydreader.ui.activity.BaseOptionActivity;
import com.nortatix.mmydreader.ui.adapter.ComicWeeklyAdapter;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;
import com.nortatix.mmydreader.ui.view.screcyclerview.SCRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("NonConstantResourceId")
public class ComicWeeklyFragment extends BaseFragment {
    /**
     * T is erased at run time, so Gson has no element class to use and list elements come out as
     * its generic map objects rather than T; initInfo works around this by converting each list
     * again with a concrete class.
     */
    public static<T> Map<String, List<T>> jsonToMap(String json) {
        Gson gson = new Gson();
        Map<String, List<T>> map = gson.fromJson(json , new TypeToken<Map<String, List<T>>>(){}.getType());
        return map;
    }
    @BindView(R.id.piblic_recycleview_layout)
    RelativeLayout storeLayout;
    @BindView(R.id.public_recycleview)
    SCRecyclerView storeRecyclerView;

    private ComicWeeklyAdapter publicMainAdapter;
    public String upgradeTime;
    /**
     * The no-argument constructor below is the one the system uses when it recreates the fragment,
     * and then upgradeTime depends on the arguments or on saved state.
     */
    public ComicWeeklyFragment(String upgradeTime){
        this.upgradeTime = upgradeTime;
    }
    public ComicWeeklyFragment(){
    }

    @Override
    public int initContentView() {
        return R.layout.public_recycleview;

    }

    @Override
    public void initData() {
        // The timeline that is requested depends on whichever source last set upgradeTime.
        ReaderParams params = new ReaderParams(context);
        params.putExtraParams("up_time",upgradeTime);
        MainHttpTask.getInstance().httpSend2(context, "/comic/timeline", params, new MainHttpTask.GetHttpData() {

            @Override
            public void getHttpData(String data) {
                loadState = 1;
                responseHandler.onResponse(data);
            }

        });

    }
    @Override
    public void initInfo(String info) {
        // On a null or empty reply the method returns early and keeps any adapter that is already
        // set.
        if(TextUtils.isEmpty(info)){
            return;
        }
        gson = new Gson();
        Map<String, List<ComicTimeline>> comicTimeline = jsonToMap(info);
        List<ComicTimeline.ComicTimelineList> list = new ArrayList<>();
        // Example: {"Mon":[a,b],"Tue":[c]} yields two rows, "Mon" with two items and "Tue" with
        // one, in the order the map iterates its keys.
        for (Map.Entry<String, List<ComicTimeline>> entry : comicTimeline.entrySet()){
            ComicTimeline.ComicTimelineList comicTimelineList = new ComicTimeline.ComicTimelineList();
            comicTimelineList.lineName =  entry.getKey();
            // Writing the generic list back to JSON and parsing it with ComicTimeline.class turns
            // its elements into real ComicTimeline objects.
            comicTimelineList.dataList = BaseOptionActivity.jsonToList(gson.toJson(entry.getValue()),ComicTimeline.class);
            list.add(comicTimelineList);
        }
        // Each reply builds a new adapter that replaces the previous one instead of updating it.
        publicMainAdapter = new ComicWeeklyAdapter(context, list);
        storeRecyclerView.setAdapter(publicMainAdapter);
    }
    @Override
    public void initView() {
        // The timeline is shown all at once, so loading more is turned off; the cache of 200 item
        // views keeps rows from being rebound while scrolling.
        storeRecyclerView.setLoadingMoreEnabled(false);
        initSCRecyclerView(storeRecyclerView, 1 , 0);
        storeRecyclerView.setItemViewCacheSize(200);
        storeRecyclerView.setHasFixedSize(true);
        storeRecyclerView.setNestedScrollingEnabled(false);
        // Overwrites any value set by the constructor or by onCreate with the "upgradeTime"
        // fragment argument.
        upgradeTime = getArguments().getString("upgradeTime");
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is null on first creation and holds the saved value only when the fragment is
        // recreated.
        if (null != savedInstanceState) {
            upgradeTime = savedInstanceState.getString("upgradeTime");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("upgradeTime", upgradeTime);
    }

    /**
     * Repaints the background and rebinds every row; it relies on the adapter that only initInfo
     * sets.
     */
    public void onThemeChanged() {
        storeLayout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(context));
        publicMainAdapter.notifyDataSetChanged();
    }
}
