/*
 * Wraps one Activity to control its screen. Orientation requests are remembered so they can be
 * restored, and status-bar visibility is toggled through window flags. The soft keyboard is hidden
 * through InputMethodManager, and the display size is copied into DeviceInfo's static fields at
 * construction and on each refresh.
 */
package com.uc.framework;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.uc.util.device.DeviceInfo;

/**
 * The app's hold on the device screen: status bar, orientation, soft keyboard. One for the
 * Activity, kept as UiWindow.mDeviceMgr.
 */
public class DeviceManager {

    /** Whether View.setSystemUiVisibility is there to hide the system bars. */
    public static boolean sSystemUiSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    public final Activity activity;

    /** The orientation last asked for (an ActivityInfo.SCREEN_ORIENTATION_* value). */
    private int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public DeviceManager(Activity activity) {
        this.activity = activity;
        // Called here so that DeviceInfo holds the screen size as soon as the manager exists.
        refresh();
    }

    /** Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE. */
    public int getOrientation() {
        return activity.getResources().getConfiguration().orientation;
    }

    /** mode is an ActivityInfo.SCREEN_ORIENTATION_* value: -1 follows the sensor, 0 landscape, 1 portrait. */
    public void setOrientation(int mode) {
        requestedOrientation = mode;
        // Remembered first so that resetOrientation can restore it after another request overrides
        // it.
        activity.setRequestedOrientation(mode);
    }

    /** Goes back to the orientation last asked for with setOrientation, after a page locked it. */
    public void resetOrientation() {
        // Before any setOrientation call this restores UNSPECIFIED, which leaves the choice to the
        // system.
        activity.setRequestedOrientation(requestedOrientation);
    }

    public void hideSoftKeyboard() {
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            // With nothing focused, the decor view's window token is used instead.
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void hideInputMethod() {
        hideSoftKeyboard();
    }

    public void showStatusBar() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Clearing one flag before adding the other, here and in hideStatusBar, leaves exactly one
        // of the two set after either call.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    public void hideStatusBar() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public boolean isStatusBarVisible() {
        // Checks only FULLSCREEN, so a status bar hidden through system UI visibility still reads
        // as visible.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
    }

    /** Lays the screen out again after the window went into or out of full screen. */
    public void updateScreenState() {
        // Only requests a new layout of the decor view; no flag is changed.
        activity.getWindow().getDecorView().requestLayout();
    }

    /** Reads the screen size again (after a rotation or a display change) into DeviceInfo. */
    public void refresh() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The metrics follow the current orientation, so width and height swap after a rotation
        // once refresh runs.
        DeviceInfo.screenWidth = metrics.widthPixels;
        DeviceInfo.screenHeight = metrics.heightPixels;
    }
}
