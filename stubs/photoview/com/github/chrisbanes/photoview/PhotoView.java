// Stand-in for PhotoView (com.github.chrisbanes.photoview, not on Maven Central): an ImageView with a zoom matrix.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private final PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No fit: the image keeps its size at the top left, unlike PhotoView's default centred
        // fit.
        setScaleType(ScaleType.MATRIX);
        attacher = new PhotoViewAttacher(this);
        super.setOnTouchListener(attacher);
    }

    public PhotoViewAttacher getAttacher() {
        return attacher;
    }

    public float getScale() {
        return attacher.getScale();
    }

    public float getMinimumScale() {
        return attacher.minScale;
    }

    public float getMaximumScale() {
        return attacher.maxScale;
    }

    /**
     * Ignores animate and the scale limits, outside which PhotoView throws.
     */
    public void setScale(float scale, boolean animate) {
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        attacher.setSuppMatrix(matrix);
    }

    public RectF getDisplayRect() {
        return attacher.getDisplayRect();
    }

    public boolean setDisplayMatrix(Matrix matrix) {
        attacher.setSuppMatrix(matrix);
        return true;
    }

    public void setAllowParentInterceptOnEdge(boolean allow) {
        attacher.allowParentIntercept = allow;
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        attacher.doubleTapListener = listener;
    }
}
