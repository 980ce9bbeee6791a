/*
 * Fills a recycled ListItemView from a VideoItem for the list panel. The old poster is cleared,
 * then reloaded or replaced by the default image. Progress and style depend on whether the item is
 * finished. Selection and edit state come from the owning panel, with selection looked up by
 * MyVideoListPanel.itemKey.
 */
package com.uc.browser.myvideo;

import android.view.View;
import android.widget.ImageView;

import com.uc.browser.myvideo.view.ItemStyle;
import com.uc.browser.myvideo.view.ListItemView;
import com.uc.browser.myvideo.view.ListItemViewHolder;
import com.uc.browser.myvideo.view.VideoItem;
import com.uc.util.listview.ItemBinder;
import com.uc.util.text.StringUtils;

final class ListItemBinder extends ItemBinder
{

    final MyVideoListPanel listWindow;

    ListItemBinder(MyVideoListPanel panel)
    {
        listWindow = panel;
    }

    @Override
    public final void bind(Object obj, View view)
    {
        VideoItem item = (VideoItem) obj;
        ListItemView itemView = (ListItemView) view;
        ListItemViewHolder holder = (ListItemViewHolder) itemView.getViewHolder();
        ImageView imageview = holder.poster;
        // Clearing first keeps a recycled view from showing the poster of the item it held before.
        MyVideoListPanel.clearImage(imageview);
        if (StringUtils.isEmpty(item.posterPath))
        {
            imageview.setImageDrawable(MyVideoListPanel.defaultDrawable());
        } else
        {
            listWindow.loadImage(item.posterPath, imageview, false);
        }
        holder.itemId = item.itemId;
        String s = item.title;
        holder.title.setText(s);
        s = item.sizeText;
        holder.size.setText(s);
        // Invalid progress falls back to 0 of 100: progressMax 0 or progress -1 gives an empty
        // bar, while progressMax 200 with progress 50 is kept as is.
        if (item.progressMax > 0 && item.progress >= 0)
        {
            holder.setProgressMax(item.progressMax);
            holder.setProgress(item.progress);
        } else
        {
            holder.setProgressMax(100);
            holder.setProgress(0);
        }
        if (item.finished)
        {
            // Visibility is only toggled when it changes, so a rebind with the same state skips
            // the update.
            if (holder.progressVisible)
            {
                holder.progressVisible = false;
                holder.updateProgressVisibility();
            }
            holder.setStyle(ItemStyle.DEFAULT);
        } else
        {
            if (!holder.progressVisible)
            {
                holder.progressVisible = true;
                holder.updateProgressVisibility();
            }
            // Unfinished items take their style and style code from their view type, for example
            // 1006 gives ACCENT and PAUSED, and applyStyle then uses both.
            holder.setStyle(MyVideoListPanel.styleForViewType(item.viewType));
            holder.styleCode = MyVideoListPanel.styleCodeForViewType(item.viewType);
            holder.applyStyle();
            String description = item.description;
            holder.description.setText(description);
        }
        itemView.setSelected(listWindow.isSelected(MyVideoListPanel.itemKey(item)));
        boolean editable;
        if (listWindow.mode == ListMode.EDIT)
        {
            editable = true;
        } else
        {
            editable = false;
        }
        itemView.setEditable(editable);
        // A null panel listener leaves whatever listener the holder already had.
        if (listWindow.posterListener != null)
        {
            holder.posterListener = listWindow.posterListener;
        }
    }

    @Override
    public final View createView()
    {
        return new ListItemView(listWindow.getContext());
    }

    @Override
    public final Class getItemClass()
    {
        return VideoItem.class;
    }
}
