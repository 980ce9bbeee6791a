/*
 * Posted by TitleBarView.relayout while a snapshot is pending; when run, it resizes the bar's
 * content layout and then runs the optional callback.
 */
package com.uc.widget.titlebar;

import android.widget.RelativeLayout;

/** @see TitleBarView#relayout(Runnable) */
final class RelayoutTask implements Runnable {

	final TitleBarView owner;

	final Runnable callback;

	RelayoutTask(TitleBarView bar, Runnable cb) {
		owner = bar;
		callback = cb;
	}

	@Override
	public final void run() {
		if (owner.contentLayout != null) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) owner.contentLayout.getLayoutParams();
			if (layoutParams != null) {
				// The right margin is the gap between the address bar's right edge and the bar's
				// width: width 1080 and edge 900 give 180. The callback runs only when
				// contentLayout exists.
				layoutParams.rightMargin = owner.getWidth() - owner.addressBar.getRightEdge();
				layoutParams.height = owner.getBarHeight();
				owner.contentLayout.setLayoutParams(layoutParams);
			}
			if (callback != null) {
				callback.run();
			}
		}
	}
}
