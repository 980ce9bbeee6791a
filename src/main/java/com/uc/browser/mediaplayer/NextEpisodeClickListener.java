/*
 * Forwards a tap on the next-episode button to the controller's event listener as NEXT_EPISODE
 * with no argument; the tap does nothing while that listener is null.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

/**
 * The next-episode button.
 */
final class NextEpisodeClickListener implements View.OnClickListener {
    private final PlayerControllerView controller;

    NextEpisodeClickListener(PlayerControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (controller.eventListener != null) {
            controller.eventListener.onEvent(PlayerEvent.NEXT_EPISODE, null);
        }
    }
}
