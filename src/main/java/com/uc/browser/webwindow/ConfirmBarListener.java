/*
 * Keeps the two strings given at construction and, on a click, opens the one that matches the
 * answer through WebWindowController.openUrl.
 */
package com.uc.browser.webwindow;

import com.uc.widget.confirmbar.ConfirmBar;
import com.uc.widget.confirmbar.ConfirmBarClickListener;

/**
 * The confirm bar asked for by a load request: each answer opens the URL or command given for it
 * ("yesinfo" / "cancelinfo"), when there is one.
 */
final class ConfirmBarListener implements ConfirmBarClickListener {

	final WebWindowController controller;
	final String yesInfo;
	final String cancelInfo;

	ConfirmBarListener(WebWindowController controller, String yesInfo, String cancelInfo) {
		this.controller = controller;
		this.yesInfo = yesInfo;
		this.cancelInfo = cancelInfo;
	}

	@Override
	public final void onConfirmBarClick(ConfirmBar bar, boolean confirmed) {
		// true picks yesInfo, and false picks cancelInfo.
		String info = confirmed ? yesInfo : cancelInfo;
		// Null or empty means no action for that answer; e.g. confirming when yesInfo is "" opens
		// nothing.
		if (info != null && info.length() != 0) {
			WebWindowController.openUrl(controller, info);
		}
	}
}
