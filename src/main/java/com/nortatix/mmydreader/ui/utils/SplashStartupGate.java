package com.nortatix.mmydreader.ui.utils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Single-winner startup guard: only the first caller of {@link #tryNavigate()}
 * gets to navigate, and a successful navigation cancels the pending timeout.
 */
public final class SplashStartupGate {

    /**
     * Navigation type value for the main screen.
     */
    public static final int TYPE_MAIN = 1;

    /** Posts and cancels the delayed timeout task. */
    public interface Scheduler {
        void postDelayed(Runnable r, long delayMs);
        void cancel(Runnable r);
    }

    private final AtomicBoolean navigated = new AtomicBoolean(false);
    private final Scheduler scheduler;
    private final long timeoutMs;
    private Runnable timeoutTask;

    public SplashStartupGate(Scheduler scheduler, long timeoutMs) {
        this.scheduler = scheduler;
        this.timeoutMs = timeoutMs;
    }

    /**
     * Schedules the deadline callback once. Later calls are ignored while a task
     * is pending or after navigation has happened.
     */
    public void arm(Runnable timeoutTask) {
        // Both conditions block rescheduling: a pending task, or a navigation that has already
        // won.
        if (this.timeoutTask == null && !navigated.get()) {
            this.timeoutTask = timeoutTask;
            scheduler.postDelayed(timeoutTask, timeoutMs);
        }
    }

    /** Cancels the scheduled timeout callback. Safe to call multiple times. */
    public void cancelTimeout() {
        if (this.timeoutTask != null) {
            scheduler.cancel(this.timeoutTask);
            // Clearing the task lets arm schedule a new deadline afterwards.
            this.timeoutTask = null;
        }
    }

    /**
     * Atomically claims the navigation slot. Returns true for the first caller and
     * false for every subsequent caller. Also cancels the timeout callback so the
     * deadline can no longer fire after a successful navigation.
     */
    public boolean tryNavigate() {
        // compareAndSet makes the claim atomic, so only one thread gets true.
        if (navigated.compareAndSet(false, true)) {
            cancelTimeout();
            return true;
        }
        return false;
    }

    public boolean isNavigated() {
        return navigated.get();
    }

    /** Releases the gate back to its initial, not-navigated state. */
    public void rollback() {
        // The cancelled timeout is not restored; arm must be called again to bring back a
        // deadline.
        navigated.set(false);
    }
}
