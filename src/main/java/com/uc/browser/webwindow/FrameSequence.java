/*
 * Holds the drawing state of one playback of the frame strip. Only owner is fixed at construction;
 * every other field starts at its default and is set by code that uses it.
 */
package com.uc.browser.webwindow;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * The frame strip a FloatDownloadButton plays: a row of square frames in bitmap, spread over the
 * time from the first draw (startTime) to endTime.
 */
final class FrameSequence {

	final FloatDownloadButton owner;

	Bitmap bitmap;
	long startTime;
	long endTime;
	long remaining;
	boolean started;
	int frameCount;
	int frameHeight;
	int frameSize;
	final Rect srcRect = new Rect();
	final Rect dstRect = new Rect();

	FrameSequence(FloatDownloadButton owner) {
		this.owner = owner;
	}
}
