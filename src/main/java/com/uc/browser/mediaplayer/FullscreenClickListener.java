/*
 * Sends TOGGLE_FULL_SCREEN with no argument to the controls' event listener, where MediaPlayerView
 * flips its mode; without a listener the tap does nothing.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

/**
 * The full-screen button: asks the player to switch between inline and full screen.
 */
final class FullscreenClickListener implements View.OnClickListener {
    private final PlayerControllerView controller;

    FullscreenClickListener(PlayerControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (controller.eventListener != null) {
            controller.eventListener.onEvent(PlayerEvent.TOGGLE_FULL_SCREEN, null);
        }
    }
}
