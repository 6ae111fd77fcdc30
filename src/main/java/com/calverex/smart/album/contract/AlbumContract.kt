package com.calverex.smart.album.contract

import com.calverex.smart.album.bean.IMediaBean

/** The album list page as its presenter sees it. */
interface AlbumContract {
    interface View {
        fun showLoading()
        fun hideLoading()
        fun updateData(mediaBeans: List<IMediaBean>)
    }
}
