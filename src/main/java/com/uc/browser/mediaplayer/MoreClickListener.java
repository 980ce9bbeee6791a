/*
 * Toggles the "play with" menu, taking a non-null moreMenu as open; opening goes through the
 * static showMoreMenu with these controls.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

/**
 * The more button: opens the "play with" menu, or closes it when it is open.
 */
final class MoreClickListener implements View.OnClickListener {
    private final PlayerControllerView controller;

    MoreClickListener(PlayerControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (controller.moreMenu != null) {
            controller.hideMoreMenu();
        } else {
            PlayerControllerView.showMoreMenu(controller);
        }
    }
}
