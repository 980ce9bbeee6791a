/*
 * Plain holder whose public fields the Banner constructor reads once; changing them after build
 * has no effect on that banner. A null title, message or button text leaves that part out.
 */
package com.uc.widget.banner;

import android.content.Context;

/**
 * Collects what a banner shows, then builds it. The window hands one out with its id
 * (createBannerBuilder) and shows the result (showBanner).
 */
public final class BannerBuilder {

	final Context context;

	public final int id;

	/** 0: text and buttons on one line; any other value puts the buttons under the text. */
	public int style;

	public String title;

	public String message;

	public String positiveText;

	public String negativeText;

	/** Adds a close button. */
	public boolean closable;

	public BannerClickListener listener;

	public BannerBuilder(Context context, int id) {
		this.context = context;
		this.id = id;
	}

	public Banner build() {
		return new Banner(this);
	}
}
