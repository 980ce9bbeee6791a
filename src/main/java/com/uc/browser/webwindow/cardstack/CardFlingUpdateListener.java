package com.uc.browser.webwindow.cardstack;

import android.animation.ValueAnimator;

/**
 * The animated value is the target translateX of topCard. Each frame shifts cards card..lastCard
 * (inclusive) by the gap to that target, so the range moves together. With no topCard, the value
 * is applied as a raw offset.
 */
final class CardFlingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CardStackView view;
    final WindowCard topCard;
    final int card;
    final int lastCard;
    final float animStart;
    final float animRange;
    final float xFrom;
    final float xTo;
    final float yFrom;
    final float yTo;

    CardFlingUpdateListener(CardStackView view, WindowCard topCard, int card,
                            int lastCard, float animStart, float animRange, float xFrom, float xTo, float yFrom,
                            float yTo) {
        this.view = view;
        this.topCard = topCard;
        this.card = card;
        this.lastCard = lastCard;
        this.animStart = animStart;
        this.animRange = animRange;
        this.xFrom = xFrom;
        this.xTo = xTo;
        this.yFrom = yFrom;
        this.yTo = yTo;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float value = ((Float) animator.getAnimatedValue()).floatValue();
        float current = 0.0F;
        if (this.topCard != null) {
            current = this.topCard.translateX;
        }

        float progress = value - current;
        CardStackView.applyOffsetToRange(this.view, progress, this.card, this.lastCard);
        // Normalised progress drives the pan offset. With animStart 0, animRange 200 and value 50,
        // progress is 0.25, a quarter of the way from (xFrom, yFrom) to (xTo, yTo). animRange must
        // be non-zero.
        progress = (value - this.animStart) / this.animRange;
        float x = this.xFrom + (this.xTo - this.xFrom) * progress;
        float y = this.yFrom + progress * (this.yTo - this.yFrom);
        this.view.gestureListener.onPanOffset(x, y);
    }
}
