/*
 * Gives the path of the shared public Pictures directory on external storage.
 */
package com.uc.browser.picview;

import android.os.Environment;

/** Where the picture viewer saves pictures. */
public final class PicViewStorage {
    public static String getSaveDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
    }
}
