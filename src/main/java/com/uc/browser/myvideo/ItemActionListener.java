/*
 * One call per tap, carrying the tapped VideoItem.
 */
package com.uc.browser.myvideo;

import com.uc.browser.myvideo.view.VideoItem;

/**
 * Told when the user taps a video item.
 */
public interface ItemActionListener
{
    void onItemAction(VideoItem item);
}
