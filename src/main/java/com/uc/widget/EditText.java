/*
 * A platform text field plus a check of whether a focus request can take effect.
 */
package com.uc.widget;

import android.content.Context;

/**
 * The app's text input view.
 */
public class EditText extends android.widget.EditText {

	public EditText(Context context) {
		super(context);
	}

	/** True once the box is shown in a window, so a focus request can take. */
	public boolean isReadyForFocus() {
		// isShown needs the view and all its ancestors visible; the window token stays null until
		// the view is attached.
		return isShown() && getWindowToken() != null;
	}
}
