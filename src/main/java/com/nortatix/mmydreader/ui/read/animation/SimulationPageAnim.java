package com.nortatix.mmydreader.ui.read.animation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * A paper turn: the page folds back along a vertical line that follows the finger; the folded
 * strip shows the back of the page (its mirror, paler) and the fold casts a shadow on the next
 * page.
 */
public class SimulationPageAnim extends HorizonPageAnim {
    private final Paint mBackPaint = new Paint();
    private final GradientDrawable mFoldShadow = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
            new int[]{0x55111111, 0x00000000});
    private final GradientDrawable mBackShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0x44000000, 0x00000000});

    public SimulationPageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
        // 200 of 255, about 78% opaque, so the back of the page shows paler than its front.
        mBackPaint.setAlpha(200);
    }

    @Override
    public void drawStatic(Canvas canvas) {
        canvas.drawBitmap(isCancel ? mCurBitmap : mNextBitmap, 0, 0, null);
    }

    @Override
    public void drawMove(Canvas canvas) {
        float offset = mTouchX - mStartX;
        if (mDirection == Direction.NEXT) {
            // The turning page is the old one: its right edge has come to the finger.
            drawFold(canvas, mNextBitmap, mCurBitmap, (int) (mViewWidth + Math.min(0, offset)));
        } else {
            // Turning back is the same fold undone: the new page's edge comes back from the left.
            drawFold(canvas, mCurBitmap, mNextBitmap, (int) Math.max(0, offset) * 2 - mViewWidth);
        }
    }

    /**
     * edge is where the turning page's right edge is. Held at its right side and pulled to edge,
     * the page folds at the middle of edge and the right side: it lies flat left of the fold,
     * its back (the mirror of the part right of the fold) covers edge to fold, and the page
     * under shows right of the fold.
     */
    private void drawFold(Canvas canvas, android.graphics.Bitmap under, android.graphics.Bitmap top, int edge) {
        // Clamped to -width..width so the fold stays inside the view, from 0 up to the right side.
        edge = Math.max(-mViewWidth, Math.min(mViewWidth, edge));
        // Halfway between edge and the right side: edge 780, width 1080 gives fold 930 and a back
        // strip 150 wide.
        int fold = (edge + mViewWidth) / 2;
        int width = fold - edge;
        canvas.drawBitmap(under, 0, 0, null);
        canvas.save();
        // The turning page is drawn only left of the fold; the page under stays visible to its
        // right.
        canvas.clipRect(0, 0, fold, mViewHeight);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.restore();
        // Width is 0 when edge is at the right side: nothing is folded, so no back and no shadows
        // are drawn.
        if (width > 0) {
            canvas.save();
            // Source strip fold..width and target edge..fold have the same width; flipping about
            // the target's middle draws that strip mirrored, as the page's back.
            canvas.scale(-1, 1, edge + width / 2f, 0);
            canvas.drawBitmap(top, new Rect(fold, 0, mViewWidth, mViewHeight), new Rect(edge, 0, fold, mViewHeight), mBackPaint);
            canvas.restore();
            mBackShadow.setBounds(edge, 0, fold, mViewHeight);
            mBackShadow.draw(canvas);
            // A 40 px band just right of the fold, cast on the page under.
            mFoldShadow.setBounds(fold, 0, fold + 40, mViewHeight);
            mFoldShadow.draw(canvas);
        }
    }
}
