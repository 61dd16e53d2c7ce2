package com.nortatix.mmydreader.ui.read.dialog;

import java.util.LinkedList;

/**
 * The tasks of ProgressTaskManager in the order added; it is also the monitor its worker waits
 * on: adding a task or quitting wakes it.
 */
public class ProgressTaskQueue {
    /**
     * Guarded by this object's lock: every access goes through the synchronized methods.
     */
    private final LinkedList<ProgressTask> tasks = new LinkedList<>();
    /**
     * Volatile so a worker reading it without the lock still sees quit.
     */
    public volatile boolean mQuiting;

    /** Drops the tasks not run. */
    public synchronized void clear() {
        tasks.clear();
    }

    /** The next task, or null when none waits. */
    public synchronized ProgressTask poll() {
        // Never waits: returns null at once when the queue is empty.
        return tasks.poll();
    }

    /** Adds a task and wakes the worker. */
    public synchronized void add(ProgressTask task) {
        tasks.add(task);
        // notifyAll wakes every thread waiting on this queue, not just one.
        notifyAll();
    }

    /** Stops the worker. */
    public synchronized void quit() {
        mQuiting = true;
        notifyAll();
    }
}
