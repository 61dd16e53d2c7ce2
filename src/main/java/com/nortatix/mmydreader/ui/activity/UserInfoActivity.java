package com.nortatix.mmydreader.ui.activity;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;

/**
 * The signed-in user's details as a list (avatar, nickname, phone...). For now the screen with its
 * title and the empty list.
 */
@SuppressLint("NonConstantResourceId")
public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.activity_user_info_layout)
    LinearLayout layout;
    @BindView(R.id.public_sns_topbar_back_img)
    ImageView backImg;
    @BindView(R.id.user_info_recyclerView)
    RecyclerView recyclerView;

    @Override
    public int initContentView() {
        showTopBar = true;
        titleRes = R.string.user_info_title;
        return R.layout.activity_user_info;
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String response) {
    }
}
