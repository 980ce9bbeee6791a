/*
 * Mutable holder shared between callers and ContextMenuManager: the package-private items are read
 * by the manager when it builds its rows, and show reads tag and anchorView once to choose the
 * data it passes back.
 */
package com.uc.widget.contextmenu;

import android.view.View;

import java.util.ArrayList;

/**
 * The items of the context menu about to be shown, the view it was opened on and the object it
 * is about (tag). Callers clear it and fill it before each show.
 */
public class ContextMenu {

    final ArrayList<ContextMenuItem> items = new ArrayList<ContextMenuItem>();

    public View anchorView;

    public Object tag;

    public void addItem(String text, int id, Object data) {
        items.add(new ContextMenuItem(text, id, data));
    }

    public int getCount() {
        return items.size();
    }

    /** Drops the items, the anchor view and the tag. */
    public void clear() {
        items.clear();
        anchorView = null;
        tag = null;
    }
}
