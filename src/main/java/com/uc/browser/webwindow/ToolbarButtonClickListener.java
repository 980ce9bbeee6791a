/*
 * Click listener that sends message 1675 on every tap, whatever view was clicked; the float
 * controller and the window it is built with are kept as fields.
 */
package com.uc.browser.webwindow;

import android.view.View;
import com.uc.framework.MessageDispatcher;

/**
 * A tap on the float download button shown without the flight opens the download manager
 * (message 1675).
 */
final class ToolbarButtonClickListener implements View.OnClickListener {

	final FloatController controller;
	final WebWindow window;

	ToolbarButtonClickListener(FloatController controller, WebWindow window) {
		this.controller = controller;
		this.window = window;
	}

	@Override
	public final void onClick(View view) {
		MessageDispatcher.sendMessage(1675);
	}
}
