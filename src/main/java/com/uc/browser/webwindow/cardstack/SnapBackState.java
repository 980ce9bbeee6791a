package com.uc.browser.webwindow.cardstack;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

/**
 * Mode that brings the focused card, or else the nearest card, back to rest and then to full
 * scale; when finished it hands over to ShowWindowMode.
 */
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
		
		CardStackView stackview = host;
		com.uc.util.trace.AnimationTracker.mark();
		WindowCard windowcard;
		if (stackview.focusedCard != null)
			windowcard = stackview.focusedCard;
		else
			windowcard = stackview.findNearestCard();
		windowcard.setTranslateY(0.0F);
		if (stackview.multiWindowView != null) {
			int i = stackview.indexOfCard(windowcard);
			stackview.multiWindowView.onCardSelected(i);
			stackview.setCardFocused(i, true);
		}
		stackview.stopFling();
		// Distance that brings the card's translateX back to zero, e.g. a card at 120 needs -120.
		float f = -windowcard.translateX;
		int j = stackview.getFlingDuration((int) f);
		ValueAnimator valueanimator = null;
		// Scroll the card back into place first, but only when it is noticeably off
		if (Math.abs(f) > stackview.getTouchSlop()) {
			valueanimator = ValueAnimator.ofFloat(new float[] { 0.0F, f });
			valueanimator.addUpdateListener(new FloatProgressListener(stackview));
			valueanimator.setDuration(j);
		}
		ValueAnimator valueanimator1 = ValueAnimator.ofFloat(new float[] { windowcard.scale, 1.0F });
		valueanimator1.addUpdateListener(new ScrollItemUpdateListener(stackview, windowcard));
		valueanimator1.setDuration(300L);
		AnimatorSet animatorset = new AnimatorSet();
		animatorset.addListener(new DismissAnimListener(stackview));
		// The scale animation runs after the scroll when there is one, otherwise on its own.
		if (valueanimator != null) {
			AnimatorSet.Builder builder = animatorset.play(valueanimator1);
			builder.after(valueanimator);
		} else {
			animatorset.play(valueanimator1);
		}
		animatorset.start();
	}
	
	@Override
	final void onFinish() {
		super.onFinish();
		// Cleared so a later tap has to set the focused card again.
		host.focusedCard = null;
		host.setStackController(ShowWindowMode.getInstance());
	}
}
