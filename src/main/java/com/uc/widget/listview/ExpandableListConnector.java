/*
 * Maps between one flat row index and (group, child) pairs. The only state is expandedGroups,
 * GroupMetadata sorted by group position, each caching the flat index of its group row and of its
 * last child. refreshExpandedGroups must run after every change to that list, since getCount,
 * getFlatItem and the header fields read those cached values. Each adapter method resolves its
 * position with getFlatItem, reads what it needs, then recycles both pooled objects.
 */
package com.uc.widget.listview;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;

import java.util.ArrayList;

/**
 * The adapter of an ExpandableListView: it lays the groups and the children of the expanded
 * groups out as one flat list, and keeps the row of the first expanded group as the pinned header.
 */
final class ExpandableListConnector implements ExpandableAdapter, GroupIdProvider {
    /**
     * These are the view types reported to the list; the header row reports ignore instead, so
     * getViewTypeCount is 2.
     */
    private static final int GROUP_VIEW_TYPE = 0;
    private static final int CHILD_VIEW_TYPE = 1;

    final ExpandableListAdapter adapter;
    final DataSetObservable observable = new DataSetObservable();
    /** The expanded groups, sorted by group position. */
    ArrayList expandedGroups = new ArrayList();
    /** At most this many groups are open (a tap closes the first one); zero forbids expanding. */
    int maxExpandedGroups = 1;

    /** The row view of the first expanded group, and its flat position (-1: none). */
    View headerView;
    int headerFlatPosition = -1;
    /**
     * The group whose row is headerView, or -1. A change drops headerView so that a new one is
     * made.
     */
    private int headerGroupPosition = -1;

    /** Child rows of all the expanded groups. */
    private int expandedChildCount;

    ExpandableListConnector(final ExpandableListAdapter adapter) {
        this.adapter = adapter;
        // Both callbacks refresh before notifying, so observers that call getCount see the new
        // totals. The recount is forced because the adapter's child counts may have changed while
        // the cached positions still hold the old ones.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                refreshExpandedGroups(true);
                observable.notifyChanged();
            }

            @Override
            public void onInvalidated() {
                refreshExpandedGroups(true);
                observable.notifyInvalidated();
            }
        });
    }

    /** Resolves a flat position; the caller recycles the item. */
    FlatListItem getFlatItem(final int flatPos) {
        final ArrayList groups = this.expandedGroups;
        int lastGroup = -1;
        int lastEnd = -1;
        int index = 0;
        for (final int n = groups.size(); index < n; index++) {
            final GroupMetadata meta = (GroupMetadata) groups.get(index);
            // The row lies before this expanded group, so it is a collapsed group's row, and index
            // is where that group would be inserted.
            if (flatPos < meta.flatPosition) {
                break;
            }
            if (flatPos == meta.flatPosition) {
                return FlatListItem.obtain(ItemPosition.obtain(ItemPosition.GROUP,
                    meta.groupPosition, -1, flatPos), meta, index);
            }
            if (flatPos <= meta.lastChildFlatPosition) {
                // Child index counts rows after the group row. Example: a group at flat 1 with 3
                // children ends at 4; flat 2 is child 0 and flat 4 is child 2.
                return FlatListItem.obtain(ItemPosition.obtain(ItemPosition.CHILD,
                    meta.groupPosition, flatPos - meta.flatPosition - 1, flatPos), meta, index);
            }
            lastGroup = meta.groupPosition;
            lastEnd = meta.lastChildFlatPosition;
        }
        // A collapsed group: counted on from the last expanded group before it.
        final int groupPos = lastGroup + (flatPos - lastEnd);
        // Example: with only group 1 expanded (rows 1 to 4), flat 5 gives 1 + (5 - 4) = group 2,
        // and flat 0 stops at once and gives -1 + (0 + 1) = group 0. With nothing expanded,
        // groupPos equals flatPos.
        return FlatListItem.obtain(ItemPosition.obtain(ItemPosition.GROUP, groupPos, -1, flatPos),
            null, index);
    }

    /** Collapses the item's group, if it is expanded. */
    void collapseGroup(final FlatListItem item) {
        // A collapsed item carries no metadata, so there is nothing to remove.
        if (item.groupMetadata == null) {
            return;
        }
        this.expandedGroups.remove(item.groupMetadata);
        // Not forced: the remaining groups keep their cached child counts and only their flat
        // positions shift. Observers are told before the adapter's onGroupCollapsed.
        refreshExpandedGroups(false);
        this.observable.notifyChanged();
        this.adapter.onGroupCollapsed(item.groupMetadata.groupPosition);
    }

    boolean collapseGroupAt(final int groupPos) {
        for (int i = this.expandedGroups.size() - 1; i >= 0; i--) {
            final GroupMetadata meta = (GroupMetadata) this.expandedGroups.get(i);
            if (meta.groupPosition == groupPos) {
                // The temporary item carries only the metadata and its index, which is all
                // collapseGroup reads; its position is null, so only the item itself is recycled.
                final FlatListItem item = FlatListItem.obtain(null, meta, i);
                collapseGroup(item);
                item.recycle();
                return true;
            }
        }
        // The group is not expanded, so nothing changes.
        return false;
    }

    /**
     * Recomputes the flat positions of the expanded groups; the child counts are asked from the
     * adapter when forced, or for groups not yet counted.
     */
    void refreshExpandedGroups(final boolean forceChildCount) {
        int childRows = 0;
        for (int i = 0, n = this.expandedGroups.size(); i < n; i++) {
            final GroupMetadata meta = (GroupMetadata) this.expandedGroups.get(i);
            // A lastChildFlatPosition of -1 marks a group not yet counted. Otherwise the count is
            // rebuilt from the two cached positions (last child minus group row); a group with no
            // children has its last child equal to its own row.
            final int childCount = forceChildCount || meta.lastChildFlatPosition == -1
                ? this.adapter.getChildrenCount(meta.groupPosition)
                : meta.lastChildFlatPosition - meta.flatPosition;
            // childRows counts the child rows of earlier expanded groups, which is correct only
            // because the list is sorted. Example: group 1 with 3 children spans rows 1 to 4;
            // group 3 with 2 children then starts at 3 + 3 = 6 and ends at 8.
            meta.flatPosition = meta.groupPosition + childRows;
            meta.lastChildFlatPosition = meta.flatPosition + childCount;
            childRows += childCount;
        }
        this.expandedChildCount = childRows;

        final GroupMetadata first = this.expandedGroups.isEmpty() ? null
            : (GroupMetadata) this.expandedGroups.get(0);
        final int headerGroup = first == null ? -1 : first.groupPosition;
        if (headerGroup != this.headerGroupPosition) {
            // Another group heads the list: its row view is made anew.
            this.headerGroupPosition = headerGroup;
            this.headerView = null;
        }
        // The first group has no child rows before it, so this always equals its group position.
        this.headerFlatPosition = first == null ? -1 : first.flatPosition;
    }

    /** Tells the adapter that the header group (the one left open) was expanded. */
    void onGroupExpanded() {
        // Nothing is reported when no group is expanded.
        if (this.headerGroupPosition >= 0) {
            this.adapter.onGroupExpanded(this.headerGroupPosition);
        }
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        return this.adapter.getCombinedChildId(this.adapter.getGroupId(groupPosition),
            this.adapter.getChildId(groupPosition, childPosition));
    }

    @Override
    public long getGroupId(final int groupPosition) {
        return this.adapter.getCombinedGroupId(this.adapter.getGroupId(groupPosition));
    }

    @Override
    public boolean isGroupHeader(final int position) {
        // True for any group row, collapsed or expanded, and not only for the pinned header.
        final FlatListItem item = getFlatItem(position);
        final boolean group = item.position.type == ItemPosition.GROUP;
        item.position.recycle();
        item.recycle();
        return group;
    }

    @Override
    public int getCount() {
        // Every group takes one row, and only expanded groups add child rows, from the count
        // cached by the last refresh. Example: 5 groups, with 3 and 2 children expanded, gives 10.
        return this.adapter.getGroupCount() + this.expandedChildCount;
    }

    @Override
    public Object getItem(final int position) {
        final FlatListItem item = getFlatItem(position);
        final ItemPosition pos = item.position;
        final Object value = pos.type == ItemPosition.GROUP
            ? this.adapter.getGroup(pos.groupPosition)
            : this.adapter.getChild(pos.groupPosition, pos.childPosition);
        // The value is read before recycling, since a recycled object may be handed out again by
        // the next obtain.
        pos.recycle();
        item.recycle();
        return value;
    }

    @Override
    public long getItemId(final int position) {
        final FlatListItem item = getFlatItem(position);
        final ItemPosition pos = item.position;
        final long id = pos.type == ItemPosition.GROUP ? getGroupId(pos.groupPosition)
            : getChildId(pos.groupPosition, pos.childPosition);
        pos.recycle();
        item.recycle();
        return id;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final FlatListItem item = getFlatItem(position);
        final ItemPosition pos = item.position;
        final View view;
        if (pos.type == ItemPosition.GROUP) {
            // The pinned header row is always drawn as expanded and reuses headerView instead of
            // the list's convertView.
            if (position == this.headerFlatPosition) {
                // The header keeps its own view, which the list never hands to another row.
                view = this.headerView = this.adapter.getGroupView(pos.groupPosition, true,
                    this.headerView, parent);
            } else {
                view = this.adapter.getGroupView(pos.groupPosition, item.isExpanded(), convertView,
                    parent);
            }
        } else {
            // isLastChild is true on the group's final child row. groupMetadata is never null
            // here, because child rows come only from expanded groups.
            view = this.adapter.getChildView(pos.groupPosition, pos.childPosition,
                position == item.groupMetadata.lastChildFlatPosition, convertView, parent);
        }
        pos.recycle();
        item.recycle();
        return view;
    }

    @Override
    public int getItemViewType(final int position) {
        // The ignore type keeps the platform recycler from taking this view, which is what lets
        // getView keep headerView between calls. This check comes before getFlatItem, so no pooled
        // objects are used for it.
        if (position == this.headerFlatPosition) {
            return AdapterView.ITEM_VIEW_TYPE_IGNORE;
        }
        final FlatListItem item = getFlatItem(position);
        final int type = item.position.type == ItemPosition.GROUP ? GROUP_VIEW_TYPE : CHILD_VIEW_TYPE;
        item.position.recycle();
        item.recycle();
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Group and child; the ignore type is not counted.
        return 2;
    }

    @Override
    public boolean hasStableIds() {
        return this.adapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return this.adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(final int position) {
        final FlatListItem item = getFlatItem(position);
        final ItemPosition pos = item.position;
        // Group rows are always enabled; children ask the adapter.
        final boolean enabled = pos.type == ItemPosition.GROUP
            || this.adapter.isChildSelectable(pos.groupPosition, pos.childPosition);
        pos.recycle();
        item.recycle();
        return enabled;
    }

    @Override
    public void registerDataSetObserver(final DataSetObserver observer) {
        // The list registers here, not with the wrapped adapter, so it hears of changes only after
        // the refresh in the constructor's observer has run.
        this.observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(final DataSetObserver observer) {
        this.observable.unregisterObserver(observer);
    }

    /** An expanded group: its group position, and the flat positions of its row and last child. */
    static final class GroupMetadata implements Parcelable {
        int groupPosition;
        int flatPosition;
        int lastChildFlatPosition;
        long groupId;

        private GroupMetadata() {}

        /**
         * This always allocates; there is no pool here. The arguments come in the order flat, last
         * child, group position, id, which is the order writeToParcel uses.
         */
        static GroupMetadata obtain(final int flPos, final int lastChildFlPos, final int groupPos,
                final long groupId) {
            final GroupMetadata meta = new GroupMetadata();
            meta.flatPosition = flPos;
            meta.lastChildFlatPosition = lastChildFlPos;
            meta.groupPosition = groupPos;
            meta.groupId = groupId;
            return meta;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            // The write order must match the reads in createFromParcel.
            dest.writeInt(this.flatPosition);
            dest.writeInt(this.lastChildFlatPosition);
            dest.writeInt(this.groupPosition);
            dest.writeLong(this.groupId);
        }

        public static final Parcelable.Creator<GroupMetadata> CREATOR =
            new Parcelable.Creator<GroupMetadata>() {
                @Override
                public GroupMetadata createFromParcel(final Parcel in) {
                    // Java evaluates arguments left to right, so the three ints come back as flat,
                    // last child and group position, matching the write order.
                    return obtain(in.readInt(), in.readInt(), in.readInt(), in.readLong());
                }

                @Override
                public GroupMetadata[] newArray(final int size) {
                    return new GroupMetadata[size];
                }
            };
    }
}
