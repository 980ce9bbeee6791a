/*
 * Each tap sends UNLOCK to the event listener; no lock state is kept here, so the player decides
 * whether the tap locks or unlocks.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

/**
 * The lock button: asks the player to lock or unlock the controls.
 */
final class UnlockClickListener implements View.OnClickListener {
    private final PlayerControllerView controller;

    UnlockClickListener(PlayerControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (controller.eventListener != null) {
            controller.eventListener.onEvent(PlayerEvent.UNLOCK, null);
        }
    }
}
