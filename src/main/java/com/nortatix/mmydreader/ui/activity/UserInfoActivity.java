/*
 * Lists the signed-in user's details and lets some of them be edited. initData requests
 * "/user/data"; initInfo parses the reply as UserInfoItem and refills infoList in place, and the
 * adapter shows that same list. A tap on a row with edit == 1 opens a text dialog. A confirmed,
 * non-empty value is posted to "/user/set-info", and on success initData runs again to refresh the
 * list.
 */
package com.nortatix.mmydreader.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;
import com.nortatix.mmydreader.eventbus.RefreshMine;
import com.nortatix.mmydreader.model.UserInfoItem;
import com.nortatix.mmydreader.net.HttpUtils;
import com.nortatix.mmydreader.net.ReaderParams;
import com.nortatix.mmydreader.ui.adapter.UserInfoAdapter;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.ui.view.screcyclerview.SCOnItemClickListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's details as a list (avatar, nickname, phone...) from the server. A row the
 * server marks editable opens a text box; the new value is posted, the list reloads and the mine tab
 * shows it.
 */
@SuppressLint("NonConstantResourceId")
public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.activity_user_info_layout)
    LinearLayout layout;
    @BindView(R.id.public_sns_topbar_back_img)
    ImageView backImg;
    @BindView(R.id.user_info_recyclerView)
    RecyclerView recyclerView;

    /**
     * The adapter holds this same list object, so initInfo changes its contents instead of
     * replacing it. A new list would not be seen by the adapter.
     */
    private final List<UserInfoItem.InfoBean> infoList = new ArrayList<>();
    private UserInfoAdapter adapter;

    @Override
    public int initContentView() {
        showTopBar = true;
        titleRes = R.string.user_info_title;
        return R.layout.activity_user_info;
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new UserInfoAdapter(activity, infoList, new SCOnItemClickListener<UserInfoItem.InfoBean>() {
            @Override
            public void OnItemClickListener(int type, int position, UserInfoItem.InfoBean bean) {
                // Only rows with edit == 1 open the editor; any other value ignores the tap.
                if (bean.edit == 1) {
                    edit(bean);
                }
            }

            @Override
            public void OnItemLongClickListener(int type, int position, UserInfoItem.InfoBean bean) {
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The request carries only the default reader parameters and uses the shared
        // responseListener.
        httpUtils.sendRequestRequestParams(activity, "/user/data", new ReaderParams(activity).generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String response) {
        UserInfoItem userInfoItem = gson.fromJson(response, UserInfoItem.class);
        // The list is cleared before anything is added. A reply with a null info_list therefore
        // leaves an empty list, not the old rows.
        infoList.clear();
        if (userInfoItem.info_list != null) {
            infoList.addAll(userInfoItem.info_list);
        }
        // A full data-set change is posted because the contents were replaced wholesale.
        adapter.notifyDataSetChanged();
    }

    /** A box with the row's value; confirming posts the new value under the row's field. */
    private void edit(UserInfoItem.InfoBean bean) {
        EditText editText = new EditText(activity);
        editText.setText(bean.value);
        // The cursor is placed after the existing value so typing continues from its end.
        editText.setSelection(editText.getText().length());
        new AlertDialog.Builder(activity)
                .setTitle(String.format(getString(R.string.UserInfoActivity_edit), bean.title))
                .setView(editText)
                .setNegativeButton(R.string.app_cancle, null)
                .setPositiveButton(R.string.app_confirm, (dialog, which) -> {
                    // The text is trimmed, so input of only spaces counts as empty. In that case
                    // an error is shown and nothing is sent; the return leaves only this click
                    // handler, and the dialog still closes.
                    String value = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(value)) {
                        MyToash.ToashError(activity, R.string.UserInfoActivity_empty);
                        return;
                    }
                    ReaderParams params = new ReaderParams(activity);
                    // The row's action is sent as "field" and the trimmed text as "value".
                    params.putExtraParams("field", bean.action);
                    params.putExtraParams("value", value);
                    httpUtils.sendRequestRequestParams(activity, "/user/set-info", params.generateParamsJson(), new HttpUtils.ResponseListener() {
                        @Override
                        public void onResponse(String response) {
                            // On success there is a toast and a RefreshMine(1) event for other
                            // screens, and initData re-fetches the list so the new value appears.
                            MyToash.ToashSuccess(activity, getString(R.string.UserInfoActivity_edit_success));
                            EventBus.getDefault().post(new RefreshMine(1));
                            initData();
                        }

                        @Override
                        public void onErrorResponse(String ex) {
                            // The error text is shown as received, and the list is not re-fetched.
                            MyToash.ToashError(activity, ex);
                        }
                    });
                })
                .show();
    }
}
