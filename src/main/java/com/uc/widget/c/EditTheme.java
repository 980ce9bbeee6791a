/*
 * Keeps an edit text and two resource names, and on each applyTheme reloads the background
 * drawable and the text colour selector. Padding is set after the background because setting a
 * background drawable can replace the view's padding with the drawable's own.
 */
package com.uc.widget.c;

import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.widget.EditText;

/**
 * Themes a dialog edit text: background selector and text colour selector.
 */
final class EditTheme implements Themable {

	final ContentDialog owner;

	private EditText editText;

	private String backgroundName;

	private String textColorName;

	EditTheme(ContentDialog d, EditText edit, String bg, String textColor) {
		owner = d;
		editText = edit;
		backgroundName = bg;
		textColorName = textColor;
	}

	@Override
	public final void applyTheme() {
		StringResources strres = FrameworkService.getInstance().getResources();
		editText.setBackgroundDrawable(strres.getDrawable(backgroundName));
		editText.setTextColor(StringResources.getColorSelector(textColorName));
		editText.setPadding(ContentDialog.editTextPadding, 0, ContentDialog.editTextPaddingRight, 0);
	}
}
