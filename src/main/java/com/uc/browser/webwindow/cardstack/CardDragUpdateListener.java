/*
 * Turns a drag animator's running value into offsets for each frame, so the cards move by the
 * total in small steps.
 */
package com.uc.browser.webwindow.cardstack;

import android.animation.ValueAnimator;

final class CardDragUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CardStackView view;
    final float totalDelta;
    float lastValue;

    CardDragUpdateListener(CardStackView view, float totalDelta) {
        this.view = view;
        this.totalDelta = totalDelta;
        this.lastValue = 0.0F;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float value = ((Float) animator.getAnimatedValue()).floatValue();
        // The animator only counts up from zero, so the step's sign comes from totalDelta: with
        // totalDelta -0.1 and values 0 then 30, the cards move by -30.
        float step = this.totalDelta > 0.0F ? value - this.lastValue : -(value - this.lastValue);
        this.view.offsetAllCards(step);
        this.lastValue = value;
    }
}
