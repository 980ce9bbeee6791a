/*
 * Handles raw touches on the play buttons instead of clicks. A press sets the shared controller's
 * touchInProgress flag and shows the view pressed. A release clears the pressed look and sends
 * PLAY_PAUSE to the event listener. A cancel only clears the pressed look, so a gesture that
 * slides away never toggles playback.
 */
package com.uc.browser.mediaplayer;

import android.view.MotionEvent;
import android.view.View;

/**
 * The bar and the big play buttons: pressed state while touched, play/pause on release.
 */
final class PlayButtonTouchListener implements View.OnTouchListener {
    private final PlayerControllerView controller;

    PlayButtonTouchListener(PlayerControllerView controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            controller.touchInProgress = true;
            v.setPressed(true);
            break;
        case MotionEvent.ACTION_UP:
            v.setPressed(false);
            if (controller.eventListener != null) {
                controller.eventListener.onEvent(PlayerEvent.PLAY_PAUSE, null);
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            v.setPressed(false);
            break;
        default:
            break;
        }
        // Consuming every event, including the first press, keeps the rest of the gesture, up to
        // its release or cancel, coming to this listener.
        return true;
    }
}
