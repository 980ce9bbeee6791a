package com.uc.browser.webwindow.cardstack;

import android.animation.Animator;

/**
 * Only a normal end notifies the mode; a cancelled settle animation leaves the mode as it is.
 */
final class CardSettleEndListener implements Animator.AnimatorListener {
    final CardStackView view;

    CardSettleEndListener(CardStackView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.view.mode.onFinish();
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
