/*
 * Closes the "play with" menu through the controls' hideMoreMenu on any tap it receives.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

/**
 * A tap outside the "play with" menu closes it.
 */
final class MoreMenuDismissListener implements View.OnClickListener {
    private final PlayerControllerView controller;

    MoreMenuDismissListener(PlayerControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.hideMoreMenu();
    }
}
