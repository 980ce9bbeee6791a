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
            return new StatFs(path).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return -1;
        }
    }

    /** The first max characters of a name. */
    public static String truncate(String name, int max) {
        return StringUtils.truncate(name, max);
    }
}
