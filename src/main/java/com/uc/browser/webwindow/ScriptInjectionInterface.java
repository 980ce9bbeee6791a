/*
 * A JsInterface built from a script alone, so name and bridgeName stay null, plus the controller
 * that made it.
 */
package com.uc.browser.webwindow;

/**
 * The scripts JavascriptInjection holds for a page URL, joined into one script that the page
 * runs.
 */
final class ScriptInjectionInterface extends JsInterface {

	final WebWindowController controller;

	ScriptInjectionInterface(WebWindowController controller, String script) {
		super(script);
		this.controller = controller;
	}
}
