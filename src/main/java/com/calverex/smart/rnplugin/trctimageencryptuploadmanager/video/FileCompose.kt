/*
 * Pairs an image upload and a video upload for one batch task, both built over the same VideoBean
 * and UploadVideoManager. startWork starts the two halves only when neither is cancelled.
 * cancelTask flags both and then tears them down, cancelling calls in flight and deleting
 * temporary files. sendAccepted reports the local media details to the JS callback.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.video

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.VideoBean
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.video.impl.ImageUploadImpl
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.video.impl.VideoUploadImpl

class FileCompose(
    private val context: ReactApplicationContext,
    val taskId: String,
    private val deviceId: String,
    private val videoBean: VideoBean,
    val manager: UploadVideoManager
) {

    private var imageUploadImpl : ImageUploadImpl = ImageUploadImpl(context, deviceId, videoBean, manager)
    private var videoUploadImpl : VideoUploadImpl = VideoUploadImpl(context, deviceId, videoBean, manager)


    fun cancelTask() {
        imageUploadImpl.setCancel(true)
        videoUploadImpl.setCancel(true)
        // The flags are set before onDestroy, so the OkHttp failure raised by cancelling a call is
        // reported with event code 3 rather than 2.
        onDestroy()
    }

    fun isCancel(): Boolean {
        // True only when both halves are flagged, while startWork already skips the pair when
        // either one is.
        return imageUploadImpl.isCancel() && videoUploadImpl.isCancel()
    }

    fun onDestroy() {
        imageUploadImpl.onDestroy()
        videoUploadImpl.onDestroy()
        imageUploadImpl.deleteTempFile()
        videoUploadImpl.deleteTempFile()
    }


    fun startWork() {
        // Either flag set skips the whole pair.
        if (imageUploadImpl.isCancel()) {
            return
        }
        if (videoUploadImpl.isCancel()) {
            return
        }
        imageUploadImpl.startTask()
        videoUploadImpl.startTask()
    }

    /**
     * callBack gets the local URIs, duration and size once the task is taken, even while it waits
     * behind a running one. Upload results reach JS separately through EventHelper events.
     */
    fun sendAccepted() {
        val map = Arguments.createMap()
        map.putString("batchTaskId", videoBean.taskId)
        map.putString("videoThumbUri",videoBean.videoThumb.imageUri)
        map.putString("videoUri",videoBean.videoUri)
        map.putInt("duration",videoBean.duration)
        map.putInt("size",videoBean.size)
        videoBean.callBack.invoke(map)
    }
}
