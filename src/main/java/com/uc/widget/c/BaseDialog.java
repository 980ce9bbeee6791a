/*
 * Routes every cancel through onCancelRequest; an override that skips super.cancel keeps the
 * dialog open on the back key or an outside touch.
 */
package com.uc.widget.c;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog whose cancel (back key, touch outside) goes through onCancelRequest, which subclasses may override.
 */
public class BaseDialog extends Dialog {

	public BaseDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public void cancel() {
		onCancelRequest();
	}

	public void onCancelRequest() {
		super.cancel();
	}
}
