/*
 * Closes the first-use guide on any tap through the controls' hideFresherGuide, sending no event.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

/**
 * A tap on the first-use guide closes it.
 */
final class FresherGuideClickListener implements View.OnClickListener {
    private final PlayerControllerView controller;

    FresherGuideClickListener(PlayerControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.hideFresherGuide();
    }
}
