/*
 * Keeps one Handler per thread id in a static SparseArray and posts tasks through it. The first
 * post for a non-zero id starts a HandlerThread named after that id, and later posts reuse it,
 * while id 0 is bound to the main looper. Nothing here ever stops the threads it starts.
 */
package com.uc.util.base;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

/**
 * Runs tasks on the app's threads by id: 0 is the UI thread; any other id is a background
 * thread of its own, started on first use.
 */
public final class ThreadManager {
    private static final SparseArray<Handler> sHandlers = new SparseArray<Handler>();

    public static void post(int threadId, Runnable task) {
        handler(threadId).post(task);
    }

    /**
     * synchronized so that two first posts for the same id cannot both start a thread.
     */
    private static synchronized Handler handler(int threadId) {
        Handler handler = sHandlers.get(threadId);
        if (handler == null) {
            Looper looper;
            if (threadId == 0) {
                looper = Looper.getMainLooper();
            } else {
                HandlerThread thread = new HandlerThread("ThreadManager-" + threadId);
                thread.start();
                // getLooper blocks until the new thread has prepared its looper, so the Handler is
                // bound to a running looper.
                looper = thread.getLooper();
            }
            handler = new Handler(looper);
            sHandlers.put(threadId, handler);
        }
        return handler;
    }
}
