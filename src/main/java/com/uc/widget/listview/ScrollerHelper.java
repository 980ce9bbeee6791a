/*
 * Holds one deceleration constant shared by every instance, worked out from the screen density;
 * init must run before physicalCoeff is read, because it stays 0 until then.
 */
package com.uc.widget.listview;

import android.content.Context;
import android.hardware.SensorManager;

/**
 * One axis of a ScrollController.
 */
final class ScrollerHelper {
    /** A deceleration in pixels per second squared, from the screen density (see init). */
    static float physicalCoeff;

    boolean finished = true;

    ScrollerHelper() {}

    /** Takes the screen density: gravity in inches per second squared, times pixels per inch. */
    static void init(final Context context) {
        // Density times 160 gives dots per inch, so a density of 2.0 gives 320.
        final float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        // With density 2.0 this is 9.80665 × 39.37 × 320 × 0.84, about 103,780.
        physicalCoeff = SensorManager.GRAVITY_EARTH * 39.37f * ppi * 0.84f;
    }
}
