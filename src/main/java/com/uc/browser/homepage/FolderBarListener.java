package com.uc.browser.homepage;

import android.view.View;

/** Listener of the home page's folder bar. */
public interface FolderBarListener {
    /** A card asks to show its content on the full page under title. */
    void onOpenFullPage(String title, View content);
}
