package com.nortatix.mmydreader.net;

import android.content.Context;

import com.nortatix.mmydreader.utils.UserUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The JSON body of a request: the common fields every request carries, then the request's own.
 */
public class ReaderParams {
    /**
     * Insertion-ordered, so the JSON lists the common fields first, then the extras in the order
     * they were added; putting an existing key replaces its value in place.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();

    public ReaderParams(Context context) {
        params.put("token", UserUtils.getToken(context));
        params.put("udid", UserUtils.getUUID(context));
        params.put("version", UserUtils.getAppVersionName(context));
        params.put("channel", UserUtils.getChannelName(context));
        params.put("os", "android");
        // Seconds since the epoch: integer division drops the milliseconds, so 1234567 ms becomes
        // 1234.
        params.put("time", System.currentTimeMillis() / 1000);
    }

    public void putExtraParams(String key, Object value) {
        params.put(key, value);
    }

    public String generateParamsJson() {
        return HttpUtils.getGson().toJson(params);
    }
}
