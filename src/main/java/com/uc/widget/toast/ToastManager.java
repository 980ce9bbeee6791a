/*
 * A lazily created singleton that keeps the last toast it made and cancels it before showing the
 * next, so messages never stack; toasts use the context held by AppContext.
 */
package com.uc.widget.toast;

import android.widget.Toast;

import com.MelvaLor.b.AppContext;

/**
 * Shows the app's short messages as Android toasts. One toast is on screen at a time: a new
 * message replaces the one still showing.
 */
public final class ToastManager {

	/** The plain text toast; the only type the app shows. */
	public static final byte TYPE_TEXT = 0;

	private static ToastManager sInstance;

	private Toast current;

	public static ToastManager getInstance() {
		if (sInstance == null) {
			sInstance = new ToastManager();
		}
		return sInstance;
	}

	/** A plain text toast for a short time. */
	public void show(String text) {
		show(TYPE_TEXT, text, 0);
	}

	/**
	 * Shows text; duration 0 is short (Toast.LENGTH_SHORT), 1 long (Toast.LENGTH_LONG).
	 */
	public void show(byte type, String text, int duration) {
		// Null only before the first toast.
		if (current != null) {
			current.cancel();
		}
		current = Toast.makeText(AppContext.context, text,
				duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		current.show();
	}
}
