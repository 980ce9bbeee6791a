/*
 * A stateless helper with one eagerly made instance; buildPath is static and needs no instance.
 */
package com.uc.browser.mediaplayer.helper;

import java.io.File;

/**
 * Helpers for the files the media player plays.
 */
public final class MediaPlayerHelper
{
    private static final MediaPlayerHelper INSTANCE = new MediaPlayerHelper();

    public static MediaPlayerHelper getInstance()
    {
        return INSTANCE;
    }

    /** Path of the file in the directory. */
    public static String buildPath(String dir, String fileName)
    {
        // Joins the parts with the platform separator, so "movies" and "a.mp4" give
        // "movies/a.mp4"; a null dir gives just the file name.
        return new File(dir, fileName).getPath();
    }
}
