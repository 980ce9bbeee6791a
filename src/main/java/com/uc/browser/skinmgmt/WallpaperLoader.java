package com.uc.browser.skinmgmt;

import android.graphics.Bitmap;

/** The wallpaper of the current skin, once loaded; null when there is none. */
public final class WallpaperLoader {
    public static Bitmap currentWallpaper;
}
