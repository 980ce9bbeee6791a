/*
 * Pairs a ThemedButton with optional padding so that a ContentDialog can restyle it on each theme
 * pass. applyTheme refreshes the button first and sets padding after it, so the given values are
 * what remain once the refresh is done.
 */
package com.uc.widget.c;

import com.uc.widget.ThemedButton;

public final class ButtonTheme implements Themable {

	final ContentDialog owner;

	private ThemedButton button;

	private int paddings[];

	public ButtonTheme(ContentDialog d, ThemedButton themedbutton) {
		owner = d;
		button = themedbutton;
	}

	public ButtonTheme(ContentDialog d, ThemedButton themedbutton, int padding[]) {
		owner = d;
		button = themedbutton;
		paddings = padding;
	}

	@Override
	public final void applyTheme() {
		button.refreshTheme();
		// Padding is applied only for an array of at least four entries, read as left, top, right,
		// bottom; a null or shorter array leaves the padding untouched.
		if (paddings != null && paddings.length >= 4) {
			button.setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);
		}
	}
}
