/*
 * A popup dialog listener that calls SettingModel.clearUserData on any click.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.model.SettingModel;
import com.uc.widget.dialog.PopupDialog;
import com.uc.widget.dialog.PopupDialogListener;

/**
 * The clear-data dialog (message 1405) has one button: it clears the user data.
 */
final class ClearDataDialogListener implements PopupDialogListener {

	final WebWindowController controller;

	ClearDataDialogListener(WebWindowController controller) {
		this.controller = controller;
	}

	@Override
	public final void onPopupDialogClick(PopupDialog dialog, int button) {
		// button is not checked, so every button index clears the data.
		SettingModel.clearUserData();
	}
}
