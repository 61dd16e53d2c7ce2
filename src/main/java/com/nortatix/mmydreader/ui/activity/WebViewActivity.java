package com.nortatix.mmydreader.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;
import com.nortatix.mmydreader.utils.webUtils.WebJsEvent;

/**
 * A web page ("url", with "title" in the top bar) whose scripts reach the app through WebJsEvent's
 * window.decoObject; with "is_otherBrowser" the page goes to the phone's browser instead. Ads also
 * pass "advert_id" and "ad_url_type". Back goes back in the page's history before closing.
 */
public class WebViewActivity extends BaseActivity {
    private WebView webView;
    private WebJsEvent webJsEvent;

    @Override
    public int initContentView() {
        showTopBar = true;
        titleRes = R.string.appName;
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        String url = intent.getStringExtra("url");
        // With is_otherBrowser the page goes to the outside browser and initView returns before
        // webView and webJsEvent are set. Back, activity results and onDestroy must therefore keep
        // their null checks.
        if (intent.getBooleanExtra("is_otherBrowser", false)) {
            WebJsEvent.openOutWeb(activity, url);
            return;
        }
        String title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        webView = findViewById(R.id.activity_webview);
        // This is set up before loadUrl, so the page's first load already has the bridge.
        webJsEvent = new WebJsEvent(activity, webView);
        // The top bar's back image also goes through onBackPressed, so it steps back through page
        // history before closing.
        findViewById(R.id.public_sns_topbar_back_img).setOnClickListener(v -> onBackPressed());
        webView.loadUrl(url);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String response) {
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /** The page's file chooser (request code 1) gets its pictures here. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webJsEvent != null) {
            webJsEvent.myWebChromeClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
