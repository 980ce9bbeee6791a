/*
 * Single callback, run after the dialog window's layout changes.
 */
package com.uc.widget.c;

/**
 * Told when the dialog's window was laid out again.
 */
public interface ContentListener {
	void onWindowChanged();
}
