/*
 * A single-method hook; returning false leaves the motion event unconsumed.
 */
package com.uc.widget.touch;

import android.view.MotionEvent;

/**
 * Sees a window's touch events first; true means it has consumed the event.
 */
public interface TouchInterceptor {
	boolean handleTouchEvent(MotionEvent event);
}
