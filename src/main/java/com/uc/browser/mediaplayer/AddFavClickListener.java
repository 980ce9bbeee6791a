/*
 * Forwards a tap to the player controls' event listener as ADD_FAV with no argument; when no
 * listener is set the tap does nothing.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

/**
 * The add-to-favourites button.
 */
final class AddFavClickListener implements View.OnClickListener {
    private final PlayerControllerView controller;

    AddFavClickListener(PlayerControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (controller.eventListener != null) {
            controller.eventListener.onEvent(PlayerEvent.ADD_FAV, null);
        }
    }
}
