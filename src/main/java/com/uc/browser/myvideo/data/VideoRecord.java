/*
 * Groups the task ids of one video under a title and a category; taskId names the main task, and
 * VideoStore.removeTask keeps it among taskIds.
 */
package com.uc.browser.myvideo.data;

import com.uc.browser.myvideo.model.VideoCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * A stored video: its title and category, and the tasks whose files make it up.
 */
public final class VideoRecord
{
    public int recordId;
    public String title;
    public VideoCategory category = VideoCategory.other;
    // the main task (played when the item is tapped)
    public long taskId;
    // ids of all tasks of this video, one per episode or part
    public List<Long> taskIds = new ArrayList<Long>();

    /** The task whose size is shown for this video. */
    public long getId()
    {
        return taskId;
    }

    public List<Long> getTaskIds()
    {
        // Returns a copy, so callers can change it without changing the record.
        return new ArrayList<Long>(taskIds);
    }
}
