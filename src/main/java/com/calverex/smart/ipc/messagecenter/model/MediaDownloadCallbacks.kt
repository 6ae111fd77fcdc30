package com.calverex.smart.ipc.messagecenter.model

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.ipc.messagecenter.utils.DownloadUtil
import com.calverex.smart.ipc.messagecenter.utils.ShareUtil

/*
 * What the video message page hears of a clip it saves or shares: the start (10106: 0 began, 1 failed, with the
 * error) and the end (10108: 0 the file is there, 1 it failed). While it runs the model is downloading.
 */

/** The start of a clip saved to the album. */
open class DownloadVideoProgressCallback(private val model: CameraVideoPlayModel) : OperationDelegateCallBack {
    override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
        model.downloading = true
        model.tell(10106, 0)
    }

    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
        model.downloading = false
        model.tell(10106, 1, errCode)
    }
}

/** The end of a clip saved to the album: then the album is told of the file. */
class DownloadVideoResultCallback(
    private val model: CameraVideoPlayModel,
    private val cacheCallback: DownloadUtil.CacheCallback
) : OperationDelegateCallBack {
    override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
        model.downloading = false
        model.tell(10108, 0, data)
        cacheCallback.onSuc()
    }

    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
        model.downloading = false
        model.tell(10108, 1, errCode)
    }
}

/** The start of a clip fetched to be shared. */
class ShareVideoProgressCallback(model: CameraVideoPlayModel) : DownloadVideoProgressCallback(model)

/** The end of a clip fetched to be shared: then it is shared. */
class ShareVideoResultCallback(
    private val model: CameraVideoPlayModel,
    private val cacheCallback: ShareUtil.CacheCallback
) : OperationDelegateCallBack {
    override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
        model.downloading = false
        model.tell(10108, 0, data)
        cacheCallback.onSuc()
    }

    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
        model.downloading = false
        model.tell(10108, 1, errCode)
    }
}
