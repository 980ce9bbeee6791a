/*
 * Closes every web window in no-footmark mode through the delegate's controller, but only when the
 * OK button is pressed. It finds those windows by walking the window manager's list by index.
 */
package com.uc.browser.webwindow;

import com.uc.framework.ToolBarView;
import com.uc.framework.UiWindow;
import com.uc.widget.c.ContentDialog;
import com.uc.widget.c.DialogClickListener;

/**
 * The dialog shown when no-footmark mode is switched off while some windows still browse without
 * footmarks: OK closes those windows, the other button keeps them.
 */
final class FootmarkDialogListener implements DialogClickListener {

	final WebWindowDelegate helper;

	FootmarkDialogListener(WebWindowDelegate helper) {
		this.helper = helper;
	}

	@Override
	public final boolean onButtonClick(ContentDialog dialog, int buttonId) {
		if (buttonId == ContentDialog.OK_BUTTON_ID) {
			// From the last index down, so closing a window does not move the ones still to check.
			for (int i = UiWindow.mWindowMgr.getWindowCount() - 1; i >= 0; i--) {
				ToolBarView window = UiWindow.mWindowMgr.getWindowAt(i);
				// Only web windows carry the no-footmark flag, so any other kind of window at that
				// index is skipped. closeWindow is given the index i, not the window object.
				if (window instanceof WebWindow && ((WebWindow) window).isNoFootmark()) {
					helper.controller.closeWindow(i);
				}
			}
		}
		return false;
	}
}
