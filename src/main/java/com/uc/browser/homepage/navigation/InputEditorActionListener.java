/*
 * Handles only the IME done action from the hidden input box: it hides the keyboard for that box's
 * window and tells the panel through HomepageNavigationView.hideSoftInput.
 */
package com.uc.browser.homepage.navigation;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/** The keyboard's "done" in the hidden input box hides the keyboard. */
final class InputEditorActionListener implements TextView.OnEditorActionListener {
    final HomepageNavigationView panel;

    InputEditorActionListener(HomepageNavigationView view) {
        panel = view;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Any other action returns false so the text view's own handling runs.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) panel.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        HomepageNavigationView.hideSoftInput(panel);
        // true consumes the action so the default handling is skipped.
        return true;
    }
}
