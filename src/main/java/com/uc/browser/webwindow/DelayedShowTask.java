/*
 * A Runnable that acts on the window that is current at run time, not the one that scheduled it.
 */
package com.uc.browser.webwindow;

/**
 * Posted 50 ms after a window that needs a delayed show became active: shows its page at once.
 */
final class DelayedShowTask implements Runnable {

	final WebWindowController controller;

	DelayedShowTask(WebWindowController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		WebWindow window = WebWindowController.getCurrentWebWindow();
		// The flag is cleared before showing, so a second run does nothing; the cast requires
		// pageContainer to be a WebPageContainer.
		if (window != null && window.needsDelayedShow) {
			window.needsDelayedShow = false;
			((WebPageContainer) window.pageContainer).setVisibleNow(true);
		}
	}
}
