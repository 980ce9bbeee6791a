/*
 * Touch events drive two flags: tracking, set once a second finger lands, and started, set once
 * the fingers' midpoint has moved more than twice the touch slop sideways. While started, each
 * quarter of the view's width moved from where switching began changes the window index, clamped
 * to the indicator's dots. Lift or cancel hides the view and reports the final index through
 * onWindowRemoved.
 */
package com.uc.widget.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.MelvaLor.Line.R;
import com.uc.framework.resources.StringResources;

/**
 * Switches windows with a two-finger sideways swipe. Once two fingers have moved far enough
 * sideways the view shows itself over the windows with the picture of a window and the window
 * dots; each further step of the fingers moves to the next or previous window, and lifting the
 * fingers switches to the window shown.
 */
public final class TwoFingerGestureView extends FrameLayout {

	private final TwoFingerGestureListener listener;

	public final WindowIndicator indicator;

	/** The window shown; the listener sets it when the gesture starts. */
	public int currentIndex;

	private final int touchSlop;

	private boolean tracking;

	private boolean started;

	private float startX;

	private int startIndex;

	public TwoFingerGestureView(Context context, TwoFingerGestureListener listener) {
		super(context);
		this.listener = listener;
		setWillNotDraw(false);
		setBackgroundColor(StringResources.getColor("gesture_view_bg"));
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		indicator = new WindowIndicator(context);
		addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT,
				(int) StringResources.getDimension(R.dimen.window_indicator_height), Gravity.BOTTOM));
	}

	private static float centerX(MotionEvent event) {
		// The midpoint of pointers 0 and 1. Callers check for two pointers first, since getX(1)
		// needs a second pointer.
		return (event.getX(0) + event.getX(1)) / 2f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_POINTER_DOWN:
			if (event.getPointerCount() == 2 && !started) {
				tracking = true;
				startX = centerX(event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!tracking || event.getPointerCount() < 2) {
				break;
			}
			float dx = centerX(event) - startX;
			if (!started) {
				// The threshold is twice the slop: with a slop of 8 px, the midpoint must move
				// more than 16 px before switching starts.
				if (Math.abs(dx) <= touchSlop * 2) {
					break;
				}
				started = true;
				setVisibility(VISIBLE);
				listener.onGestureEnd();
				startIndex = currentIndex;
				// The start point moves to where switching begins and dx is reset, so the slop
				// distance already travelled is not counted as a step.
				startX = centerX(event);
				dx = 0;
			}
			// A step is a quarter of the width, and at least 1. Example: width 1080 gives a step
			// of 270; dx of -600 gives (int) -2.2 = -2, so the index is startIndex + 2, and moving
			// left goes forward. The clamp keeps the index from 0 to count - 1; with a count of 0
			// it gives 0.
			int step = Math.max(getWidth() / 4, 1);
			int index = startIndex - (int) (dx / step);
			index = Math.max(0, Math.min(index, indicator.count - 1));
			if (index != currentIndex) {
				currentIndex = index;
				listener.onWindowPreview(index);
			}
			indicator.current = currentIndex;
			indicator.update();
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			tracking = false;
			if (started) {
				started = false;
				setVisibility(GONE);
				listener.onWindowRemoved(currentIndex);
				return true;
			}
			break;
		default:
			break;
		}
		// Outside switch mode the event is not consumed; the lift that ends a switch has already
		// returned true above.
		return started;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!started) {
			return;
		}
		// The window's picture, at four fifths of the view's size in its middle.
		canvas.save();
		canvas.translate(getWidth() / 10f, getHeight() / 10f);
		canvas.scale(0.8f, 0.8f);
		listener.drawThumbnail(currentIndex, canvas);
		canvas.restore();
	}
}
