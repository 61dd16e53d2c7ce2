/*
 * Runs ProgressTask objects one at a time on a worker thread that each manager starts when it is
 * built. Callers add tasks through addQueueTask. The worker polls the shared queue, waits on its
 * monitor when the queue is empty, and stops once the queue reports quitting, which onDestroy
 * requests.
 */
package com.nortatix.mmydreader.ui.read.dialog;

import android.os.Looper;

public class ProgressTaskManager {
    private ProgressTaskQueue mTaskQueue = null;


    public ProgressTaskManager()
    {
        mTaskQueue = new ProgressTaskQueue();
        (new CountDownThread()).start();
    }


    private static ProgressTaskManager mTaskManager;
    public static ProgressTaskManager getInstance()
    {
        // Built on the first call and reused until onDestroy drops it. After that, the next call
        // creates a new manager with a new worker.
        if(mTaskManager == null)
            mTaskManager = new ProgressTaskManager();
        return mTaskManager;
    }

    public void addQueueTask(ProgressTask task)
    {
        mTaskQueue.add(task);
    }

    class CountDownThread extends Thread
    {
        @Override
        public void run() {
            // Gives the worker thread a Looper so tasks that need one can run there.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            try {
                while (!mTaskQueue.mQuiting)
                {
                    ProgressTask task = mTaskQueue.poll();
                    if (task == null)
                    {
                        // Nothing queued yet: sleep until a new task is added
                        synchronized(mTaskQueue)
                        {
                            // Polls again while holding the lock before waiting, so a task added
                            // just after the first poll is run instead of slept past.
                            task = mTaskQueue.poll();
                            if (task == null)
                            {
                                try
                                {
                                    mTaskQueue.wait();
                                }
                                catch (InterruptedException e)
                                {
                                    e.printStackTrace();
                                }
                                // After waking, the loop rechecks the quit flag before polling
                                // again.
                                continue;
                            }
                        }
                    }
                    task.run();
                }
                // Reached only once quitting is set: remaining tasks are discarded and the queue
                // is released.
                mTaskQueue.clear();
                mTaskQueue = null;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Restart the worker if it stopped without the queue being shut down
                if (mTaskQueue != null && !mTaskQueue.mQuiting)
                {
                    (new CountDownThread()).start();
                }
            }
        }
    }
    public void onDestroy()
    {
        if(mTaskQueue!=null) {
            mTaskQueue.quit();
        }
        mTaskManager = null;
    }
}
