/*
 * ExpandableListConnector implements this by combining the adapter's group and child ids.
 */
package com.uc.widget.listview;

/**
 * Gives the ids of an expandable list's rows, unique over groups and children.
 */
interface GroupIdProvider {
    long getChildId(int groupPosition, int childPosition);

    long getGroupId(int groupPosition);
}
