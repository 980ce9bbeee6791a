package com.uc.widget.listview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for ListView.SavedState. newArray returns a typed array for Parcel.
 */
final class ListSavedStateCreator implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new ListView.SavedState(parcel, (byte)0);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new ListView.SavedState[i];
    }

    ListSavedStateCreator()
    {
    }
}
