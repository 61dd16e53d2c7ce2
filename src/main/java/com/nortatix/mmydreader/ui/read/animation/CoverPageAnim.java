/*
 * Draws the cover turn from the start and touch points kept by HorizonPageAnim: drawMove lays the
 * moving page over the still one at the finger's offset, with a 30-pixel shadow along the moving
 * edge.
 */
package com.nortatix.mmydreader.ui.read.animation;

import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * The old page slides off over the new one (forward), or the new one slides in over it (back),
 * with a shadow along the moving edge.
 */
public class CoverPageAnim extends HorizonPageAnim {
    private final GradientDrawable mShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0x66111111, 0x00000000});

    public CoverPageAnim(int w, int h, View view, OnPageChangeListener listener) {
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
            // A forward turn only moves left, so a drag back past the start pins the old page at
            // 0. For example, with width 1080 and offset -300, the old page is drawn at -300, and
            // its edge and shadow are at 780.
            offset = Math.min(0, offset);
            canvas.drawBitmap(mNextBitmap, 0, 0, null);
            canvas.drawBitmap(mCurBitmap, offset, 0, null);
            drawShadow(canvas, (int) (mViewWidth + offset));
        } else {
            offset = Math.max(0, offset);
            canvas.drawBitmap(mCurBitmap, 0, 0, null);
            // The new page comes in from the left with its right edge at offset, which is where
            // the shadow starts.
            canvas.drawBitmap(mNextBitmap, offset - mViewWidth, 0, null);
            drawShadow(canvas, (int) offset);
        }
    }

    private void drawShadow(Canvas canvas, int left) {
        mShadow.setBounds(left, 0, left + 30, mViewHeight);
        mShadow.draw(canvas);
    }
}
