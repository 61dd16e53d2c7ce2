package com.nortatix.mmydreader.ui.dialog;

import android.app.Activity;

/**
 * Shows the app's message dialog with a title, a text, a cancel and a confirm button; the listener
 * is told true for confirm and false for cancel.
 */
public class PublicDialog {

    /**
     * The fields are set before show() because PublicDialog2 reads them in onCreate. Touch outside
     * and the close mark stay enabled.
     */
    public static void publicDialogVoid(Activity activity, String title, String content, String cancel, String confirm,
                                        PublicDialog2.OnPublicListener onPublicListener) {
        PublicDialog2 dialog = new PublicDialog2(activity);
        dialog.tips = title;
        dialog.viewTitle = content;
        dialog.cancelTitle = cancel;
        dialog.confirmTitle = confirm;
        dialog.onPublicListener = onPublicListener;
        dialog.show();
    }
}
