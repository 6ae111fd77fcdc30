package com.calverex.smart.map.marker;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

/** The icon of the map page's marker, handed to the page in its extras (a bitmap or a drawable id). */
public abstract class IThingMapMarkerIcon implements Parcelable {
    @Override
    public abstract void writeToParcel(@Nullable Parcel dest, int flags);
}
