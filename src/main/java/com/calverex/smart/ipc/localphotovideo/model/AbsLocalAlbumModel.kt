/*
 * Base model for work on a camera's on-device album over its P2P link, with albumName naming the
 * album on every device call. checkP2PState gates each operation: it goes on only when the device
 * is online and connected, and it connects first if needed. deleteAlbumFiles sends the names as
 * one batch through deleteFilesRecursive, which posts each batch as JSON, waits for the second SDK
 * callback to succeed and then schedules the next batch on the main thread. Every step reports to
 * the page through resultSuccess and resultError codes.
 */
package com.calverex.smart.ipc.localphotovideo.model

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.base.model.BaseCameraModel
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.localphotovideo.bean.DownloadAlbumFilesBean
import com.calverex.smart.ipc.localphotovideo.utils.DeviceLocalAlbumTools
import io.reactivex.android.schedulers.AndroidSchedulers

abstract class AbsLocalAlbumModel(
    ctx: Context,
    handler: SafeHandler,
    devId: String,
    val albumName: String
) : BaseCameraModel(ctx, devId, handler), DeviceLocalAlbumTools.AlbumCallback {

    companion object {
        const val TAG = "AbsLocalAlbumModel"
    }

    /**
     * 检查是否online
     * 检查是否已连接连接
     * 连接
     */
    fun checkP2PState(callback: (Boolean) -> Unit) {
        // The callback only ever gets true. An offline device reports 121 and a failed connect
        // reports 120, and in those cases the callback is not called.
        val online = inOnline()
        L.d(TAG, "P2PState: isOnline $online")
        if (online) {
            val connecting = isConnect()
            if (connecting) {
                L.d(TAG, "P2PState: isConnectting yes")
                callback.invoke(true)
            } else {
                L.d(TAG, "P2PState: isConnectting no")
                // 118 goes out before the connect attempt starts, and on success 119 goes out
                // before the callback runs.
                resultError(118, null, "")
                mThingSmartCamera.connect(devId, object : OperationDelegateCallBack {
                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        resultError(120, null, "")
                    }

                    override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                        resultSuccess(119, "")
                        callback.invoke(true)
                    }
                })
            }
        } else {
            L.d(TAG, "DEVICE_OFFLINE")
            resultError(121, null, "")
        }
    }

    /**
     * 批量删除文件
     */
    fun deleteAlbumFiles(filenames: List<String>, deleteFilesSucCallback: (List<String>) -> Unit) {
        checkP2PState {
            // All names go as a single batch; when it is done, 117 tells the page the delete finished.
            deleteFilesRecursive(listOf(filenames), 0, deleteFilesSucCallback) { resultSuccess(117, null) }
        }
    }

    /**
     * 递归删除文件
     */
    @SuppressLint("CheckResult")
    fun deleteFilesRecursive(dataList: List<List<String>>, index: Int, deleteFilesSucCallback: (List<String>) -> Unit, finishAllCallback: () -> Unit) {
        // An index past the last batch, including an empty list, finishes at once.
        if (index >= dataList.size) {
            //完成所有批次的删除
            finishAllCallback.invoke()
        } else {
            //删除动作
            val currentList = dataList[index]
            // The batch is wrapped in DownloadAlbumFilesBean and turned into a JSON string with
            // fastjson for the device call.
            val file = DownloadAlbumFilesBean(currentList)
            val fileString = JSON.toJSONString(file)
            // Two delegates are passed. Success of the first only reports 109, and only success of
            // the second moves on. A failure in either reports 111 with the error code as text,
            // and then no further batch is sent and finishAllCallback is not called.
            mThingSmartCamera.deleteAlbumFile(albumName, fileString, object : OperationDelegateCallBack {
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    resultError(111, "", errCode.toString())
                }

                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    resultSuccess(109, null)
                }
            }, object : OperationDelegateCallBack {
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    resultError(111, "", errCode.toString())
                }

                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    //delete succeeded
                    deleteFilesSucCallback.invoke(currentList)
                    resultSuccess(110, currentList)
                    // The next batch is scheduled on the Android main thread through Observable
                    // instead of being called directly from inside this SDK callback.
                    io.reactivex.Observable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe {
                        deleteFilesRecursive(dataList, index + 1, deleteFilesSucCallback, finishAllCallback)
                    }
                }
            })
        }
    }

    override fun onError(msg: String?) {
        // Only a null or empty message reports 116, passing that message along; a message with
        // text is dropped.
        if (TextUtils.isEmpty(msg)) {
            resultSuccess(116, msg)
        }
    }

}
