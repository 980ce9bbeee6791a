/*
 * Animates a horizontal fling of the card stack by stepping a Scroller on the view's message
 * queue. fling starts a scroll from 0 to −offset and posts this runnable. Each run moves all cards
 * by the change since the previous step and reposts itself until the scroller stops.
 */
package com.uc.browser.webwindow.cardstack;

import android.widget.Scroller;

import com.uc.util.trace.AnimationTracker;

/**
 * Fling-scroll driving logic
 */

final class FlingScroller implements Runnable {
    final CardStackView owner;
    Scroller scroller;
    private int lastX;

    public FlingScroller(CardStackView owner) {
        this.owner = owner;
        this.scroller = new Scroller(owner.getContext(), CardStackView.SCROLL_INTERPOLATOR);
    }

    final void cancelScroll() {
        this.owner.removeCallbacks(this);
    }

    public final void fling(int offset) {
        if (offset != 0) {
            cancelScroll();
            this.lastX = 0;
            AnimationTracker.mark();
            float width = this.owner.getMeasuredWidth();
            // Longer flings last longer. Width 1000 and offset 500 give 400 × (0.5 + 1) = 600 ms;
            // an unmeasured view falls back to 400 ms.
            float duration = width > 0.0f ? 400.0f * ((((float) Math.abs(offset)) / width) + 1.0f) : 400.0f;
            this.scroller.startScroll(0, 0, -offset, 0, (int) duration);
            this.owner.post(this);
        }
    }

    /**
     * One card step is the first card's scaled width plus the gap; without a card the method
     * returns 1, not 0.
     */
    final int getScrollOffset() {
        WindowCard card = this.owner.getCard(0);
        if (card != null) {
            return (int) (((float) card.getScaledWidth()) + this.owner.cardGap);
        }
        return 1;
    }

    public final void run() {
        boolean running = this.scroller.computeScrollOffset();
        int currX = this.scroller.getCurrX();
        // The change since the last step is currX − lastX; lastX 40 and currX 70 move every card
        // by 30.
        float dx = -((float) (this.lastX - currX));
        this.owner.offsetAllCards(dx);
        if (running) {
            this.lastX = currX;
            this.owner.post(this);
            return;
        }
        // The final step has been applied above; forcing the finish stops the scroller before the
        // trace mark is recorded.
        this.scroller.forceFinished(true);
        AnimationTracker.mark();
    }
}
