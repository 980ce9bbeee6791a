/*
 * Closes the quality menu without a choice: climbs two parents from the menu to the background
 * layer, removes that layer from its own parent, and tells the controller that the menu closed.
 */
package com.uc.browser.mediaplayer;

import android.view.View;
import android.view.ViewGroup;

/**
 * A tap outside the quality menu closes it: the full-screen layer three parents up is removed.
 */
final class QualityMenuDismissListener implements View.OnClickListener {
    private final PlayerControllerView controller;
    private final View menu;

    QualityMenuDismissListener(PlayerControllerView controller, View menu) {
        this.controller = controller;
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        // Needs the menu to sit exactly two levels below the background, and the background's
        // parent to be a ViewGroup; a detached menu throws NullPointerException here.
        View background = (View) menu.getParent().getParent();
        ((ViewGroup) background.getParent()).removeView(background);
        PlayerControllerView.onQualityMenuClosed(controller);
    }
}
