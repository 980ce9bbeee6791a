/*
 * Holder whose public fields the ConfirmBar constructor reads once; content and both button texts
 * are always shown as given, and later changes to the fields do not reach a built bar.
 */
package com.uc.widget.confirmbar;

import android.content.Context;

/**
 * Collects the question and the two answers of a confirm bar, then builds it. The window hands
 * one out with its id (createConfirmBar) and shows the result (showConfirmBar).
 */
public final class ConfirmBarBuilder {

	final Context context;

	public final int id;

	public String content;

	public String positiveText;

	public String negativeText;

	public ConfirmBarClickListener listener;

	public ConfirmBarBuilder(Context context, int id) {
		this.context = context;
		this.id = id;
	}

	public ConfirmBar build() {
		return new ConfirmBar(this);
	}
}
