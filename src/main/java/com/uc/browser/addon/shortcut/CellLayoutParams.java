/*
 * Per-tile layout data for ShortcutGrid, defaulting to a one-by-one span at cell 0,0 with
 * automatic placement.
 */
package com.uc.browser.addon.shortcut;

import android.view.ViewGroup;

/** Where a tile sits in the ShortcutGrid: its cell, its span, and the pixel place the grid gives it. */
final class CellLayoutParams extends ViewGroup.MarginLayoutParams {
    int cellX;
    int cellY;
    int spanX = 1;
    int spanY = 1;
    /** When true the grid computes x, y, width and height from the cell. */
    boolean autoPosition = true;
    int x;
    int y;

    /**
     * Both dimensions start as MATCH_PARENT; x, y and the size are left for the grid to set.
     */
    CellLayoutParams() {
        super(MATCH_PARENT, MATCH_PARENT);
    }

    CellLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
