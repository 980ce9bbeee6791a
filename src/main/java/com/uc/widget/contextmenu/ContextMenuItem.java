/*
 * Immutable value pairing an id with display text and caller data; on a click the item itself is
 * passed back, so listeners read the id and data from it.
 */
package com.uc.widget.contextmenu;

/**
 * One item of a context menu: its id, the text shown and the caller's data.
 */
public class ContextMenuItem {

    private final int itemId;

    public final String text;

    public final Object data;

    public ContextMenuItem(String text, int itemId, Object data) {
        this.text = text;
        this.itemId = itemId;
        this.data = data;
    }

    public int getItemId() {
        return itemId;
    }
}
