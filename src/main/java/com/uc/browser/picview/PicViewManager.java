/*
 * Builds the path of the picture viewer's temporary directory under the app cache; it only forms
 * the path and does not create the directory.
 */
package com.uc.browser.picview;

import com.MelvaLor.b.AppContext;

import java.io.File;

/** The picture viewer's files: it keeps the pictures it shows in a temporary directory. */
public final class PicViewManager {
    /** The temporary directory, ending with a separator. */
    public static String getTempPath() {
        return new File(AppContext.context.getCacheDir(), "picview").getPath() + File.separator;
    }
}
