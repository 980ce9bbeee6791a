/*
 * Gets the dialog and the id of the clicked button or item.
 */
package com.uc.widget.c;

/**
 * Told of a click on a dialog button or item; returning true consumes it, so the dialog stays open.
 */
public interface DialogClickListener {
	boolean onButtonClick(ContentDialog dialog, int buttonId);
}
