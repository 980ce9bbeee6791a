/*
 * A button that loads its background and text-colour selectors from the framework resources when
 * built; refreshTheme can be called again to reload them after a theme change.
 */
package com.uc.widget;

import android.content.Context;

import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;

/**
 * A button that takes its background and text colours from the current theme.
 */
public class ThemedButton extends Button {

	public ThemedButton(Context context) {
		super(context);
		refreshTheme();
	}

	public void refreshTheme() {
		StringResources res = FrameworkService.getInstance().getResources();
		setBackgroundDrawable(res.getDrawable("dialog_button_bg_selector.xml"));
		setTextColor(StringResources.getColorSelector("dialog_button_text_color_selector.xml"));
	}
}
