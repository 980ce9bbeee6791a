/*
 * Collects one-off checks on device, window and app state, each read from the platform or the
 * shared AppContext.context at call time, plus small file, clipboard and delayed-task helpers. No
 * method keeps state between calls. The window checks hold only when AppContext.context is an
 * Activity and answer false otherwise.
 */
package com.uc.util.system;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.MelvaLor.b.AppContext;
import com.MelvaLor.model.SettingModel;
import com.uc.AppState;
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
        // A window's root view carries WindowManager.LayoutParams. When the root has other params,
        // for example a view not yet in a window, the Activity's own window flags are read
        // instead, and any other context gives false.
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

    /** Property animations exist (Android 3.0 and later). */
    public static boolean isAnimationSupported() {
        return Build.VERSION.SDK_INT >= 11;
    }

    public static int getOrientation() {
        return DeviceInfo.getOrientation();
    }

    public static long currentTimeSeconds() {
        // Integer division drops the sub-second part, so 1999 ms reads as 1 second.
        return System.currentTimeMillis() / 1000;
    }

    /** The Activity's window draws with hardware acceleration. */
    public static boolean isHardwareAccelerated() {
        // A non-Activity context, such as the application context, always reads as not
        // accelerated.
        return AppContext.context instanceof Activity
                && (((Activity) AppContext.context).getWindow().getAttributes().flags
                        & WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED) != 0;
    }

    /** A background window opens right after the current one (setting "NewWindowNextToCurrent"). */
    public static boolean isNewWindowNextToCurrent() {
        return SettingModel.getBooleanValueByKey("NewWindowNextToCurrent");
    }

    /** Startup has not finished yet. */
    public static boolean isInStartup() {
        // Reads AppState.isReady at call time, so this stays true until that flag is set.
        return !AppState.isReady;
    }

    public static boolean isHighEndDevice() {
        // Only devices the system flags as low-RAM count as low end; all others are high end.
        ActivityManager am = (ActivityManager) AppContext.context.getSystemService(Context.ACTIVITY_SERVICE);
        return !am.isLowRamDevice();
    }

    /** Frees what the VM can give back, after the delay. */
    public static void scheduleMemoryCleanup(long delayMs) {
        // The handler posts to the main looper, so the request runs on the main thread whichever
        // thread schedules it, and System.gc is only a hint to the VM.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                System.gc();
            }
        }, delayMs);
    }

    /** Puts the text on the system clipboard. */
    public static void copyToClipboard(String text) {
        ClipboardManager cm = (ClipboardManager) AppContext.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The null label gives the clip no description, and the new clip replaces whatever was on
        // the clipboard.
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static String getImageSaveDir() {
        return StoragePaths.getPictureDir();
    }

    public static void ensureDir(String path) {
        // The result of mkdirs is ignored, so an existing folder and a failed create both return
        // quietly, and a failure only shows when a file in it is opened.
        new File(path).mkdirs();
    }

    /** Saves the bitmap as a PNG in the image folder; its path, or null when there is none or it can't be written. */
    public static String saveBitmapToFile(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        String dir = getImageSaveDir();
        ensureDir(dir);
        File file = new File(dir, System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality value 100 has no effect. The finally block
                // closes the stream even when compress throws.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            // This is reached only after the stream has closed; an IOException from opening or
            // closing it returns null instead.
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    /** Tablets: 600dp and wider. */
    public static boolean isLargeScreen() {
        // smallestScreenWidthDp is the shorter screen side in dp, so the answer doesn't change
        // with rotation.
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isXiaomiDevice() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Xiaomi devices run their own ROM. */
    public static boolean isMiuiRom() {
        // Uses the same manufacturer test; no ROM property is read.
        return isXiaomiDevice();
    }

    public static boolean isPackageInstalled(String packageName) {
        try {
            // Flag 0 asks for no extra package details, since only whether the lookup succeeds
            // matters.
            AppContext.context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The system bars can't be hidden: the Activity shares the screen (multi-window). */
    public static boolean isSystemUiRestricted() {
        // A non-Activity context always reads as unrestricted.
        return AppContext.context instanceof Activity && ((Activity) AppContext.context).isInMultiWindowMode();
    }

    public static boolean isAppInForeground() {
        // getMyMemoryState fills the passed object for this process. Only IMPORTANCE_FOREGROUND
        // counts, so a process that is visible but not in front gives false.
        ActivityManager.RunningAppProcessInfo state = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(state);
        return state.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /** Hook run before the login window opens (nothing to prepare here). */
    public static void prepare() {
    }

    /** Hook run on a broadcast before it is sent (nothing to add here). */
    public static void prepareBroadcast(Intent intent) {
    }
}
