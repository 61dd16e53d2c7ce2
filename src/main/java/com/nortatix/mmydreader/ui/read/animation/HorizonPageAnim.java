/*
 * Runs a sideways page turn for any drawing subclass. onTouchEvent sets the direction, cancel
 * state and touch point, and startAnim hands the rest of the way to the scroller. scrollAnim then
 * moves the touch point along it until finish reports the result through the OnAnimationStopped
 * passed with the last touch. draw picks drawMove or drawStatic by isRunning, and subclasses only
 * draw the two bitmaps kept here.
 */
package com.nortatix.mmydreader.ui.read.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A sideways turn. mNextBitmap holds the page on screen when nothing moves; a turn draws the new
 * page into it after changePage has kept the old one in mCurBitmap. A drag to the right turns
 * back, to the left forward; a tap on the right half turns forward, on the left half back.
 */
public abstract class HorizonPageAnim extends PageAnimation {
    protected Bitmap mCurBitmap;
    protected Bitmap mNextBitmap;
    protected boolean isCancel;
    private final int mTouchSlop;
    /**
     * Last move point. Both being zero means the first move past the slop has not been handled
     * yet, and that move is where the direction is chosen.
     */
    private float mMoveX, mMoveY;
    /**
     * isMove means the finger has passed the touch slop, isNext means the turn goes forward, and
     * noNext means there is no page in the dragged direction, so release starts no animation.
     */
    private boolean isMove, isNext, noNext;
    private OnAnimationStopped mStopped;

    public HorizonPageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
        mCurBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mNextBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mTouchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    /** The page on screen becomes the one turned away from. */
    public void changePage() {
        // Swapping keeps both bitmaps allocated: the old page stays in mCurBitmap, and the freed
        // bitmap becomes mNextBitmap for the new page.
        Bitmap bitmap = mCurBitmap;
        mCurBitmap = mNextBitmap;
        mNextBitmap = bitmap;
    }

    public abstract void drawStatic(Canvas canvas);

    public abstract void drawMove(Canvas canvas);

    /** Where the touch point ends: the turn finished, or put back when cancelled. */
    protected float targetX() {
        if (isCancel) {
            return mStartX;
        }
        // For example, with width 1080 and start 1000, a forward turn ends at -80 and a back turn
        // at 2080, so the page travels one full width from where the finger began.
        return mDirection == Direction.NEXT ? mStartX - mViewWidth : mStartX + mViewWidth;
    }

    public void startAnim() {
        isRunning = true;
        int dx = (int) (targetX() - mTouchX);
        // The duration is 300 ms per full width of remaining travel, and at least 1 ms. For
        // example, with touch at 540 and target -80, dx is -620, giving 620*300/1080 = 172 ms.
        mScroller.startScroll((int) mTouchX, 0, dx, 0, Math.max(1, Math.abs(dx) * 300 / Math.max(1, mViewWidth)));
    }

    /** Turns one page forward without a finger (the auto-read). */
    public void nextPage(boolean auto) {
        if (isRunning) {
            return;
        }
        if (!mListener.hasNext(false)) {
            return;
        }
        isNext = true;
        isCancel = false;
        setDirection(Direction.NEXT);
        // Starting at the right edge puts the target at 0, so the scroller sweeps the full width
        // from right to left.
        setStartPoint(mViewWidth, mViewHeight / 2f);
        setTouchPoint(mViewWidth, mViewHeight / 2f);
        startAnim();
        mView.invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, OnAnimationStopped stopped) {
        mStopped = stopped;
        float x = event.getX(), y = event.getY();
        setTouchPoint(x, y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mMoveX = 0;
                mMoveY = 0;
                isMove = false;
                noNext = false;
                isNext = false;
                isRunning = false;
                isCancel = false;
                setStartPoint(x, y);
                abortAnim();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isMove) {
                    // Checked only while false, so once the finger passes the slop on either axis,
                    // isMove stays true for the rest of the gesture.
                    isMove = Math.abs(mStartX - x) > mTouchSlop || Math.abs(mStartY - y) > mTouchSlop;
                }
                if (isMove) {
                    if (mMoveX == 0 && mMoveY == 0) {
                        // The first move past the slop fixes the direction: moving right of the
                        // start turns back, and moving left or level turns forward. If the
                        // listener has no such page, noNext is set and the event returns early.
                        if (x - mStartX > 0) {
                            isNext = false;
                            setDirection(Direction.PRE);
                            if (!mListener.hasPrev(true)) {
                                noNext = true;
                                return true;
                            }
                        } else {
                            isNext = true;
                            setDirection(Direction.NEXT);
                            if (!mListener.hasNext(true)) {
                                noNext = true;
                                return true;
                            }
                        }
                    } else {
                        // Later moves only flip isCancel: moving against the turn's direction
                        // since the last move cancels it, and moving with it resumes it.
                        isCancel = isNext ? x - mMoveX > 0 : x - mMoveX < 0;
                    }
                    mMoveX = x;
                    mMoveY = y;
                    isRunning = true;
                    mView.invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isMove) {
                    // For a tap, x at or past the middle turns forward and anything left of it
                    // turns back. If there is no such page, the tap does nothing.
                    isNext = x >= mViewWidth / 2f;
                    if (isNext) {
                        setDirection(Direction.NEXT);
                        if (!mListener.hasNext(false)) {
                            return true;
                        }
                    } else {
                        setDirection(Direction.PRE);
                        if (!mListener.hasPrev(false)) {
                            return true;
                        }
                    }
                }
                if (isCancel) {
                    mListener.pageCancel(isNext);
                }
                // With noNext set there is no page to show, so nothing animates and isRunning
                // keeps the false set on ACTION_DOWN.
                if (!noNext) {
                    startAnim();
                    mView.invalidate();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (isRunning) {
            drawMove(canvas);
        } else {
            if (isCancel) {
                // After a cancel, the old page is copied back into mNextBitmap, so the resting
                // page is again the one held in mNextBitmap.
                mNextBitmap = mCurBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
            drawStatic(canvas);
        }
    }

    @Override
    public void scrollAnim() {
        if (mScroller.computeScrollOffset()) {
            setTouchPoint(mScroller.getCurrX(), mTouchY);
            // Reaching the final x ends the run, and the frame is still invalidated so the resting
            // page gets drawn.
            if (mScroller.getFinalX() == mScroller.getCurrX()) {
                finish();
            }
            if (mView != null) {
                mView.postInvalidate();
            }
        } else if (isRunning && mScroller.isFinished() && mMoveX == 0 && !isMove && mTouchX == targetX()) {
            finish();
        }
    }

    private void finish() {
        // This guard makes Stop fire once per run, even though both branches of scrollAnim can
        // reach here.
        if (!isRunning) {
            return;
        }
        isRunning = false;
        if (mStopped != null) {
            mStopped.Stop(isNext, isCancel);
        }
    }

    @Override
    public void abortAnim() {
        // Stopping mid-run jumps the touch point to where the scroller would have ended without
        // calling finish, so Stop is not reported for that run.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
            isRunning = false;
            setTouchPoint(mScroller.getFinalX(), mScroller.getFinalY());
            if (mView != null) {
                mView.postInvalidate();
            }
        }
    }

    @Override
    public Bitmap getBgBitmap() {
        // getBgBitmap and getNextBitmap both return the page shown at rest.
        return mNextBitmap;
    }

    @Override
    public Bitmap getNextBitmap() {
        return mNextBitmap;
    }

    @Override
    public Bitmap getCurrentBitmap() {
        return mCurBitmap;
    }
}
