/*
 * Dialog click listener for the store prompt: OK builds a view intent for the market details page
 * of this app's own package and starts it from the delegate's context, while any other button does
 * nothing.
 */
package com.uc.browser.webwindow;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import com.uc.widget.c.ContentDialog;
import com.uc.widget.c.DialogClickListener;

/**
 * The "rate us in the store" prompt: OK opens this app's page in the store app.
 */
final class StorePromptListener implements DialogClickListener {

	final WebWindowDelegate helper;

	StorePromptListener(WebWindowDelegate helper) {
		this.helper = helper;
	}

	@Override
	public final boolean onButtonClick(ContentDialog dialog, int buttonId) {
		if (buttonId == ContentDialog.OK_BUTTON_ID) {
			Context context = helper.context;
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
			// The context comes from the delegate and need not be an activity, and the platform
			// refuses an activity start from any other context unless it opens a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// no store app on the device
			}
		}
		return false;
	}
}
