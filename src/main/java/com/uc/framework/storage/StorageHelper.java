/*
 * Builds the path of the app's folder on shared storage by joining the external storage root with
 * the package name of AppContext.context.
 */
package com.uc.framework.storage;

import android.os.Environment;

import com.MelvaLor.b.AppContext;

/**
 * The app's folder on shared storage.
 */
public final class StorageHelper {
    /** The app's folder on shared storage (it may not exist yet). */
    public static String getStorageDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AppContext.context.getPackageName();
    }
}
