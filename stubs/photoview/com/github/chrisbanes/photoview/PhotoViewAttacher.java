// Stand-in for PhotoView's attacher: keeps the zoom matrix, pinches scale it, drags move it.
package com.github.chrisbanes.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener {
    private final ImageView view;
    private final Matrix suppMatrix = new Matrix();
    float minScale = 1f, maxScale = 3f;
    /**
     * Never read here; PhotoView lets the parent take drags at an image edge when this is set.
     */
    boolean allowParentIntercept = true;
    GestureDetector.OnDoubleTapListener doubleTapListener;
    private float lastX, lastY, lastSpan;

    PhotoViewAttacher(ImageView view) {
        this.view = view;
    }

    public void getSuppMatrix(Matrix matrix) {
        matrix.set(suppMatrix);
    }

    void setSuppMatrix(Matrix matrix) {
        suppMatrix.set(matrix);
        view.setImageMatrix(suppMatrix);
    }

    float getScale() {
        float[] v = new float[9];
        suppMatrix.getValues(v);
        return (float) Math.sqrt(v[Matrix.MSCALE_X] * v[Matrix.MSCALE_X] + v[Matrix.MSKEW_Y] * v[Matrix.MSKEW_Y]);
    }

    RectF getDisplayRect() {
        Drawable d = view.getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        suppMatrix.mapRect(rect);
        return rect;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    if (lastSpan > 0) {
                        float f = span / lastSpan;
                        // Pinches are not clamped to minScale and maxScale here, unlike PhotoView.
                        suppMatrix.postScale(f, f, v.getWidth() / 2f, v.getHeight() / 2f);
                    }
                    lastSpan = span;
                } else if (getScale() > minScale) {
                    // Drags are not kept inside the image bounds, and there is no fling or
                    // double-tap zoom, unlike PhotoView.
                    suppMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                view.setImageMatrix(suppMatrix);
                break;
            default:
                break;
        }
        return true;
    }

    private static float span(MotionEvent e) {
        float dx = e.getX(0) - e.getX(1), dy = e.getY(0) - e.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
