/*
 * Draws both pages side by side, shifted together by the finger's offset from the start.
 */
package com.nortatix.mmydreader.ui.read.animation;

import android.graphics.Canvas;
import android.view.View;

/**
 * Both pages move together, side by side.
 */
public class SlidePageAnim extends HorizonPageAnim {
    public SlidePageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
    }

    @Override
    public void drawStatic(Canvas canvas) {
        canvas.drawBitmap(isCancel ? mCurBitmap : mNextBitmap, 0, 0, null);
    }

    @Override
    public void drawMove(Canvas canvas) {
        float offset = mTouchX - mStartX;
        if (mDirection == Direction.NEXT) {
            offset = Math.min(0, offset);
            canvas.drawBitmap(mCurBitmap, offset, 0, null);
            // The new page sits right against the old one: for example, with width 1080 and offset
            // -400, the old page is at -400 and the new one at 680.
            canvas.drawBitmap(mNextBitmap, offset + mViewWidth, 0, null);
        } else {
            offset = Math.max(0, offset);
            // Back turns mirror this, with the new page entering on the left.
            canvas.drawBitmap(mNextBitmap, offset - mViewWidth, 0, null);
            canvas.drawBitmap(mCurBitmap, offset, 0, null);
        }
    }
}
