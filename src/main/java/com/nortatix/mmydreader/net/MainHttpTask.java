/*
 * Keeps one shared instance whose cache maps a tab key to the last successful reply text. Replies
 * arrive on the main thread through HttpUtils, so the cache is written there. A failed request is
 * only logged, leaving both the cache and the callback untouched.
 */
package com.nortatix.mmydreader.net;

import android.app.Activity;

import com.nortatix.mmydreader.ui.utils.MyToash;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests of the main tabs. InitHttpData fetches them once at start-up; getResultString serves a
 * tab by its key, first from that copy when asked, then fresh from the server.
 */
public class MainHttpTask {
    /**
     * Created lazily on the first getInstance call and never reset; clean only empties its cache.
     */
    private static MainHttpTask mainHttpTask;
    private static final Map<String, String> PATHS = new HashMap<>();
    private final Map<String, String> cache = new HashMap<>();

    static {
        PATHS.put("Mine", "/user/center");
        PATHS.put("Store", "/book/store");
        PATHS.put("Discovery", "/discovery/index");
        PATHS.put("Welfare", "/welfare/center");
    }

    public interface GetHttpData {
        void getHttpData(String result);
    }

    public static MainHttpTask getInstance() {
        if (mainHttpTask == null) {
            mainHttpTask = new MainHttpTask();
        }
        return mainHttpTask;
    }

    public void InitHttpData(Activity activity) {
        // HashMap order is unspecified, so the four requests start in no fixed order; no callback
        // is passed, so their replies only fill the cache.
        for (String key : PATHS.keySet()) {
            getResultString(activity, false, key, null);
        }
    }

    public void getResultString(Activity activity, boolean useCache, String key, GetHttpData getHttpData) {
        String cached = cache.get(key);
        // With a cached copy the callback runs twice for one call: now with the old text, then
        // again when the fresh reply arrives.
        if (useCache && cached != null && getHttpData != null) {
            getHttpData.getHttpData(cached);
        }
        httpSend2(activity, PATHS.get(key), new ReaderParams(activity), result -> {
            cache.put(key, result);
            if (getHttpData != null) {
                getHttpData.getHttpData(result);
            }
        });
    }

    public void httpSend2(Activity activity, String path, ReaderParams params, GetHttpData getHttpData) {
        HttpUtils.getInstance().sendRequestRequestParams(activity, path, params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                getHttpData.getHttpData(response);
            }

            @Override
            public void onErrorResponse(String ex) {
                // Errors are only logged and getHttpData is never called, so a caller without a
                // cached copy gets nothing.
                MyToash.Log(path, ex);
            }
        });
    }

    /**
     * After this, getResultString serves no cached copy until a fresh reply for that key has
     * arrived.
     */
    public void clean() {
        cache.clear();
    }
}
