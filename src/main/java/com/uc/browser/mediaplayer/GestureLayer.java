/*
 * Covers the video and turns each completed tap into a show or hide of the player controls.
 */
package com.uc.browser.mediaplayer;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The touch layer over the video: a tap shows the controls when they are hidden and hides them
 * when they are shown (and starts the auto-hide timer).
 */
final class GestureLayer extends FrameLayout {
    private final PlayerControllerView controller;

    GestureLayer(PlayerControllerView controller, Context context) {
        super(context);
        this.controller = controller;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift ends a tap; down and move events are consumed without effect.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (controller.isControlsVisible()) {
                controller.hideControls(true);
            } else {
                controller.showControls(true);
                // Shown by a tap, they hide again after a while: the player's auto-hide timer.
                if (controller.eventListener != null) {
                    controller.eventListener.onEvent(PlayerEvent.RESUME_AUTO_HIDE, null);
                }
            }
        }
        // Returning true for every event, ACTION_DOWN included, is what makes the UP arrive here;
        // touches never pass to views beneath.
        return true;
    }
}
