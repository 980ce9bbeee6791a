/*
 * Builds the login screen as a titled column whose body is a scrolling LoginFormView, and lets
 * callers drive that form in three ways: fill in an account, show a status line, or clear it. The
 * window hands itself to the form when it creates it. It keeps the WindowCallback it was given and
 * returns it from getWindowCallback.
 */
package com.uc.browser.account;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.MelvaLor.Line.R;
import com.uc.framework.ToolBarView;
import com.uc.framework.WindowCallback;

/** The login window: a title over the login form. */
public class LoginWindow extends ToolBarView {
    final WindowCallback callbacks;

    LoginCallback listener;

    final LoginFormView loginForm;

    public LoginWindow(Context context, WindowCallback callbacks) {
        super(context);
        this.callbacks = callbacks;
        setBackgroundColor(Color.rgb(0xF5, 0xF5, 0xF5));
        LinearLayout root = AccountCenterWindow.titledColumn(context, R.string.ucaccount_login_title);
        ScrollView scroll = new ScrollView(context);
        loginForm = new LoginFormView(context, this);
        scroll.addView(loginForm, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the scroll view whatever height the title leaves, so a long
        // form scrolls inside the window instead of pushing past it.
        root.addView(scroll, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public WindowCallback getWindowCallback() {
        return callbacks;
    }

    /** Puts an account in the form; a null password leaves the password field empty. */
    public void fillAccount(String userName, String password) {
        loginForm.userInput.setText(userName);
        loginForm.passwordInput.setText(password);
        // The remember box follows whether a password was supplied, so a prefilled saved password
        // shows as remembered and a name-only fill does not.
        loginForm.rememberBox.setChecked(password != null);
    }

    /** Shows a message above the buttons; an alert (true) is shown in red. */
    public void showMessage(String message, boolean alert) {
        loginForm.messageView.setText(message);
        loginForm.messageView.setTextColor(alert ? Color.rgb(0xD3, 0x2F, 0x2F) : Color.rgb(0x33, 0x33, 0x33));
        loginForm.messageView.setVisibility(VISIBLE);
    }

    /** Empties the fields; with hideMessage the message line goes too. */
    public void resetInput(boolean hideMessage) {
        loginForm.userInput.setText(null);
        loginForm.passwordInput.setText(null);
        if (hideMessage) {
            // Without hideMessage the message line stays visible over the emptied fields, so an
            // error can stay on screen after the input is cleared.
            loginForm.messageView.setVisibility(GONE);
        }
    }
}
