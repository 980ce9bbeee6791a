/*
 * Values for ListItemViewHolder.styleCode; only FAILED changes a colour, turning the description
 * red.
 */
package com.uc.browser.myvideo.view;

/**
 * State a video list row shows beside its style.
 */
public final class ItemStyleCode
{
    public static final int NORMAL = 0;
    public static final int ACTIVE = 1;
    public static final int PAUSED = 2;
    public static final int FAILED = 3;
}
