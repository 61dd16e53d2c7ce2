// Stand-in for the payment provider's SDK: the app hands it an order's pay info and hears whether the user paid. It answers unpaid unless a test's own call sets otherwise.
package payment;

import android.app.Activity;

public class PayClient {
    public static final int UNPAID = 0;
    public static final int PAID = 1;
    private static volatile int answer = UNPAID;

    public interface PayCallback {
        void onPayResult(int result, String payInfo);
    }

    /** For tests only: the answer the next payments get. */
    public static void setAnswer(int result) {
        answer = result;
    }

    /** Shows no payment page: answers on the main thread with the set answer. */
    public static void pay(Activity activity, String payInfo, PayCallback callback) {
        int result = answer;
        activity.runOnUiThread(() -> callback.onPayResult(result, payInfo));
    }
}
