package com.nortatix.mmydreader.ui.view.seekBar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A flat seek bar: a track, the filled part and a round thumb; dragging reports each new value.
 */
public class DragSeekBar extends View {
    public interface DragProgressListener {
        void onProgressChanged(int progress);

        void onStart();

        void onStop();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progressBarColor = 0x33000000, cacheProgressBarColor = 0xFF333333;
    private int maxProgress = 255, progress;
    private DragProgressListener listener;

    public DragSeekBar(Context context) {
        this(context, null);
    }

    public DragSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressBarColor(int color) {
        progressBarColor = color;
        invalidate();
    }

    public void setCacheProgressBarColor(int color) {
        cacheProgressBarColor = color;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        // A negative max becomes 0, and onDraw then keeps the thumb at the left.
        this.maxProgress = Math.max(0, maxProgress);
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped to 0..maxProgress, so drags past either end stop at the limits.
        this.progress = Math.max(0, Math.min(maxProgress, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setDragProgressListener(DragProgressListener listener) {
        this.listener = listener;
    }

    private float radius() {
        // The thumb radius is a quarter of the height, so the thumb spans half of it.
        return getHeight() / 4f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track is inset by the radius so the thumb stays whole at both ends. E.g. width 200
        // and height 40 give r 10 and a track from 10 to 190; progress 128 of 255 puts x near
        // 100.4.
        float r = radius(), cy = getHeight() / 2f, left = r, right = getWidth() - r;
        float x = maxProgress == 0 ? left : left + (right - left) * progress / maxProgress;
        paint.setStrokeWidth(Math.max(2f, r / 2));
        paint.setColor(progressBarColor);
        canvas.drawLine(left, cy, right, cy, paint);
        paint.setColor(cacheProgressBarColor);
        canvas.drawLine(left, cy, x, cy, paint);
        canvas.drawCircle(x, cy, r, paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = radius(), width = getWidth() - 2 * r;
        // Maps x back onto the same inset track. E.g. r 10 and width 180: x 100 gives round(127.5)
        // = 128. Before layout the width is 0 and the value is 0.
        int value = width <= 0 ? 0 : Math.round((event.getX() - r) / width * maxProgress);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the drag away.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStart();
                }
                move(value);
                break;
            case MotionEvent.ACTION_MOVE:
                move(value);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP and CANCEL both report the final value and then onStop, so every onStart gets
                // its onStop.
                move(value);
                if (listener != null) {
                    listener.onStop();
                }
                break;
            default:
                break;
        }
        // Always true so the view receives the rest of the gesture.
        return true;
    }

    private void move(int value) {
        setProgress(value);
        if (listener != null) {
            // Reports the clamped value, not the raw touch value.
            listener.onProgressChanged(progress);
        }
    }
}
