/*
 * Abstract row maker for ListViewBuilder: createView runs only when no recycled row is available,
 * and bind then fills the row for each position.
 */
package com.uc.util.listview;

import android.view.View;

/**
 * Makes the row views of a list and shows an item in one.
 */
public abstract class ItemBinder {

    /** Shows the item in the row view (which createView made; it may be recycled). */
    public abstract void bind(Object item, View view);

    public abstract View createView();

    /** The class of the items it binds. */
    public abstract Class getItemClass();
}
