/*
 * ListViewBuilder's adapter reads getCount and getItems, so the items list must hold at least
 * getCount entries.
 */
package com.uc.util.listview;

import java.util.List;

/**
 * The items a list built by ListViewBuilder shows.
 */
public interface ListDataProvider {

    int getSelectedItemCount();

    int getCount();

    List getItems();

    void onDataChanged();
}
