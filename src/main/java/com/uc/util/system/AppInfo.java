/*
 * Gives the app's package name and a bitmap copy of its launcher icon, both read through the
 * shared AppContext.context. init must run before getLogo, which returns null until then, and
 * later init calls keep the first bitmap.
 */
package com.uc.util.system;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.MelvaLor.b.AppContext;

/**
 * The app's own package name and icon.
 */
public final class AppInfo {
    private static final AppInfo sInstance = new AppInfo();
    private static Bitmap sLogo;

    public static AppInfo getInstance() {
        return sInstance;
    }

    /** Loads the app icon as a bitmap. */
    public static void init() {
        if (sLogo == null) {
            Drawable icon = AppContext.context.getApplicationInfo().loadIcon(AppContext.context.getPackageManager());
            // A drawable with no intrinsic size reports -1, which createBitmap rejects, so each
            // side is clamped to at least 1 px.
            int w = Math.max(1, icon.getIntrinsicWidth());
            int h = Math.max(1, icon.getIntrinsicHeight());
            sLogo = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            icon.setBounds(0, 0, w, h);
            icon.draw(new Canvas(sLogo));
        }
    }

    /** The app icon (after init). */
    public static Bitmap getLogo() {
        return sLogo;
    }

    public static String getBundleId() {
        return AppContext.context.getPackageName();
    }
}
