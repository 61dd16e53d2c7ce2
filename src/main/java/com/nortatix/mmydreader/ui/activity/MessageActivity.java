/*
 * Shows the user's message groups in a vertical, pull-to-refresh list. initData posts to the
 * message-center endpoint, and its callback sets httpFlag and passes the raw response to
 * responseListener. initInfo turns a JSON object of MessageGroup values into a new adapter. The
 * back key relaunches MainActivity when its startup flag is false, then closes this screen.
 */
package com.nortatix.mmydreader.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BWNApplication;
import com.nortatix.mmydreader.base.BaseActivity;
import com.nortatix.mmydreader.model.MessageGroup;
import com.nortatix.mmydreader.net.MainHttpTask;
import com.nortatix.mmydreader.net.ReaderParams;
import com.nortatix.mmydreader.ui.adapter.MessageGroupAdapter;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.ui.utils.StatusBarUtil;
import com.nortatix.mmydreader.ui.view.screcyclerview.SCRecyclerView;
import com.nortatix.mmydreader.utils.InternetUtils;
import com.nortatix.mmydreader.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("NonConstantResourceId")
public class MessageActivity extends BaseActivity {
    @BindView(R.id.message_group_recyclerView)
    SCRecyclerView recycleView;

    MessageGroupAdapter messageGroupAdapter;

    /**
     * Only warns about a missing network; the request in initData is still sent.
     */
    private void setNoNetLayout() {
        if (!InternetUtils.internet(activity))
            MyToash.ToashError(activity, R.string.splashactivity_nonet);
    }

    @Override
    public int initContentView() {
        fullScreen = false;
        showTopBar = true;
        titleRes = R.string.activity_message_notice_title;
        return R.layout.activity_message_group;
    }

    @Override
    public void initData() {
        ReaderParams params = new ReaderParams(activity);

        // The callback does not parse anything itself; it marks the request as done and hands the
        // response on.
        MainHttpTask.getInstance().httpSend2(activity, "/user/message-center", params, new MainHttpTask.GetHttpData() {
            @Override
            public void getHttpData(String Response) {
                httpFlag = 1;
                responseListener.onResponse(Response);
            }
        });
    }

    @Override
    public void initInfo(String Response) {
        // A null or empty response leaves the current adapter and list as they are.
        if (TextUtils.isEmpty(Response))
            return;

        gson = new Gson();

        // The JSON must be an object whose values are message groups. The keys are dropped, and
        // the values are copied in the order the map returns them, so two keys give a two-item
        // list.
        Map<String, MessageGroup> map = gson.fromJson(Response, new TypeToken<Map<String, MessageGroup>>() {
        }.getType());

        List<MessageGroup> list = new ArrayList<>();

        for (Map.Entry<String, MessageGroup> entry : map.entrySet()) {
            list.add(entry.getValue());
        }

        // A new adapter is built on every call, replacing the previous list rather than merging
        // into it.
        messageGroupAdapter = new MessageGroupAdapter(activity, list);

        recycleView.setAdapter(messageGroupAdapter);

    }

    @Override
    public void initView() {
        setNoNetLayout();

        // vertical list
        initSCRecyclerView(recycleView, 1, 0);

        // Turns on pull-to-refresh for the list.
        recycleView.setPullRefreshEnabled(true);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down half of the back press is handled. If MainActivity.finish has reset
        // the startup flag, MainActivity is started first, so leaving this screen does not end on
        // an empty task.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!BWNApplication.applicationContext.isMainActivityStartUp()) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onThemeChanged() {
        // Reapplies the theme, then the status bar and shared views, so they pick up the new
        // colours.
        activity.setTheme(SystemUtil.getTheme(activity));
        StatusBarUtil.setStatusWithTheme(activity);
        updateThemeViews(activity);
    }

}
