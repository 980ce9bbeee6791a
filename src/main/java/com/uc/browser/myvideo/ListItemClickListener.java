/*
 * Forwards a tap on a list row to the panel's item listener, passing the VideoItem at that
 * position in the panel's items; with no listener set the tap is ignored.
 */
package com.uc.browser.myvideo;

import android.view.View;
import android.widget.AdapterView;

import com.uc.browser.myvideo.view.VideoItem;

final class ListItemClickListener
    implements AdapterView.OnItemClickListener
{

    final MyVideoListPanel listWindow;

    ListItemClickListener(MyVideoListPanel panel)
    {
        listWindow = panel;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        if (listWindow.itemListener != null)
        {
            listWindow.itemListener.onItemAction((VideoItem) listWindow.getItems().get(position));
        }
    }
}
