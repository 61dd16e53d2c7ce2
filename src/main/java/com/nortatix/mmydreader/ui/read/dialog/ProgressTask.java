/*
 * Runnable whose final run only calls the subclass's doRun.
 */
package com.nortatix.mmydreader.ui.read.dialog;

public abstract class ProgressTask implements Runnable {
    @Override
    public final void run() {
        doRun();
    }

    public abstract void doRun();
}
