package com.nortatix.mmydreader.ui.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import android.widget.EditText;

/**
 * A text field that takes at most MAX_LENGTH characters (a comment's limit).
 */
public class EditTextMaxLength extends EditText {
    public static final int MAX_LENGTH = 300;

    public EditTextMaxLength(Context context) {
        this(context, null);
    }

    public EditTextMaxLength(Context context, AttributeSet attrs) {
        // Passing the text field style keeps the look of a plain EditText.
        super(context, attrs, android.R.attr.editTextStyle);
        // Replaces any filters from the layout, so a maxLength attribute there has no effect.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
    }
}
