/*
 * Holds a shared toolbar-hidden flag, plus helpers that read orientation from DeviceInfo and apply
 * named theme drawables to a view through ViewHelper.
 */
package com.uc.util.ui;

import android.view.View;

import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.util.device.DeviceInfo;
import com.uc.util.i.ViewHelper;

/**
 * UI state and styling helpers.
 */
public final class UiUtils {
    /** The toolbar is hidden (full screen without toolbar). */
    public static boolean toolbarHidden;

    /**
     * Returns the same value as SystemUtil.getOrientation.
     */
    public static int getOrientation() {
        return DeviceInfo.getOrientation();
    }

    /** Gives a scroll view the theme's scrollbar thumb and overscroll look. */
    public static void applyScrollStyle(View view) {
        FrameworkService.getInstance().getResources();
        ViewHelper.setScrollbarThumb(view, StringResources.getDrawable("scrollbar_thumb.9.png"));
        ViewHelper.setOverscrollEffect(view, StringResources.getDrawable("overscroll_edge.png"), StringResources.getDrawable("overscroll_glow.png"));
    }
}
