/*
 * A pooled holder returned by ExpandableListConnector.getFlatItem. obtain takes the most recently
 * recycled item or makes a new one; recycle clears it and keeps at most five. The pool is a static
 * list without locking, shared by every connector. Callers recycle the item and its ItemPosition
 * separately, after reading what they need.
 */
package com.uc.widget.listview;

import java.util.ArrayList;

/**
 * A flat list row resolved against the expanded groups: its position, the metadata of its group
 * when that group is expanded, and where the group sits (or would sit) in the expanded list.
 */
final class FlatListItem {
    private static final int MAX_POOL_SIZE = 5;
    private static final ArrayList POOL = new ArrayList(MAX_POOL_SIZE);

    ItemPosition position;
    /** The group's metadata; null when the group is collapsed. */
    ExpandableListConnector.GroupMetadata groupMetadata;
    /** Index of the group in the expanded list, or where it would be inserted. */
    int groupInsertIndex;

    private FlatListItem() {}

    static FlatListItem obtain(final ItemPosition position,
            final ExpandableListConnector.GroupMetadata groupMetadata, final int groupInsertIndex) {
        // Last in, first out: the item recycled most recently is reused first.
        final FlatListItem item = POOL.isEmpty() ? new FlatListItem()
            : (FlatListItem) POOL.remove(POOL.size() - 1);
        item.position = position;
        item.groupMetadata = groupMetadata;
        item.groupInsertIndex = groupInsertIndex;
        return item;
    }

    boolean isExpanded() {
        return this.groupMetadata != null;
    }

    /**
     * Returns this item to the pool. Its position is left to whoever still holds it (it may be
     * read after this call, and recycled on its own).
     */
    void recycle() {
        // The fields are cleared even when the pool is full and the item is dropped.
        this.position = null;
        this.groupMetadata = null;
        this.groupInsertIndex = 0;
        if (POOL.size() < MAX_POOL_SIZE) {
            POOL.add(this);
        }
    }
}
