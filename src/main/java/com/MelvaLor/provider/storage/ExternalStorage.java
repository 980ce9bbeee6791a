/*
 * Gives the absolute path of the device's shared external storage root, read from Environment at
 * each call.
 */
package com.MelvaLor.provider.storage;

import android.os.Environment;

/**
 * The shared external storage that holds the app's UCMobile/ tree of data files.
 */
public final class ExternalStorage {

    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
