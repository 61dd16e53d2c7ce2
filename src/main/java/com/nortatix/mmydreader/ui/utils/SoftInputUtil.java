/*
 * Raises and hides the on-screen keyboard for a view through the system InputMethodManager;
 * showing moves focus to the view first, and hiding needs only its window token.
 */
package com.nortatix.mmydreader.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SoftInputUtil {

    /** Focuses the view and brings up the keyboard for it. */
    public static void showSoftInputFrom(View view) {
        view.requestFocus();
        // Posted to the view's queue, so the keyboard is requested after the focus request has
        // been handled.
        view.post(() -> ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT));
    }

    public static void hideSoftInput(Activity activity, View view) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
