/*
 * Signs a user in with a mobile number and an SMS code. The get-message button passes the typed
 * number and messageBtn to LoginUtils, the helper that was given the same button in initView. The
 * login button checks the number and the code and posts them to /user/mobile-login. initInfo then
 * saves the token, uid and mobile from the reply, empties MainHttpTask's kept replies, posts
 * RefreshMine and closes the screen.
 */
package com.nortatix.mmydreader.ui.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;
import com.nortatix.mmydreader.eventbus.RefreshMine;
import com.nortatix.mmydreader.model.UserInfoItem;
import com.nortatix.mmydreader.net.MainHttpTask;
import com.nortatix.mmydreader.net.ReaderParams;
import com.nortatix.mmydreader.ui.utils.LoginUtils;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.utils.ShareUitls;
import com.nortatix.mmydreader.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Sign-in with a mobile number and the code the server sends to it by SMS. The token and uid of
 * the reply are kept through UserUtils and the mine tab reloads.
 */
@SuppressLint("NonConstantResourceId")
public class LoginActivity extends BaseActivity {
    @BindView(R.id.activity_login_phone)
    EditText phoneEdit;
    @BindView(R.id.activity_login_code)
    EditText codeEdit;
    @BindView(R.id.activity_login_get_message_btn)
    TextView messageBtn;

    private LoginUtils loginUtils;

    @Override
    public int initContentView() {
        showTopBar = true;
        titleRes = R.string.login_title;
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        loginUtils = new LoginUtils(activity);
        // LoginUtils is given messageBtn here, before any click, and getMessage below is handed
        // the same button.
        loginUtils.setTimeCount(messageBtn);
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.activity_login_get_message_btn, R.id.activity_login_btn})
    public void onClick(View view) {
        // Read once for both buttons; the get-message branch passes it on without the isMobile
        // check the login branch makes.
        String mobile = phoneEdit.getText().toString().trim();
        switch (view.getId()) {
            case R.id.activity_login_get_message_btn:
                loginUtils.getMessage(mobile, messageBtn, true, null);
                break;
            case R.id.activity_login_btn:
                String code = codeEdit.getText().toString().trim();
                // The number is checked before the code, so when both are wrong only the number
                // error shows.
                if (!LoginUtils.isMobile(mobile)) {
                    MyToash.ToashError(activity, R.string.LoginActivity_phone_error);
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    MyToash.ToashError(activity, R.string.LoginActivity_phonecode_nocan_null);
                    return;
                }
                readerParams = new ReaderParams(activity);
                readerParams.putExtraParams("mobile", mobile);
                readerParams.putExtraParams("code", code);
                httpUtils.sendRequestRequestParams(activity, "/user/mobile-login", readerParams.generateParamsJson(), responseListener);
                break;
        }
    }

    @Override
    public void initInfo(String response) {
        // The reply is mapped onto UserInfoItem by field name; token, uid and mobile are saved
        // before the cache is cleared and RefreshMine is posted, and finish comes last.
        UserInfoItem userInfoItem = gson.fromJson(response, UserInfoItem.class);
        UserUtils.putToken(activity, userInfoItem.getUser_token());
        UserUtils.putUID(activity, userInfoItem.getUid());
        ShareUitls.putString(activity, "UserMobile", userInfoItem.getMobile());
        MyToash.ToashSuccess(activity, getString(R.string.LoginActivity_login_success));
        // The tabs' kept replies are a guest's; the mine tab would sign out again on its empty uid.
        MainHttpTask.getInstance().clean();
        EventBus.getDefault().post(new RefreshMine(1));
        finish();
    }
}
