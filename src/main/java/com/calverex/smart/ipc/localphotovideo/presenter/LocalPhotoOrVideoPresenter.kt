package com.calverex.smart.ipc.localphotovideo.presenter

import android.app.Activity
import com.calverex.smart.album.contract.AlbumContract
import com.calverex.smart.album.presenter.AlbumPresenter
import com.calverex.smart.ipc.localphotovideo.model.LocalPhotoOrVideoModel

/** The phone's album of a camera (its snapshots and clips): the album's presenter over [LocalPhotoOrVideoModel]. */
class LocalPhotoOrVideoPresenter(
    context: Activity,
    view: AlbumContract.View,
    mExtraAlbumNames: Array<String>?,
    mExtraAbsolutePaths: Array<String>?,
) : AlbumPresenter(context, view, mExtraAlbumNames, mExtraAbsolutePaths) {
    init {
        mModel = LocalPhotoOrVideoModel(context, mHandler, mExtraAlbumNames, mExtraAbsolutePaths)
    }
}
