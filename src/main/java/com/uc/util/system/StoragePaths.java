/*
 * Resolves save folders. Downloads go to the user's SavePath setting when it is set, else to the
 * shared public Downloads folder; pictures always go to the shared Pictures folder. getSavePath
 * returns the same as getDownloadDirectory.
 */
package com.uc.util.system;

import android.os.Environment;

import com.MelvaLor.model.SettingModel;

/**
 * Where downloads and pictures are saved.
 */
public final class StoragePaths {
    /** The download folder the user set ("SavePath"), else the shared Downloads folder. */
    public static String getDownloadDirectory() {
        String path = SettingModel.getValueByKey("SavePath");
        // The empty string marks an unset path, so the default folder is used.
        if (path.length() == 0) {
            path = getDefaultPath();
        }
        return path;
    }

    /** The shared Downloads folder: the save path until the user sets one. */
    public static String getDefaultPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    public static String getSavePath() {
        return getDownloadDirectory();
    }

    public static String getPictureDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    }
}
