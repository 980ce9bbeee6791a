/*
 * Listener for a dismiss animation whose end alone matters. It finishes the stack's current mode
 * and records a trace mark, and the start, repeat and cancel callbacks are empty.
 */
package com.uc.browser.webwindow.cardstack;

import android.animation.Animator;

import com.uc.util.trace.AnimationTracker;

final class DismissAnimListener implements Animator.AnimatorListener {
    public final void onAnimationCancel(Animator animation) {
    }

    public final void onAnimationRepeat(Animator animation) {
    }

    public final void onAnimationStart(Animator animation) {
    }

    final CardStackView owner;

    DismissAnimListener(CardStackView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.owner.mode.onFinish();
        AnimationTracker.mark();
    }
}
