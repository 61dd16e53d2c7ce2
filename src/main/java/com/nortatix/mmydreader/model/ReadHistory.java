package com.nortatix.mmydreader.model;

import android.app.Activity;

import com.nortatix.mmydreader.net.HttpUtils;
import com.nortatix.mmydreader.net.ReaderParams;

import java.util.List;

/**
 * A page of a purchased or read list.
 */
public class ReadHistory extends PublicPage {
    public List<BaseReadHistory> list;

    /** Tells the server a work (productType 0 book, 1 comic, 2 audio) was opened at a chapter. */
    public static void postReadLog(Activity activity, int productType, long workId, long chapterId) {
        ReaderParams params = new ReaderParams(activity);
        // productType 0 and 1 pick book_id and comic_id; any other value is sent as audio_id.
        params.putExtraParams(productType == 0 ? "book_id" : productType == 1 ? "comic_id" : "audio_id", workId + "");
        params.putExtraParams("chapter_id", chapterId + "");
        // Both callbacks are empty, so a failed log is neither retried nor shown.
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/user/read-log", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
            }

            @Override
            public void onErrorResponse(String ex) {
            }
        });
    }
}
