package com.uc.util.file;

import android.os.StatFs;

import java.io.File;

import com.uc.util.text.StringUtils;

/**
 * File helpers.
 */
public final class FileUtils {
    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /** Free bytes on the volume holding the path, -1 when unknown. */
    public static long getAvailableSpace(String path) {
        try {
            // StatFs throws IllegalArgumentException for a path it can't stat, which becomes -1.
            return new StatFs(path).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return -1;
        }
    }

    /** The first max characters of a name. */
    public static String truncate(String name, int max) {
        return StringUtils.truncate(name, max);
    }

    /** The last part of a path. */
    public static String getFileName(String path) {
        // With no slash, lastIndexOf gives -1 and the whole path comes back; with a trailing slash
        // the result is "".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The path of a file:// URI; a plain path as it is. */
    public static String getFilePath(String uri) {
        if (uri == null) {
            return null;
        }
        return uri.regionMatches(true, 0, "file://", 0, 7) ? uri.substring(7) : uri;
    }
    /** A size in bytes as text: 512 gives "512 B", 1572864 gives "1.5 MB". */
    public static String formatSize(float bytes) {
        if (bytes < 1024) {
            return (long) bytes + " B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = bytes / 1024.0;
        int unit = 0;
        // Division stops at GB: 1572864 / 1024 is 1536 KB, one more division gives 1.5 MB, and
        // anything larger stays in GB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(java.util.Locale.US, "%.1f %s", value, units[unit]);
    }
}
