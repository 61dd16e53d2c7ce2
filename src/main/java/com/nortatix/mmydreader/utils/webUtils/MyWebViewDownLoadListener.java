package com.nortatix.mmydreader.utils.webUtils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import androidx.fragment.app.FragmentActivity;

/**
 * A download link in a page goes to the phone's browser, which downloads the file.
 */
public class MyWebViewDownLoadListener implements DownloadListener {
    private final FragmentActivity activity;

    public MyWebViewDownLoadListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No installed app can open this link.
        }
    }
}
