/*
 * A ListView that shows its items through a plain ArrayAdapter with one text row each, and keeps a
 * selection list and a group list for its callers.
 */
package com.uc.browser.mediaplayer;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of episodes (id 9528) or episode groups (id 9527) in the episode panel.
 */
public class EpisodeListView extends ListView {
    /**
     * Returned live, not copied, so callers change the selection in place.
     */
    private final List<Integer> selectedIndexes = new ArrayList<Integer>();
    private List groups;

    public EpisodeListView(Context context) {
        super(context);
    }

    /** Shows the items; ungrouped is true when the items are listed without groups. */
    public void setItems(List items, boolean ungrouped) {
        // A null list shows as empty; the items are copied, so later changes to the caller's list
        // do not reach the adapter.
        setAdapter(new ArrayAdapter<Object>(getContext(), android.R.layout.simple_list_item_1,
                items == null ? new ArrayList<Object>() : new ArrayList<Object>(items)));
    }

    public void setGroups(List groups) {
        this.groups = groups;
    }

    public List<Integer> getSelectedIndexes() {
        return selectedIndexes;
    }

    @Override
    public BaseAdapter getAdapter() {
        // The adapter set by setItems is an ArrayAdapter, which is a BaseAdapter, so the cast
        // holds for it.
        return (BaseAdapter) super.getAdapter();
    }
}
