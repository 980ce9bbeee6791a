/*
 * Holds the controller given at construction and has no methods of its own.
 */
package com.uc.browser.webwindow;

/**
 * The callback a download started from a web page carries (DownloadTask.callback), leading back
 * to the controller.
 */
final class DownloadCallback {

	final WebWindowController controller;

	DownloadCallback(WebWindowController controller) {
		this.controller = controller;
	}
}
