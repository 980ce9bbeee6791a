/*
 * Values for ListItemViewHolder.setStyle; any value other than MUTED or ACCENT colours the text
 * black.
 */
package com.uc.browser.myvideo.view;

/**
 * Text colour schemes of a video list row.
 */
public final class ItemStyle
{
    public static final int DEFAULT = 0;
    // greyed: waiting or failed downloads
    public static final int MUTED = 1;
    // highlighted: downloads in progress or paused
    public static final int ACCENT = 2;
}
