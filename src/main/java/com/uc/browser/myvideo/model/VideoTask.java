/*
 * Plain data for one download task. VideoStore treats type 2 as directory plus fileName and every
 * other type as its segments.
 */
package com.uc.browser.myvideo.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A video download task. Type 0 is stored as segment files, type 2 as one file in a directory.
 */
public final class VideoTask
{
    /**
     * Key in the store's task map; a second task with the same id replaces the first.
     */
    public long id;
    public int type;
    public String title;
    // the record this task belongs to; the download window is opened with it
    public int recordId;
    public boolean finished;
    public List<VideoSegment> segments = new ArrayList<VideoSegment>();
    public String directory;
    public String fileName;
}
