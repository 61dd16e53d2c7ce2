package com.nortatix.mmydreader.ui.dialog;

import android.app.Activity;

/**
 * The app's yes/no prompt, shown with PublicDialog2.
 */
public class PublicDialog {
    public interface OnPublicListener {
        void onClickConfirm(boolean isConfirm);
    }

    public static void publicDialogVoid(Activity activity, String title, String content, String cancel, String confirm, OnPublicListener listener) {
        PublicDialog2 dialog = new PublicDialog2(activity);
        dialog.tips = title;
        dialog.viewTitle = content;
        dialog.cancelTitle = cancel;
        dialog.confirmTitle = confirm;
        dialog.onPublicListener = listener::onClickConfirm;
        dialog.show();
    }
}
