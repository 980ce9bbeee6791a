/*
 * At the end of a fade-out, hides the faded view and tells the player controls.
 */
package com.uc.browser.mediaplayer;

import android.view.View;
import android.view.animation.Animation;

/**
 * Fade-out of the controls: gone at the end.
 */
final class HideAnimationListener implements Animation.AnimationListener {
    private final PlayerControllerView controller;
    private final View view;

    HideAnimationListener(PlayerControllerView controller, View view) {
        this.controller = controller;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Cleared first so the finished animation no longer applies when the view becomes GONE;
        // onControlsHidden then runs with the view already hidden.
        view.setAnimation(null);
        view.setVisibility(View.GONE);
        controller.onControlsHidden();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
