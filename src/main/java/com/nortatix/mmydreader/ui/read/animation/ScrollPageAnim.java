package com.nortatix.mmydreader.ui.read.animation;

import android.view.View;

/**
 * Pages moving up and down in one view. The reader scrolls with its list instead, so the page view
 * never makes one (see PageView.setPageMode); it keeps the sideways turn's bitmaps.
 */
public class ScrollPageAnim extends SlidePageAnim {
    public ScrollPageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
    }

    /** The page drawn next starts from the page on screen. */
    public void resetBitmap() {
        // A new mutable bitmap, so drawing onto the current page leaves the next page's bitmap
        // untouched.
        mCurBitmap = mNextBitmap.copy(mNextBitmap.getConfig(), true);
    }
}
