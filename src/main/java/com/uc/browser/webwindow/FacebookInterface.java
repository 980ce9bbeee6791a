/*
 * A JsInterface subclass that passes null to its superclass and keeps the controller given at
 * construction.
 */
package com.uc.browser.webwindow;

/**
 * The interface added to pages on facebook.com or its subdomains. What it offered the page is
 * unknown: it carries no script and no name, so the page sees nothing of it.
 */
final class FacebookInterface extends JsInterface {

	final WebWindowController controller;

	FacebookInterface(WebWindowController controller) {
		super(null);
		this.controller = controller;
	}
}
