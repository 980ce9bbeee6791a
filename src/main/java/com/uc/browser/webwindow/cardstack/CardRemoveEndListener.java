/*
 * Handles the end of a card-removal animation. A normal end clears animating, tells
 * multiWindowView which position went, and returns to the idle mode. A cancel clears animating and
 * resyncs scroll progress. It also sets cancelled, so the end call that follows returns early: the
 * removal is not reported and the mode stays unchanged.
 */
package com.uc.browser.webwindow.cardstack;

import android.animation.Animator;

final class CardRemoveEndListener implements Animator.AnimatorListener {
    final CardStackView view;
    final int position;
    boolean cancelled;

    CardRemoveEndListener(CardStackView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The platform ends a cancelled animation too; the cancel has done all there is to do.
        if (this.cancelled) {
            return;
        }
        this.view.animating = false;
        if (this.view.multiWindowView != null) {
            this.view.multiWindowView.onCardRemoved(this.position);
        }
        this.view.setMode(IdleState.getInstance());
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.cancelled = true;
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
