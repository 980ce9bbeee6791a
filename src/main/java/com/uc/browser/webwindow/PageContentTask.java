/*
 * Scans the windows the controller returns, in iteration order, and stores contents on the first
 * window whose webPage is the same object as page.
 */
package com.uc.browser.webwindow;

import java.util.Iterator;
import java.util.concurrent.Executor;

/**
 * The content a page reported: kept on the window that shows the page, where the feedback page
 * reads it (pageContent).
 */
final class PageContentTask implements Runnable {

	final Executor executor;
	final WebPageWindow page;
	final String contents;

	PageContentTask(Executor executor, WebPageWindow page, String contents) {
		this.executor = executor;
		this.page = page;
		this.contents = contents;
	}

	@Override
	public final void run() {
		for (Iterator it = WebWindowController.getAllWindows().iterator(); it.hasNext();) {
			WebWindow window = (WebWindow) it.next();
			// This is an identity comparison. If no window shows the page any more, the contents
			// are dropped; the return stops the scan after the first match.
			if (window.webPage == page) {
				window.pageContent = contents;
				return;
			}
		}
	}
}
