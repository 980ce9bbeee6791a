/*
 * Ties a path's running load to its LRU node, so trim can cancel the load and unlink the node.
 */
package com.uc.browser.myvideo.imagecache;

import java.util.concurrent.Future;

/**
 * A poster frame being loaded: its running load and its place in the LRU list.
 */
public final class CacheEntry
{
    public Future<?> task;
    public LruNode node;
}
