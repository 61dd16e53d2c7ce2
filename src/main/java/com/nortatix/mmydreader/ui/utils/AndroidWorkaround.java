package com.nortatix.mmydreader.ui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screens drawn under the system bars: whether the device shows a navigation bar, and keeping a
 * screen's content above it.
 */
public class AndroidWorkaround {

    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources res = context.getResources();
        // Looked up by name among the system's resources; where the flag does not exist the id is
        // 0 and the answer is false.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    /** The content's height follows the part of the window the navigation bar leaves visible. */
    public static void assistActivity(View content) {
        // Without a child, the content view itself is resized.
        View child = content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0
                ? ((ViewGroup) content).getChildAt(0) : content;
        content.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            child.getWindowVisibleDisplayFrame(r);
            int usable = r.bottom;
            // A frame not yet measured (bottom 0) leaves the height as it is.
            if (usable > 0) {
                int height = usable < content.getHeight() ? usable : ViewGroup.LayoutParams.MATCH_PARENT;
                // Only a changed height triggers a relayout, which would otherwise fire this
                // listener again.
                if (child.getLayoutParams().height != height) {
                    child.getLayoutParams().height = height;
                    child.requestLayout();
                }
            }
        });
    }
}
