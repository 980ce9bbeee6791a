/*
 * Stores an image view and a drawable name; each applyTheme looks the name up again in the current
 * resources, so the image follows theme changes.
 */
package com.uc.widget.c;

import android.widget.ImageView;

import com.uc.framework.resources.FrameworkService;

/**
 * Themes a dialog image view with a named drawable.
 */
final class ImageTheme implements Themable {

	final ContentDialog owner;

	private ImageView imageView;

	private String drawableName;

	ImageTheme(ContentDialog d, ImageView iv, String drawable) {
		owner = d;
		imageView = iv;
		drawableName = drawable;
	}

	@Override
	public final void applyTheme() {
		imageView.setImageDrawable(FrameworkService.getInstance().getResources().getDrawable(drawableName));
	}
}
