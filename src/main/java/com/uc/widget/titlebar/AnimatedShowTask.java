/*
 * Defers a call to TitleBarView.showWithAnimation, keeping the bar, the animate flag and the end
 * callback until run.
 */
package com.uc.widget.titlebar;

public final class AnimatedShowTask implements Runnable {

	final TitleBarView owner;

	final boolean animate;
	final Runnable callback;

	public AnimatedShowTask(TitleBarView bar, boolean animate, Runnable cb) {
		owner = bar;
		this.animate = animate;
		callback = cb;
	}

	@Override
	public final void run() {
		owner.showWithAnimation(animate, callback);
	}
}
