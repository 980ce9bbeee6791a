/*
 * Moves every card by the change in the animated value since the previous frame, so the cards
 * travel the animator's range once; values 0, 30 and 75 move them by 30 and then 45.
 */
package com.uc.browser.webwindow.cardstack;

import android.animation.ValueAnimator;

final class FloatProgressListener implements ValueAnimator.AnimatorUpdateListener {
    private float lastValue;
    final CardStackView host;
 
    FloatProgressListener(CardStackView obj) {
        this.host = obj;
        this.lastValue = 0f;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float f = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.host.offsetAllCards(f - this.lastValue);
        this.lastValue = f;
    }

}
