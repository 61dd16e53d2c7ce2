package com.nortatix.mmydreader.ui.read.dialog;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

/**
 * The auto-read clock: it fills the progress bar over the set seconds per page and, each time it
 * is full, tells the callback to turn the page and starts again. Scroll mode starts it without a
 * callback and scrolls by its own handler.
 */
public class AutoProgress {
    private static final int MAX = 1000;
    private static final long TICK_MS = 50L;
    /**
     * One shared clock: the dialog's setTime, goStill and stop reach the clock the reader started.
     */
    private static AutoProgress autoProgress;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressBar progressBar;
    private ProgressCallback callback;
    private int seconds = 10;
    private int progress;
    private long remainder;
    private boolean started, paused, stop = true;

    public interface ProgressCallback {
        void finish();
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Each tick adds MAX × TICK_MS spread over the page time, keeping the remainder. At 7
            // s: 50000 / 7000 gives 7 units with 1000 left over, so 1000 units fill in exactly
            // 7000 ms.
            long step = MAX * TICK_MS + remainder;
            progress += (int) (step / (seconds * 1000L));
            remainder = step % (seconds * 1000L);
            // At full the count goes back to 0; the remainder is kept, so the next page starts on
            // time.
            if (progress >= MAX) {
                progress = 0;
                if (callback != null) {
                    callback.finish();
                }
            }
            showProgress();
            // The tick reposts itself; only removeCallbacks stops it.
            handler.postDelayed(this, TICK_MS);
        }
    };

    public static AutoProgress getInstance() {
        if (autoProgress == null) {
            autoProgress = new AutoProgress();
        }
        return autoProgress;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
        if (progressBar != null) {
            progressBar.setMax(MAX);
        }
    }

    /** Seconds per page. */
    public void setTime(int seconds) {
        // At least 1, or the tick would divide by zero.
        this.seconds = Math.max(1, seconds);
    }

    public void start(ProgressCallback callback) {
        this.callback = callback;
        started = true;
        paused = false;
        stop = false;
        progress = 0;
        if (progressBar != null) {
            progressBar.setVisibility(callback == null ? View.GONE : View.VISIBLE);
        }
        // Removed first so a second start never leaves two ticks running.
        handler.removeCallbacks(tick);
        // Without a callback (scroll mode) no tick is posted and the bar stays hidden.
        if (callback != null) {
            handler.postDelayed(tick, TICK_MS);
        }
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(tick);
    }

    /** Goes on after a pause. */
    public void goStill() {
        // Does nothing before start or after stop, so closing a dialog after the exit cannot
        // restart reading.
        if (!started || stop) {
            return;
        }
        paused = false;
        handler.removeCallbacks(tick);
        if (callback != null) {
            handler.postDelayed(tick, TICK_MS);
        }
    }

    /** A page was turned by hand: the clock of this page starts again. */
    public void restart() {
        // The posted tick is left running; it just counts on from 0.
        progress = 0;
        showProgress();
    }

    public void stop() {
        started = false;
        paused = false;
        stop = true;
        progress = 0;
        // The callback is dropped so no page can be turned once stopped.
        callback = null;
        handler.removeCallbacks(tick);
        if (progressBar != null) {
            progressBar.setProgress(0);
            progressBar.setVisibility(View.GONE);
        }
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isStop() {
        return stop;
    }

    private void showProgress() {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }
}
