package com.calverex.smart.album.contract

import com.calverex.smart.album.bean.MediaBean

/** The album's viewer as its presenter sees it. */
interface AlbumContentContract {
    interface View {
        fun onDeleteMediaFinish(mediaBean: MediaBean)
    }
}
