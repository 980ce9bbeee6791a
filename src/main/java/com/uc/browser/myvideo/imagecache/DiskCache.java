/*
 * Names one frame file per video from the hash of its path and the video's current size.
 */
package com.uc.browser.myvideo.imagecache;

import java.io.File;

/**
 * Poster frames of video files, one JPEG per video in a directory.
 */
public final class DiskCache
{
    final File directory;

    public DiskCache(File directory)
    {
        this.directory = directory;
    }

    /**
     * The frame file of the video; null if there is none yet, unless create is set (then the
     * file to write it to).
     */
    public File find(String videoPath, boolean create)
    {
        File video = new File(videoPath);
        // A path with hashCode 255 and a 5000-byte video gives ff_5000.jpg. A missing video has
        // length 0, and a video whose size changes gets a new name.
        File file = new File(directory, Integer.toHexString(videoPath.hashCode()) + "_" + video.length() + ".jpg");
        if (file.exists() || create)
        {
            return file;
        }
        return null;
    }
}
