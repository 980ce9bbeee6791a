/*
 * Moves the pressed card vertically while the finger drags it. An up event hands over to
 * ReleaseState, and a cancel puts the card back at translateY 0 and returns to IdleState.
 */
package com.uc.browser.webwindow.cardstack;

import android.graphics.PointF;
import android.view.MotionEvent;

public final class PullState extends ModeBase {

	static ModeBase instance = null;

	PullState() {
	}

	@Override
	final boolean handleTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP: {
			if (ReleaseState.instance == null) {
				ReleaseState.instance = new ReleaseState();
			}
			host.setMode(ReleaseState.instance);
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			host.trackVelocity(event);
			PointF last = host.touchPoint;
			float moveY = event.getY() - last.y;
			WindowCard card = host.draggedCard;
			float offsetY;
			// Downward pulls are damped and capped at the maximum drag distance
			if (card != null && card.translateY + moveY > 0.0F) {
				// E.g. translateY 0, moveY 40 and maxDragY 100 give min(20, 100) - 0 = 20; moves
				// that keep the card at or above 0 pass through undamped.
				offsetY = Math.min(moveY / 2.0F + card.translateY, host.maxDragY) - card.translateY;
			} else {
				offsetY = moveY;
			}
			CardStackView.offsetCard(card, 0.0F, offsetY);
			host.setTouchPoint(event.getX(), event.getY());
			break;
		}

		case MotionEvent.ACTION_CANCEL:
			if (host.draggedCard != null && host.draggedCard.translateY != 0.0F) {
				CardStackView.offsetCard(host.draggedCard, 0.0F, -host.draggedCard.translateY);
			}
			host.setMode(IdleState.getInstance());
			break;

		default:
			break;
		}
		return true;
	}
}
