/*
 * Wraps a drawable resource id as a parcelable marker icon. The id crosses a Parcel as one Int,
 * which writeToParcel writes and the Parcel constructor reads back when CREATOR calls it.
 */
package com.calverex.smart.map.marker

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

class ThingMapMarkerResIdIcon : IThingMapMarkerIcon {

    @DrawableRes
    val resId: Int

    constructor(@DrawableRes resId: Int) : super() {
        this.resId = resId
    }

    /**
     * This read must mirror writeToParcel exactly: one Int and nothing else.
     */
    constructor(parcel: Parcel) : this(parcel.readInt())

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeInt(resId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ThingMapMarkerResIdIcon> {
        override fun createFromParcel(source: Parcel): ThingMapMarkerResIdIcon {
            return ThingMapMarkerResIdIcon(source)
        }

        override fun newArray(size: Int): Array<ThingMapMarkerResIdIcon?> {
            return arrayOfNulls(size)
        }
    }

}
