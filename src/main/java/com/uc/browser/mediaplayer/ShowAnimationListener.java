/*
 * Attached to the animation that brings in a controls view. It makes the view visible as the
 * animation starts, so the fade-in can be seen. At the end it detaches the animation from the view
 * and tells the controller that the controls are shown.
 */
package com.uc.browser.mediaplayer;

import android.view.View;
import android.view.animation.Animation;

/**
 * Fade-in of the controls: visible at the start, shown state at the end.
 */
final class ShowAnimationListener implements Animation.AnimationListener {
    private final PlayerControllerView controller;
    private final View view;

    ShowAnimationListener(PlayerControllerView controller, View view) {
        this.controller = controller;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setAnimation(null);
        controller.onControlsShown();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
