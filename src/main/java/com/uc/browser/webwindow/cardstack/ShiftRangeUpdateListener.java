/*
 * Moves the cards in the range that starts one after fromIndex and ends one before toIndex, by the
 * change in the animated value. Deltas are taken from a starting value of 0, and nothing moves
 * without a card.
 */
package com.uc.browser.webwindow.cardstack;

import android.animation.ValueAnimator;

final class ShiftRangeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CardStackView owner;
   final WindowCard item;
   final int fromIndex;
   final int toIndex;
   private float lastValue;

   ShiftRangeUpdateListener(CardStackView owner, WindowCard item, int fromIndex, int toIndex) {
      this.owner = owner;
       this.item = item;
       this.fromIndex = fromIndex;
       this.toIndex = toIndex;
   }

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		float f = ((Float) valueAnimator.getAnimatedValue()).floatValue();
		if (this.item != null) {
			float dx = f - this.lastValue;
			this.lastValue = f;
			CardStackView.applyOffsetToRange(this.owner, dx, this.fromIndex + 1, this.toIndex - 1);
		}
	}
}
