package com.uc.widget.contextmenu;

/**
 * One item of a context menu, known by its id.
 */
public class ContextMenuItem {

    private final int itemId;

    public ContextMenuItem(int itemId) {
        this.itemId = itemId;
    }

    public int getItemId() {
        return itemId;
    }
}
