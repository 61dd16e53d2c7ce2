/*
 * Cycles one-line announcement titles on a main-thread Handler. setTextArraysAndClickListener
 * shows the first title and schedules next, which advances position with wraparound and
 * reschedules itself every intervalMs until releaseResources removes it.
 */
package com.nortatix.mmydreader.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.nortatix.mmydreader.model.Announce;

import java.util.List;

/**
 * Shows announcements one after another, each for some seconds, on one line; a tap reports the one
 * on show.
 */
public class MarqueeTextView extends android.widget.TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<Announce> announces;
    private int position;
    private long intervalMs;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Wraps to the start: with three announcements, position goes 0, 1, 2, 0.
            position = (position + 1) % announces.size();
            setText(announces.get(position).getTitle());
            handler.postDelayed(this, intervalMs);
        }
    };

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setTextArraysAndClickListener(List<Announce> announces, int textColor, int seconds, MarqueeTextViewClickListener listener) {
        // Clears the loop from any earlier call, so two loops never run at once.
        releaseResources();
        this.announces = announces;
        this.intervalMs = seconds * 1000L;
        position = 0;
        setTextColor(textColor);
        setText(announces.get(0).getTitle());
        // Reads position at tap time, so the listener gets the announcement on show at that
        // moment.
        setOnClickListener(v -> listener.onClick(v, position));
        handler.postDelayed(next, intervalMs);
    }

    public void releaseResources() {
        handler.removeCallbacks(next);
    }
}
