/*
 * On a tap, asks the listener for the offered qualities and for the current one, then opens the
 * quality menu with both. With no listener set, nothing opens.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

import java.util.Set;

/**
 * The quality button: opens the menu of the qualities the player offers.
 */
final class QualityClickListener implements View.OnClickListener {
    private final PlayerControllerView controller;

    QualityClickListener(PlayerControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (controller.eventListener != null) {
            // The unchecked cast throws ClassCastException if the answer to QUALITIES is not a
            // Set; a null answer passes to the menu as it is.
            Set<VideoQuality> qualities = (Set<VideoQuality>) controller.eventListener.query(PlayerQuery.QUALITIES);
            VideoQuality current = (VideoQuality) controller.eventListener.query(PlayerQuery.CURRENT_QUALITY);
            PlayerControllerView.showQualityMenu(controller, qualities, current);
        }
    }
}
