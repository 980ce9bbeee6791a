/*
 * Single hook that receives each of the dialog's motion events.
 */
package com.uc.widget.c;

import android.view.MotionEvent;

/**
 * Sees every touch event of the dialog before the dialog handles it.
 */
public interface TouchInterceptor {
	void onTouchEvent(MotionEvent event);
}
