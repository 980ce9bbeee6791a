/*
 * Provides the list-style video window. It builds its ListView lazily through ListViewBuilder with
 * ListItemBinder and ListItemClickListener. It lays the list out with the title bar in a
 * RelativeLayout and acts as the list's data provider over the items held by its base class.
 * ListItemBinder uses the static view-type mappings and itemKey to style rows and look up
 * selection, and the binder and click listener read posterListener and itemListener when they are
 * set.
 */
package com.uc.browser.myvideo;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.MelvaLor.Line.R;
import com.uc.browser.myvideo.view.ItemStyle;
import com.uc.browser.myvideo.view.ItemStyleCode;
import com.uc.browser.myvideo.view.ItemType;
import com.uc.browser.myvideo.view.PosterListener;
import com.uc.browser.myvideo.view.VideoItem;
import com.uc.framework.WindowCallback;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.util.listview.ListDataProvider;
import com.uc.util.listview.ListViewBuilder;

import java.util.List;

public final class MyVideoListPanel extends BaseListWindow
    implements ListDataProvider
{

    /**
     * Built once in createContentView and reused on later calls.
     */
    private RelativeLayout container = null;
    /**
     * Copied into each bound row's holder when not null.
     */
    PosterListener posterListener = null;
    /**
     * Receives row taps; while null, taps do nothing.
     */
    ItemActionListener itemListener = null;

    // maps an item's view type to its list item style
    static int styleForViewType(int viewType)
    {
        int style;
        // 1002, 1003 and 1007 share MUTED, and 1004 and 1006 share ACCENT. Any other type, such as
        // 1005 set by MyVideoWindow.loadItems, gets DEFAULT.
        switch (viewType)
        {
        case 1002:
            style = ItemStyle.MUTED;
            break;

        case 1003:
            style = ItemStyle.MUTED;
            break;

        case 1004:
            style = ItemStyle.ACCENT;
            break;

        case 1006:
            style = ItemStyle.ACCENT;
            break;

        case 1007:
            style = ItemStyle.MUTED;
            break;

        default:
            style = ItemStyle.DEFAULT;
            break;
        }
        return style;
    }

    // maps an item's view type to its style code
    static int styleCodeForViewType(int viewType)
    {
        int code;
        // Codes split the style groups further: 1002 gives ACTIVE, 1003 NORMAL and 1007 FAILED,
        // though all three are MUTED.
        switch (viewType)
        {
        case 1002:
            code = ItemStyleCode.ACTIVE;
            break;

        case 1003:
            code = ItemStyleCode.NORMAL;
            break;

        case 1004:
            code = ItemStyleCode.ACTIVE;
            break;

        case 1006:
            code = ItemStyleCode.PAUSED;
            break;

        case 1007:
            code = ItemStyleCode.FAILED;
            break;

        default:
            code = ItemStyleCode.NORMAL;
            break;
        }
        return code;
    }

    public MyVideoListPanel(Context context, WindowCallback windowcallback)
    {
        super(context, windowcallback);
        FrameworkService.getInstance().getResources();
        setTitle(StringResources.getString(2041));
    }

    @Override
    protected final void onCreateContent()
    {
        refresh();
        updateState();
    }

    @Override
    protected final ListView createListView()
    {
        // The list view is created once; later calls, including the one from createContentView,
        // return the same instance.
        if (listView == null)
        {
            ListViewBuilder builder = ListViewBuilder.create(this, new ListItemBinder(this));
            builder.showScrollBar = false;
            FrameworkService.getInstance().getResources();
            builder.dividerHeight = (int) StringResources.getDimension(R.dimen.my_video_listview_divider_height);
            builder.fadingEdge = false;
            builder.scrollable = true;
            builder.choiceMode = 0;
            // ColorDrawable(0) is fully transparent, so the list has no background colour of its
            // own.
            builder.background = new ColorDrawable(0);
            builder.applyStyle();
            builder.scrollable = true;
            FrameworkService.getInstance().getResources();
            int dividerColor = StringResources.getColor("my_video_listview_divider_color");
            builder.divider = new ColorDrawable(dividerColor);
            builder.itemClickListener = new ListItemClickListener(this);
            ImageView imageview = new ImageView(mContext);
            imageview.setImageDrawable(FrameworkService.getInstance().getResources().getDrawable("video_download_empty_view.png"));
            builder.emptyView = imageview;
            listView = builder.build(getContext());
        }
        return listView;
    }

    public static String itemKey(VideoItem videoitem)
    {
        // oldTask items are keyed by file path and newTask items by their id as text, for example
        // itemId 42 gives "42"; any other type gets the empty key.
        String key = "";
        if (videoitem.type == ItemType.oldTask)
        {
            key = videoitem.path;
        } else if (videoitem.type == ItemType.newTask)
        {
            key = String.valueOf(videoitem.itemId);
        }
        return key;
    }

    @Override
    public final int getSelectedItemCount()
    {
        return getSelectedCount();
    }

    @Override
    public final int getCount()
    {
        // The count is read straight from the base class's item list on each call.
        return super.getItems().size();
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

    @Override
    protected final View createContentView()
    {
        // The container is built once: title bar first, then the list view, sized to the parent
        // and placed above the title bar by its id.
        if (container == null)
        {
            container = new RelativeLayout(getContext());
            container.addView(super.getTitleBar(), super.getTitleBarLayoutParams());
            RelativeLayout relativelayout = container;
            ListView listview = createListView();
            // -1 is MATCH_PARENT for both width and height.
            RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(-1, -1);
            layoutparams.addRule(RelativeLayout.ABOVE, super.getTitleBar().getId());
            relativelayout.addView(listview, layoutparams);
        }
        return container;
    }

    public final void setScrollListener(AbsListView.OnScrollListener listener)
    {
        // Ignored before createListView has run, since listView is still null then, and also for a
        // null listener.
        if (listView != null && listener != null)
        {
            listView.setOnScrollListener(listener);
        }
    }

}
