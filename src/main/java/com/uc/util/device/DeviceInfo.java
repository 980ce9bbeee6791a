/*
 * Reads display and identity facts through the system Resources and AppContext. Screen sizes are
 * computed once, in the static initializer, and stored in public fields, so they keep their
 * class-load values even after rotation. Orientation and density are read fresh on each call, and
 * identity and memory queries go through the application context.
 */
package com.uc.util.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.MelvaLor.b.AppContext;

/**
 * Screen sizes, orientation and identity of the device.
 */
public final class DeviceInfo {
    public static int screenWidth;
    public static int screenHeight;
    /** Screen height without the status bar. */
    public static int availableHeight;
    /** Bars draw their background style (set by the theme). */
    public static boolean useBackgroundStyle;

    static {
        Resources res = Resources.getSystem();
        DisplayMetrics dm = res.getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // The status bar height is looked up by name; when it is absent (id 0) nothing is
        // subtracted, and for example 2340 px with a 66 px bar gives 2274.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        availableHeight = screenHeight - (id > 0 ? res.getDimensionPixelSize(id) : 0);
    }

    /** 1 portrait, 2 landscape (Configuration.ORIENTATION_*). */
    public static int getOrientation() {
        return Resources.getSystem().getConfiguration().orientation;
    }

    /** Screens of xhdpi and above take the high-resolution images. */
    public static boolean isHighResolution() {
        // DENSITY_XHIGH is 320 dpi, so screens of 320 or 480 dpi count as high resolution.
        return Resources.getSystem().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_XHIGH;
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(AppContext.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns the same ANDROID_ID string as getDeviceId.
     */
    public static String getImei() {
        return getDeviceId();
    }

    /** Total memory in bytes. */
    public static long getTotalMemory() {
        ActivityManager am = (ActivityManager) AppContext.context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the passed object in place, so totalMem is only valid after this
        // call.
        am.getMemoryInfo(info);
        return info.totalMem;
    }
}
