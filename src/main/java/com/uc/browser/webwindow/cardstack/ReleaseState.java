/*
 * Decides on entry whether a pulled card is removed or animated back to translateY 0. It returns
 * to IdleState when that animation finishes, or at once when the card has no vertical offset.
 */
package com.uc.browser.webwindow.cardstack;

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
		super.onFinish();
		host.setMode(IdleState.getInstance());
	}

	@Override
	final void onEnter() {
		super.onEnter();
		if (host.draggedCard != null && host.draggedCard.translateY != 0.0F) {
			WindowCard card = host.draggedCard;
			// The velocity is in pixels per second, with upward motion negative. Each rule pairs a
			// minimum pull distance with a velocity below its own threshold.
			host.velocityTracker.computeCurrentVelocity(1000);
			float yVelocity = host.velocityTracker.getYVelocity();
			boolean remove;
			if (card != null) {
				float distance = Math.abs(card.translateY);
				// The card is removed when one of the distance/velocity rules matches
				// or when it has been dragged above the top edge
				remove = (distance >= host.deleteDistance1 && yVelocity < host.deleteVelocity1)
						|| (distance >= host.deleteDistance2 && yVelocity < host.deleteVelocity2)
						|| (distance >= host.deleteDistance3 && yVelocity < host.deleteVelocity3)
						|| (card.computeBounds(host.tempRect) && host.tempRect.top < 0.0F);
			} else {
				remove = false;
			}
			if (remove) {
				host.setMode(RemoveCardMode.getInstance());
				CardStackView.logCloseStats(false);
			} else {
				host.animateCardTo(host.draggedCard, 0.0F);
			}
		} else {
			host.setMode(IdleState.getInstance());
		}
	}
}
