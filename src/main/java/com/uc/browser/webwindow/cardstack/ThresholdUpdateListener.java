/*
 * Scales one card to the animated value on each frame. The stack relayouts the other cards only
 * once the scale passes a fixed threshold.
 */
package com.uc.browser.webwindow.cardstack;

import android.animation.ValueAnimator;

final class ThresholdUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    static final float THRESHOLD = 0.632f;

    final CardStackView owner;
    final WindowCard item;

    ThresholdUpdateListener(CardStackView owner, WindowCard item) {
        this.owner = owner;
        this.item = item;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float f = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        if (this.item != null) {
            this.item.setScale(f);
            // Below the threshold only the card itself changes; scale 0.5 leaves the neighbours in
            // place, while 0.7 relayouts them.
            if (f > THRESHOLD) {
                this.owner.layoutAroundCard(this.item);
            }
        }
    }
}
