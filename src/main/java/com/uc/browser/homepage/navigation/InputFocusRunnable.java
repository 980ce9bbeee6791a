/*
 * Posted so focus and keyboard are requested later; with no input box it does nothing.
 */
package com.uc.browser.homepage.navigation;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/** Focuses the hidden input box and shows the keyboard for it. */
final class InputFocusRunnable implements Runnable {
    final HomepageNavigationView panel;

    InputFocusRunnable(HomepageNavigationView view) {
        panel = view;
    }

    @Override
    public void run() {
        if (panel.inputBox != null) {
            // Focus comes first because the input method shows the keyboard only for the focused
            // view.
            panel.inputBox.requestFocus();
            InputMethodManager imm = (InputMethodManager) panel.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(panel.inputBox, 0);
        }
    }
}
