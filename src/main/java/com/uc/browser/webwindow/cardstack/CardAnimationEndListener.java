package com.uc.browser.webwindow.cardstack;

import android.animation.Animator;

/**
 * A normal end clears animating and tells the mode it finished. A cancel instead resyncs the scale
 * progress through settleCards, which onCardTransformed skipped while animating.
 */
final class CardAnimationEndListener implements Animator.AnimatorListener {
    final CardStackView card;

    CardAnimationEndListener(CardStackView view) {
        this.card = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.card.animating = false;
        this.card.mode.onFinish();
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.card.animating = false;
        this.card.settleCards();
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
