package com.calverex.smart.ipc.localphotovideo.presenter

import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean

/** What an album viewer asks of its presenter. */
interface IAlbumContentPresenter {
    fun deleteFile(mediaBean: MediaContentBean?)
}
