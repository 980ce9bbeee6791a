/*
 * Supplies a ListItemView's context and row layout, which the row reads once when it inflates its
 * root.
 */
package com.uc.customview.list;

import android.content.Context;

/** The list that shows ListItemViews: it gives each row its context and the layout it inflates. */
public interface ListItemHost {
    Context getContext();

    /** The layout resource of one row. */
    int getItemLayout();
}
