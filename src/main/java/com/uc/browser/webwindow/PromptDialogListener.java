/*
 * Returns false for every button id without touching the controller, so what happens next rests on
 * how the dialog treats that return value.
 */
package com.uc.browser.webwindow;

import com.uc.widget.c.ContentDialog;
import com.uc.widget.c.DialogClickListener;

/**
 * The prompt a load request of type 8 shows. What its OK button did is unknown; either button
 * closes it.
 */
final class PromptDialogListener implements DialogClickListener {

	final WebWindowController controller;

	PromptDialogListener(WebWindowController controller) {
		this.controller = controller;
	}

	@Override
	public final boolean onButtonClick(ContentDialog dialog, int buttonId) {
		return false;
	}
}
