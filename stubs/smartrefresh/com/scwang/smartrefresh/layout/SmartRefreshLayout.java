// Stand-in for SmartRefreshLayout 1.x (not served on Maven Central): a frame around one scrolling child;
// a drag down past the top, or up past the end, of that child is reported as a pull to refresh or to load.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnMultiPurposeListener listener;
    private RefreshState state = RefreshState.None;
    private float downY;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        this.listener = listener;
        return this;
    }

    /** Moves to a state and tells the listener. */
    protected void setState(RefreshState newState) {
        RefreshState old = state;
        state = newState;
        if (listener != null && old != newState) {
            listener.onStateChanged(this, old, newState);
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            setState(RefreshState.None);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && child != null) {
            float dy = ev.getY() - downY;
            int slop = getResources().getDisplayMetrics().densityDpi / 8;
            if (dy > slop && !child.canScrollVertically(-1)) {
                setState(RefreshState.PullDownToRefresh);
            } else if (dy < -slop && !child.canScrollVertically(1)) {
                setState(RefreshState.PullUpToLoad);
            }
        }
        // Never takes the touch, and never reaches Refreshing or Loading, unlike the library,
        // which moves the content and refreshes on release.
        return false;
    }
}
