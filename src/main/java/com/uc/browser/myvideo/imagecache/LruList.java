/*
 * A sentinel head node with a null key points to itself when the list is empty.
 */
package com.uc.browser.myvideo.imagecache;

/**
 * A ring of nodes around the head: head.next is the most recently used key, head.prev the
 * least recently used one.
 */
public final class LruList
{
    public final LruNode head = new LruNode(null, null, null);

    public LruList()
    {
        head.prev = head;
        head.next = head;
    }

    /** The least recently used node, or null if the list is empty. */
    public LruNode last()
    {
        // With a single node A, head.prev is A, so A is returned.
        return head.prev == head ? null : head.prev;
    }
}
