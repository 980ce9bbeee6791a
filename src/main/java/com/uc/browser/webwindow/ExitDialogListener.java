/*
 * On OK, reads the dialog panel's choices at click time and passes them to
 * WebWindowController.quitWithOptions; any other button returns without quitting.
 */
package com.uc.browser.webwindow;

import com.uc.browser.dialog.ExitDialog;
import com.uc.widget.c.ContentDialog;
import com.uc.widget.c.DialogClickListener;

/**
 * The exit dialog of the back key: OK quits with the dialog's choices (clean data, never ask
 * again); in no-footmark mode nothing was recorded, so cleaning only leaves that mode. Cancel
 * stays in the browser.
 */
final class ExitDialogListener implements DialogClickListener {

	final WebWindowDelegate helper;
	final ExitDialog dialog;

	ExitDialogListener(WebWindowDelegate helper, ExitDialog dialog) {
		this.helper = helper;
		this.dialog = dialog;
	}

	@Override
	public final boolean onButtonClick(ContentDialog contentDialog, int buttonId) {
		if (buttonId == ContentDialog.OK_BUTTON_ID) {
			ExitDialog.Panel panel = dialog.panel;
			// The order is clean data, no-footmark, never ask, then false for the desktop
			// shortcut; the no-footmark value is a plain field, while the other two are read from
			// their checkboxes.
			WebWindowController.quitWithOptions(panel.cleanDataBox.isChecked(), panel.noFootmarkChecked,
					panel.neverAskBox.isChecked(), false);
		}
		return false;
	}
}
