/*
 * Delivers a finished load to one image view, and ignores it once the view has been reused for
 * another video, because the view's tag then no longer equals the path.
 */
package com.uc.browser.myvideo.imagecache;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.uc.browser.myvideo.BaseListWindow;

import java.io.File;

/**
 * The image view that asked for a video's poster frame. The frame is shown only while the view
 * still shows that video (its tag is the path).
 */
public final class PosterTarget
{
    public final String path;
    private final ImageView imageView;
    private final BaseListWindow window;

    public PosterTarget(String path, ImageView imageView, BaseListWindow window)
    {
        this.path = path;
        this.imageView = imageView;
        this.window = window;
    }

    /** On the UI thread. */
    void show(File file, Bitmap frame)
    {
        // A null tag never matches.
        if (!path.equals(imageView.getTag()))
        {
            return;
        }
        if (frame != null)
        {
            // A fresh bitmap is shown directly; a cached file goes to the window's loadImage, and
            // with neither the view is left as it is.
            imageView.setImageBitmap(frame);
        } else if (file != null)
        {
            window.loadImage(file.getPath(), imageView, false);
        }
    }
}
