/*
 * Robolectric tests that start the app against the stub server from AppRun and reach each account
 * screen by tapping, as a user does. Every test begins in main(signedIn), which writes the
 * start-up preferences, and the token when signed in, before initApp and launch, so MainActivity
 * opens directly on a loaded mine tab. Each step taps a view and then waits. It waits either in
 * next for the started activity, which is then built, or in until for texts, toasts or stored
 * values, because server replies arrive on other threads. State set up in one test is read back
 * later in that test, either through ShareUitls and UserUtils or by opening the same screen again.
 */
package com.nortatix.mmydreader;

import static com.nortatix.mmydreader.AppRun.launch;
import static com.nortatix.mmydreader.AppRun.next;
import static com.nortatix.mmydreader.AppRun.texts;
import static com.nortatix.mmydreader.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortatix.mmydreader.base.BaseActivity;
import com.nortatix.mmydreader.base.BWNApplication;
import com.nortatix.mmydreader.ui.activity.AccountSafeActivity;
import com.nortatix.mmydreader.ui.activity.BaseOptionActivity;
import com.nortatix.mmydreader.ui.activity.LoginActivity;
import com.nortatix.mmydreader.ui.activity.MainActivity;
import com.nortatix.mmydreader.ui.activity.RechargeActivity;
import com.nortatix.mmydreader.ui.activity.SecurityCodeActivity;
import com.nortatix.mmydreader.ui.activity.SettingActivity;
import com.nortatix.mmydreader.ui.activity.SettingPrivacyActivity;
import com.nortatix.mmydreader.ui.activity.StorageSpaceActivity;
import com.nortatix.mmydreader.ui.activity.TeenModeActivity;
import com.nortatix.mmydreader.ui.activity.UserInfoActivity;
import com.nortatix.mmydreader.ui.activity.WebViewActivity;
import com.nortatix.mmydreader.utils.LanguageUtil;
import com.nortatix.mmydreader.utils.ShareUitls;
import com.nortatix.mmydreader.utils.SystemUtil;
import com.nortatix.mmydreader.utils.UserUtils;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import payment.PayClient;

/**
 * The account's screens as a user reaches them from the main screen: sign-in by SMS code, the
 * user's details, the settings rows, the blacklist, the storage screen, the security code, VIP and
 * signing out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Runs after every test, so that calls still in flight are drained before the next test
     * starts.
     */
    @org.junit.After
    public void settle() {
        AppRun.settle();
    }

    /** The data's user. */
    private static final String MOBILE = "13800000000";
    /**
     * main(true) stores this value, and the sign-in test expects the server to return the same
     * value for MOBILE, so both paths end with the same token.
     */
    private static final String TOKEN = "tk-10001-demo";
    /** The welfare tab's user line when signed out. */
    private static final String GUEST = "未登录  登录后领取福利";

    /** The main screen of a later start (consent given, first start done), signed in or not. */
    private static MainActivity main(boolean signedIn) {
        // Called before initApp and launch, so the base_url property already names the stub server
        // when the app starts.
        AppRun.server();
        BWNApplication app = BWNApplication.applicationContext;
        // With these two flags false, the splash leads straight to MainActivity, and the cast on
        // the launch line depends on that.
        ShareUitls.putBoolean(app, "IsShowAccessPermission", false);
        ShareUitls.putBoolean(app, "isfirst", false);
        // When signedIn is false nothing is written, and the app starts signed out.
        if (signedIn) {
            UserUtils.putToken(app, TOKEN);
            UserUtils.putUID(app, "10001");
        }
        app.initApp();
        // launch builds the splash screen, and next waits for it to start the following screen,
        // then builds that screen.
        MainActivity main = (MainActivity) next(launch());
        // The wait below holds until the mine panel shows either the uid line or the sign-in
        // prompt, so every test starts from a mine tab that has loaded.
        tap(main, R.id.activity_main_mine);
        assertTrue(until(() -> main.findViewById(R.id.mine_login_LinearLayout) != null
                && mineShows(main, signedIn ? "ID: 10001" : "点击登录")));
        return main;
    }

    /** The welfare tab's line about the user. */
    private static String welfareUser(Activity main) {
        // Only valid once the welfare tab has been shown, because the view is looked up on the
        // activity.
        return ((TextView) main.findViewById(R.id.welfare_user)).getText().toString();
    }

    /**
     * texts gives each shown TextView's full text, so contains matches whole strings only, not
     * substrings.
     */
    private static boolean mineShows(Activity main, String text) {
        return texts(main.findViewById(R.id.mine_login_LinearLayout)).contains(text);
    }

    /** The row of the mine tab's panel titled title. */
    private static View panelRow(Activity main, String title) {
        // The search is retried inside until. Each pass checks only the children laid out so far.
        // If none shows the title, the list scrolls 200 pixels so that more rows get bound before
        // the next pass.
        RecyclerView list = main.findViewById(R.id.fragment_mine_recyclerView);
        // A one-element array, because the lambda can only write through an effectively final
        // reference.
        View[] row = new View[1];
        assertTrue(until(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(title)) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            list.scrollBy(0, 200);
            return false;
        }));
        // If the title never appears, the assertion above fails after until's 15 s, so the method
        // never returns null.
        return row[0];
    }

    private static SettingActivity settings(Activity main) {
        // The 设置 row starts SettingActivity, and next builds it.
        panelRow(main, "设置").performClick();
        return (SettingActivity) next(main);
    }

    /** A tap: the looper runs first, as between a user's taps (ButterKnife ignores a second tap in one frame). */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    private static Activity open(Activity from, int id) {
        tap(from, id);
        return next(from);
    }

    /**
     * A depth-first search that returns the first EditText met, or null if the tree has none. It
     * is used on a dialog's decor view, where the input is reached through the window rather than
     * by id.
     */
    private static EditText editIn(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types a six-digit entry into the security code screen's input. */
    private static void enterCode(Activity security, String code) {
        ((EditText) security.findViewById(R.id.activity_security_pay_input)).setText(code);
    }

    /**
     * Waits for isChecked to differ from its value before toggle, so the change has taken effect
     * before the caller reads the saved preference.
     */
    private static void flip(SwitchButton switchButton) {
        boolean was = switchButton.isChecked();
        switchButton.toggle();
        assertTrue(until(() -> switchButton.isChecked() != was));
    }

    @Test
    public void signInWithPhoneAndCodeShowsTheUserOnMine() {
        MainActivity main = main(false);
        tap(main, R.id.activity_main_Welfare);
        // The signed-out welfare line is checked first, so that the last assertion shows it
        // changed after sign-in.
        assertTrue(until(() -> GUEST.equals(welfareUser(main))));
        tap(main, R.id.activity_main_mine);
        Activity login = open(main, R.id.mine_login_LinearLayout);
        assertTrue(login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.activity_login_phone)).setText(MOBILE);
        // The get-code button makes the server issue a code for MOBILE. smsCode returns that code
        // once the request has arrived, so the test waits for it instead of reading it straight
        // away.
        tap(login, R.id.activity_login_get_message_btn);
        assertTrue(until(() -> AppRun.server().smsCode(MOBILE) != null));
        ((EditText) login.findViewById(R.id.activity_login_code)).setText(AppRun.server().smsCode(MOBILE));
        tap(login, R.id.activity_login_btn);
        // The login screen finishes only after a successful sign-in, so the token and uid are read
        // only after this wait.
        assertTrue(until(login::isFinishing));
        assertEquals(TOKEN, UserUtils.getToken(main));
        // The uid is kept under the preference key "uid".
        assertEquals("10001", ShareUitls.getString(main, "uid", ""));
        assertTrue(until(() -> mineShows(main, "ID: 10001")));
        // The welfare tab follows on the same main screen.
        assertTrue(until(() -> !GUEST.equals(welfareUser(main))));
    }

    @Test
    public void malformedPhoneEmptyOrWrongCodeAreRefused() {
        MainActivity main = main(false);
        Activity login = open(main, R.id.mine_login_LinearLayout);
        String mobile = "13900001111";
        ((EditText) login.findViewById(R.id.activity_login_phone)).setText("1390000");
        tap(login, R.id.activity_login_get_message_btn);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.activity_login_phone)).setText(mobile);
        // The number is valid now, but the code field is empty, so sign-in is refused before any
        // code is requested.
        tap(login, R.id.activity_login_btn);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        tap(login, R.id.activity_login_get_message_btn);
        assertTrue(until(() -> AppRun.server().smsCode(mobile) != null));
        String code = AppRun.server().smsCode(mobile);
        ((EditText) login.findViewById(R.id.activity_login_code)).setText(code.equals("000000") ? "111111" : "000000");
        tap(login, R.id.activity_login_btn);
        assertTrue(until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
        // A wrong code must leave the screen open and store no token.
        assertFalse(UserUtils.isLogin(main));
        // The right code still works after a wrong one: a new number gets its own account.
        ((EditText) login.findViewById(R.id.activity_login_code)).setText(code);
        tap(login, R.id.activity_login_btn);
        // The expected nickname 书友1111 ends with the last four digits of 13900001111.
        assertTrue(until(() -> UserUtils.isLogin(main) && mineShows(main, "书友1111")));
    }

    @Test
    public void nicknameEditedOnUserInfoShowsOnMine() {
        MainActivity main = main(true);
        UserInfoActivity info = (UserInfoActivity) open(main, R.id.mine_login_LinearLayout);
        RecyclerView rows = info.findViewById(R.id.user_info_recyclerView);
        // Six rows once the user's details load. Row 1 is tapped below for the nickname and row 4
        // for the user ID.
        assertTrue(until(() -> rows.getChildCount() == 6));
        // MOBILE shown masked: its first three and last four digits kept, 13800000000 becoming
        // 138****0000.
        assertTrue(texts(rows).contains("138****0000"));
        rows.getChildAt(1).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        editIn(dialog.getWindow().getDecorView()).setText("月下书生");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The new nickname must reach both the mine tab behind and the detail list.
        assertTrue(until(() -> mineShows(main, "月下书生")));
        assertTrue(until(() -> texts(rows).contains("月下书生")));
        // The user ID row is not editable: a tap opens nothing.
        rows.getChildAt(4).performClick();
        // Compared by identity with the earlier dialog, so equality proves no new alert was
        // created.
        assertTrue(dialog == ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void settingsRowsKeepTheirChoicesAndOpenTheirScreens() {
        MainActivity main = main(true);
        SettingActivity settings = settings(main);
        flip(settings.findViewById(R.id.activity_settings_auto));
        flip(settings.findViewById(R.id.activity_settings_recommend));
        // The defaults passed here are the opposite of the expected values, so these assertions
        // pass only if the flips were actually written to preferences.
        assertTrue(ShareUitls.getBoolean(settings, "auto_buy", false));
        assertFalse(ShareUitls.getBoolean(settings, "personal_recommend", true));

        tap(settings, R.id.activity_settings_dark_mode_layout);
        // performItemClick with position 2 chooses the list's third entry. For dark mode, the test
        // expects that entry to switch dark mode on.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
        assertTrue(SystemUtil.isAppDarkMode(settings));
        tap(settings, R.id.activity_settings_language_layout);
        // The third language entry is expected to store "en".
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
        assertEquals("en", LanguageUtil.getLanguage(settings));

        tap(settings, R.id.activity_settings_switch_notify_layout);
        // Only the started intent's action is checked. The system screen is not built, so no next
        // call is made.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
        // Each open taps a row and builds the screen it starts. Both the clear-cache row and the
        // download-storage row lead to StorageSpaceActivity.
        assertTrue(open(settings, R.id.activity_settings_teen_mode_layout) instanceof TeenModeActivity);
        assertTrue(open(settings, R.id.activity_settings_privacy_layout) instanceof SettingPrivacyActivity);
        assertTrue(open(settings, R.id.activity_settings_account_safe_layout) instanceof AccountSafeActivity);
        assertTrue(open(settings, R.id.activity_settings_clear_cache_layout) instanceof StorageSpaceActivity);
        assertTrue(open(settings, R.id.activity_settings_download_storage_layout) instanceof StorageSpaceActivity);
        assertTrue(open(settings, R.id.activity_settings_support_layout) instanceof WebViewActivity);

        // A new SettingActivity, opened from mine, has to show the saved choices. This proves they
        // are read back from storage and are not just left in the first instance's views.
        SettingActivity again = settings(main);
        assertTrue(((SwitchButton) again.findViewById(R.id.activity_settings_auto)).isChecked());
        assertFalse(((SwitchButton) again.findViewById(R.id.activity_settings_recommend)).isChecked());
        assertEquals("开启", ((TextView) again.findViewById(R.id.activity_settings_dark_mode_text)).getText().toString());
        assertEquals("未开启", ((TextView) again.findViewById(R.id.activity_settings_teen_mode_text)).getText().toString());
    }

    @Test
    public void nightModeSwitchIsWhatTheReaderReads() {
        MainActivity main = main(false);
        SettingActivity settings = settings(main);
        // The precondition comes before the flip, so the later true can only come from the switch.
        assertFalse(BWNApplication.applicationContext.isUseNightMode());
        flip(settings.findViewById(R.id.activity_settings_night_mode_SwitchButton));
        // The reader's night button and its settings dialog read this.
        assertTrue(BWNApplication.applicationContext.isUseNightMode());
        // A freshly opened settings screen shows the switch on again.
        assertTrue(((SwitchButton) settings(main).findViewById(R.id.activity_settings_night_mode_SwitchButton)).isChecked());
    }

    @Test
    public void blacklistFromPrivacyRemovesAUser() {
        MainActivity main = main(true);
        Activity privacy = open(settings(main), R.id.activity_settings_privacy_layout);
        Activity blacklist = open(privacy, R.id.activity_privacy_blacklist_layout);
        assertTrue(blacklist instanceof BaseOptionActivity);
        RecyclerView list = blacklist.findViewById(R.id.activity_black_list_recyclerView);
        // Waits until rows exist and carry text, so the adapter count below is read after the list
        // has loaded.
        assertTrue(until(() -> list.getChildCount() > 0 && texts(list).size() > 0));
        // The server's blacklist for this user holds two entries.
        assertEquals(2, list.getAdapter().getItemCount());
        // The first row's name is kept, so the reopened list can be checked for it.
        String name = ((TextView) list.getChildAt(0).findViewById(R.id.recyclerview_item_black_list_name)).getText().toString();
        // Both rows' delete tapped before the first reply comes: each reply removes its own row.
        list.getChildAt(0).findViewById(R.id.recyclerview_item_black_list_del).performClick();
        list.getChildAt(1).findViewById(R.id.recyclerview_item_black_list_del).performClick();
        // Done only when both replies have arrived, each removing its own row.
        assertTrue(until(() -> list.getAdapter().getItemCount() == 0));
        // The server forgot them too: the list opened again no longer has them.
        Activity reopened = open(privacy, R.id.activity_privacy_blacklist_layout);
        RecyclerView list2 = reopened.findViewById(R.id.activity_black_list_recyclerView);
        // httpFlag 1 marks that the reopened screen's request has finished. Without this wait, the
        // empty adapter before loading would pass the check by accident.
        assertTrue(until(() -> ((BaseActivity) reopened).httpFlag == 1));
        assertEquals(0, list2.getAdapter().getItemCount());
        assertFalse(texts(list2).contains(name));
    }

    @Test
    public void cleanUpOnStorageSpaceFreesACacheFile() throws IOException {
        MainActivity main = main(false);
        // 256 * 1024 = 262144 zero bytes in the cache folder, so the cleanup size is measured in
        // KB rather than B.
        File cached = new File(main.getCacheDir(), "img/cover.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[256 * 1024]);
        }
        StorageSpaceActivity storage = (StorageSpaceActivity) open(settings(main), R.id.activity_settings_clear_cache_layout);
        View cleanup = storage.findViewById(R.id.activity_storage_space_cleanup_action);
        // The cleanup button becomes enabled once the size has been measured.
        assertTrue(until(cleanup::isEnabled));
        assertTrue(((TextView) storage.findViewById(R.id.activity_storage_space_cleanup_size)).getText().toString().endsWith("KB"));
        tap(cleanup);
        // Both must hold: the file is gone and the toast begins with 清理完成.
        assertTrue(until(() -> !cached.exists() && String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("清理完成")));
        assertTrue(until(() -> "0B".equals(((TextView) storage.findViewById(R.id.activity_storage_space_cleanup_size)).getText().toString())));
        Activity downloads = open(storage, R.id.activity_storage_space_download_action);
        // The download button opens a screen whose OPTION extra is 6.
        assertEquals(6, downloads.getIntent().getIntExtra("OPTION", 0));
    }

    @Test
    public void accountSafeSetsTheSecurityCodeAndResetsItBySms() {
        MainActivity main = main(true);
        AccountSafeActivity safe = (AccountSafeActivity) open(settings(main), R.id.activity_settings_account_safe_layout);
        TextView code = safe.findViewById(R.id.activity_account_safe_code);
        // The security code row stays empty until the account details arrive.
        assertTrue(until(() -> code.getText().length() > 0));
        assertEquals("138****0000", ((TextView) safe.findViewById(R.id.activity_account_safe_mobile)).getText().toString());
        assertTrue(texts(safe.findViewById(R.id.activity_account_safe_bind_list)).containsAll(List.of("微信", "已绑定", "QQ", "未绑定")));
        // Works with either server state. A code is first set by typing it twice only when none
        // exists yet, so the forgot path below always meets a set code.
        boolean wasSet = code.getText().toString().equals("已设置");
        if (!wasSet) {
            Activity set = open(safe, R.id.activity_account_safe_code_layout);
            enterCode(set, "246810");
            // The second identical entry confirms the first, and the screen then finishes.
            enterCode(set, "246810");
            assertTrue(until(() -> code.getText().toString().equals("已设置")));
            assertTrue(until(set::isFinishing));
        }
        // Once set, the row checks the bound phone by SMS before a new code.
        SecurityCodeActivity forgot = (SecurityCodeActivity) open(safe, R.id.activity_account_safe_code_layout);
        assertEquals("验证码将发送至 138****0000", ((TextView) forgot.findViewById(R.id.activity_security_tips)).getText().toString());
        // No tap is made here. Opening the screen itself makes the server issue a code to the
        // bound number.
        assertTrue(until(() -> AppRun.server().smsCode(MOBILE) != null));
        ((EditText) forgot.findViewById(R.id.activity_security_message_edit)).setText(AppRun.server().smsCode(MOBILE));
        // Confirming the SMS code opens another SecurityCodeActivity, where the new code is typed
        // twice.
        Activity reset = open(forgot, R.id.activity_bind_phone_btn);
        assertTrue(reset instanceof SecurityCodeActivity);
        enterCode(reset, "135790");
        enterCode(reset, "135790");
        assertTrue(until(() -> "安全密码设置成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void securityCodeMismatchShowsTheDialogAndStartsOver() {
        MainActivity main = main(true);
        // As the account-safety row opens it while no code is set.
        Activity security = Robolectric.buildActivity(SecurityCodeActivity.class,
                new Intent(main, SecurityCodeActivity.class).putExtra("SecurityType", 0)).setup().get();
        TextView tips = security.findViewById(R.id.activity_security_tips);
        enterCode(security, "123456");
        // Six digits set programmatically are enough to move to the confirming step.
        assertEquals("请再次输入安全密码", tips.getText().toString());
        enterCode(security, "654321");
        // The mismatch opens a plain dialog rather than an AlertDialog, so ShadowDialog is used.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("两次输入的密码不一致", ((TextView) dialog.findViewById(R.id.dialog_public_content)).getText().toString());
        dialog.findViewById(R.id.dialog_public_confirm).performClick();
        // Confirming resets the tips to the first prompt and empties the input.
        assertEquals("请输入6位数字安全密码", tips.getText().toString());
        assertEquals("", ((EditText) security.findViewById(R.id.activity_security_pay_input)).getText().toString());
        // Starting over, a new first entry is asked for again.
        enterCode(security, "654321");
        // After the reset, the next six digits are taken as a new first entry, not as a
        // confirmation.
        assertEquals("请再次输入安全密码", tips.getText().toString());
    }

    @Test
    public void vipBannerOpensRechargeAndPayingShowsTheUnpaidAnswer() {
        MainActivity main = main(true);
        RechargeActivity recharge = (RechargeActivity) open(main, R.id.fragment_mine_vip_layout);
        ViewGroup options = recharge.findViewById(R.id.activity_recharge_options);
        // The plan list is built from the server's reply, with three options.
        assertTrue(until(() -> options.getChildCount() == 3));
        assertTrue(texts(options).containsAll(List.of("连续包月", "¥15")));
        tap(recharge, R.id.activity_recharge_pay);
        // Paying without a chosen option is refused at once with a toast, and no request is sent.
        assertEquals("请选择一个套餐", ShadowToast.getTextOfLatestToast());
        options.getChildAt(0).performClick();
        tap(recharge, R.id.activity_recharge_pay);
        TextView result = recharge.findViewById(R.id.activity_recharge_result);
        // The payment outcome is shown on the same screen, and the last assertion checks that no
        // screen was started.
        assertTrue(until(() -> "支付未完成".equals(result.getText().toString())));
        assertNull(shadowOf(recharge).getNextStartedActivity());
    }

    @Test
    public void logOutClearsTheTokenAndMineAsksToSignIn() {
        MainActivity main = main(true);
        SettingActivity settings = settings(main);
        // The logout button shows only when signed in, and main(true) guarantees that.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.activity_settings_logout).getVisibility());
        tap(settings, R.id.activity_settings_logout);
        // Checked without waiting, so the screen finishes on the tap itself.
        assertTrue(settings.isFinishing());
        // After logout the token reads back as an empty string.
        assertEquals("", UserUtils.getToken(main));
        assertTrue(until(() -> mineShows(main, "点击登录")));
        // The welfare tab returns to the guest line, as before sign-in.
        assertTrue(until(() -> GUEST.equals(welfareUser(main))));
    }
}
