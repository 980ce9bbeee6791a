/*
 * A click listener that sends message 1675 through MessageDispatcher on every tap of the view it
 * is attached to.
 */
package com.uc.browser.webwindow;

import android.view.View;
import com.uc.framework.MessageDispatcher;

/**
 * A tap on the float download button opens the download manager (message 1675).
 */
final class FloatButtonClickListener implements View.OnClickListener {

	final FloatController controller;

	FloatButtonClickListener(FloatController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View view) {
		MessageDispatcher.sendMessage(1675);
	}
}
