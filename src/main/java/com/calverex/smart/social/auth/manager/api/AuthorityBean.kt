/*
 * Describes one authorized platform entry. Fastjson fills it from the annotated keys, and as a
 * Parcelable it can be passed between Android components. The Parcel constructor reads the six
 * fields in exactly the order writeToParcel writes them, and CREATOR rebuilds each instance
 * through that constructor.
 */
package com.calverex.smart.social.auth.manager.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField

@Keep
data class AuthorityBean @JvmOverloads constructor(
    @JSONField(name = "time")
    val time: Number? = 0,
    @JSONField(name = "icon")
    val icon: String? = "",
    @JSONField(name = "clientType")
    val clientType: String? = "",
    @JSONField(name = "status")
    val status: Int? = 0,
    @JSONField(name = "platformName")
    val platformName: String? = "",
    @JSONField(name = "widgetUrl")
    val widgetUrl: String? = "",
) : Parcelable {
    /**
     * The read order must match writeToParcel field for field. readValue returns null where null
     * was written, and the as? casts give null for any value of another type.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Number::class.java.classLoader) as? Number,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Time and status use writeValue, which records the value's type, so nulls and the Number
        // subtype survive the round trip; the strings use writeString, which also accepts null.
        parcel.writeValue(time)
        parcel.writeString(icon)
        parcel.writeString(clientType)
        parcel.writeValue(status)
        parcel.writeString(platformName)
        parcel.writeString(widgetUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AuthorityBean> {
        override fun createFromParcel(parcel: Parcel): AuthorityBean {
            return AuthorityBean(parcel)
        }

        override fun newArray(size: Int): Array<AuthorityBean?> {
            return arrayOfNulls(size)
        }
    }
}
