/*
 * On a tap, hides the controller's more menu first and then sends PLAY_WITH to the event listener;
 * the menu closes even when no listener is set.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

/**
 * "Play with": closes the menu and asks the player to hand the video to another app.
 */
final class PlayWithClickListener implements View.OnClickListener {
    private final PlayerControllerView controller;

    PlayWithClickListener(PlayerControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.hideMoreMenu();
        if (controller.eventListener != null) {
            controller.eventListener.onEvent(PlayerEvent.PLAY_WITH, null);
        }
    }
}
