/*
 * Runs asynchronous HTTP calls through OkHttp and hands each result to a ResultCallback. GET
 * bodies arrive as raw text, while JSON POST responses are decrypted with AESUtils first. Callers
 * reach it through the getInstance singleton. Each request method builds a fresh client from
 * newClientBuilder, so timeouts can differ per call while all clients share one disk Cache.
 * Transport errors, non-2xx statuses and decrypt errors end in onFailure with the Request, and a
 * successful body reaches onResponse. A nested Dns class reorders resolved addresses.
 */
package com.nortatix.mmydreader.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.nortatix.mmydreader.base.BWNApplication;
import com.nortatix.mmydreader.constant.Constant;
import com.nortatix.mmydreader.utils.InternetUtils;
import com.nortatix.mmydreader.utils.cache.PublicCacheManager;

import java.io.File;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dns;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttp3 {

    /**
     * Default for the connect, read and write timeouts of POST calls, in seconds; the
     * four-argument postAsyncHttp and postAsyncHttpCancelable use it.
     */
    private static final int POST_TIMEOUT_SECONDS = 60;

    /**
     * Created lazily by getInstance and reused for every later call, whatever context is passed
     * then.
     */
    public static OkHttp3 mInstance;
    private final Context appContext;
    /**
     * Holds the client most recently built by getAsyncHttp or the five-argument postAsyncHttp;
     * each of those calls replaces it, while postAsyncHttpCancelable uses a local client instead.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * Created on first use in newClientBuilder and then attached to every client built here.
     */
    private Cache mCache;

    private OkHttp3(Context context) {
        // Keeps only the application context, so the singleton does not hold on to an Activity
        // that was passed in.
        appContext = context.getApplicationContext();
    }

    public static OkHttp3 getInstance(Context context) {
        return getInstance(context, true);
    }

    /**
     * 单例模式
     * 参数1：上下文
     * 参数2：未使用
     *
     * @param context
     * @param cacheFlag
     * @return
     */
    public static OkHttp3 getInstance(Context context, boolean cacheFlag) {
        // The unlocked check skips the lock once the instance exists; the second check inside the
        // lock stops two threads that both saw null from each creating one.
        if (mInstance == null) {
            synchronized (OkHttp3.class) {
                if (mInstance == null) {
                    mInstance = new OkHttp3(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Every call returns a new builder that uses the one shared Cache object on the cache
     * directory.
     */
    private OkHttpClient.Builder newClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Locking on the instance makes the null check and the creation one step, so concurrent
        // first requests cannot open two Cache objects on the same directory.
        synchronized (this) {
            if (mCache == null) {
                File cacheDirectory = new File(PublicCacheManager.getHttpCacheDirPath(appContext));//缓存路径
                // 20 * 1024 * 1024 is 20,971,520 bytes (20 MiB); OkHttp evicts entries once the
                // cache grows past that size.
                mCache = new Cache(cacheDirectory, 20 * 1024 * 1024);//获取缓存对象,指定缓存目录和缓存大小
            }
            builder.cache(mCache);
        }
        return builder;
    }

    /**
     * OkHttp的get异步请求
     *
     * @param url
     * @param resultCallback
     */
    public void getAsyncHttp(String url, final ResultCallback resultCallback) {
        //1 获取okhttpClient对象
        mOkHttpClient = newClientBuilder()
                .connectTimeout(60000, TimeUnit.MILLISECONDS)//连接超时（毫秒）
                .readTimeout(300000, TimeUnit.MILLISECONDS)//读取超时
                .writeTimeout(300000, TimeUnit.MILLISECONDS)//写超时
                .build();
        //2 创建一个请求对象
        final Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .build();
        //3 准备一个回调
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (resultCallback != null) {
                    resultCallback.onFailure(request, e);
                }
            }

            // Called on an OkHttp background thread for any HTTP status; a non-2xx code such as
            // 404 becomes an IOException reading "HTTP 404" sent to onFailure.
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (resultCallback != null) {
                    if (response.isSuccessful()) {
                        // The body is delivered as received, without the AES decryption the POST
                        // methods apply; string() reads it fully and closes it.
                        String str = response.body().string();
                        resultCallback.onResponse(str);
                    } else {
                        resultCallback.onFailure(request, new IOException("HTTP " + response.code()));
                    }
                }
            }
        });
    }

    /**
     * OkHttp的异步POST请求
     *
     * @param method
     * @param json
     * @param resultCallback
     */
    public void postAsyncHttp(String method, String json, final ResultCallback resultCallback) {
        // Builds the full URL by putting the configured base URL before method, passes loadMore as
        // false and so uses the 60-second default timeouts.
        postAsyncHttp(Constant.getBaseUrl() + method, json, resultCallback, false);
    }

    /**
     * Sends the same request as the three-argument postAsyncHttp but on a local client, and
     * returns the enqueued Call so the caller can cancel it; OkHttp then reports the cancel
     * through onFailure. An empty decrypted string still goes to onResponse here.
     */
    public Call postAsyncHttpCancelable(String method, String json, final ResultCallback resultCallback) {
        //1 获取okhttpClient对象
        OkHttpClient client = newClientBuilder()
                .connectTimeout(POST_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(POST_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(POST_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        //2 创建一个请求对象
        final Request request = new Request.Builder()
                .url(Constant.getBaseUrl() + method)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                .build();
        //3 创建一个请求
        Call call = client.newCall(request);
        //4 将请求添加到调度中
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (resultCallback != null) {
                    resultCallback.onFailure(request, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (resultCallback != null) {
                    if (response.isSuccessful()) {
                        String str = response.body().string();
                        // The success body is decrypted before delivery. An exception from decrypt
                        // is reported through onFailure, like the overload further down.
                        try {
                            AESUtils aesUtils = new AESUtils();
                            str = aesUtils.decrypt(str);
                        } catch (Throwable t) {
                            resultCallback.onFailure(request, new IOException("decrypt error", t));
                            return;
                        }
                        resultCallback.onResponse(str);
                        return;
                    }
                    // Non-2xx statuses are reported with the prefix "http_", e.g. "http_500", not
                    // the "HTTP 500" text used by the other methods.
                    resultCallback.onFailure(request, new IOException("http_" + response.code()));
                }
            }
        });
        return call;
    }

    /**
     * OkHttp的异步POST请求
     *
     * @param url
     * @param json
     * @param resultCallback
     * @param loadMore       是否加载更多
     */
    public void postAsyncHttp(final String url, String json, final ResultCallback resultCallback, boolean loadMore) {
        // Delegates with POST_TIMEOUT_SECONDS, so all three timeouts are 60 seconds.
        postAsyncHttp(url, json, resultCallback, loadMore, POST_TIMEOUT_SECONDS);
    }

    public void postAsyncHttp(final String url, String json, final ResultCallback resultCallback, boolean loadMore, int timeoutSeconds) {
        //1 获取okhttpClient对象
        mOkHttpClient = newClientBuilder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
        //2 创建一个请求对象
        final Request request;
        // Request.Builder.url throws IllegalArgumentException for a malformed URL, such as one
        // without a scheme; catching it turns that into an onFailure call instead of an exception
        // on the caller's thread.
        try {
            request = new Request.Builder()
                    .url(url)
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                    .build();
        } catch (Throwable t) {
            if (resultCallback != null) {
                // onFailure takes a Request and the real one could not be built, so a minimal GET
                // to localhost is created only to carry the error; it is never sent.
                Request fallbackRequest = new Request.Builder()
                        .url("http://localhost/")
                        .build();
                resultCallback.onFailure(fallbackRequest, new IOException("bad url: " + url, t));
            }
            return;
        }
        //3 准备一个回调
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (resultCallback != null) {
                    resultCallback.onFailure(request, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (resultCallback == null) {
                    return;
                }
                ResponseBody responseBody = response.body();
                // The body is read before the status check, so it is consumed and closed on every
                // path; a null body is treated as an empty string.
                String resp = responseBody == null ? "" : responseBody.string();

                if (!response.isSuccessful()) {
                    resultCallback.onFailure(request, new IOException("HTTP " + response.code()));
                    return;
                }
                String respJson;
                try {
                    AESUtils aesUtils = new AESUtils();
                    // The server body is handled as AES-encrypted text; any exception from decrypt
                    // is wrapped as "decrypt error" with the cause kept.
                    respJson = aesUtils.decrypt(resp);
                } catch (Throwable t) {
                    resultCallback.onFailure(request, new IOException("decrypt error", t));
                    return;
                }
                // TextUtils.isEmpty is true for both null and "", so a decrypt that yields nothing
                // is reported as a failure instead of reaching onResponse.
                if (TextUtils.isEmpty(respJson)) {
                    resultCallback.onFailure(request, new IOException("decrypt empty"));
                    return;
                }
                resultCallback.onResponse(respJson);
            }
        });
    }

    /**
     * Resolver that reorders the addresses from InetAddress.getAllByName; as an inner class, an
     * instance can only be created through an OkHttp3 instance.
     */
    public class ipv6DNS implements Dns {
        @Override
        public List<InetAddress> lookup(String host) throws UnknownHostException {
            if (TextUtils.isEmpty(host)) {
                return Dns.SYSTEM.lookup(host);
            }

            try {
                List<InetAddress> mResult = new ArrayList<>();
                InetAddress[] addresses = InetAddress.getAllByName(host);
                // 在 WiFi 下或对 IPv4 地址优先排在前面
                for (InetAddress address : addresses) {
                    // The network state is read again for every address. On WiFi each address goes
                    // to the front, which reverses the lookup order. Otherwise IPv4 addresses move
                    // to the front in reverse order and the rest follow in order: [A4, B6, C4]
                    // becomes [A4], then [A4, B6], then [C4, A4, B6].
                    if (InternetUtils.getNetworkState(BWNApplication.applicationContext)
                            == ConnectivityManager.TYPE_WIFI
                            || address instanceof Inet4Address) {
                        mResult.add(0, address);
                    } else {
                        mResult.add(address);
                    }
                }
                return mResult;
            } catch (NullPointerException e) {
                // A NullPointerException during the lookup or the network-state check falls back
                // to the platform resolver for the same host; an UnknownHostException from
                // getAllByName is not caught and reaches the caller.
                return Dns.SYSTEM.lookup(host);
            }
        }
    }

}
