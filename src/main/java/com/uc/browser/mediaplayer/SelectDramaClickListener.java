/*
 * Sends SELECT_DRAMA with no argument to the controller's event listener on each tap; the tap is
 * dropped while no listener is set.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

/**
 * The episode button: asks the player to open the episode panel.
 */
final class SelectDramaClickListener implements View.OnClickListener {
    private final PlayerControllerView controller;

    SelectDramaClickListener(PlayerControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (controller.eventListener != null) {
            controller.eventListener.onEvent(PlayerEvent.SELECT_DRAMA, null);
        }
    }
}
