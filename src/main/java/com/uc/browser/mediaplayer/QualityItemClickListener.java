/*
 * Each row of the quality menu gets its own instance holding that row's quality. A tap removes the
 * menu's background layer from the controller, tells the controller that the menu closed, and then
 * sends QUALITY_SELECTED with the row's quality.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

/**
 * A quality picked in the quality menu: the menu closes and the player is told the quality.
 */
final class QualityItemClickListener implements View.OnClickListener {
    private final PlayerControllerView controller;
    private final View background;
    private final View menu;
    private final VideoQuality quality;

    QualityItemClickListener(PlayerControllerView controller, View background, View menu, VideoQuality quality) {
        this.controller = controller;
        this.background = background;
        this.menu = menu;
        this.quality = quality;
    }

    @Override
    public void onClick(View v) {
        // The background must be a direct child of the controller for removeView to take it off.
        controller.removeView(background);
        PlayerControllerView.onQualityMenuClosed(controller);
        if (controller.eventListener != null) {
            controller.eventListener.onEvent(PlayerEvent.QUALITY_SELECTED, quality);
        }
    }
}
