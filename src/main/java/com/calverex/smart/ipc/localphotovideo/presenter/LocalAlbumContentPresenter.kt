/*
 * Relays a device album viewer's requests to its model and turns the model's messages back into
 * view calls. The model is built with this presenter's own handler, so every download, delete and
 * connect result arrives in handleMessage by its code. A delete keeps the bean it was asked for
 * until code 110 reports success, and then hands that bean back to the view.
 */
package com.calverex.smart.ipc.localphotovideo.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.localphotovideo.bean.LocalAlbumBean
import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean
import com.calverex.smart.ipc.localphotovideo.model.ILocalAlbumContentModel
import com.calverex.smart.ipc.localphotovideo.model.LocalAlbumContentModel
import com.calverex.smart.ipc.localphotovideo.view.ContentViewState
import com.calverex.smart.ipc.localphotovideo.view.ILocalAlbumContentView
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.DraweeView

/**
 * Binds the device album's viewer to its model: the model's codes (100 progress, 101 downloaded, 102 download failed,
 * 103 download started, 105/106 original shown or not; 109 deleting, 110 deleted, 111 delete failed; 118-120 the
 * P2P connect) become the view's dialogs and states.
 */
class LocalAlbumContentPresenter(
    context: Context,
    private val mView: ILocalAlbumContentView,
    devId: String,
    private val albumName: String
) : BasePresenter(context), IAlbumContentPresenter {
    private val mModel: ILocalAlbumContentModel = LocalAlbumContentModel(context, mHandler, devId, albumName)
    /**
     * This is the file a delete is running for. It is set before the model is called so it is
     * there when the result arrives, and it is cleared only on success (code 110), so after a
     * failed delete it stays until the next request.
     */
    private var deletingBean: LocalAlbumBean? = null

    fun loadOriginImg(ig: DraweeView<GenericDraweeHierarchy>, bean: LocalAlbumBean) {
        mModel.loadOriginImg(albumName, ig, bean)
    }

    fun cancelDownload() {
        mModel.cancelDownload()
    }

    override fun deleteFile(mediaBean: MediaContentBean?) {
        // Only device album files can be deleted here; other MediaContentBean kinds are ignored
        // without any message to the view.
        if (mediaBean is LocalAlbumBean) {
            deletingBean = mediaBean
            mModel.deleteFile(mediaBean)
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // Progress comes wrapped in a Result whose obj is expected to be an Int percent; any
            // other payload is dropped with no update.
            100 -> ((msg.obj as Result).obj as? Int)?.let { mView.updateProgress(it) }
            103 -> mView.showDownloadProgress()
            101 -> mView.dismissProgress()
            102 -> {
                mView.dismissProgress()
                mView.updateViewState(ContentViewState.ERROR)
            }
            105 -> {
                mView.updateViewState(ContentViewState.NORMAL)
                mView.resetVideoView()
            }
            106 -> mView.updateViewState(ContentViewState.ERROR)
            109 -> mView.deleting()
            110 -> {
                mView.deleteSuc()
                deletingBean?.let { mView.onDeleteMediaFinish(it) }
                deletingBean = null
            }
            111 -> {
                CameraToastUtil.showToast(mContext, R.string.ipc_errmsg_op_failed)
                mView.deleteFailed()
            }
            118 -> mView.showLoading()
            119, 120 -> mView.hideLoading()
        }
        // Codes not listed above do nothing here, and every message still goes on to the base
        // handler.
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        mModel.onDestroy()
    }
}
