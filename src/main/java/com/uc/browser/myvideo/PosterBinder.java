/*
 * Binds a VideoItem into a recycled PosterView. When the item has no poster path, the video file
 * itself goes to the shared image cache. A disk-cache hit is delivered at once through
 * CacheLoadCallback. A miss starts a FileLoadTask and records the path in the memory cache's LRU
 * list under its lock, then trims the cache. The rest of bind sets the unfinished overlay and
 * mask, the title and size, a segment-count badge for series categories, and the selection and
 * edit state read from the PosterWindow.
 */
package com.uc.browser.myvideo;

import android.view.View;
import android.widget.ImageView;

import com.uc.browser.myvideo.data.VideoManager;
import com.uc.browser.myvideo.imagecache.CacheEntry;
import com.uc.browser.myvideo.imagecache.CacheLoadCallback;
import com.uc.browser.myvideo.imagecache.DiskCache;
import com.uc.browser.myvideo.imagecache.FileLoadTask;
import com.uc.browser.myvideo.imagecache.ImageCache;
import com.uc.browser.myvideo.imagecache.LoadCallback;
import com.uc.browser.myvideo.imagecache.LruList;
import com.uc.browser.myvideo.imagecache.LruNode;
import com.uc.browser.myvideo.imagecache.MemoryCache;
import com.uc.browser.myvideo.imagecache.PosterTarget;
import com.uc.browser.myvideo.model.VideoCategory;
import com.uc.browser.myvideo.model.VideoSegment;
import com.uc.browser.myvideo.model.VideoTask;
import com.uc.browser.myvideo.view.PosterView;
import com.uc.browser.myvideo.view.PosterViewHolder;
import com.uc.browser.myvideo.view.VideoItem;
import com.uc.browser.myvideo.view.VideoPosterContainor;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.util.listview.ItemBinder;
import com.uc.util.text.StringUtils;

import java.io.File;

final class PosterBinder extends ItemBinder
{
    final PosterWindow window;

    PosterBinder(PosterWindow posterWindow)
    {
        window = posterWindow;
    }

    @Override
    public final void bind(Object obj, View view)
    {
        // Stays null unless a fresh LRU node is created for a path not yet in the memory cache.
        LruNode newNode = null;
        VideoItem item = (VideoItem) obj;
        PosterView posterView = (PosterView) view;
        PosterViewHolder holder = (PosterViewHolder) posterView.getViewHolder();
        ImageView poster = holder.poster;
        // Clearing first keeps a recycled view from showing the previous item's image.
        PosterWindow.clearImage(poster);
        VideoTask task = VideoManager.getStore().getTask(item.taskId);
        if (StringUtils.isEmpty(item.posterPath))
        {
            // The default image is set first and remains when the task is missing or no usable
            // file exists.
            poster.setImageDrawable(PosterWindow.defaultDrawable());
            if (task != null)
            {
                // the downloaded video file serves as the poster source
                File file;
                // Type 0 uses the first segment's path, and type 2 the directory joined with the
                // file name. Any other type, an empty segment list or blank names yield no file.
                if (task.type == 0)
                {
                    if (task.segments != null && task.segments.size() > 0)
                    {
                        VideoSegment segment = (VideoSegment) task.segments.get(0);
                        if (!StringUtils.isEmpty(segment.path))
                        {
                            file = new File(segment.path);
                        } else
                        {
                            file = null;
                        }
                    } else
                    {
                        file = null;
                    }
                } else if (task.type == 2 && !StringUtils.isEmpty(task.directory) && !StringUtils.isEmpty(task.fileName))
                {
                    file = new File(task.directory, task.fileName);
                } else
                {
                    file = null;
                }
                // A file that does not exist on disk is skipped, leaving the default image.
                if (file != null && file.exists())
                {
                    ImageCache imageCache = VideoManager.getImageCache();
                    String path = file.getAbsolutePath();
                    if (path != null && poster != null)
                    {
                        // The view is tagged with the path it was asked to show, and PosterTarget
                        // receives the path, view and window to deliver the result.
                        poster.setTag(path);
                        PosterTarget target = new PosterTarget(path, poster, window);
                        String requestKey = path + poster.hashCode();
                        LoadCallback callback = new CacheLoadCallback(imageCache, target);
                        if (!StringUtils.isEmpty(path) && !StringUtils.isEmpty(requestKey))
                        {
                            // A disk-cache hit skips loading and calls the callback directly with
                            // the cached file.
                            File cachedFile = imageCache.diskCache.find(path, false);
                            if (cachedFile == null)
                            {
                                DiskCache diskCache = imageCache.diskCache;
                                FileLoadTask loadTask = new FileLoadTask(diskCache, path, callback);
                                MemoryCache memoryCache = imageCache.memoryCache;
                                // The entries map and the LRU list are changed together under the
                                // cache lock so they stay consistent with each other.
                                synchronized (memoryCache.lock)
                                {
                                    if (memoryCache.entries.containsKey(path))
                                    {
                                        // move the existing node to the head of the LRU list
                                        CacheEntry entry = (CacheEntry) memoryCache.entries.get(path);
                                        // A repeated request starts a new load and replaces the
                                        // entry's task, without adding a second node.
                                        entry.task = memoryCache.startLoad(loadTask);
                                        LruList lru = memoryCache.lru;
                                        LruNode node = entry.node;
                                        if (node != null)
                                        {
                                            node.unlink();
                                            // The node is relinked directly after the head: with
                                            // head, A, B, touching B gives head, B, A.
                                            node.next = lru.head.next;
                                            node.prev = lru.head;
                                            node.prev.next = node;
                                            node.next.prev = node;
                                        }
                                    } else
                                    {
                                        CacheEntry entry = new CacheEntry();
                                        entry.task = memoryCache.startLoad(loadTask);
                                        LruList lru = memoryCache.lru;
                                        if (path != null)
                                        {
                                            // A new path is inserted right after head, so the
                                            // newest entry sits at the front, for example head, A
                                            // becomes head, C, A.
                                            newNode = new LruNode(path, lru.head, lru.head.next);
                                            newNode.prev.next = newNode;
                                            newNode.next.prev = newNode;
                                        }
                                        entry.node = newNode;
                                        memoryCache.entries.put(path, entry);
                                    }
                                }
                                // Trimming runs after the lock is released and only on a
                                // disk-cache miss.
                                memoryCache.trim();
                            } else
                            {
                                callback.onLoaded(cachedFile, null);
                            }
                        }
                    }
                }
            }
        } else
        {
            // A known poster path is loaded through the window's loadImage instead of this cache
            // path.
            window.loadImage(item.posterPath, poster, false);
        }
        VideoCategory category = item.category;
        if (holder.category != category)
        {
            holder.category = category;
        }
        boolean overlayVisible;
        // Unfinished items get the overlay; the container is redrawn only when the flag actually
        // changes.
        if (!item.isFinished())
        {
            overlayVisible = true;
        } else
        {
            overlayVisible = false;
        }
        VideoPosterContainor container = holder.posterContainer;
        if (container.overlayVisible != overlayVisible)
        {
            container.overlayVisible = overlayVisible;
            container.invalidate();
        }
        // The mask is VISIBLE while the item is unfinished and GONE once it is finished.
        // It is only set when different.
        if (!item.isFinished())
        {
            if (holder.mask.getVisibility() != View.VISIBLE)
            {
                holder.mask.setVisibility(View.VISIBLE);
            }
        } else
        if (View.GONE != holder.mask.getVisibility())
        {
            holder.mask.setVisibility(View.GONE);
        }
        // Set on every bind, so a recycled holder refers to the current item.
        holder.itemId = item.itemId;
        String title = item.title;
        holder.title.setText(title);
        String sizeText = item.sizeText;
        holder.sizeText.setText(sizeText);
        // Cartoon, teleplay and variety items show a badge whose text is the resource string with
        // every letter n replaced by the segment count, for example 12. All other categories hide
        // the badge.
        switch (item.category)
        {
        case cartoon:
        case teleplay:
        case variety:
            FrameworkService.getInstance().getResources();
            holder.setBadgeText(StringResources.getString(2100).replace("n", "" + item.segmentCount));
            holder.badge.setVisibility(View.VISIBLE);
            break;

        default:
            holder.setBadgeText("");
            holder.badge.setVisibility(View.GONE);
            break;
        }
        // Selection is keyed by PosterWindow.itemKey, so it survives view recycling.
        posterView.setSelected(window.isSelected(PosterWindow.itemKey(item)));
        boolean editable;
        if (window.mode == ListMode.EDIT)
        {
            editable = true;
        } else
        {
            editable = false;
        }
        posterView.setEditable(editable);
    }

    @Override
    public final View createView()
    {
        return new PosterView(window.getContext());
    }

    @Override
    public final Class getItemClass()
    {
        return VideoItem.class;
    }
}
