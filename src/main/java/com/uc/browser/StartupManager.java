/*
 * Process-wide queue for deferred work: addTask holds runnables until runStartupTasks runs them in
 * order, after which new tasks run at once on the caller's thread.
 */
package com.uc.browser;

import java.util.ArrayList;

/** Work held back until start-up has shown its first page; it runs once. */
public final class StartupManager {
    private static StartupManager sInstance;

    private final ArrayList<Runnable> tasks = new ArrayList<Runnable>();
    private boolean ran;

    public static synchronized StartupManager getInstance() {
        if (sInstance == null) {
            sInstance = new StartupManager();
        }
        return sInstance;
    }

    /** Queues work for after start-up; once start-up work has run, it runs at once. */
    public void addTask(Runnable task) {
        if (ran) {
            task.run();
        } else {
            tasks.add(task);
        }
    }

    /** Runs the queued work, the first time only. */
    public void runStartupTasks() {
        if (ran) {
            return;
        }
        ran = true;
        // Copying and clearing first means a task that calls addTask during the loop runs
        // immediately, since ran is already true, instead of changing the list being walked.
        ArrayList<Runnable> pending = new ArrayList<Runnable>(tasks);
        tasks.clear();
        for (Runnable task : pending) {
            task.run();
        }
    }
}
