/*
 * Pairs the frame files on disk with the in-memory record of running loads; each instance starts
 * its own load thread through its MemoryCache.
 */
package com.uc.browser.myvideo.imagecache;

import java.io.File;

/**
 * The poster frame cache: frames on disk, and the loads in progress.
 */
public final class ImageCache
{
    public final DiskCache diskCache;
    public final MemoryCache memoryCache = new MemoryCache();

    public ImageCache(File directory)
    {
        diskCache = new DiskCache(directory);
    }
}
