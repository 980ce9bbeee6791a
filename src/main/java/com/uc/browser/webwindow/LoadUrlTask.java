/*
 * Captures the load options when it is created and applies them when it runs. It builds LoadParams
 * from url and the window flags, dispatches them, then sets the menu's smart-reader switch.
 */
package com.uc.browser.webwindow;

import com.uc.framework.LoadParams;
import com.uc.framework.MessageDispatcher;

/**
 * The load that loadUrl hands on: it becomes a load request (message 1145), and the smart-reader
 * switch read at call time goes to the menu.
 */
final class LoadUrlTask implements Runnable {

	final WebWindowController controller;
	final String url;
	final boolean silent;
	final boolean newWindow;
	final boolean inBackground;
	final boolean restored;
	final boolean smartReaderEnabled;

	LoadUrlTask(WebWindowController controller, String url, boolean silent, boolean newWindow, boolean inBackground,
			boolean restored, boolean smartReaderEnabled) {
		this.controller = controller;
		this.url = url;
		this.silent = silent;
		this.newWindow = newWindow;
		this.inBackground = inBackground;
		this.restored = restored;
		this.smartReaderEnabled = smartReaderEnabled;
	}

	@Override
	public final void run() {
		// Only url, newWindow, inBackground and the inverse of silent are copied into the
		// parameters.
		LoadParams params = new LoadParams();
		params.url = url;
		params.newWindow = newWindow;
		params.inBackground = inBackground;
		// A silent load is one the user did not ask for.
		params.fromUser = !silent;
		MessageDispatcher.sendMessage(1145, 0, 0, params);
		// This runs after the message is sent. It uses the value captured at construction, so a
		// change to the setting after the task was built has no effect here.
		controller.getMenuController().setSmartReaderEnabled(smartReaderEnabled);
	}
}
