/*
 * A platform check box subclass; callers call init after construction to clear the platform check
 * image.
 */
package com.uc.widget;

import android.content.Context;

/**
 * The app's check box; its image is drawn by the theme, not by the platform.
 */
public class CheckBox extends android.widget.CheckBox {

	public CheckBox(Context context) {
		super(context);
	}

	/**
	 * Drops the platform check image, so only the themed one shows.
	 */
	public void init() {
		setButtonDrawable(android.R.color.transparent);
	}
}
