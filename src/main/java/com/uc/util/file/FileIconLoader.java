/*
 * Finds icons for downloaded files. An APK's own icon comes from parsing the archive through
 * PackageManager, and other files get a theme drawable chosen by the path's extension, with a
 * default as fallback.
 */
package com.uc.util.file;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;

/**
 * Icons of downloaded files.
 */
public final class FileIconLoader {
    /** The icon inside an APK file, null when it can't be read. */
    public static Drawable getApkIcon(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, 0);
        if (info == null || info.applicationInfo == null) {
            return null;
        }
        ApplicationInfo app = info.applicationInfo;
        // Pointing both source directories at the archive lets loadIcon read the icon from a
        // package that is not installed.
        app.sourceDir = path;
        app.publicSourceDir = path;
        return app.loadIcon(pm);
    }

    /** The theme's icon for the file's extension ("fileicon_<ext>.png"), else "fileicon_default.png". */
    public static Drawable getFileIcon(String path) {
        int dot = path.lastIndexOf('.');
        // The extension after the last dot is lower-cased, so "/x/Song.MP3" asks for
        // "fileicon_mp3.png", and a path without a dot asks for "fileicon_.png" before the
        // default.
        String ext = dot < 0 ? "" : path.substring(dot + 1).toLowerCase();
        FrameworkService.getInstance().getResources();
        Drawable d = StringResources.getDrawable("fileicon_" + ext + ".png");
        return d != null ? d : StringResources.getDrawable("fileicon_default.png");
    }
}
