// Stand-in for the JVerification one-tap sign-in SDK: init succeeds (code 8000, on the main looper);
// nothing else is offered.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {
    private static boolean initSuccess;

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context, RequestCallback<String> callback) {
        initSuccess = true;
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(8000, "init success"));
    }
}
