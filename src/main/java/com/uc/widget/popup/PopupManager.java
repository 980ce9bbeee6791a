/*
 * Holds a lazily created singleton; dismissAll is static and closes the popup menu through that
 * menu's own singleton.
 */
package com.uc.widget.popup;

/**
 * Closes the app's popups at once (the popup menu), e.g. before a window switch.
 */
public final class PopupManager {

	private static PopupManager sInstance;

	public static PopupManager getInstance() {
		if (sInstance == null) {
			sInstance = new PopupManager();
		}
		return sInstance;
	}

	public static void dismissAll() {
		PopupMenu.getInstance().dismiss();
	}
}
