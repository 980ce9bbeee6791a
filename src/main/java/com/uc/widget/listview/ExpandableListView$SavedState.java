package com.uc.widget.listview;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

/**
 * Carries the expanded group list beside the base view state.
 */
class ExpandableListView$SavedState extends View.BaseSavedState
{

    ArrayList expandedGroups;
    public static final Parcelable.Creator CREATOR = new SavedStateCreator();

    ExpandableListView$SavedState(Parcel parcel, byte byte0)
    {
        this(parcel);
    }

    ExpandableListView$SavedState(Parcelable parcelable, ArrayList arraylist)
    {
        super(parcelable);
        expandedGroups = arraylist;
    }

    private ExpandableListView$SavedState(Parcel parcel)
    {
        super(parcel);
        expandedGroups = new ArrayList();
        // Elements are read with the connector's class loader. The order must match writeToParcel:
        // base state first, then the list.
        parcel.readList(expandedGroups, ExpandableListConnector.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        super.writeToParcel(parcel, i);
        parcel.writeList(expandedGroups);
    }
}
