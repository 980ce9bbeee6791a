package com.uc.browser.webwindow.cardstack;

import android.animation.ValueAnimator;

/**
 * The animated value is the target translateX of panCard. Each frame shifts cards fromIndex..toIndex
 * (inclusive) by the gap to that target, so the range moves together. With no panCard, the value
 * is applied as a raw offset.
 */
final class CardFlingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CardStackView view;
    final WindowCard panCard;
    final int fromIndex;
    final int toIndex;
    final float panStart;
    final float panDistance;
    final float startProgress;
    final float endProgress;
    final float startThumbRatio;
    final float endThumbRatio;

    CardFlingUpdateListener(CardStackView view, WindowCard panCard, int fromIndex,
                            int toIndex, float panStart, float panDistance, float startProgress, float endProgress, float startThumbRatio,
                            float endThumbRatio) {
        this.view = view;
        this.panCard = panCard;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        this.panStart = panStart;
        this.panDistance = panDistance;
        this.startProgress = startProgress;
        this.endProgress = endProgress;
        this.startThumbRatio = startThumbRatio;
        this.endThumbRatio = endThumbRatio;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float value = ((Float) animator.getAnimatedValue()).floatValue();
        float current = 0.0F;
        if (this.panCard != null) {
            current = this.panCard.translateX;
        }

        float progress = value - current;
        CardStackView.applyOffsetToRange(this.view, progress, this.fromIndex, this.toIndex);
        // Normalised progress drives the pan offset. With panStart 0, panDistance 200 and value 50,
        // progress is 0.25, a quarter of the way from (startProgress, startThumbRatio) to
        // (endProgress, endThumbRatio). panDistance must be non-zero.
        progress = (value - this.panStart) / this.panDistance;
        float x = this.startProgress + (this.endProgress - this.startProgress) * progress;
        float y = this.startThumbRatio + progress * (this.endThumbRatio - this.startThumbRatio);
        this.view.gestureListener.onPanOffset(x, y);
    }
}
