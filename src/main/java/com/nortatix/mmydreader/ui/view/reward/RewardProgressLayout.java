package com.nortatix.mmydreader.ui.view.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nortatix.mmydreader.utils.UserUtils;

/**
 * The reading-reward progress shown while USE_WithDraw is on: it fills one step a second while
 * the reader is active (a touch in the last ACTIVE_MS) and counts a round each time it is full.
 * startProgress tells the host through RewardProgressInterface whether rewards are accepted
 * (positive for a signed-in user, negative otherwise).
 */
public class RewardProgressLayout extends FrameLayout {
    /** Seconds of reading in one round. */
    public static final int ROUND_SECONDS = 60;
    /** How long a touch keeps the reader counted as active. */
    private static final long ACTIVE_MS = 30000L;

    public interface RewardProgressInterface {
        void positive();

        void negative();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ProgressBar progressBar;
    private final TextView textView;
    private RewardProgressInterface progressInterface;
    private boolean started, paused;
    private long lastTouch;
    private int seconds, rounds;
    /**
     * A second counts only if the last touch was within ACTIVE_MS. Idle seconds are skipped, but
     * polling goes on. After 60 counted seconds, seconds goes back to 0 and rounds rises by 1.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A tick still queued after a pause or a failed sign-in check ends the loop without
            // reposting.
            if (!started || paused) {
                return;
            }
            if (System.currentTimeMillis() - lastTouch <= ACTIVE_MS) {
                seconds++;
                if (seconds >= ROUND_SECONDS) {
                    seconds = 0;
                    rounds++;
                }
                showProgress();
            }
            handler.postDelayed(this, 1000L);
        }
    };

    public RewardProgressLayout(Context context) {
        this(context, null);
    }

    public RewardProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The max equals ROUND_SECONDS, so the bar fills once per round.
        progressBar.setMax(ROUND_SECONDS);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setProgressInterface(RewardProgressInterface progressInterface) {
        this.progressInterface = progressInterface;
    }

    /** Starts (or restarts) counting for a signed-in user; isComic only tells where it runs. */
    public void startProgress(boolean isComic, Activity activity) {
        // Removing first keeps a single loop; seconds and rounds carry over across restarts.
        handler.removeCallbacks(tick);
        if (!UserUtils.isLogin(activity)) {
            started = false;
            if (progressInterface != null) {
                progressInterface.negative();
            }
            return;
        }
        started = true;
        paused = false;
        // Starting counts as a touch, so the first ACTIVE_MS count without one.
        lastTouch = System.currentTimeMillis();
        if (progressInterface != null) {
            progressInterface.positive();
        }
        showProgress();
        handler.postDelayed(tick, 1000L);
    }

    /** A touch while reading: it keeps the progress counting when rewards are accepted. */
    public void onClick(boolean accepted) {
        if (accepted) {
            lastTouch = System.currentTimeMillis();
        }
    }

    public void onResume() {
        // Only a started, paused layout resumes. Resuming counts as a touch, so the reader gets a
        // fresh ACTIVE_MS.
        if (started && paused) {
            paused = false;
            lastTouch = System.currentTimeMillis();
            handler.postDelayed(tick, 1000L);
        }
    }

    public void onPause(Activity activity, boolean accepted) {
        paused = true;
        handler.removeCallbacks(tick);
    }

    private void showProgress() {
        progressBar.setProgress(seconds);
        textView.setText(rounds + "");
    }
}
