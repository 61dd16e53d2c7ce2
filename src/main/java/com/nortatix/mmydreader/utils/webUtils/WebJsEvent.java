/*
 * Sets up a WebView for in-app pages and exposes a JavaScript bridge named decoObject. The
 * constructor applies the settings and installs the download, page and chrome clients, then
 * registers the bridge. The chrome client is kept in a public field, through which file-chooser
 * results can reach it. The page calls bridge methods on a WebView background thread, so copy,
 * webview and watch post their work to the UI thread. watch shows a rewarded ad and, when the
 * reward is granted, calls the page's watchCallback function.
 */
package com.nortatix.mmydreader.utils.webUtils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.eventbus.WebPageRefresh;
import com.nortatix.mmydreader.net.Phpcallback;
import com.nortatix.mmydreader.ui.activity.WebViewActivity;
import com.nortatix.mmydreader.ui.bwad.TTAdShow;
import com.nortatix.mmydreader.ui.dialog.WaitDialogUtils;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.ui.view.base64decoder.BASE64Decoder;
import com.nortatix.mmydreader.utils.FileManager;
import com.nortatix.mmydreader.utils.LanguageUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WebJsEvent {

    /**
     * Sent with the reward ad request under reward_scene_key.
     */
    private static final String REWARD_SCENE_KEY = "web_watch";

    public FragmentActivity activity;
    public WebView mWebView;

    /**
     * Created in init(). Activity results for page file inputs reach the chooser through this
     * field.
     */
    public MyWebChromeClient myWebChromeClient;

    public WebJsEvent(FragmentActivity _activity, WebView web) {
        activity = _activity;
        mWebView = web;
        init();
        initJsEvent();
    }

    private void init() {
        WebSettings setting = mWebView.getSettings();
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // JavaScript must be on for pages to call the decoObject bridge.
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setBlockNetworkImage(false);
        // Compatibility mode lets an HTTPS page load some HTTP content, such as images.
        setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Downloads, page navigation and chrome events each go to their own handler.
        mWebView.setDownloadListener(new MyWebViewDownLoadListener(activity));
        mWebView.setWebViewClient(new DemoWebViewClient(activity));
        myWebChromeClient = new MyWebChromeClient(activity);
        mWebView.setWebChromeClient(myWebChromeClient);
    }

    private void initJsEvent() {
        // The page calls each method below as decoObject.name(json), off the UI thread.
        mWebView.addJavascriptInterface(new Phpcallback() {
            @JavascriptInterface
            @Override
            public void login(String json) {
                // login, gohome and mine only log the call and ignore their argument.
                MyToash.Log("JavascriptInterface ", "login");
            }

            @JavascriptInterface
            @Override
            public void gohome(String json) {
                MyToash.Log("JavascriptInterface ", "gohome");
            }

            @JavascriptInterface
            @Override
            public void mine(String json) {
                MyToash.Log("JavascriptInterface ", "mine");
            }

            // Expects JSON whose image field holds base64 data. Everything up to and including the
            // first comma, such as a data-URL header, is dropped before the bytes are written to a
            // timestamped jpg. Example: with no comma, indexOf gives -1 and substring(0) keeps the
            // whole string. Parse and write errors are swallowed.
            @JavascriptInterface
            @Override
            public void share(String json) {
                try {
                    MyToash.Log("JavascriptInterface share", json);
                    JSONObject object = new JSONObject(json);
                    String image = object.getString("image");
                    if (!TextUtils.isEmpty(image)) {
                        String imgstr = image.substring(image.indexOf(",") + 1);
                        BASE64Decoder.Base64ToImage(imgstr, FileManager.getImgs() + System.currentTimeMillis() + ".jpg");
                    }
                } catch (Exception e) {
                }
            }

            @JavascriptInterface
            @Override
            public void copy(String json) {
                MyToash.Log("JavascriptInterface copy", json);
                // The clipboard and toast calls are posted to the UI thread. The text comes from
                // the copy field, and a missing field silently skips both the copy and the toast.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject object = new JSONObject(json);
                            ClipboardManager cmb = (ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
                            cmb.setText(object.getString("copy"));
                            MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.AboutActivity_yetcopy));
                        } catch (Exception e) {
                        }
                    }
                });
            }

            @JavascriptInterface
            @Override
            public void gopubfeedback(String json) {

            }

            // Closes the hosting activity and posts WebPageRefresh on the default EventBus. The
            // json argument is not read.
            @JavascriptInterface
            @Override
            public void material(String json) {
                activity.finish();
                EventBus.getDefault().post(new WebPageRefresh());
            }

            // Opens a new WebViewActivity with the url and title fields. If either field is
            // missing, the error is logged and nothing opens.
            @JavascriptInterface
            @Override
            public void webview(String json) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MyToash.Log("JavascriptInterface webview", json);
                        try {
                            JSONObject object = new JSONObject(json);
                            Intent intent = new Intent();
                            intent.putExtra("url", object.getString("url"));
                            intent.putExtra("title", object.getString("title"));
                            intent.setClass(activity, WebViewActivity.class);
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            MyToash.Log("JavascriptInterface webview", e.getMessage());
                        }
                    }
                });
            }

            // Shows a wait dialog, then loads a rewarded ad. Both the reward callback and the
            // failure lambda dismiss the dialog.
            @JavascriptInterface
            @Override
            public void watch(String json) {
                MyToash.Log("JavascriptInterface watch", "");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialogUtils.showDialog(activity, 1);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", 16);
                        bundle.putString("reward_scene_key", REWARD_SCENE_KEY);
                        TTAdShow.loadRewardAd(activity, bundle, new TTAdShow.OnRewardVerify() {
                            @Override
                            public void onReward(boolean isReward, String msg) {
                                WaitDialogUtils.dismissDialog();
                                // Only a granted reward calls the page back, passing the type
                                // field as a quoted string. Example: type vip runs
                                // javascript:watchCallback('vip'). A missing type field means no
                                // callback.
                                if (isReward) {
                                    try {
                                        JSONObject object = new JSONObject(json);
                                        final String loadUrl = "javascript:watchCallback('" + object.getString("type") + "')";
                                        mWebView.evaluateJavascript(loadUrl, null);
                                    } catch (JSONException e) {
                                    }
                                }
                            }
                        }, msg -> WaitDialogUtils.dismissDialog());
                    }
                });
            }
        }, "decoObject");
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW and then finishes the calling activity.
     * If no app can handle it, startActivity throws and finish is not reached.
     */
    public static void openOutWeb(Activity activity, String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        activity.startActivity(intent);
        activity.finish();
    }
}
