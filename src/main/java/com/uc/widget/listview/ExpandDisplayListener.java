/*
 * Holds only a final reference to its ExpandableListView, set by the package-private constructor.
 */
package com.uc.widget.listview;

/**
 * The group header display listener of an ExpandableListView.
 */
final class ExpandDisplayListener implements DisplayListener {
    final ExpandableListView listView;

    ExpandDisplayListener(final ExpandableListView listView) {
        this.listView = listView;
    }
}
