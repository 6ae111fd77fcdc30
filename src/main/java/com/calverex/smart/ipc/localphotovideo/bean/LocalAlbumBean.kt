/*
 * Holds the details of one device album item (channel, time, duration, file and thumbnail names,
 * kind, selection and thumbnail status) and carries them across Android components as a
 * Parcelable. The Parcel constructor reads the fields in the same order that writeToParcel writes
 * them, and the companion object is both the Parcelable CREATOR and the home of the item-kind
 * constants. getOriginName uses the stored kind to build the path of the full file.
 */
package com.calverex.smart.ipc.localphotovideo.bean

import android.os.Parcel
import android.os.Parcelable

class LocalAlbumBean() : IMediaBean, Parcelable, MediaContentBean {
    /**
     * The companion is named CREATOR so Android finds it as the Parcelable factory; it also holds
     * the values that the type field takes.
     */
    companion object CREATOR : Parcelable.Creator<LocalAlbumBean> {
        const val TYPE_PHOTO = 1
        const val TYPE_VIDEO = 2
        const val TYPE_PANORAMA = 3

        override fun createFromParcel(parcel: Parcel): LocalAlbumBean {
            return LocalAlbumBean(parcel)
        }

        override fun newArray(size: Int): Array<LocalAlbumBean?> {
            return arrayOfNulls(size)
        }
    }


    var channel = 0

    private var createTime = 0L

    var dir = 0

    private var duration: String? = null  // 媒体文件时长

    var filename = ""

    var thumbnailName = ""  //缩略图

    var idx = 0

    var isSelect = false

    private var type = TYPE_PHOTO

    var status = ThumbnailStatus.SUCCESS

    var isVideo = false


    /**
     * Fields are read in exactly the order writeToParcel writes them, so a change to one must be
     * made in both. A null duration that was written comes back as "".
     */
    constructor(parcel: Parcel) : this() {
        channel = parcel.readInt()
        createTime = parcel.readLong()
        dir = parcel.readInt()
        duration = parcel.readString() ?: ""
        filename = parcel.readString() ?: ""
        thumbnailName = parcel.readString() ?: ""
        idx = parcel.readInt()
        type = parcel.readInt()
        isSelect = parcel.readByte() != 0.toByte()
        // Status is stored by enum name: a missing string leaves SUCCESS, and a name not found in
        // ThumbnailStatus makes valueOf throw.
        parcel.readString()?.let { status = ThumbnailStatus.valueOf(it) }
        isVideo = parcel.readByte() != 0.toByte()
    }

    fun getOriginName(): String {
        // With filename "abc" and type 3 this returns "abc/panorama/panorama.jpg"; photo and video
        // items return filename unchanged.
        return if (type == TYPE_PANORAMA) "$filename/panorama/panorama.jpg" else filename
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(channel)
        parcel.writeLong(createTime)
        parcel.writeInt(dir)
        parcel.writeString(duration)
        parcel.writeString(filename)
        parcel.writeString(thumbnailName)
        parcel.writeInt(idx)
        parcel.writeInt(type)
        // Booleans are written as one byte, 1 or 0, and any nonzero byte reads back as true.
        parcel.writeByte(if (isSelect) 1 else 0)
        parcel.writeString(status.name)
        parcel.writeByte(if (isVideo) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "LocalAlbumBean(channel=$channel, createTime=$createTime, dir=$dir, duration=$duration, filename='$filename', thumbnailName='$thumbnailName', idx=$idx, type=$type, isSelect=$isSelect, status=$status, isVideo=$isVideo)"
    }

    override fun getItemType(): Int {
        // Returns 1 for every item, whatever its type.
        return 1
    }

    override fun setCreateTime(s: Long) {
        createTime = s
    }

    override fun setDuration(s: String?) {
        duration = s
    }

    override fun setType(type: Int) {
        this.type = type
    }

    override fun getCreateTime(): Long {
        return createTime
    }

    override fun getDuration(): String? {
        return duration
    }

    override fun getType(): Int {
        return type
    }

}
