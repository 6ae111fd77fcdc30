/*
 * Passes single-item deletes from the view to an AlbumContentModel, which gets the base
 * presenter's mHandler, and destroys that model along with the presenter.
 */
package com.calverex.smart.album.presenter

import android.content.Context
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.contract.AlbumContentContract
import com.calverex.smart.android.mvp.presenter.BasePresenter

open class AlbumContentPresenter(context: Context, val mView: AlbumContentContract.View) :
    BasePresenter() {

    private val mModel: AlbumContentModel = AlbumContentModel(context, mHandler)

    override fun onDestroy() {
        super.onDestroy()
        mModel.onDestroy()
    }


    /**
     * A null bean is ignored; otherwise the model deletes it and reports back through a
     * DeleteFileCallback holding the bean and this presenter.
     */
    fun deleteFile(mediaBean: MediaBean?) {
        if (mediaBean == null) return
        mModel.deleteFile(mediaBean, DeleteFileCallback(mediaBean, this))
    }

    companion object {
        const val TAG = "AlbumContentPresenter"
    }

}
