/*
 * Forwards the hidden input box's full text to the current web window after every edit, sending an
 * empty string if the Editable is null; the other two callbacks do nothing.
 */
package com.uc.browser.homepage.navigation;

import android.text.Editable;
import android.text.TextWatcher;

import com.uc.browser.webwindow.WebPageWindow;

final class SearchTextWatcher implements TextWatcher {
	final HomepageNavigationView panel;
	SearchTextWatcher(HomepageNavigationView view) {
		panel = view;
	}

	@Override
	public final void onTextChanged(CharSequence text, int start, int before, int count) {
	}

	@Override
	public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public final void afterTextChanged(Editable edit) {
		WebPageWindow webWindow = panel.currentItem();
		if (webWindow != null) {
			webWindow.onInputTextChanged(edit == null ? "" : edit.toString());
		}
	}
}
