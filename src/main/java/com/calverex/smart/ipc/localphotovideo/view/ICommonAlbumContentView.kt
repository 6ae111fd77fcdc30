package com.calverex.smart.ipc.localphotovideo.view

import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean

/** What every album viewer does for its presenter: deleting the current media and the dialogs around it. */
interface ICommonAlbumContentView {
    fun onDeleteMediaFinish(mediaBean: MediaContentBean)

    fun resetVideoView()

    fun dismissProgress()

    fun showLoading()

    fun hideLoading()

    fun deleting()

    fun deleteSuc()

    fun deleteFailed()
}
