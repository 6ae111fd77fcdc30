/*
 * Keeps the album list that the view shows. queryMedia loads every entry through AlbumModel into
 * mMediaBeans and pushes it to the view between showLoading and hideLoading. deleteFiles sends the
 * selected items to the model, drops the ones it reports as deleted, then removes date headers
 * left with no items. hasSelectFiles reads the same list, and onDestroy destroys the model.
 */
package com.calverex.smart.album.presenter

import android.app.Activity
import com.calverex.smart.album.bean.IMediaBean
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.bean.MediaTimeBean
import com.calverex.smart.album.contract.AlbumContract
import com.calverex.smart.album.model.AlbumModel
import com.calverex.smart.android.mvp.presenter.BasePresenter

open class AlbumPresenter(val context: Activity, val view: AlbumContract.View, mExtraAlbumNames:Array<String>?, mExtraAbsolutePaths:Array<String>?) : BasePresenter() {

    var mModel: AlbumModel = AlbumModel(context, mHandler, mExtraAlbumNames, mExtraAbsolutePaths)

    /**
     * Mixes MediaTimeBean headers and MediaBean items; the pruning in deleteFiles treats each
     * header as owning the MediaBean entries after it.
     */
    var mMediaBeans = ArrayList<IMediaBean>()

    open fun queryMedia() {
        view.showLoading()
        mModel.findAllFiles {
            mMediaBeans.clear()
            mMediaBeans.addAll(it)
            view.updateData(mMediaBeans)
            view.hideLoading()
        }
    }

    fun deleteFiles() {
        val mediaBeans: MutableList<MediaBean> = ArrayList()
        for (mediaBean in mMediaBeans) {
            // A selected bean with a null mediaUri is never sent to the model, so it stays in the
            // list.
            if (mediaBean is MediaBean && mediaBean.isSelect) {
                if (mediaBean.mediaUri != null) {
                    mediaBeans.add(mediaBean)
                }
            }
        }
        mModel.deleteFiles(mediaBeans) {
            mMediaBeans.removeAll(it)
            val removedTimes = ArrayList<IMediaBean>()
            // A header is dropped if it is last or followed by another header. For example, [T1,
            // A, T2, B] minus B becomes [T1, A, T2]; T2 is last, leaving [T1, A].
            for ((i, mediaBean) in mMediaBeans.withIndex()) {
                if (mediaBean is MediaTimeBean) {
                    if (i == mMediaBeans.size - 1) {
                        removedTimes.add(mediaBean)
                    } else {
                        val nextMediaBean = mMediaBeans[i + 1]
                        if (nextMediaBean is MediaTimeBean) {
                            removedTimes.add(mediaBean)
                        }
                    }
                }
            }
            // Headers are gathered first and removed after the loop, so the list is not changed
            // while it is being walked.
            mMediaBeans.removeAll(removedTimes)
            view.updateData(mMediaBeans)
        }
    }

    /**
     * Returns on the first selected MediaBean; an empty list gives false.
     */
    fun hasSelectFiles(): Boolean {
        for (mediaBean in mMediaBeans) {
            if (mediaBean is MediaBean && mediaBean.isSelect) {
                return true
            }
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        mModel.onDestroy()
    }

    companion object {
        private const val TAG = "AlbumPresenter"
    }

}
