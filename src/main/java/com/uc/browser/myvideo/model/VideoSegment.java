/*
 * Holds one file path, which may be null; taskSize and getTaskPaths skip null paths.
 */
package com.uc.browser.myvideo.model;

/**
 * One downloaded file of a video task.
 */
public final class VideoSegment
{
    public String path;

    public VideoSegment(String path)
    {
        this.path = path;
    }
}
