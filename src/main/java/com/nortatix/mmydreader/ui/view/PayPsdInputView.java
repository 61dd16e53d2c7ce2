package com.nortatix.mmydreader.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A six-digit password entry shown as dots. When the sixth digit is typed the listener hears
 * inputFinished while no password to compare is set, else onEqual or onDifference.
 */
public class PayPsdInputView extends EditText {
    private static final int LENGTH = 6;
    private String comparePassword;
    private onPasswordListener listener;

    public interface onPasswordListener {
        void onEqual(String psd);

        void inputFinished(String text);

        void onDifference(String newOne, String oldOne);
    }

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length never passes six, so the check below is met only on the sixth digit.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires each time the text reaches six digits, again after a delete and retype.
                if (s.length() == LENGTH && listener != null) {
                    String text = s.toString();
                    // With no password to compare, the entry is only reported.
                    if (comparePassword == null) {
                        listener.inputFinished(text);
                    } else if (comparePassword.equals(text)) {
                        listener.onEqual(text);
                    } else {
                        // The new entry first, then the one compared against.
                        listener.onDifference(text, comparePassword);
                    }
                }
            }
        });
    }

    /**
     * Sets the listener; until then a full entry is reported to no one.
     */
    public void setComparePassword(onPasswordListener listener) {
        this.listener = listener;
    }

    public void setComparePassword(String comparePassword) {
        this.comparePassword = comparePassword;
    }

    /** Empties the entry, keeping the password to compare. */
    public void cleanPsd() {
        // Empty text fires no listener, as its length is not six.
        setText("");
    }

    /** Starts over: the entry and the password to compare are both dropped. */
    public void resertPsd(Context context) {
        comparePassword = null;
        setText("");
    }

    public void setCircleColor(int color) {
        // The dots are the password's text, so their colour is the text colour.
        setTextColor(color);
    }
}
