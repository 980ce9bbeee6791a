/*
 * Implements the popup listener with an empty handler, so no button index, whatever its value,
 * leads to any controller action.
 */
package com.uc.browser.webwindow;

import com.uc.widget.dialog.PopupDialog;
import com.uc.widget.dialog.PopupDialogListener;

/**
 * The OK button of the message dialog (message 1287) only closes it, which the dialog has done
 * by itself when this is called.
 */
final class MessageDialogListener implements PopupDialogListener {

	final WebWindowController controller;

	MessageDialogListener(WebWindowController controller) {
		this.controller = controller;
	}

	@Override
	public final void onPopupDialogClick(PopupDialog dialog, int button) {
	}
}
