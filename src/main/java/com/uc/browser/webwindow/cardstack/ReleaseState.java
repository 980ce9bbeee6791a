package com.uc.browser.webwindow.cardstack;

/**
 * Decides after a pull whether the card is removed or animated back to rest.
 */
public final class ReleaseState extends ModeBase {

	static ModeBase instance = null;

	ReleaseState() {
	}

	@Override
	final boolean isActive() {
		return true;
	}

	@Override
	final void onFinish() {
		// Runs once the return animation ends.
		super.onFinish();
		host.setStackController(IdleState.getInstance());
	}

	@Override
	final void onEnter() {
		super.onEnter();
		if (host.draggedCard != null && host.draggedCard.translateY != 0.0F) {
			CardStackView stackview = host;
			WindowCard windowcard = host.draggedCard;
			// Velocity in px/s, negative when moving up, so each rule matches fast enough upward
			// flings.
			stackview.velocityTracker.computeCurrentVelocity(1000);
			float yVelocity = stackview.velocityTracker.getYVelocity();
			boolean flag;
			if (windowcard != null) {
				float f2 = Math.abs(windowcard.translateY);
				// The card is removed when one of the distance/velocity rules matches
				// or when it has been dragged above the top edge
				flag = (f2 >= stackview.deleteDistance1 && yVelocity < stackview.deleteVelocity1)
						|| (f2 >= stackview.deleteDistance2 && yVelocity < stackview.deleteVelocity2)
						|| (f2 >= stackview.deleteDistance3 && yVelocity < stackview.deleteVelocity3)
						|| (windowcard.computeBounds(stackview.tempRect) && stackview.tempRect.top < 0.0F);
			} else {
				flag = false;
			}
			if (flag) {
				host.setStackController(SwipeSwitchMode.getInstance());
				CardStackView.logDragStats(false);
			} else {
				host.animateCardTo(host.draggedCard, 0.0F);
			}
		} else {
			// Nothing was pulled, so there is nothing to animate.
			host.setStackController(IdleState.getInstance());
		}
	}
}
