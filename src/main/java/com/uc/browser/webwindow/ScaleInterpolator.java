/*
 * Maps time with the ease-out curve 1 - (1 - t)²: t = 0.5 gives 0.75, and the slope falls from 2
 * at the start to 0 at the end.
 */
package com.uc.browser.webwindow;

import android.view.animation.Interpolator;

/**
 * The last part of the button's flight, from the overshoot point back up to the target: fast at
 * first, slowing down as it settles.
 */
final class ScaleInterpolator implements Interpolator {

	final FloatDownloadButton owner;

	ScaleInterpolator(FloatDownloadButton owner) {
		this.owner = owner;
	}

	@Override
	public final float getInterpolation(float input) {
		float rest = 1.0f - input;
		return 1.0f - rest * rest;
	}
}
