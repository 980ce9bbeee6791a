/*
 * Tests whether a screen's long side exceeds 16:9 of its short side by cross-multiplying:
 * 1080x2340 gives 21060 > 17280, so it is long.
 */
package com.uc.util.device;

/**
 * Screen shape helpers.
 */
public final class ScreenUtils {
    /** A screen is long when its long side is more than 16:9 of its short side. */
    public static boolean isLongScreen(int width, int height) {
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        return longSide * 9 > shortSide * 16;
    }
}
