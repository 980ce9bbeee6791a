/*
 * Turns a tap into a DOWNLOAD event for the player controls' event listener, with no argument; if
 * no listener is set, the tap is dropped.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

/**
 * The download button: asks the player to download the video.
 */
final class DownloadClickListener implements View.OnClickListener {
    private final PlayerControllerView controller;

    DownloadClickListener(PlayerControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (controller.eventListener != null) {
            controller.eventListener.onEvent(PlayerEvent.DOWNLOAD, null);
        }
    }
}
