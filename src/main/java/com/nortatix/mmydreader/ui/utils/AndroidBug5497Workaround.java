package com.nortatix.mmydreader.ui.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Keeps a screen's content above the keyboard where the window does not resize for it (full-screen
 * windows): the content's height follows the part of the window left visible.
 */
public class AndroidBug5497Workaround {

    /** withStatusBar: the visible part is measured from the top of the screen, status bar included. */
    public static void assistActivity(Activity activity, boolean withStatusBar) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        View child = content.getChildAt(0);
        content.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            child.getWindowVisibleDisplayFrame(r);
            // With the status bar the frame's bottom edge is used, counted from the top of the
            // screen; without it, the frame's own height.
            int usable = withStatusBar ? r.bottom : r.bottom - r.top;
            // A visible part as tall as the content or taller (no keyboard) puts the child back to
            // MATCH_PARENT, as does a frame of zero not yet measured.
            int height = usable > 0 && usable < content.getHeight() ? usable : ViewGroup.LayoutParams.MATCH_PARENT;
            // Only a changed height triggers a relayout; otherwise each layout would start another
            // one.
            if (child.getLayoutParams().height != height) {
                child.getLayoutParams().height = height;
                child.requestLayout();
            }
        });
    }
}
