package com.nortatix.mmydreader.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nortatix.mmydreader.R;

/**
 * A message dialog: title (tips), text (viewTitle), a cancel and a confirm button and a close mark.
 * The listener is told true for confirm and false for cancel; fields are read when it shows, and
 * disableKeyDown keeps the back key from closing it.
 */
public class PublicDialog2 extends Dialog {
    public String tips, viewTitle, cancelTitle, confirmTitle;
    /**
     * Defaults: touch outside closes, and back, cancel and the close mark all work.
     */
    public boolean canceledOnTouchOutside = true, disableKeyDown, hideCancel, hideClose;
    public OnPublicListener onPublicListener;

    public interface OnPublicListener {
        void onClick(boolean confirm);
    }

    public PublicDialog2(Activity activity) {
        super(activity, R.style.NormalDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_public);
        // Read only here, in onCreate, which runs once on first show. Setting the fields later has
        // no effect.
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        // A dialog that isn't cancelable also ignores touches outside, whatever
        // canceledOnTouchOutside says.
        setCancelable(!disableKeyDown);
        ((TextView) findViewById(R.id.dialog_public_title)).setText(tips);
        ((TextView) findViewById(R.id.dialog_public_content)).setText(viewTitle);
        TextView cancel = findViewById(R.id.dialog_public_cancel);
        TextView confirm = findViewById(R.id.dialog_public_confirm);
        // An empty or null title keeps the layout's own text.
        if (!TextUtils.isEmpty(cancelTitle)) {
            cancel.setText(cancelTitle);
        }
        if (!TextUtils.isEmpty(confirmTitle)) {
            confirm.setText(confirmTitle);
        }
        cancel.setVisibility(hideCancel ? View.GONE : View.VISIBLE);
        findViewById(R.id.dialog_public_close).setVisibility(hideClose ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> click(false));
        confirm.setOnClickListener(v -> click(true));
        // The close mark, back and touching outside dismiss without telling the listener.
        findViewById(R.id.dialog_public_close).setOnClickListener(v -> dismiss());
    }

    private void click(boolean confirm) {
        // Dismissed before the listener runs. A null listener only closes the dialog.
        dismiss();
        if (onPublicListener != null) {
            onPublicListener.onClick(confirm);
        }
    }
}
