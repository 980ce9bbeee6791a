/*
 * Reloads a radio button's look from named resources on each applyTheme: a left image, its
 * padding, the background and the text colour selector.
 */
package com.uc.widget.c;

import android.widget.RadioButton;

import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;

/**
 * Themes a dialog radio button: the image is a left compound drawable of the given size in place
 * of the platform button, over a themed background.
 */
final class RadioTheme implements Themable {

	final ContentDialog owner;

	private RadioButton radio;

	private String textColorName;

	private String buttonName;

	private String backgroundName;

	RadioTheme(ContentDialog d, RadioButton rb, String textColor, String button, String background) {
		owner = d;
		radio = rb;
		textColorName = textColor;
		buttonName = button;
		backgroundName = background;
	}

	@Override
	public final void applyTheme() {
		StringResources strres = FrameworkService.getInstance().getResources();
		android.graphics.drawable.Drawable image = strres.getDrawable(buttonName);
		// setCompoundDrawables draws with the bounds already on the drawable, so they are fixed
		// here to a square of radioButtonImageSize.
		image.setBounds(0, 0, ContentDialog.radioButtonImageSize, ContentDialog.radioButtonImageSize);
		radio.setCompoundDrawables(image, null, null, null);
		// The same left padding value spaces the image from the text and from the button's left
		// edge.
		radio.setCompoundDrawablePadding(ContentDialog.radioButtonLeftPadding);
		// Top and bottom padding are equal; the right side gets none.
		radio.setPadding(ContentDialog.radioButtonLeftPadding, ContentDialog.radioButtonTopPadding, 0, ContentDialog.radioButtonTopPadding);
		radio.setBackgroundDrawable(strres.getDrawable(backgroundName));
		radio.setTextColor(StringResources.getTextColorSelector(textColorName));
	}
}
