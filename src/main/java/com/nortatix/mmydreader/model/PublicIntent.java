package com.nortatix.mmydreader.model;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.nortatix.mmydreader.ui.activity.AudioInfoActivity;
import com.nortatix.mmydreader.ui.activity.BookInfoActivity;
import com.nortatix.mmydreader.ui.activity.ComicInfoActivity;
import com.nortatix.mmydreader.ui.activity.WebViewActivity;

/**
 * A jump target: a banner, the launch page or a pushed message. skip_type: 1 book, 2 comic, 3 audio,
 * 4 web page, 5 and above ad pages (8 an image ad whose content is a web page).
 */
public class PublicIntent {
    public int skip_type;
    public String image;
    public String ad_android_key;
    public String content;
    public String title;
    public String desc;
    /** 1 opens the work of type actionBanner (0 book, 1 comic, 2 audio) with id content, 2 a web page. */
    public int action;
    public int actionBanner;

    /**
     * Returns null when content is empty or skipType is not 1 to 4 or 8, so callers must check for
     * null. For types 1 to 3, content must be a numeric id; other text makes Long.parseLong throw
     * NumberFormatException.
     */
    public static Intent intentTo(Activity activity, int skipType, String content, String title) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        Intent intent = new Intent();
        switch (skipType) {
            case 1:
                intent.setClass(activity, BookInfoActivity.class);
                intent.putExtra("book_id", Long.parseLong(content));
                break;
            case 2:
                intent.setClass(activity, ComicInfoActivity.class);
                intent.putExtra("comic_id", Long.parseLong(content));
                break;
            case 3:
                intent.setClass(activity, AudioInfoActivity.class);
                intent.putExtra("audio_id", Long.parseLong(content));
                break;
            case 4:
            // Type 8 is an image ad whose content is a web page, so it opens the same way as type
            // 4.
            case 8:
                intent.setClass(activity, WebViewActivity.class);
                intent.putExtra("url", content);
                intent.putExtra("title", title);
                break;
            default:
                return null;
        }
        return intent;
    }

    public void intentBannerTo(Activity activity) {
        // actionBanner is shifted by one onto skip_type: 0 becomes 1 (book), 1 becomes 2 (comic),
        // 2 becomes 3 (audio). Any other action starts nothing.
        Intent intent = action == 1 ? intentTo(activity, actionBanner + 1, content, title)
                : action == 2 ? intentTo(activity, 4, content, title) : null;
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
