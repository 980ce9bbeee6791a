/*
 * Any button marks the delegate's dialog as no longer showing and records the resource id in
 * handledKeys, the same steps ResourceKeyListener takes on back.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.Public.Interface.IWebViewU3;
import com.uc.widget.c.ContentDialog;
import com.uc.widget.c.DialogClickListener;

/**
 * The video-codec prompt for one resource id of a web view: either button closes it, and the id
 * is not asked about again.
 */
final class ResourcePromptListener implements DialogClickListener {

	final WebWindowDelegate helper;
	final IWebViewU3 webView;
	final String id;

	ResourcePromptListener(WebWindowDelegate helper, IWebViewU3 webView, String id) {
		this.helper = helper;
		this.webView = webView;
		this.id = id;
	}

	@Override
	public final boolean onButtonClick(ContentDialog dialog, int buttonId) {
		helper.dialogShowing = false;
		helper.handledKeys.add(id);
		return false;
	}
}
