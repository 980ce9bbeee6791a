/*
 * Stateless static helpers: a pressed/normal drawable built from theme names, and a readable speed
 * string.
 */
package com.uc.browser.myvideo;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.uc.framework.resources.StringResources;

/**
 * Small helpers of the video screens.
 */
public final class VideoUtils {
    /** A drawable showing pressedName while pressed and normalName otherwise (theme file names). */
    public static Drawable createStateDrawable(String normalName, String pressedName) {
        StateListDrawable drawable = new StateListDrawable();
        // Order matters: StateListDrawable uses the first state set that matches, and the empty
        // set matches everything, so the pressed state has to be added first.
        drawable.addState(new int[] { android.R.attr.state_pressed }, StringResources.getDrawable(pressedName));
        drawable.addState(new int[0], StringResources.getDrawable(normalName));
        return drawable;
    }

    /** Bytes per second as "123B/s", "12.3KB/s" or "1.2MB/s". */
    public static String formatSpeed(int bytesPerSecond) {
        // 1023 gives "1023B/s", 1536 gives "1.5KB/s" and 1572864 gives "1.5MB/s"; a negative value
        // such as -1 takes this branch. Locale.US keeps the dot as the decimal mark.
        if (bytesPerSecond < 1024) {
            return bytesPerSecond + "B/s";
        }
        if (bytesPerSecond < 1024 * 1024) {
            return String.format(java.util.Locale.US, "%.1fKB/s", bytesPerSecond / 1024f);
        }
        return String.format(java.util.Locale.US, "%.1fMB/s", bytesPerSecond / (1024f * 1024f));
    }
}
