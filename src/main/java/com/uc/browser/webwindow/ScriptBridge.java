/*
 * Pairs a tag with a window, and neither can change after creation. Objects are built only through
 * the static create factory, since the constructor is private.
 */
package com.uc.browser.webwindow;

/**
 * The named bridge a page script talks to, bound to the window that registered it
 * (WebWindow.registerBridge).
 */
final class ScriptBridge {

	final String tag;
	final WebWindow window;

	private ScriptBridge(String tag, WebWindow window) {
		this.tag = tag;
		this.window = window;
	}

	static ScriptBridge create(String tag, WebWindow window) {
		return new ScriptBridge(tag, window);
	}
}
