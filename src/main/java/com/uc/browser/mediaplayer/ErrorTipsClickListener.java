/*
 * On a tap, hides the error tips and sends ERROR_TIPS_CLICKED with no argument.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

/**
 * A tap on the error tips hides them and tells the player (to retry).
 */
final class ErrorTipsClickListener implements View.OnClickListener {
    private final PlayerControllerView controller;

    ErrorTipsClickListener(PlayerControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // The tips are hidden even when no listener is set to receive the event.
        controller.hideErrorTips();
        if (controller.eventListener != null) {
            controller.eventListener.onEvent(PlayerEvent.ERROR_TIPS_CLICKED, null);
        }
    }
}
