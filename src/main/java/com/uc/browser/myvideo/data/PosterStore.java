/*
 * Maps a record id to a poster file in one directory; findPoster returns the path only when that
 * file exists.
 */
package com.uc.browser.myvideo.data;

import java.io.File;

/**
 * Poster images of stored videos: one file per record, named by the record id.
 */
public final class PosterStore
{
    private final File directory;

    public PosterStore(File directory)
    {
        this.directory = directory;
    }

    public File posterFile(int recordId)
    {
        // Record 42 gives 42.jpg in the directory, whether or not that file exists.
        return new File(directory, recordId + ".jpg");
    }

    /** Path of the record's poster, or null if it has none. */
    public String findPoster(int recordId)
    {
        File file = posterFile(recordId);
        return file.exists() ? file.getPath() : null;
    }
}
