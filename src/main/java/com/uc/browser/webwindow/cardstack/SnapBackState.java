/*
 * Animates the focused card, or the nearest one when none is focused, into its full-size place,
 * then switches to ShowWindowMode. On entry it reports the card's index as selected and stops any
 * fling. It then plays a horizontal scroll followed by a 300 ms scale to 1. onFinish clears
 * focusedCard.
 */
package com.uc.browser.webwindow.cardstack;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

public final class SnapBackState extends ModeBase {

	private static ModeBase instance = null;
	
	private SnapBackState() {
	}

	public static ModeBase getInstance() {
		if (instance == null) {
			instance = new SnapBackState();
		}
        return instance;
    }

	@Override
	final boolean isActive() {
		return true;
	}

	@Override
	final void onEnter() {
		super.onEnter();
		
		com.uc.util.trace.AnimationTracker.mark();
		WindowCard card;
		if (host.focusedCard != null)
			card = host.focusedCard;
		else
			card = host.findNearestCard();
		card.setTranslateY(0.0F);
		if (host.multiWindowView != null) {
			int index = host.indexOfCard(card);
			host.multiWindowView.onCardSelected(index);
			host.setCardFocused(index, true);
		}
		host.stopFling();
		// The scroll covers minus the card's translateX, e.g. -120 becomes 120. It is skipped when
		// that is within the touch slop, leaving only the scale.
		float distance = -card.translateX;
		int duration = host.getFlingDuration((int) distance);
		ValueAnimator scrollAnimator = null;
		// Scroll the card back into place first, but only when it is noticeably off
		if (Math.abs(distance) > host.getTouchSlop()) {
			scrollAnimator = ValueAnimator.ofFloat(new float[] { 0.0F, distance });
			scrollAnimator.addUpdateListener(new FloatProgressListener(host));
			scrollAnimator.setDuration(duration);
		}
		ValueAnimator scaleAnimator = ValueAnimator.ofFloat(new float[] { card.scale, 1.0F });
		scaleAnimator.addUpdateListener(new ScrollItemUpdateListener(host, card));
		scaleAnimator.setDuration(300L);
		AnimatorSet animators = new AnimatorSet();
		animators.addListener(new DismissAnimListener(host));
		if (scrollAnimator != null) {
			// after makes the scale start once the scroll has ended.
			AnimatorSet.Builder builder = animators.play(scaleAnimator);
			builder.after(scrollAnimator);
		} else {
			animators.play(scaleAnimator);
		}
		animators.start();
	}
	
	@Override
	final void onFinish() {
		super.onFinish();
		host.focusedCard = null;
		host.setMode(ShowWindowMode.getInstance());
	}
}
