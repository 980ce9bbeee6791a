/*
 * Animator listener that acts only on the end of an animation. It tells the card stack's current
 * mode that the dismiss finished and records a trace mark. On a cancel, Android still calls
 * onAnimationEnd afterwards.
 */
package com.uc.browser.webwindow.cardstack;

import android.animation.Animator;

import com.uc.util.trace.AnimationTracker;

final class DismissAnimEndListener implements Animator.AnimatorListener {
    public final void onAnimationCancel(Animator animation) {
    }

    public final void onAnimationRepeat(Animator animation) {
    }

    public final void onAnimationStart(Animator animation) {
    }

    final CardStackView owner;

    DismissAnimEndListener(CardStackView owner) {
        this.owner = owner;
    }

    public final void onAnimationEnd(Animator animator) {
        this.owner.mode.onFinish();
        AnimationTracker.mark();

    }
}
