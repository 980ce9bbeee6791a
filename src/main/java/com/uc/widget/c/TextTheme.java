/*
 * Keeps a text view and a colour name; each applyTheme looks the colour selector up again, so the
 * text follows theme changes.
 */
package com.uc.widget.c;

import android.widget.TextView;

import com.uc.framework.resources.StringResources;

/**
 * Themes a dialog text view with a named text colour.
 */
final class TextTheme implements Themable {

	final ContentDialog owner;

	private TextView textView;

	private String colorName;

	TextTheme(ContentDialog d, TextView tv, String color) {
		owner = d;
		textView = tv;
		colorName = color;
	}

	@Override
	public final void applyTheme() {
		textView.setTextColor(StringResources.getTextColorSelector(colorName));
	}
}
