/*
 * One callback carrying the dialog and an event code.
 */
package com.uc.widget.c;

/**
 * Told of dialog events: 9507092 start, 9507093 hide, 9507094 stop, 9507095 cancel, 9508093 back released.
 */
public interface DialogListener {
	void onEvent(ContentDialog dialog, int event);
}
