/*
 * Carries the data of one video entry as public fields, and gives each new instance an id from a
 * counter shared by all instances.
 */
package com.uc.browser.myvideo.view;

import com.uc.browser.myvideo.model.VideoCategory;

import java.util.List;

/**
 * One entry of the poster grid or the video list.
 */
public final class VideoItem
{
    /**
     * Starts at 1, so items get ids 1, 2, 3 and so on in creation order.
     */
    private static int nextItemId = 1;

    // unique per item, so the selection key of a new task item is its own
    public int itemId;
    public String posterPath;
    public String title;
    public String sizeText;
    public String description;
    public String path;
    public int progressMax;
    public int progress;
    public int viewType;
    public int recordId;
    public int segmentCount;
    public boolean finished;
    public boolean cached;
    public ItemType type;
    public long taskId;
    public List<Long> taskIds;
    /**
     * Stays other until a caller assigns a category.
     */
    public VideoCategory category = VideoCategory.other;

    public VideoItem()
    {
        // Locking on the class makes the read and the increment one step, so items built on two
        // threads at once never share an id.
        synchronized (VideoItem.class)
        {
            itemId = nextItemId++;
        }
    }

    public boolean isFinished()
    {
        return finished;
    }
}
