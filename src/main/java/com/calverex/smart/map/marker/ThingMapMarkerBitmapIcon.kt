/*
 * Wraps an optional Bitmap as a parcelable marker icon. writeToParcel stores it as a single
 * parcelable entry, and CREATOR rebuilds the icon through the Parcel constructor, which reads that
 * entry back.
 */
package com.calverex.smart.map.marker

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

class ThingMapMarkerBitmapIcon : IThingMapMarkerIcon {

    val bitmap: Bitmap?

    constructor(bitmap: Bitmap?) : super() {
        this.bitmap = bitmap
    }

    constructor(parcel: Parcel) : this(parcel.readParcelable<Bitmap>(Bitmap::class.java.classLoader))

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        // When dest is null, nothing is written and no error is raised.
        dest?.writeParcelable(bitmap, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ThingMapMarkerBitmapIcon> {
        override fun createFromParcel(source: Parcel): ThingMapMarkerBitmapIcon {
            return ThingMapMarkerBitmapIcon(source)
        }

        override fun newArray(size: Int): Array<ThingMapMarkerBitmapIcon?> {
            return arrayOfNulls(size)
        }
    }

}
