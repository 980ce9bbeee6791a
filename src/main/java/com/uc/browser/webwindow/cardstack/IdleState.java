/*
 * Handles touches on the card stack between other modes. Gesture state is kept on the shared host,
 * so a down event steers the later move, up and cancel events. A press in the title strip records
 * the down point and the card under the finger. A horizontal move drags all cards, and a release
 * flings to a card. A vertical move hands over to PullState, a close press to RemoveCardMode and a
 * tap to SnapBackState.
 */
package com.uc.browser.webwindow.cardstack;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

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
	final boolean handleTouch(MotionEvent event) {
		// Stays 0 except in the fling branch, so a down outside the title strip returns false.
		int target = 0;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			host.trackVelocity(event);
			float x = event.getX();
			float y = event.getY();
			WindowCard firstCard = host.getCard(0);
			boolean inTitleArea;
			if (firstCard != null) {
				MultiWindowTitleBar titleBar = host.titleBar;
				RectF bounds = host.tempRect;
				boolean hasBounds;
				// The hit strip is the first card's bounds, cut to its scaled title area height
				// (content height plus title bar height) and widened to the whole view.
				if (bounds != null && firstCard.computeBounds(bounds)) {
					float top = bounds.top;
					int titleHeight = titleBar.titleBarHeight;
					float titleAreaHeight = titleBar.contentRect.height() + titleHeight;
					bounds.bottom = firstCard.scale * titleAreaHeight + top;
					hasBounds = true;
				} else {
					hasBounds = false;
				}
				if (hasBounds) {
					host.tempRect.set(0.0F, host.tempRect.top, host.getWidth(),
							host.tempRect.bottom);
					inTitleArea = host.tempRect.contains(x, y);
				} else {
					inTitleArea = false;
				}
			} else {
				inTitleArea = false;
			}
			if (inTitleArea) {
				host.downPoint.x = x;
				host.downPoint.y = y;
				host.setTouchPoint(event.getX(), event.getY());
				host.downTime = System.currentTimeMillis();
				host.touchActive = true;
				host.touchMoved = false;
				// Find the card under the finger; each card's hit area extends over the gap to its right
				WindowCard touchedCard = null;
				for (int j = 0; j < host.getCardCount(); j++) {
					WindowCard candidate = host.getCard(j);
					candidate.computeBounds(host.tempRect);
					host.tempRect.right += host.cardGap;
					if (host.tempRect.contains(x, y)) {
						touchedCard = candidate;
						break;
					}
				}
				host.draggedCard = touchedCard;
				// A press during a fling stops it and locks the gesture, so a later vertical move
				// cannot start a pull.
				if (host.isFlingRunning()) {
					host.stopFling();
					host.isLocked = true;
					break;
				}
				host.isDragging = false;
				host.isLocked = false;
				boolean onClose;
				// The close area is the top-right corner of the title bar, tested in unscaled card
				// coordinates; e.g. an offset of 90 at scale 0.5 is tested as 180.
				if (host.draggedCard != null && host.draggedCard.computeBounds(host.tempRect)) {
					float offsetX = x - host.tempRect.left;
					float offsetY = y - host.tempRect.top;
					float scale = host.draggedCard.scale;
					MultiWindowTitleBar titleBar = host.titleBar;
					titleBar.itemRect.set(titleBar.viewWidth - titleBar.closeWidth,
							0.0F, titleBar.viewWidth, titleBar.titleBarHeight);
					onClose = titleBar.itemRect.contains(offsetX / scale, offsetY / scale);
				} else {
					onClose = false;
				}
				if (onClose) {
					// Marks a possible close press; a release without moving past the slop then
					// switches to RemoveCardMode.
					host.setClosePressed(true);
				}
				break;
			}
			return target != 0;
		}
		case MotionEvent.ACTION_UP:
			if (host.touchActive) {
				host.touchActive = false;
				if (host.closePressed) {
					host.setClosePressed(false);
					host.setMode(RemoveCardMode.getInstance());
					CardStackView.logCloseStats(true);
					return true;
				}
				if (host.isDragging) {
					host.lastPoint.x = event.getX();
					host.lastPoint.y = event.getY();
					host.velocityTracker.computeCurrentVelocity(1000);
					float xVelocity = host.velocityTracker.getXVelocity();
					WindowCard nearest = host.findNearestCard();
					int nearestIndex = host.indexOfCard(nearest);
					FlingScroller scroller = host.flingScroller;
					int velocity = (int) xVelocity;
					scroller.cancelScroll();
					// The velocity in pixels per second is squared, divided by the friction
					// coefficient and 8, and counted in card offsets; e.g. velocity 800,
					// coefficient 100 and offset 400 give 640000 / 100 / 8 = 800, and 800 / 400 =
					// 2 steps.
					int steps = (int) (velocity * velocity / scroller.owner.flingFrictionCoeff / 8.0F)
							/ scroller.getScrollOffset();
					int distance = (int) Math.abs(scroller.owner.downPoint.x - scroller.owner.lastPoint.x);
					// A short, slow swipe past the touch slop still moves by one card
					if (steps == 0 && distance < scroller.getScrollOffset() / 2
							&& distance > scroller.owner.getTouchSlop())
						steps = 1;
					int wanted;
					// A rightward fling moves toward lower indexes.
					if (velocity > 0) {
						wanted = nearestIndex - steps;
					} else {
						wanted = steps + nearestIndex;
					}
					// The target is clamped to 0 .. count - 1; target starts at 0, so a negative
					// one lands on the first card.
					if (wanted >= 0)
						target = wanted;
					if (target > scroller.owner.getCardCount() - 1)
						target = scroller.owner.getCardCount() - 1;
					scroller.fling((int) scroller.owner.getCard(target).translateX);
					CardStackView.logFlingStats();
					return true;
				}
				// A release before the long-press timeout, without moving past the slop, counts as
				// a tap on the touched card.
				if (!host.touchMoved && host.draggedCard != null) {
					long pressTime = System.currentTimeMillis() - host.downTime;
					if (pressTime < CardStackView.getLongPressTimeout()) {
						host.focusedCard = host.draggedCard;
						CardStackView.logCardTapStats();
						host.setMode(SnapBackState.getInstance());
					}
				}
			}
			return true;

		case MotionEvent.ACTION_MOVE:
			break;

		case MotionEvent.ACTION_CANCEL:
			if (host.touchActive) {
				host.touchActive = false;
				if (host.closePressed) {
					host.setClosePressed(false);
					return true;
				}
				if (host.touchMoved) {
					// Shifts all cards so the nearest one ends at translateX 0.
					host.offsetAllCards(-host.findNearestCard().translateX);
				}
			}
			return true;

		default:
			return true;
		}
		if (host.touchActive) {
			host.trackVelocity(event);
			float x = event.getX();
			float y = event.getY();
			PointF down = host.downPoint;
			float lastX = host.touchPoint.x;
			host.setTouchPoint(x, y);
			float dx = Math.abs(x - down.x);
			float dy = Math.abs(y - down.y);
			int slop = host.getTouchSlop();
			// Past the slop the close press is dropped. A mostly horizontal move starts a drag;
			// otherwise an unlocked vertical move switches to PullState when the pressed card is
			// the nearest one.
			if (dx > slop || dy > slop) {
				host.setClosePressed(false);
				host.touchMoved = true;
				if (!host.isDragging) {
					if (dx > slop && dx > dy) {
						host.isDragging = true;
					} else if (!host.isLocked && host.findNearestCard() == host.draggedCard) {
						CardStackView.logPullStats(y > down.y);
						if (PullState.instance == null) {
							PullState.instance = new PullState();
						}
						host.setMode(PullState.instance);
						return true;
					}
				}
			}
			if (host.isDragging) {
				// lastX was read before setTouchPoint overwrote it, so each move applies only its
				// own increment.
				float delta = x - lastX;
				boolean beyondEnd = false;
				// Halve the movement when dragging beyond the first or last card
				if (delta > 0.0F) {
					if (host.getCard(0).translateX >= 0.0F) {
						beyondEnd = true;
					}
				} else if (host.getCard(host.getCardCount() - 1).translateX <= 0.0F) {
					beyondEnd = true;
				}
				if (beyondEnd) {
					host.offsetAllCards(delta / 2.0F);
				} else {
					host.offsetAllCards(delta);
				}
			}
		}
		return true;
	}

	@Override
	final void onEnter() {
		super.onEnter();
		// Clears any earlier gesture so moves are ignored until a new down in the title strip.
		host.touchActive = false;
	}
}
