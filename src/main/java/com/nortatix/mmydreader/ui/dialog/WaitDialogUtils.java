package com.nortatix.mmydreader.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

import com.nortatix.mmydreader.R;

/**
 * The one waiting spinner shown over a screen while it works. Type 1 can't be closed by the user.
 */
public class WaitDialogUtils {
    private static Dialog dialog;

    public static void showDialog(Activity activity, int type) {
        // Any earlier spinner is closed first, so at most one is tracked and shown.
        dismissDialog();
        dialog = new Dialog(activity, R.style.NormalDialogStyle);
        dialog.setContentView(new ProgressBar(activity));
        // Type 1 ignores back and touches outside. Every other type can be cancelled by the user.
        dialog.setCancelable(type != 1);
        dialog.show();
    }

    public static void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Cleared even when not showing, so a second dismissDialog does nothing.
            dialog = null;
        }
    }
}
