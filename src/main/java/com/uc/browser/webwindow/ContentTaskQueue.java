/*
 * A lazily created singleton that hands each PageContentTask to the executor the task carries. The
 * shared defaultExecutor posts to the main looper, so tasks sent through it run later on the main
 * thread, never inline in the caller.
 */
package com.uc.browser.webwindow;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * Runs page-content tasks; the default executor is the main thread, where the windows live.
 */
final class ContentTaskQueue {

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	static final Executor defaultExecutor = new Executor() {
		@Override
		public void execute(Runnable task) {
			// Posting queues the task behind the main thread's pending work; it never runs inside
			// execute.
			mainHandler.post(task);
		}
	};

	private static ContentTaskQueue instance;

	static ContentTaskQueue getInstance() {
		if (instance == null) {
			instance = new ContentTaskQueue();
		}
		return instance;
	}

	/**
	 * Hands the task to its executor; false when the executor takes no more tasks.
	 */
	final boolean post(PageContentTask task) {
		try {
			// An executor that refuses the task throws RejectedExecutionException, which becomes
			// false here; other exceptions pass through to the caller.
			task.executor.execute(task);
			return true;
		} catch (RejectedExecutionException e) {
			return false;
		}
	}
}
