/*
 * Holds the state every page turn shares (view size, start and touch points, direction, running
 * flag and a linear scroller) and declares the touch, draw and scroll steps a subclass supplies.
 */
package com.nortatix.mmydreader.ui.read.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.nortatix.mmydreader.ui.read.page.PageLoader;

/**
 * A page turn: follows the finger over the page view and finishes (or cancels) the turn with a
 * scroller.
 */
public abstract class PageAnimation {
    public interface OnPageChangeListener {
        /**
         * In HorizonPageAnim, evenIsMoved is true when asked from a drag and false when asked from
         * a tap or an auto turn.
         */
        boolean hasPrev(boolean evenIsMoved);

        boolean hasNext(boolean evenIsMoved);

        /**
         * Called on release of a cancelled turn, with next telling which way the turn was going.
         */
        void pageCancel(boolean next);
    }

    public interface OnAnimationStopped {
        void Stop(boolean isNext, boolean isCancel);
    }

    public enum Direction {
        NONE, NEXT, PRE
    }

    public PageLoader mPageLoader;
    protected View mView;
    protected final Scroller mScroller;
    protected final OnPageChangeListener mListener;
    protected Direction mDirection = Direction.NONE;
    protected boolean isRunning;
    protected final int mViewWidth, mViewHeight;
    protected float mStartX, mStartY, mTouchX, mTouchY;

    public PageAnimation(int w, int h, View view, OnPageChangeListener listener) {
        mViewWidth = w;
        mViewHeight = h;
        mView = view;
        mListener = listener;
        // The linear interpolator moves the touch point at a constant speed through a turn.
        mScroller = new Scroller(view.getContext(), new LinearInterpolator());
    }

    public void setStartPoint(float x, float y) {
        mStartX = x;
        mStartY = y;
    }

    public void setTouchPoint(float x, float y) {
        mTouchX = x;
        mTouchY = y;
    }

    public void setDirection(Direction direction) {
        mDirection = direction;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void clear() {
        // After clear, the scrollAnim and abortAnim of HorizonPageAnim skip invalidating the view.
        mView = null;
    }

    public abstract boolean onTouchEvent(MotionEvent event, OnAnimationStopped stopped);

    public abstract void draw(Canvas canvas);

    public abstract void scrollAnim();

    public abstract void abortAnim();

    public abstract Bitmap getBgBitmap();

    public abstract Bitmap getNextBitmap();

    public abstract Bitmap getCurrentBitmap();
}
