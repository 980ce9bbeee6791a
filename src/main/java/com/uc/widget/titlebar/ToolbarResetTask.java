/*
 * Posted by scheduleLayout: it restores controlBar to half the screen width and drops the address
 * bar snapshot if needed, then lays out and shows the content layout without animation.
 */
package com.uc.widget.titlebar;

/** @see TitleBarView#scheduleLayout() */
final class ToolbarResetTask implements Runnable {

	final TitleBarView owner;

	ToolbarResetTask(TitleBarView bar) {
		owner = bar;
	}

	@Override
	public final void run() {
		// Does nothing when the width is already half: with screenWidth 1080, itemWidth 540 is
		// left alone.
		if (owner.controlBar != null && owner.toolbar != null && owner.controlBar.itemWidth != com.uc.util.device.DeviceInfo.screenWidth / 2) {
			owner.addressBar.setSnapshot(null, 0, 0);
			owner.controlBar.itemWidth = com.uc.util.device.DeviceInfo.screenWidth / 2;
			owner.toolbar.refreshLayout(true);
		}

		owner.relayout(null);
		owner.showWithAnimation(false, null);
	}
}
