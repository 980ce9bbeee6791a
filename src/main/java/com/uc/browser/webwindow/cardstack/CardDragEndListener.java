/*
 * Handles the end of an animated drag from dragCardsBy: it records a trace mark, flings to centre
 * the nearest card, then clears dragAnimating. A cancel does nothing here, because the platform
 * follows it with onAnimationEnd.
 */
package com.uc.browser.webwindow.cardstack;

import android.animation.Animator;

import com.uc.util.trace.AnimationTracker;

final class CardDragEndListener implements Animator.AnimatorListener {
    final CardStackView view;

    CardDragEndListener(CardStackView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        AnimationTracker.mark();
        this.view.snapToNearestCard();
        this.view.dragAnimating = false;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
