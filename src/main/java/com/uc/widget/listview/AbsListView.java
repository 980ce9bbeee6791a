/*
 * createScrollingCache and ClearScrollingCacheRunnable work as a pair sharing cachingActive. The
 * first turns both child cache flags on and sets the flag; the runnable turns them off and clears
 * it, so each does its work once per scroll.
 */
package com.uc.widget.listview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The scrolling base of the package's lists: the platform list does layout, recycling, touch
 * scrolling, clicks and long-presses; this adds the drawing cache used while the list scrolls
 * itself (FlingAnimator) and its delayed clearing (ClearScrollingCacheRunnable).
 */
public class AbsListView extends android.widget.ListView {

    /** True while the children are drawn from their drawing caches. */
    boolean cachingActive;
    /** Clears the drawing caches; posted when a scroll has ended. */
    final ClearScrollingCacheRunnable clearScrollingCache = new ClearScrollingCacheRunnable(this);

    public AbsListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Turns the children's drawing caches on for a scroll, when the scrolling cache is enabled. */
    final void createScrollingCache() {
        // The cachingActive check stops repeated scroll steps (scrollItemsBy calls this on every
        // move) from setting the flags again. isScrollingCacheEnabled lets the platform setting
        // turn caching off altogether.
        if (!this.cachingActive && isScrollingCacheEnabled()) {
            setChildrenDrawnWithCacheEnabled(true);
            setChildrenDrawingCacheEnabled(true);
            this.cachingActive = true;
        }
    }

    // Redeclared so that ClearScrollingCacheRunnable, in this package, may call them.
    @Override
    protected void setChildrenDrawnWithCacheEnabled(final boolean enabled) {
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }

    @Override
    protected void setChildrenDrawingCacheEnabled(final boolean enabled) {
        super.setChildrenDrawingCacheEnabled(enabled);
    }
}
