package com.nortatix.mmydreader.utils.webUtils;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

/**
 * Keeps the page's own links (http and https) in the WebView; any other scheme (tel:, mailto:, an
 * app's own scheme) is handed to the app that handles it.
 */
public class DemoWebViewClient extends WebViewClient {
    private final FragmentActivity activity;

    public DemoWebViewClient(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
        }
        return true;
    }
}
