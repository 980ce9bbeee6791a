/*
 * An ArrayList of toolbar items with a linear search by view id; if several items share an id, the
 * first in the list is returned.
 */
package com.uc.widget.toolbar;

import java.util.ArrayList;

/**
 * The items of a {@link ToolbarView}, in display order.
 */
public class ToolbarItemList extends ArrayList<ToolbarItem> {

    /** The item with the given id, or null. */
    public ToolbarItem findItem(int id) {
        for (ToolbarItem item : this) {
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }
}
