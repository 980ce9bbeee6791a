/*
 * Runs on the cache executor to get a video's poster frame. A cached frame file is reported at
 * once; otherwise a frame is decoded with the platform's MediaMetadataRetriever, written to the
 * disk cache as JPEG and reported together with the bitmap. Each of the three outcomes ends in
 * exactly one onLoaded call.
 */
package com.uc.browser.myvideo.imagecache;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a frame from a video file, stores it in the disk cache and tells the callback.
 */
public final class FileLoadTask implements Runnable
{
    private final DiskCache diskCache;
    private final String path;
    private final LoadCallback callback;

    public FileLoadTask(DiskCache diskCache, String path, LoadCallback callback)
    {
        this.diskCache = diskCache;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        // A cached file is reported without a bitmap, so PosterTarget loads it from disk.
        File cached = diskCache.find(path, false);
        if (cached != null)
        {
            callback.onLoaded(cached, null);
            return;
        }
        Bitmap frame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try
        {
            // An unreadable path or format surfaces as a RuntimeException such as
            // IllegalArgumentException, and frame stays null.
            retriever.setDataSource(path);
            frame = retriever.getFrameAtTime();
        } catch (RuntimeException e)
        {
            // not a video the platform can decode: no frame
        } finally
        {
            try
            {
                retriever.release();
            } catch (IOException e)
            {
                // nothing left to free
            }
        }
        if (frame == null)
        {
            // No frame could be had, so both arguments are null.
            callback.onLoaded(null, null);
            return;
        }
        File file = diskCache.find(path, true);
        // find with create set returns only a path, so the folder is made here.
        file.getParentFile().mkdirs();
        try
        {
            FileOutputStream out = new FileOutputStream(file);
            try
            {
                frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
            } finally
            {
                out.close();
            }
        } catch (IOException e)
        {
            // A failed write removes the partial file; the decoded frame is still passed on, with
            // a null file.
            file.delete();
            file = null;
        }
        callback.onLoaded(file, frame);
    }
}
