/*
 * Keeps at most one popup window. show first dismisses the old window, then builds a focusable,
 * outside-touchable window sized to its content and drops it below the anchor.
 */
package com.uc.widget.popup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The one popup menu of the app (a window's "more" menu): a PopupWindow shown beside an anchor
 * view. Showing a new menu closes the old one.
 */
public final class PopupMenu {

	private static PopupMenu sInstance;

	private PopupWindow window;

	public static PopupMenu getInstance() {
		if (sInstance == null) {
			sInstance = new PopupMenu();
		}
		return sInstance;
	}

	public void show(View anchor, View content) {
		// Closing first keeps a single popup; otherwise the old window would stay on screen with
		// nothing referring to it.
		dismiss();
		window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setOutsideTouchable(true);
		window.showAsDropDown(anchor);
	}

	public void dismiss() {
		if (window != null && window.isShowing()) {
			window.dismiss();
		}
		// Cleared even when the window was not showing, so a second dismiss does nothing.
		window = null;
	}
}
