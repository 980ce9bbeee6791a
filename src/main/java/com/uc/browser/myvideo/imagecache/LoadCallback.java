/*
 * FileLoadTask calls it from the thread running the load, which need not be the UI thread.
 */
package com.uc.browser.myvideo.imagecache;

import android.graphics.Bitmap;

/**
 * Told when a poster frame is ready: its file in the disk cache, and the frame if it was just
 * decoded (null when it came from the cache). The file is null if no frame could be had.
 */
public interface LoadCallback
{
    void onLoaded(java.io.File file, Bitmap frame);
}
