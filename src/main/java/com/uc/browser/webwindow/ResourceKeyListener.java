/*
 * Reacts only to the release of the back key: it marks the delegate's dialog as no longer showing
 * and adds the id to its handled set.
 */
package com.uc.browser.webwindow;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back on the video-codec prompt closes it like a button would: the prompt is no longer showing
 * and the resource is not asked about again.
 */
final class ResourceKeyListener implements DialogInterface.OnKeyListener {

	final WebWindowDelegate helper;
	final String id;

	ResourceKeyListener(WebWindowDelegate helper, String id) {
		this.helper = helper;
		this.id = id;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Checking ACTION_UP keeps the key-down and key-up events of one press from running the
		// body twice.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			helper.dialogShowing = false;
			helper.handledKeys.add(id);
		}
		// Returning false leaves the key unconsumed, so the dialog still handles back itself.
		return false;
	}
}
