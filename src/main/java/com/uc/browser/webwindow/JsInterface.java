/*
 * Holds one page script. script, name and bridgeName are fixed at construction, while bridge can
 * still change and starts out null.
 */
package com.uc.browser.webwindow;

/**
 * A script handed to WebPageWindow.addJsInterface: the page runs script, and when name is set the
 * interface is exposed to the page under that name; bridge is the window's ScriptBridge for
 * bridgeName.
 */
class JsInterface {

	final String script;
	final String name;
	final String bridgeName;
	ScriptBridge bridge;

	JsInterface(String script) {
		// The one-argument form leaves both name and bridgeName null.
		this(script, null, null);
	}

	JsInterface(String script, String name, String bridgeName) {
		this.script = script;
		this.name = name;
		this.bridgeName = bridgeName;
	}
}
