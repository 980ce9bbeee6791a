/*
 * One listener may serve several dialogs; the dialog argument, whose view id is the builder's id,
 * tells them apart.
 */
package com.uc.widget.dialog;

/**
 * Hears the buttons of an in-page popup dialog: button is the index of the button in the order
 * they were added (DialogBuilder.addButton), from 0. The dialog has already closed.
 */
public interface PopupDialogListener {
	void onPopupDialogClick(PopupDialog dialog, int button);
}
