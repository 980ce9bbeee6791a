/*
 * Runnable wrapper that dismisses its dialog when run, holding the dialog until then.
 */
package com.uc.widget.c;

/**
 * Posted by ContentDialog.scheduleDismiss: dismisses the dialog.
 */
final class RefreshTask implements Runnable {

	final ContentDialog dialog;

	RefreshTask(ContentDialog d) {
		dialog = d;
	}

	@Override
	public final void run() {
		dialog.dismiss();
	}
}
