/*
 * Told of a tap on MarqueeTextView, with the index of the announcement shown.
 */
package com.nortatix.mmydreader.ui.view;

import android.view.View;

public interface MarqueeTextViewClickListener {
    void onClick(View view, int position);
}
