/*
 * Builds a SpannableString from one text, sizes character ranges through chained setSizeSpan
 * calls, and puts the result in the TextView only when setSpanner is called last.
 */
package com.nortatix.mmydreader.ui.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

/**
 * Styles parts of a text, then shows it in the view.
 */
public class TextStyleUtils {
    private final SpannableString spannable;
    private final TextView textView;

    public TextStyleUtils(Context context, String text, TextView textView) {
        this.spannable = new SpannableString(text);
        this.textView = textView;
    }

    public TextStyleUtils setSizeSpan(int sizeDp, int start, int end) {
        // The true flag reads the size as dp. End is exclusive, so (14, 0, 3) sizes the first
        // three characters.
        spannable.setSpan(new AbsoluteSizeSpan(sizeDp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public void setSpanner() {
        textView.setText(spannable);
    }
}
