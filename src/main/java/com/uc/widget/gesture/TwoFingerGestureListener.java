/*
 * The callback contract between TwoFingerGestureView and the window controller. The view calls
 * onGestureEnd, onWindowPreview and onWindowRemoved from its touch handling and drawThumbnail from
 * onDraw; the controller supplies the window pictures and the count.
 */
package com.uc.widget.gesture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * The controller side of the two-finger window switch. onTwoFingerTouch gets a window's touch
 * events first; the gesture view then reports the switch: onGestureEnd when two fingers have
 * been recognised (switch mode begins), onWindowPreview while the fingers move over the window
 * at index, onWindowRemoved when they lift (switch mode ends on that window), onWindowSelected
 * for a tap on the preview, onWindowClosed when a window is swiped away. The thumbnail methods
 * give the window pictures the view draws.
 */
public interface TwoFingerGestureListener {
	boolean onTwoFingerTouch(MotionEvent event);

	void onGestureEnd();

	void onWindowPreview(int index);

	void onWindowRemoved(int index);

	void onWindowSelected(int index);

	void onWindowClosed(int index);

	int getWindowCount();

	void setThumbnail(int index, Bitmap bitmap);

	/**
	 * Draws onto a canvas the view has already moved and scaled to 0.8, so an implementation draws
	 * at full window size.
	 */
	void drawThumbnail(int index, Canvas canvas);

	void captureThumbnail(Bitmap bitmap);

	void onSwitchMode(boolean enabled);
}
