/*
 * Connects the local album screen to its model. The constructor builds a LocalAlbumModel around
 * the mHandler inherited from BasePresenter, and the model reports its progress as handler
 * messages. handleMessage turns those messages into view calls. Public methods pass user actions
 * to the model, and the model owns the media list, which is read fresh through mModel.datas on
 * each call.
 */
package com.calverex.smart.ipc.localphotovideo.presenter

import android.Manifest
import android.content.Context
import android.os.Message
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.utils.PermissionUtils
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.localphotovideo.bean.IMediaBean
import com.calverex.smart.ipc.localphotovideo.bean.LocalAlbumBean
import com.calverex.smart.ipc.localphotovideo.model.ILocalAlbumModel
import com.calverex.smart.ipc.localphotovideo.model.LocalAlbumModel
import com.calverex.smart.ipc.localphotovideo.view.ILocalAlbumView
import com.calverex.smart.ipc.localphotovideo.view.ViewState

class LocalAlbumPresenter : BasePresenter {
    private val context: Context
    private val mModel: ILocalAlbumModel
    private val mView: ILocalAlbumView
    private val mDevId: String
    override fun onDestroy() {
        super.onDestroy()
        mModel.onDestroy()
    }

    constructor(context: Context, view: ILocalAlbumView, devId: String, albumName: String) {
        this.context = context
        mView = view
        mDevId = devId
        // The model gets mHandler, which BasePresenter declares. Every view update in
        // handleMessage depends on the model sending messages through this handler.
        mModel = LocalAlbumModel(context, mHandler, mDevId, albumName)
    }

    /**
     * Unlike checkState, this reconnects without checking whether the device is online or already
     * connecting.
     */
    fun reconnect() {
        mView.showLoading()
        mModel.connect()
    }

    /**
     * 检查当前状态
     */
    fun checkState() {
        // An offline device shows DEVICE_OFFLINE. An online device that is not connecting starts a
        // connection behind a loading indicator. Otherwise the SD card state picks the screen.
        if (mModel.isDevOnline) {
            if (!mModel.isConnecting) {
                mView.showLoading()
                mModel.connect()
            } else {
                // 已连接时根据 SD 卡状态更新界面
                val sdState: Int = getSDState()
                // A state of 5 shows NO_SD_CARD and 2 shows SD_CARD_ERROR. Any other value, such
                // as 0, shows NORMAL.
                when (sdState) {
                    5 -> mView.updateViewState(ViewState.NO_SD_CARD)
                    2 -> mView.updateViewState(ViewState.SD_CARD_ERROR)
                    else -> {
                        mView.updateViewState(ViewState.NORMAL)
                        val datas = mModel.datas
                        // Files are fetched only when the list is empty, so calling checkState
                        // again after a load does not reload.
                        if (datas.isEmpty()) {
                            getAllFiles()
                        }
                    }
                }
            }
        } else {
            mView.updateViewState(ViewState.DEVICE_OFFLINE)
        }
    }

    /**
     * 显示缩略图
     */
    fun showThumbnails(first: Int, last: Int) {
        mModel.findUnCachedFile(first, last)
    }

    /**
     * 暂停
     */
    fun pause() {
        mModel.cancelDownload()
    }

    // 是否有选中的文件
    fun hasSelectFiles(): Boolean {
        // Only LocalAlbumBean entries are checked, and entries of other IMediaBean types are
        // skipped.
        for (data in mModel.datas) {
            if (data is LocalAlbumBean
                && data.isSelect
            ) {
                return true
            }
        }
        return false
    }

    /**
     * 删除文件
     */
    fun deleteFiles() {
        // Collects the filenames of selected LocalAlbumBean entries. With nothing selected, the
        // model still gets an empty list.
        val datas: List<IMediaBean> = mModel.datas
        val deleteDatas: MutableList<String> = ArrayList()
        for (data in datas) {
            if (data is LocalAlbumBean) {
                var media = data
                if (media.isSelect) {
                    deleteDatas.add(media.filename)
                }
            }
        }
        mModel.deleteFiles(deleteDatas)
    }

    override fun handleMessage(msg: Message): Boolean {
        // Each code the model posts maps to a view call. Codes not listed here reach only the base
        // handler, which runs after every case and supplies the return value.
        when (msg.what) {
            // 删除中
            109 -> mView.deleting()
            114 -> mView.showLoading()
            // 连接失败
            113 -> {
                mView.hideLoading()
                mView.updateViewState(ViewState.CONNECT_ERROR)
            }
            // 115 and 110 both refresh the list and choose EMPTY or NORMAL from its size, but only
            // 115 also hides loading.
            115 -> {
                mView.hideLoading()
                mView.updateData(mModel.datas)
                mView.updateViewState(if(mModel.datas.isEmpty())
                                            ViewState.EMPTY 
                                      else 
                                            ViewState.NORMAL
                )
            }
            110 -> {
                mView.updateData(mModel.datas)
                mView.updateViewState(if(mModel.datas.isEmpty())
                                            ViewState.EMPTY
                                      else
                                            ViewState.NORMAL
                )
            }
            116 -> {
                // ERROR appears only for an online, connecting device with no data, while loading
                // is hidden in every case.
                if (mModel.isDevOnline && mModel.isConnecting && mModel.datas.isEmpty()) {
                    mView.updateViewState(ViewState.ERROR)
                }
                mView.hideLoading()
            }
            // 删除成功
            117 -> {
                mView.deleteSuc()
            }
            // 删除失败
            111 -> {
                CameraToastUtil.showToast(context, R.string.ipc_errmsg_op_failed)
                mView.deleteFailed()
            }
            118 -> mView.showLoading()
            112 -> mView.hideLoading()
            119, 120 -> mView.hideLoading()
            // 更新单个条目
            107 -> {
                // The payload must be a Result whose obj is an Int; any other type throws
                // ClassCastException here.
                val count: Int = (msg.obj as Result).obj as Int
                mView.updateItem(count)
            }
        }
        return super.handleMessage(msg)
    }

    /**
     * 获取设备 SD 卡状态
     *
     * @return 返回 SD 卡状态
     */
    private fun getSDState(): Int = mModel.stateSDCard()

    /**
     * 获取全部文件
     */
    fun getAllFiles() {
        // 10 is the request code sent with the storage permission request. When requestPermission
        // returns false, the screen shows ERROR and no fetch starts.
        if (PermissionUtils.requestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            mModel.getAllFiles()
        } else {
            mView.updateViewState(ViewState.ERROR)
        }
    }

    companion object {
        private const val TAG = "LocalAlbumPresenter"
    }
}
