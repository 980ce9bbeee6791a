/*
 * Fills in BaseListWindow's hooks for posters. The content is a RelativeLayout with the bar at the
 * bottom and the list above it. ListViewBuilder builds the list once, with this window as the data
 * provider and a PosterBinder for the rows. Row taps go through PosterItemClickListener.
 */
package com.uc.browser.myvideo;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.MelvaLor.Line.R;
import com.uc.browser.myvideo.view.VideoItem;
import com.uc.framework.WindowCallback;
import com.uc.util.listview.ListDataProvider;
import com.uc.util.listview.ListViewBuilder;

import java.util.List;

/**
 * The window of video posters: the list above, the action bar at the bottom. Taps go to
 * itemListener.
 */
public final class PosterWindow extends BaseListWindow
    implements ListDataProvider
{
    ItemActionListener itemListener;
    private RelativeLayout container;

    public PosterWindow(Context context, WindowCallback windowcallback)
    {
        super(context, windowcallback);
        setTitle(context.getString(R.string.my_video_title));
    }

    /** Selection key of an item, the same as the video list's. */
    public static String itemKey(VideoItem videoitem)
    {
        // Delegating keeps a single key scheme, so both windows give the same key for the same
        // item.
        return MyVideoListPanel.itemKey(videoitem);
    }

    @Override
    protected final void onCreateContent()
    {
        // Runs once, after the content is added, and binds the rows and the bar to the items set
        // so far.
        refresh();
        updateState();
    }

    @Override
    protected final ListView createListView()
    {
        // Cached: createContentView calls this, and every later call returns the same list.
        if (listView == null)
        {
            ListViewBuilder builder = ListViewBuilder.create(this, new PosterBinder(this));
            builder.showScrollBar = false;
            builder.fadingEdge = false;
            // A ColorDrawable of 0 is transparent, so the window shows through behind the rows.
            builder.background = new ColorDrawable(0);
            builder.applyStyle();
            builder.itemClickListener = new PosterItemClickListener(this);
            listView = builder.build(getContext());
        }
        return listView;
    }

    @Override
    protected final View createContentView()
    {
        if (container == null)
        {
            container = new RelativeLayout(getContext());
            container.addView(getTitleBar(), getTitleBarLayoutParams());
            // -1 is MATCH_PARENT in both directions; the ABOVE rule keeps the list from running
            // under the bar.
            RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(-1, -1);
            // Works because the bar got a generated id in BaseListWindow's constructor.
            layoutparams.addRule(RelativeLayout.ABOVE, getTitleBar().getId());
            container.addView(createListView(), layoutparams);
        }
        return container;
    }

    @Override
    public final int getSelectedItemCount()
    {
        return getSelectedCount();
    }

    @Override
    public final int getCount()
    {
        // The row count is the item count, not the size of the selection.
        return getItems().size();
    }

    @Override
    public final List getItems()
    {
        return super.getItems();
    }

    @Override
    public final void onDataChanged()
    {
        super.onDataChanged();
    }
}
