/*
 * Holds a mode value and a Context. applyMode pushes the given mode to the Activity's window, does
 * nothing when the context is not an Activity, and leaves the mode field as it was.
 */
package com.uc.widget.input;

import android.app.Activity;
import android.content.Context;

/**
 * The soft-input mode of a window: 16 resizes the window for the keyboard
 * (SOFT_INPUT_ADJUST_RESIZE), 32 pans it (SOFT_INPUT_ADJUST_PAN).
 */
public final class InputModeState {

	private final Context context;

	public int mode;

	public InputModeState(Context context, int mode) {
		this.context = context;
		this.mode = mode;
	}

	/** Sets the Activity window's soft-input mode. */
	public void applyMode(int mode) {
		if (context instanceof Activity) {
			((Activity) context).getWindow().setSoftInputMode(mode);
		}
	}
}
