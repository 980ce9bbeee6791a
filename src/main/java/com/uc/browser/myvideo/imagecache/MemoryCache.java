/*
 * Tracks poster loads by path and runs them one at a time, in submission order, on one background
 * thread. entries and lru are public but guarded by lock, which any code changing them must hold.
 * trim cancels loads from the least recently used end until MAX_ENTRIES remain.
 */
package com.uc.browser.myvideo.imagecache;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The poster loads in progress, by video path. Beyond MAX_ENTRIES, the least recently requested
 * loads are cancelled (the views that wanted them have scrolled away).
 */
public final class MemoryCache
{
    static final int MAX_ENTRIES = 16;

    public final Object lock = new Object();
    public final Map<String, CacheEntry> entries = new HashMap<String, CacheEntry>();
    public final LruList lru = new LruList();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Starts the load on the cache's thread. */
    public Future<?> startLoad(Runnable task)
    {
        // The returned Future is what trim cancels.
        return executor.submit(task);
    }

    /** The load for this path is over. */
    public void remove(String path)
    {
        synchronized (lock)
        {
            CacheEntry entry = entries.remove(path);
            if (entry != null && entry.node != null)
            {
                entry.node.unlink();
            }
        }
    }

    /** Cancels the least recently requested loads until at most MAX_ENTRIES are left. */
    public void trim()
    {
        synchronized (lock)
        {
            // Example: 18 entries that are all in the list lose the two at the tail. Entries
            // without a node cannot be trimmed, so the loop stops once the list is empty, even
            // above the limit.
            while (entries.size() > MAX_ENTRIES)
            {
                LruNode node = lru.last();
                if (node == null)
                {
                    break;
                }
                node.unlink();
                CacheEntry entry = entries.remove(node.key);
                if (entry != null && entry.task != null)
                {
                    // cancel(false) stops a load that has not started; a load already running
                    // finishes and still calls its callback.
                    entry.task.cancel(false);
                }
            }
        }
    }
}
