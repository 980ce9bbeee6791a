/*
 * Callback contract a window panel uses to report taps and closes of its windows, and their
 * addition to and removal from the window manager.
 */
package com.uc.framework;

/**
 * Hears the windows of a window panel: a window tapped or closed there, and a window added to
 * or removed from the window manager.
 */
public interface WindowCallbacks {
	void onWindowClicked(ToolBarView window, boolean flag);

	void onWindowClosed(ToolBarView window, boolean flag);

	void onWindowAdded(ToolBarView window);

	void onWindowRemoved(ToolBarView window);
}
