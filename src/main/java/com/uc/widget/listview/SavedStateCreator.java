package com.uc.widget.listview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for ExpandableListView.SavedState. The byte argument only picks the package constructor.
 */
final class SavedStateCreator implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new ExpandableListView.SavedState(parcel, (byte)0);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new ExpandableListView.SavedState[i];
    }

    SavedStateCreator()
    {
    }
}
