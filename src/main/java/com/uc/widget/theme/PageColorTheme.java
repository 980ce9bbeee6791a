/*
 * Caches the page colour theme index in a lazily created singleton; theme stays 0 until apply
 * reads the setting.
 */
package com.uc.widget.theme;

import com.MelvaLor.model.SettingModel;

/**
 * The colour theme that pages are shown in, as the setting "PageColorTheme" holds it (an index;
 * 0 is the page's own colours). apply() takes up a changed setting.
 */
public final class PageColorTheme {

	private static PageColorTheme sInstance;

	public int theme;

	public static PageColorTheme getInstance() {
		if (sInstance == null) {
			sInstance = new PageColorTheme();
		}
		return sInstance;
	}

	public void apply() {
		// 0 is passed as the fallback, which is the page's own colours.
		theme = SettingModel.strToInt(SettingModel.getValueByKey("PageColorTheme"), 0);
	}
}
