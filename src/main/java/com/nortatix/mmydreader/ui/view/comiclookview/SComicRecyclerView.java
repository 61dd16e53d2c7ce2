package com.nortatix.mmydreader.ui.view.comiclookview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The comic reader's list of chapter images, one under the other. A single tap is reported to the
 * reader (it shows or hides its menus); scrolling reports the first image in sight.
 */
public class SComicRecyclerView extends RecyclerView {

    public interface OnComicTouchListener {
        /** A single tap that was not a scroll. */
        void onTap();

        /** position: the first image in sight after a scroll. */
        void onScrollPosition(int position);
    }

    private OnComicTouchListener touchListener;
    private final GestureDetector gestureDetector;

    public SComicRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SComicRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, VERTICAL, false));
        // onSingleTapConfirmed waits out the double-tap timeout, so a double tap never counts as a
        // tap.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (touchListener != null) {
                    touchListener.onTap();
                }
                return true;
            }
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The layout manager is checked each time because it can be replaced after this
                // one is set. Runs after layouts with dy 0 too, and gives -1 when no image is
                // shown.
                if (touchListener != null && getLayoutManager() instanceof LinearLayoutManager) {
                    touchListener.onScrollPosition(((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition());
                }
            }
        });
    }

    public void setTouchListener(OnComicTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Fed here rather than in onTouchEvent so that taps on images that handle their own
        // touches are still seen; its result is ignored so scrolling works as usual.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
