/*
 * A Dialog for an activity and theme that takes in back key presses, so the back key never closes
 * it.
 */
package com.nortatix.mmydreader.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;

/**
 * A dialog that the back key does not close.
 */
public class DialogBaseDisableKeyDown extends Dialog {

    public DialogBaseDisableKeyDown(Activity activity, int themeResId) {
        super(activity, themeResId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for back marks the key as handled before Dialog's own handling, which
        // would cancel the dialog; every other key goes to Dialog as usual.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
