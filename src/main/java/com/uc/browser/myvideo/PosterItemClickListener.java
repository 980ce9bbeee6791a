/*
 * Looks up the tapped VideoItem by position in the PosterWindow's items and passes it to that
 * window's itemListener, which MyVideoWindow sets to itself.
 */
package com.uc.browser.myvideo;

import android.view.View;
import android.widget.AdapterView;

import com.uc.browser.myvideo.view.VideoItem;

/**
 * Forwards clicks on a poster grid item to the window's item listener.
 */
final class PosterItemClickListener
    implements AdapterView.OnItemClickListener
{

    final PosterWindow window;

    PosterItemClickListener(PosterWindow posterWindow)
    {
        window = posterWindow;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Positions outside 0 to size-1, such as -1, or a missing listener make the tap a no-op.
        if (position >= 0 && position < window.getItems().size() && window.itemListener != null)
        {
            VideoItem item = (VideoItem) window.getItems().get(position);
            window.itemListener.onItemAction(item);
        }
    }
}
