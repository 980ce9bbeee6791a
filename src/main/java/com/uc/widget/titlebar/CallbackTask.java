/*
 * Runs an optional callback later; showWithAnimation posts it when no animation is used, and a
 * null callback is skipped.
 */
package com.uc.widget.titlebar;

/** @see TitleBarView#showWithAnimation(boolean, Runnable) */
final class CallbackTask implements Runnable {

	final TitleBarView owner;

	final Runnable callback;

	CallbackTask(TitleBarView bar, Runnable cb) {
		owner = bar;
		callback = cb;
	}

	@Override
	public final void run() {
		if (callback != null) {
			callback.run();
		}
	}
}
