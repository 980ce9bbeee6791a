/*
 * A doubly linked node that can remove itself from an LruList.
 */
package com.uc.browser.myvideo.imagecache;

/**
 * A node of the LruList, holding a key.
 */
public final class LruNode
{
    public final String key;
    public LruNode prev;
    public LruNode next;

    public LruNode(String key, LruNode prev, LruNode next)
    {
        this.key = key;
        this.prev = prev;
        this.next = next;
    }

    /** Takes the node out of its list. */
    public void unlink()
    {
        if (prev != null)
        {
            prev.next = next;
        }
        if (next != null)
        {
            next.prev = prev;
        }
        // Clearing the links makes a second unlink harmless, since both null checks then skip.
        prev = null;
        next = null;
    }
}
