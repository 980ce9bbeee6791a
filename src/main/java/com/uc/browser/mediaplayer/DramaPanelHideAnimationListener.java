/*
 * When the episode panel's slide-out ends, removes the panel from the player controls and tells
 * them it is closed.
 */
package com.uc.browser.mediaplayer;

import android.view.View;
import android.view.animation.Animation;

/**
 * Slide-out of the episode panel: removed at the end (posted, not inside the animation pass).
 */
final class DramaPanelHideAnimationListener implements Animation.AnimationListener {
    private final PlayerControllerView controller;
    private final View panel;

    DramaPanelHideAnimationListener(PlayerControllerView controller, View panel) {
        this.controller = controller;
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        controller.post(new Runnable() {
            @Override
            public void run() {
                // The finished animation is cleared before removal, and onDramaPanelClosed runs
                // only once the panel is out of the view tree.
                panel.clearAnimation();
                controller.removeView(panel);
                controller.onDramaPanelClosed();
            }
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
