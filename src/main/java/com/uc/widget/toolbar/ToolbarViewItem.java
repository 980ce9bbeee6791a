/*
 * Wraps any given view as a toolbar item: the constructor gives the item its id, keeps the view in
 * contentView and adds it stretched to the item's full width and height.
 */
package com.uc.widget.toolbar;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A toolbar item that shows a given view filling the item instead of an icon.
 */
public class ToolbarViewItem extends ToolbarItem {

    public final View contentView;

    public ToolbarViewItem(Context context, int id, View content) {
        super(context);
        setId(id);
        contentView = content;
        addView(content, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
