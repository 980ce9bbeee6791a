/*
 * Groups the views of one poster cell with its category and item id, so one object carries
 * everything needed to update that cell.
 */
package com.uc.browser.myvideo.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.uc.browser.myvideo.model.VideoCategory;

/**
 * The parts of a PosterView.
 */
public final class PosterViewHolder
{
    public ImageView poster;
    public VideoCategory category;
    public VideoPosterContainor posterContainer;
    // shown over the poster while the video is unfinished
    public View mask;
    // episode count of a series
    public View badge;
    public int itemId;
    public TextView title;
    public TextView sizeText;

    /**
     * Casts badge, so badge must already hold a TextView when this is called, or the cast throws.
     */
    public void setBadgeText(String text)
    {
        ((TextView) badge).setText(text);
    }
}
