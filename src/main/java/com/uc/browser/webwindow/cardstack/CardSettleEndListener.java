/*
 * Calls the current mode's onFinish when a settle animation from animateCardTo runs to completion.
 * A cancel only sets cancelled, which the end callback checks, so a cancelled settle leaves the
 * mode unfinished.
 */
package com.uc.browser.webwindow.cardstack;

import android.animation.Animator;

final class CardSettleEndListener implements Animator.AnimatorListener {
    final CardStackView view;
    boolean cancelled;

    CardSettleEndListener(CardStackView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The platform ends a cancelled animation too.
        if (!this.cancelled) {
            this.view.mode.onFinish();
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.cancelled = true;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
