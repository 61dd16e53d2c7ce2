/*
 * Folds or unfolds a text through its line cap: folded shows foldedLines lines (3 unless changed),
 * and unfolded lifts the cap to Integer.MAX_VALUE.
 */
package com.nortatix.mmydreader.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.TextView;

/**
 * A text that shows a few lines folded and all of them unfolded.
 */
public class AutoTextView extends TextView {
    private int foldedLines = 3;
    private boolean expanded;

    public AutoTextView(Context context) {
        super(context);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFoldedLines(int lines) {
        foldedLines = lines;
        // Reapplies the current state, so a new fold count shows at once while the text is folded.
        setExpanded(expanded);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : foldedLines);
    }
}
