package com.nortatix.mmydreader.net;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Request;

/**
 * Sends a request through OkHttp3 and unwraps the server's envelope {code, msg, data}: code 0 hands
 * data (a string as it is, anything else as JSON) to onResponse, other codes hand msg to
 * onErrorResponse, both on the main thread. Each screen holds its own instance; after onCancel its
 * late replies are dropped.
 */
public class HttpUtils {
    private static final Gson gson = new Gson();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    public interface ResponseListener {
        void onResponse(String response);

        void onErrorResponse(String ex);
    }

    public static HttpUtils getInstance() {
        // A new instance is made on every call, so onCancel only silences requests sent through
        // that same instance.
        return new HttpUtils();
    }

    public static Gson getGson() {
        return gson;
    }

    public void onCancel() {
        cancelled = true;
    }

    public void sendRequestRequestParams(Activity activity, String path, String json, ResponseListener listener) {
        OkHttp3.getInstance(activity).postAsyncHttp(path, json, new ResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                // e.getMessage() may be null, so onErrorResponse can receive null.
                deliver(activity, listener, false, e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                try {
                    JsonObject body = JsonParser.parseString(response).getAsJsonObject();
                    // A missing code field, a reply that is not a JSON object or a non-numeric
                    // code throws here and ends in onErrorResponse through the catch below.
                    if (body.get("code").getAsInt() == 0) {
                        JsonElement data = body.get("data");
                        // A null or absent data gives "", a primitive gives its text (e.g. 5 gives
                        // "5"), and an object or array gives its JSON text.
                        deliver(activity, listener, true, data == null || data.isJsonNull() ? "" :
                                data.isJsonPrimitive() ? data.getAsString() : data.toString());
                    } else {
                        deliver(activity, listener, false, body.has("msg") ? body.get("msg").getAsString() : "");
                    }
                } catch (RuntimeException e) {
                    deliver(activity, listener, false, e.getMessage());
                }
            }
        });
    }

    private void deliver(Activity activity, ResponseListener listener, boolean ok, String text) {
        handler.post(() -> {
            // Checked on the main thread when the post runs, so a cancel or destroy between the
            // reply and its delivery still drops it.
            if (listener == null || cancelled || activity.isDestroyed()) {
                return;
            }
            if (ok) {
                listener.onResponse(text);
            } else {
                listener.onErrorResponse(text);
            }
        });
    }
}
