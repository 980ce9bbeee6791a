/*
 * Holds a horizontal row of item views together with the model and item listener set on it;
 * setItemsEnabled records the enabled flag and then applies it to every child currently in the
 * row.
 */
package com.uc.widget.toolbar;

import android.content.Context;
import android.widget.LinearLayout;

import com.uc.framework.TabItem;

/**
 * The toolbar of a window: it shows a {@link ToolBarModel} and reports to its item listener.
 */
public class ToolbarWidget extends LinearLayout {

    public ToolBarModel model;

    public TabItem itemListener;

    public boolean itemsEnabled = true;

    public ToolbarWidget(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setModel(ToolBarModel model) {
        this.model = model;
    }

    public void setItemListener(TabItem listener) {
        this.itemListener = listener;
    }

    /**
     * Enables or disables every item of the bar.
     */
    public void setItemsEnabled(boolean enabled) {
        // The flag is stored as well as applied, so it keeps the last request even though children
        // added afterwards are not reached by the loop below.
        itemsEnabled = enabled;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }
}
