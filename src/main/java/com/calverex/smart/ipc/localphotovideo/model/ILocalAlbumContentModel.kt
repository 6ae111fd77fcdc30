package com.calverex.smart.ipc.localphotovideo.model

import com.calverex.smart.ipc.localphotovideo.bean.LocalAlbumBean
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.DraweeView

/** A device album file in the viewer: its original fetched from the device and shown, or deleted. */
interface ILocalAlbumContentModel {
    fun deleteFile(mediaBean: LocalAlbumBean)

    fun loadOriginImg(albumName: String, ig: DraweeView<GenericDraweeHierarchy>, bean: LocalAlbumBean)

    fun cancelDownload()

    fun onDestroy()
}
