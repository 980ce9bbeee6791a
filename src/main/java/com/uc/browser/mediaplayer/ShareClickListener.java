/*
 * Each tap sends SHARE, with no argument, to the controller's event listener. The field is read at
 * tap time, so a listener set later is still used.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

/**
 * The share button: asks the player to share the video.
 */
final class ShareClickListener implements View.OnClickListener {
    private final PlayerControllerView controller;

    ShareClickListener(PlayerControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (controller.eventListener != null) {
            controller.eventListener.onEvent(PlayerEvent.SHARE, null);
        }
    }
}
