/*
 * Declares the actions a WebView page can trigger from JavaScript. Each method takes one string,
 * and its @JavascriptInterface mark exposes it once an implementing object is added to a WebView.
 */
package com.nortatix.mmydreader.net;

import android.webkit.JavascriptInterface;

/**
 * Javascript交互接口
 */
public interface Phpcallback {

    @JavascriptInterface
    void gohome(String name);

    @JavascriptInterface
    void watch(String name);

    @JavascriptInterface
    void mine(String name);

    @JavascriptInterface
    void material(String name);

    @JavascriptInterface
    void gopubfeedback(String name);

    @JavascriptInterface
    void login(String name);

    @JavascriptInterface
    void copy(String text);

    @JavascriptInterface
    void share(String text);

    @JavascriptInterface
    void webview(String text);
}
