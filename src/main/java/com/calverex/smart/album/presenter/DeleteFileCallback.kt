package com.calverex.smart.album.presenter

import com.calverex.smart.album.bean.MediaBean

/** Tells the viewer a file it asked to delete is gone. */
class DeleteFileCallback(private val mediaBean: MediaBean, private val presenter: AlbumContentPresenter) : (Boolean) -> Unit {
    override fun invoke(deleted: Boolean) {
        if (deleted) presenter.mView.onDeleteMediaFinish(mediaBean)
    }
}
