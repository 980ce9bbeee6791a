package com.uc.browser.webwindow.cardstack;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * Resting mode that reads raw touches and hands off to pull, snap-back or swipe-switch modes.
 */
public final class IdleState extends ModeBase {

	private static ModeBase instance = null;

	private IdleState() {
	}

	public static ModeBase getInstance() {
		if (instance == null) {
			instance = new IdleState();
		}
        return instance;
    }

	@Override
	final boolean handleTouch(MotionEvent motionevent) {
		int i = 0;
		switch (motionevent.getAction()) {
		// Down is accepted only inside the first card's title area, stretched to the full view
		// width; otherwise false is returned and the gesture is not claimed.
		case 0: { // '\0'
			host.trackVelocity(motionevent);
			CardStackView stackview = host;
			float f = motionevent.getX();
			float f2 = motionevent.getY();
			WindowCard windowcard = stackview.getCard(0);
			boolean flag18;
			if (windowcard != null) {
				MultiWindowTitleBar multiwindowtitlebar = stackview.titleBar;
				RectF rectf2 = stackview.tempRect;
				boolean flag1;
				if (rectf2 != null && windowcard.computeBounds(rectf2)) {
					float f36 = rectf2.top;
					int k1 = multiwindowtitlebar.titleBarHeight;
					float f38 = multiwindowtitlebar.titleBarRect.height() + k1;
					// Height is the title bar plus its rect, scaled with the card, e.g. (48 + 96)
					// * 0.5 = 72px.
					rectf2.bottom = windowcard.scale * f38 + f36;
					flag1 = true;
				} else {
					flag1 = false;
				}
				if (flag1) {
					stackview.tempRect.set(0.0F, stackview.tempRect.top, stackview.getWidth(),
							stackview.tempRect.bottom);
					flag18 = stackview.tempRect.contains(f, f2);
				} else {
					flag18 = false;
				}
			} else {
				flag18 = false;
			}
			if (flag18) {
				CardStackView stackview1 = host;
				float f7 = motionevent.getX();
				float f9 = motionevent.getY();
				PointF pointf1 = stackview1.downPoint;
				pointf1.x = f7;
				pointf1.y = f9;
				host.setTouchPoint(motionevent.getX(), motionevent.getY());
				host.downTime = System.currentTimeMillis();
				host.touchActive = true;
				host.touchMoved = false;
				CardStackView stackview4 = host;
				CardStackView stackview5 = host;
				float f20 = motionevent.getX();
				float f22 = motionevent.getY();
				// Find the card under the finger; each card's hit area extends over the gap to its right
				WindowCard windowcard3 = null;
				for (int j = 0; j < stackview5.getCardCount(); j++) {
					WindowCard candidate = stackview5.getCard(j);
					candidate.computeBounds(stackview5.tempRect);
					stackview5.tempRect.right += (float) stackview5.cardGap;
					if (stackview5.tempRect.contains(f20, f22)) {
						windowcard3 = candidate;
						break;
					}
				}
				stackview4.draggedCard = windowcard3;
				// Touching down during a fling only stops it and locks out a pull for this
				// gesture.
				if (host.isFlingRunning()) {
					host.stopFling();
					host.isLocked = true;
					break;
				}
				host.isDragging = false;
				host.isLocked = false;
				CardStackView stackview6 = host;
				float f46 = motionevent.getX();
				float f48 = motionevent.getY();
				boolean flag2;
				if (stackview6.draggedCard != null && stackview6.draggedCard.computeBounds(stackview6.tempRect)) {
					float f50 = f46 - stackview6.tempRect.left;
					float f51 = f48 - stackview6.tempRect.top;
					float f53 = stackview6.draggedCard.scale;
					MultiWindowTitleBar multiwindowtitlebar1 = stackview6.titleBar;
					// The close area is the rightmost closeWidth of the title bar in unscaled card
					// coordinates, so the touch offset is divided by the scale first.
					multiwindowtitlebar1.itemRect.set(multiwindowtitlebar1.viewWidth - multiwindowtitlebar1.closeWidth,
							0.0F, multiwindowtitlebar1.viewWidth, multiwindowtitlebar1.titleBarHeight);
					flag2 = multiwindowtitlebar1.itemRect.contains(f50 / f53, f51 / f53);
				} else {
					flag2 = false;
				}
				if (flag2) {
					// Marks a possible close press; a release without moving past the slop then
					// switches to SwipeSwitchMode.
					host.setFrontEnabled(true);
				}
				break;
			}
			return i != 0;
		}
		case 1: // '\001'
			if (host.touchActive) {
				host.touchActive = false;
				if (host.frontEnabled) {
					host.setFrontEnabled(false);
					host.setStackController(SwipeSwitchMode.getInstance());
					CardStackView.logDragStats(true);
					return true;
				}
				if (host.isDragging) {
					CardStackView stackview9 = host;
					float f75 = motionevent.getX();
					float f76 = motionevent.getY();
					PointF pointf3 = stackview9.lastPoint;
					pointf3.x = f75;
					pointf3.y = f76;
					CardStackView stackview10 = host;
					stackview10.velocityTracker.computeCurrentVelocity(1000);
					float xVelocity = stackview10.velocityTracker.getXVelocity();
					CardStackView stackview11 = host;
					WindowCard windowcard6 = stackview11.findNearestCard();
					int k = stackview11.indexOfCard(windowcard6);
					FlingScroller flingscroller = stackview11.flingScroller;
					int l1 = (int) xVelocity;
					flingscroller.cancelScroll();
					// Number of cards to travel is v² / (deceleration * 8) / card offset,
					// truncated. For example 2000 px/s, deceleration 1000 and offset 250 give 500
					// / 250 = 2 cards.
					int i2 = (int) (l1 * l1 / flingscroller.owner.flingFrictionCoeff / 8.0F)
							/ flingscroller.getScrollOffset();
					int k1 = (int) Math.abs(flingscroller.owner.downPoint.x - flingscroller.owner.lastPoint.x);
					// A short, slow swipe past the touch slop still moves by one card
					if (i2 == 0 && k1 < flingscroller.getScrollOffset() / 2
							&& k1 > flingscroller.owner.getTouchSlop())
						i2 = 1;
					int i4;
					// A rightward fling (positive velocity) moves toward lower indices.
					if (l1 > 0) {
						i4 = k - i2;
					} else {
						i4 = i2 + k;
					}
					// The target is clamped to 0 .. count - 1; i starts at 0, so a negative target
					// lands on the first card.
					if (i4 >= 0)
						i = i4;
					if (i > flingscroller.owner.getCardCount() - 1)
						i = flingscroller.owner.getCardCount() - 1;
					flingscroller.fling((int) flingscroller.owner.getCard(i).translateX);
					CardStackView.logRemoveStats();
					return true;
				}
				// A tap with no movement past the slop, shorter than the long-press timeout,
				// focuses the touched card.
				if (!host.touchMoved && host.draggedCard != null) {
					long l8 = System.currentTimeMillis() - host.downTime;
					if (l8 < CardStackView.getLongPressTimeout()) {
						host.focusedCard = host.draggedCard;
						CardStackView.logFlingStats();
						host.setStackController(SnapBackState.getInstance());
					}
				}
			}
			return true;

		case 2: // '\002'
			break;

		// On cancel, a swipe in progress is undone by shifting all cards until the nearest one
		// sits at zero.
		case 3: // '\003'
			if (host.touchActive) {
				host.touchActive = false;
				if (host.frontEnabled) {
					host.setFrontEnabled(false);
					return true;
				}
				if (host.touchMoved) {
					host.offsetAllCards(-host.findNearestCard().translateX);
				}
			}
			return true;

		default:
			return true;
		}
		// Reached for moves and for accepted downs.
		if (host.touchActive) {
			host.trackVelocity(motionevent);
			float f11 = motionevent.getX();
			float f13 = motionevent.getY();
			PointF pointf = host.downPoint;
			float f17 = host.touchPoint.x;
			host.setTouchPoint(f11, f13);
			float f27 = Math.abs(f11 - pointf.x);
			float f33 = Math.abs(f13 - pointf.y);
			int i1 = host.getTouchSlop();
			// Passing the slop on either axis ends any close press. A mostly horizontal move
			// starts dragging; otherwise a pull starts only if not locked and the finger is on the
			// nearest card.
			if (f27 > i1 || f33 > i1) {
				host.setFrontEnabled(false);
				host.touchMoved = true;
				if (!host.isDragging) {
					if (f27 > i1 && f27 > f33) {
						host.isDragging = true;
					} else if (!host.isLocked && host.findNearestCard() == host.draggedCard) {
						CardStackView.logSwipeStats(f13 > pointf.y);
						CardStackView stackview2 = host;
						if (PullState.instance == null) {
							PullState.instance = new PullState();
						}
						stackview2.setStackController(PullState.instance);
						return true;
					}
				}
			}
			if (host.isDragging) {
				// Delta since the previous move, not since the down point.
				float f22 = f11 - f17;
				boolean flag10 = false;
				// Halve the movement when dragging beyond the first or last card
				if (f22 > 0.0F) {
					if (host.getCard(0).translateX >= 0.0F) {
						flag10 = true;
					}
				} else if (host.getCard(host.getCardCount() - 1).translateX <= 0.0F) {
					flag10 = true;
				}
				if (flag10) {
					host.offsetAllCards(f22 / 2.0F);
				} else {
					host.offsetAllCards(f22);
				}
			}
		}
		return true;
	}

	@Override
	final void onEnter() {
		super.onEnter();
		// Touch tracking starts fresh each time this mode is entered.
		host.touchActive = false;
	}
}
