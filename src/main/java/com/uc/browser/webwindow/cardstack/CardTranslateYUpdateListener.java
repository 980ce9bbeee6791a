/*
 * Acts as an animator update listener that copies each animated float onto the card's vertical
 * offset. It is meant for a ValueAnimator built with ofFloat.
 */
package com.uc.browser.webwindow.cardstack;

import android.animation.ValueAnimator;

/**
 * Applies each animated vertical offset to the card; a null card is ignored.
 */
final class CardTranslateYUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CardStackView view;
    final WindowCard card;

    CardTranslateYUpdateListener(CardStackView view, WindowCard card) {
        this.view = view;
        this.card = card;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // getAnimatedValue must be a Float, as ofFloat gives; an animator of another type would
        // throw ClassCastException here.
        float value = ((Float) animator.getAnimatedValue()).floatValue();
        // With a null card, the animation still runs but moves nothing.
        if (this.card != null) {
            this.card.setTranslateY(value);
        }
    }
}
