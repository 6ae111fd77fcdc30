/*
 * Runs the message screen for image and video items: it passes user actions to a CameraMJEPGModel
 * and maps that model's handler replies onto view calls. The model is built with mHandler, so its
 * results come back through handleMessage. Deleting an image and choosing a download type both go
 * through a dialog first; only the confirming click reaches the model or the caller's listener.
 * The loading indicator is shown by a confirmed delete and by frame conversion, and it is hidden
 * when an 11006 reply arrives. Download replies drive a dialog: 10106 opens it, 10107 updates its
 * progress, and 10108 or 10109 closes it.
 */
package com.calverex.smart.ipc.messagecenter.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.messagecenter.bean.MJPEGInfoItemBean
import com.calverex.smart.ipc.messagecenter.contract.CameraMJEPGContract
import com.calverex.smart.ipc.messagecenter.model.CameraMJEPGModel
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder

/**
 * The constructor parameters share their names with the fields; init copies them in.
 */
class CameraMJEPGPresenter(mContext: Context, devId: String, mView: CameraMJEPGContract.View): BasePresenter(mContext) {

    companion object {
        const val TAG = "CameraMJEPGPresenter"
    }

    private val mModel: CameraMJEPGContract.Model
    private val mView: CameraMJEPGContract.View;
    val mContext: Context
    
    init {
        this.mContext = mContext
        this.mView = mView
        // The model is created once here and is used without null checks everywhere after.
        this.mModel = CameraMJEPGModel(mContext, devId, mHandler)
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // The view finishes whatever arg1 holds.
            11005 ->
                mView.finishActivity()
            10106 -> {
                // An arg1 of 0 opens the download dialog; any other value shows the failure toast
                // instead.
                if (msg.arg1 == 0) {
                    mView.showDownloadDialog()
                } else {
                    mView.showToast(R.string.fail)
                }
            }
            10107 -> {
                L.d(TAG, "download video msg progress " + msg.obj)
                // Unchecked cast: obj must hold an Int, or this throws.
                mView.showDownloadProgress(msg.obj as Int)
            }
            10108 -> {
                mView.hideDownloadDialog()
                // Only an arg1 of exactly 1 shows a toast; other nonzero values close the dialog
                // silently.
                if (msg.arg1 == 1) {
                    mView.showToast(R.string.fail)
                }
            }
            10109 -> {
                mView.hideDownloadDialog()
            }
            11006 -> {
                // Loading is hidden on every 11006 reply; images load and the carousel starts only
                // when arg1 is 0 and obj is non-null.
                mView.hideLoading()
                if (msg.arg1 == 0) {
                    if (msg.obj != null) {
                        // Unchecked cast of the payload to a list of items.
                        mView.updateImages(msg.obj as List<MJPEGInfoItemBean>)
                        mView.turnOnCarousel()
                    }
                }
            }
            else -> {
            }
        }
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The base presenter is torn down first, and then the model.
        mModel.onDestroy()
    }

    /**
     * Asks for confirmation with a dialog; the ids string reaches deleteImage unchanged.
     */
    fun deleteMessage(ids: String) {
        CameraDialogUtil.getInstance()
            .getConfirmAndCancelDialog(
                mContext,
                mContext.getString(R.string.ipc_album_delete_hint), "",
                mContext.getString(R.string.thing_delete), mContext.getString(R.string.thing_cancel),
                mContext.resources.getColor(R.color.orange_58),
                mContext.resources.getColor(R.color.uispecs_text_color_title_second),
                true,
                false,
                object : DialogBuilder.DialogEventListener<String> {
                    override fun onClick(
                        dialogBuilder: DialogBuilder<*>?,
                        item: DialogBuilder.CLICK?
                    ): Boolean {
                        // Only the RIGHT click shows loading and deletes, returning true; any
                        // other click returns false and does nothing.
                        if (item == DialogBuilder.CLICK.RIGHT) {
                            mView.showLoading()
                            mModel.deleteImage(ids)
                            return true
                        }
                        return false
                    }
                })
            ?.show()
    }

    fun downloadImageItem(item: MJPEGInfoItemBean?) {
        // A null item gives the failure toast without calling the model.
        if (item != null) {
            mModel.downloadImageItem(item)
        } else {
            mView.showToast(R.string.fail)
        }
    }

    /**
     * The listener gets the chosen row's index in array order: 0 for the single picture option, 1
     * for the collection option.
     */
    fun showDownloadSelectedDialog(listener: Function1<Int, Unit>) {
        CameraDialogUtil.getInstance()
            .getSingleChooseDialog(
                mContext,
                "",
                "",
                arrayOf(
                    mContext.getString(R.string.ipc_select_download_picture),
                    mContext.getString(R.string.ipc_select_download_picture_collection)
                ),
                true,
                false,
                object : DialogBuilder.DialogItemClick<String> {
                    override fun onClick(
                        dialogBuilder: DialogBuilder<*>?,
                        item: DialogBuilder.CLICK?
                    ): Boolean {
                        // Plain button clicks return true without calling the listener.
                        return true
                    }

                    override fun onItemClick(
                        dialogBuilder: DialogBuilder<String> ?,
                        item: DialogBuilder.CLICK?,
                        position: Int,
                        label: String?
                    ): Boolean {
                        // The row position is passed on as is, with no range check.
                        listener(position)
                        return true
                    }

                }
            )
            ?.show()
    }

    fun startConvertIFrameToImageForVideoMessage(file: String, localKey: String) {
        // Loading stays visible until an 11006 reply hides it.
        mView.showLoading()
        mModel.startConvertIFrameToImageForVideoMessage(file, localKey)
    }

    fun cancelDownload() {
        mModel.cancelDownload()
    }

    fun generateMonitor(monitor: IRegistorIOTCListener?) {
        mModel.generateMonitor(monitor)
    }

    fun downloadVideo(url: String?, localKey: String?) {
        // A null url or key returns silently, with no toast or model call.
        if (url == null) {
            return
        }
        if (localKey == null) {
            return
        }
        mModel.downloadVideoItem(url, localKey)
    }

    fun shareImageItem(item: MJPEGInfoItemBean) {
        mModel.shareImage(item)
    }

    fun shareVideo(url: String?, localKey: String?) {
        // Unlike downloadVideo, nullable arguments are passed on unchecked.
        mModel.shareVideo(url, localKey)
    }

    fun onPause() {
        // Only forwards to the model; there is no playback state to pause here.
        mModel.onPause()
    }

    fun onResume() {
        mModel.onResume()
    }
}
