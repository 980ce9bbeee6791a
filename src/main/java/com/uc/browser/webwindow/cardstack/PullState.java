package com.uc.browser.webwindow.cardstack;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Vertical pull of the dragged card. Release goes to ReleaseState, and cancel puts the card back
 * and returns to IdleState.
 */
public final class PullState extends ModeBase {

	static ModeBase instance = null;

	PullState() {
	}

	@Override
	final boolean handleTouch(MotionEvent motionevent) {
		switch (motionevent.getAction()) {
		case 1: { // '\001'
			CardStackView stackview0 = host;
			if (ReleaseState.instance == null) {
				ReleaseState.instance = new ReleaseState();
			}
			stackview0.setStackController(ReleaseState.instance);
			break;
		}

		case 2: { // '\002'
			host.trackVelocity(motionevent);
			PointF pointf = host.touchPoint;
			float f1 = motionevent.getY() - pointf.y;
			CardStackView stackview = host;
			WindowCard windowcard = stackview.draggedCard;
			float f2;
			// Downward pulls are damped and capped at the maximum drag distance
			if (windowcard != null && windowcard.translateY + f1 > 0.0F) {
				// Only downward positions are halved and capped. For example translateY 100, move
				// 40 and cap 300 give min(120, 300) - 100 = 20.
				f2 = Math.min(f1 / 2.0F + windowcard.translateY, stackview.maxDragY) - windowcard.translateY;
			} else {
				f2 = f1;
			}
			CardStackView.offsetCard(windowcard, 0.0F, f2);
			host.setTouchPoint(motionevent.getX(), motionevent.getY());
			break;
		}

		case 3: // '\003'
			if (host.draggedCard != null && host.draggedCard.translateY != 0.0F) {
				CardStackView.offsetCard(host.draggedCard, 0.0F, -host.draggedCard.translateY);
			}
			host.setStackController(IdleState.getInstance());
			break;

		default:
			break;
		}
		return true;
	}
}
