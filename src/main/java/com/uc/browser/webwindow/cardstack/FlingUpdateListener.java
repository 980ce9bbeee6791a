package com.uc.browser.webwindow.cardstack;

import android.animation.ValueAnimator;

final class FlingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CardStackView owner;
    final WindowCard item;
    final int index;
    final float startScale;
    final float endOffset;
    final float endPos;
    final float startPos;
    final float startOffset;
    private float lastValue;

    FlingUpdateListener(CardStackView owner, WindowCard item, int index, float startScale,
     float startPos, float endPos, float startOffset, float endOffset) {
        this.owner = owner;
        this.item = item;
        this.index = index;
        this.startScale = startScale;
        this.startPos = startPos;
        this.endPos = endPos;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    /**
     * Moves cards 0..index by the change in value since the last frame; the deltas assume the
     * animation starts at 0. The gesture point is interpolated by f / startScale: startScale 200
     * and f 50 give ratio 0.25.
     */
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float f = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        if (this.item != null) {
            float dx = f - this.lastValue;
            this.lastValue = f;
            CardStackView.applyOffsetToRange(this.owner, dx, 0, this.index);
            float ratio = f / this.startScale;
            float gestureX = this.startPos + (this.endPos - this.startPos) * ratio;
            float gestureY = this.startOffset + (this.endOffset - this.startOffset) * ratio;
            this.owner.gestureListener.onPanOffset(gestureX, gestureY);
        }
    }
}
