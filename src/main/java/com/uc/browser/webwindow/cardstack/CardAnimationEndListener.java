package com.uc.browser.webwindow.cardstack;

import android.animation.Animator;

/**
 * A normal end clears animating and tells the mode it finished. A cancel instead resyncs the scale
 * progress through reportScrollProgress, which onCardTransformed skipped while animating.
 */
final class CardAnimationEndListener implements Animator.AnimatorListener {
    final CardStackView view;

    CardAnimationEndListener(CardStackView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.view.animating = false;
        this.view.mode.onFinish();
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.view.animating = false;
        this.view.reportScrollProgress();
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
