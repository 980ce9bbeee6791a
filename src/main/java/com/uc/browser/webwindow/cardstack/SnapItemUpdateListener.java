/*
 * On each frame, sets the snapping card's scale to the animated value and asks the stack to
 * reposition its neighbours around that card.
 */
package com.uc.browser.webwindow.cardstack;

import android.animation.ValueAnimator;

final class SnapItemUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CardStackView owner;
    final WindowCard item;

    SnapItemUpdateListener(CardStackView owner, WindowCard item) {
        this.owner = owner;
        this.item = item;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float f = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        if (this.item != null) {
            this.item.setScale(f);
            this.owner.layoutAroundCard(this.item);
        }
    }
}
