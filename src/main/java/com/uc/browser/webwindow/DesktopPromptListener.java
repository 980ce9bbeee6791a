/*
 * A dialog listener that quits on any button and passes true as the fourth option only for OK.
 */
package com.uc.browser.webwindow;

import com.uc.widget.c.ContentDialog;
import com.uc.widget.c.DialogClickListener;

/**
 * The add-to-desktop prompt shown instead of exiting (from 1: back key, 0: menu). Either button
 * goes on with the exit; OK also puts the shortcut on the desktop.
 */
final class DesktopPromptListener implements DialogClickListener {

	final WebWindowController controller;
	final int from;

	DesktopPromptListener(WebWindowController controller, int from) {
		this.controller = controller;
		this.from = from;
	}

	@Override
	public final boolean onButtonClick(ContentDialog dialog, int buttonId) {
		// The first three options are always false here, whatever the button and whatever from
		// holds.
		WebWindowController.quitWithOptions(false, false, false, buttonId == ContentDialog.OK_BUTTON_ID);
		return false;
	}
}
