/*
 * Moves the leading cards with a ValueAnimator. It keeps the gesture listener's progress and thumb
 * ratio in step by interpolating linearly between their start and end values.
 */
package com.uc.browser.webwindow.cardstack;

import android.animation.ValueAnimator;

final class FlingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CardStackView owner;
    final WindowCard card;
    /**
     * Upper index of the cards this listener moves, passed as the end of the range starting at
     * card 0.
     */
    final int lastIndex;
    final float distance;
    final float endThumbRatio;
    final float endProgress;
    final float startProgress;
    final float startThumbRatio;
    private float lastValue;

    FlingUpdateListener(CardStackView owner, WindowCard card, int lastIndex, float distance,
     float startProgress, float endProgress, float startThumbRatio, float endThumbRatio) {
        this.owner = owner;
        this.card = card;
        this.lastIndex = lastIndex;
        this.distance = distance;
        this.startProgress = startProgress;
        this.endProgress = endProgress;
        this.startThumbRatio = startThumbRatio;
        this.endThumbRatio = endThumbRatio;
    }

    /**
     * Moves cards 0..lastIndex by the change in value since the last frame; the deltas assume the
     * animation starts at 0. The gesture point is interpolated by value / distance: distance 200
     * and value 50 give ratio 0.25.
     */
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        if (this.card != null) {
            // Only the change is applied, so values 0, 50 and 120 move the cards by 50 and then by
            // 70.
            float dx = value - this.lastValue;
            this.lastValue = value;
            CardStackView.applyOffsetToRange(this.owner, dx, 0, this.lastIndex);
            float ratio = value / this.distance;
            // Example: start 0.2, end 0.6 and ratio 0.25 give 0.2 + 0.4 × 0.25 = 0.3; the thumb
            // ratio is derived the same way.
            float progress = this.startProgress + (this.endProgress - this.startProgress) * ratio;
            float thumbRatio = this.startThumbRatio + (this.endThumbRatio - this.startThumbRatio) * ratio;
            this.owner.gestureListener.onPanOffset(progress, thumbRatio);
        }
    }
}
