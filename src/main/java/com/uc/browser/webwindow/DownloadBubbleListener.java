/*
 * A bubble listener that sends message 1675 through MessageDispatcher on a click, whatever the
 * download's outcome; success, type and result are only stored.
 */
package com.uc.browser.webwindow;

import android.os.Bundle;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.bubble.Bubble;
import com.uc.widget.bubble.BubbleClickListener;

/**
 * The action of the download-result bubble opens the download manager (message 1675), where the
 * finished file can be opened or the failed one retried.
 */
final class DownloadBubbleListener implements BubbleClickListener {

	final WebWindowController controller;
	final boolean success;
	final byte type;
	final Bundle result;

	DownloadBubbleListener(WebWindowController controller, boolean success, byte type, Bundle result) {
		this.controller = controller;
		this.success = success;
		this.type = type;
		this.result = result;
	}

	@Override
	public final void onBubbleClick(Bubble bubble) {
		// The same message that FloatButtonClickListener sends, so the bubble and the float button
		// lead to the same place.
		MessageDispatcher.sendMessage(1675);
	}
}
