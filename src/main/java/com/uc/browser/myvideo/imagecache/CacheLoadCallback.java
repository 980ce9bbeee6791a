/*
 * Finishes one poster load. The path's entry leaves the memory cache on the loading thread, then
 * the target gets the file and frame on the main thread.
 */
package com.uc.browser.myvideo.imagecache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Ends a poster load: the load leaves the memory cache and the frame goes to its target on the UI
 * thread.
 */
public final class CacheLoadCallback implements LoadCallback
{
    private final ImageCache imageCache;
    private final PosterTarget target;

    public CacheLoadCallback(ImageCache imageCache, PosterTarget target)
    {
        this.imageCache = imageCache;
        this.target = target;
    }

    @Override
    public void onLoaded(final File file, final Bitmap frame)
    {
        // Done under the cache lock before the frame is shown, so the path no longer counts as
        // loading.
        imageCache.memoryCache.remove(target.path);
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            target.show(file, frame);
        } else
        {
            // FileLoadTask ends on the executor thread, and views may only be touched on the main
            // thread.
            new Handler(Looper.getMainLooper()).post(new Runnable()
            {
                @Override
                public void run()
                {
                    target.show(file, frame);
                }
            });
        }
    }
}
