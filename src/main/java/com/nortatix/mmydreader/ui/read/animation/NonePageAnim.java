/*
 * Turns pages with no motion: the touch point jumps straight to the target, and only a whole page
 * is ever drawn.
 */
package com.nortatix.mmydreader.ui.read.animation;

import android.graphics.Canvas;
import android.view.View;

/**
 * No movement: the new page simply replaces the old one.
 */
public class NonePageAnim extends HorizonPageAnim {
    public NonePageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
    }

    @Override
    public void drawStatic(Canvas canvas) {
        canvas.drawBitmap(isCancel ? mCurBitmap : mNextBitmap, 0, 0, null);
    }

    @Override
    public void drawMove(Canvas canvas) {
        drawStatic(canvas);
    }

    @Override
    public void startAnim() {
        // With the touch already at the target, dx is 0, so the scroller runs for its minimum of 1
        // ms.
        setTouchPoint(targetX(), mTouchY);
        super.startAnim();
    }
}
