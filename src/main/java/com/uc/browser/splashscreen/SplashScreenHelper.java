package com.uc.browser.splashscreen;

import android.view.View;

import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.UiWindow;

/** When the splash screen is done, the current web window comes to view and takes focus. */
public final class SplashScreenHelper {
    public static void handle(WebWindow window, UiWindow controller) {
        if (window == null) {
            return;
        }
        window.setVisibility(View.VISIBLE);
        window.requestFocus();
    }
}
