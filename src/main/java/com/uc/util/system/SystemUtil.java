package com.uc.util.system;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.uc.util.device.DeviceInfo;

/**
 * System state helpers.
 */
public final class SystemUtil {
    /** Android 3.x, where the system bar held status and navigation together. */
    public static boolean isSystemBarMode() {
        return Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT <= 13;
    }

    /** The window holding the view has FLAG_FULLSCREEN. */
    public static boolean isFullScreen(View view) {
        ViewGroup.LayoutParams lp = view.getRootView().getLayoutParams();
        int flags;
        if (lp instanceof WindowManager.LayoutParams) {
            flags = ((WindowManager.LayoutParams) lp).flags;
        } else if (view.getContext() instanceof Activity) {
            flags = ((Activity) view.getContext()).getWindow().getAttributes().flags;
        } else {
            return false;
        }
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static int getOrientation() {
        return DeviceInfo.getOrientation();
    }

    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }
}
