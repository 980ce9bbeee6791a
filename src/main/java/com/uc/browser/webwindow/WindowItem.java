/*
 * Holds one window's row in a WindowList: its id, title, url, current and activated flags, saved
 * card offset and cloud state. Code edits these fields directly and then calls commit, which tells
 * the owning list's listeners that this item changed.
 */
package com.uc.browser.webwindow;

/**
 * One window's entry in the window list: what the multi-window views show of it.
 */
public class WindowItem {

    /**
     * This is the owning list, and commit looks up this item's position in it.
     */
    private final WindowList list;

    public int id;

    public String title;

    public String url;

    /** The window has been in the foreground at least once. */
    public boolean activated;

    /** The window is the current one. */
    public boolean isCurrent;

    /** The card's saved vertical offset in the card stack. */
    public float translateY;

    /** Set while the page is served through cloud acceleration. */
    public Object cloudAccelerator;

    public WindowItem(WindowList list) {
        this.list = list;
    }

    /** Tells the list's listeners that this item's title, url or state changed. */
    public void commit() {
        // indexOf compares with equals, which WindowItem does not override here, so this is an
        // identity lookup. An item already removed from the list notifies no one.
        int index = list.items.indexOf(this);
        if (index >= 0) {
            list.notifyChanged(2, index, this);
        }
    }
}
