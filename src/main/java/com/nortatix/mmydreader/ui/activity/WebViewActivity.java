package com.nortatix.mmydreader.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;

/**
 * A web page ("url", "title"); with "is_otherBrowser" the page goes to the phone's browser instead.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    public int initContentView() {
        showTopBar = true;
        titleRes = R.string.appName;
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        String url = intent.getStringExtra("url");
        if (intent.getBooleanExtra("is_otherBrowser", false)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            finish();
            return;
        }
        String title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        WebView webView = findViewById(R.id.activity_webview);
        // Links open in this view rather than in the browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String response) {
    }
}
