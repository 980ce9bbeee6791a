/*
 * Carries a row's child views plus its style and state, and recolours the texts from them.
 * ListItemView fills the view fields, so the progress and colour methods need a holder that came
 * from one.
 */
package com.uc.browser.myvideo.view;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The parts of a ListItemView, and the colours of its style and state.
 */
public final class ListItemViewHolder
{
    public ImageView poster;
    public int itemId;
    public TextView title;
    public TextView size;
    public TextView description;
    public ProgressBar progressBar;
    /**
     * Takes effect only when updateProgressVisibility is called.
     */
    public boolean progressVisible;
    /**
     * Changing it recolours nothing until applyStyle runs.
     */
    public int styleCode = ItemStyleCode.NORMAL;
    public PosterListener posterListener;
    private int style = ItemStyle.DEFAULT;

    public void setProgressMax(int max)
    {
        progressBar.setMax(max);
    }

    public void setProgress(int progress)
    {
        progressBar.setProgress(progress);
    }

    public void updateProgressVisibility()
    {
        progressBar.setVisibility(progressVisible ? View.VISIBLE : View.GONE);
    }

    public void setStyle(int newStyle)
    {
        style = newStyle;
        applyStyle();
    }

    /** Colours the texts by style, and the description by state (red when failed). */
    public void applyStyle()
    {
        int color;
        switch (style)
        {
        case ItemStyle.MUTED:
            color = Color.GRAY;
            break;

        case ItemStyle.ACCENT:
            color = 0xFF1E88E5;
            break;

        default:
            color = Color.BLACK;
            break;
        }
        title.setTextColor(color);
        size.setTextColor(color);
        // Example: ACCENT with FAILED gives title and size in the accent colour and a red
        // description.
        description.setTextColor(styleCode == ItemStyleCode.FAILED ? Color.RED : color);
    }
}
