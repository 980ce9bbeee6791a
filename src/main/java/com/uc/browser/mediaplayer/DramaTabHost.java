/*
 * Shows one child at a time, chosen by index, and remembers that index.
 */
package com.uc.browser.mediaplayer;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The tabs of the episode panel (id 9529): tab 0 the episode groups, tab 1 the episodes.
 */
public class DramaTabHost extends FrameLayout {
    /**
     * -1 until setCurrentTab is first called.
     */
    private int currentTab = -1;

    public DramaTabHost(Context context) {
        super(context);
        setId(9529);
    }

    /** Shows only the child at index; animate is accepted for callers that ask for it. */
    public void setCurrentTab(int index, boolean animate) {
        currentTab = index;
        for (int i = 0; i < getChildCount(); i++) {
            // Every other child becomes GONE; an index past the last child leaves none visible.
            getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }
}
