/*
 * Runs its stored callback when the animation ends and does nothing on start or repeat; the
 * callback is run without a null check, so it must be set.
 */
package com.uc.widget.titlebar;

import android.view.animation.Animation;

/** Runs the callback when the show animation of the title bar's content ends. */
final class ShowAnimationListener implements Animation.AnimationListener {

    final TitleBarView owner;

    final Runnable callback;

    ShowAnimationListener(TitleBarView bar, Runnable cb) {
        owner = bar;
        callback = cb;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        callback.run();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
