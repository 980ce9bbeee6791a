/*
 * A pooled value made by getFlatItem, with the same five-slot, last-in-first-out pool as
 * FlatListItem. obtain overwrites all four fields, so a reused instance keeps nothing from its
 * last use.
 */
package com.uc.widget.listview;

import java.util.ArrayList;

/**
 * A row of an expandable list by its group and child position, and its flat position in the list.
 */
final class ItemPosition {
    static final int CHILD = 1;
    static final int GROUP = 2;

    private static final int MAX_POOL_SIZE = 5;
    private static final ArrayList POOL = new ArrayList(MAX_POOL_SIZE);

    /** CHILD or GROUP. */
    int type;
    int groupPosition;
    /** -1 for a group row. */
    int childPosition;
    int flatListPosition;

    private ItemPosition() {}

    static ItemPosition obtain(final int type, final int groupPosition, final int childPosition,
            final int flatListPosition) {
        final ItemPosition position = POOL.isEmpty() ? new ItemPosition()
            : (ItemPosition) POOL.remove(POOL.size() - 1);
        position.type = type;
        position.groupPosition = groupPosition;
        position.childPosition = childPosition;
        position.flatListPosition = flatListPosition;
        return position;
    }

    void recycle() {
        // The fields are left as they are; once five are pooled, further instances are dropped.
        if (POOL.size() < MAX_POOL_SIZE) {
            POOL.add(this);
        }
    }
}
