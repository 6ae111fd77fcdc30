/*
 * Uploads the video file of a task. It first asks the server for a storage path, then passes the
 * file, the video cache directory and the StorageSign to the inherited upload step. Its request
 * body reports progress through a listener bound to videoBean. The hooks write the destination
 * file, keys and URL straight onto videoBean. Missing files, failed calls and null results all set
 * an error and call uploadFail.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.video.impl

import com.facebook.react.bridge.ReactApplicationContext
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.StorageSign
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.VideoBean
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.progress.ProgressRequestBody
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.progress.ProgressRequestListenerImpl
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.utils.UploadHelper
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.video.UploadImpl
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.video.UploadVideoManager
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody

class VideoUploadImpl(private val context: ReactApplicationContext, private val deviceId: String,
                      private val videoBean: VideoBean, manager: UploadVideoManager):
    UploadImpl(context, deviceId, videoBean, manager) {

    /**
     * May be null when shared storage is unavailable; it is passed to upload and to the cache
     * cleanup as it is.
     */
    private val videoFileDir: File? = context.getExternalFilesDir("Video")

    /**
     * Wraps the plain file body in ProgressRequestBody, with a listener built from the React
     * context and this videoBean.
     */
    override fun createRequestBody(type: MediaType?, destFile: File): RequestBody {
        val requestBody = RequestBody.create(type, destFile)
        val progressListener = ProgressRequestListenerImpl(context, videoBean)
        return ProgressRequestBody(requestBody, progressListener)
    }

    override fun deleteTempFile() {
        // Uses the same cleanup helper as the thumbnail half, but aimed at the Video directory.
        UploadHelper.deleteImageCacheFile(videoFileDir)
    }

    /**
     * Stored on videoBean itself rather than on videoThumb, which the thumbnail half uses.
     */
    override fun saveDestFile(destFile: File) {
        videoBean.destFile = destFile
    }

    override fun saveParams(localKey: String, cloudKey: String, url: String) {
        videoBean.localKey = localKey
        videoBean.cloudKey = cloudKey
        videoBean.videoUrl = url
    }

    override fun startTask() {
        // With no video file, the task is reported as failed without a request.
        val resource = videoBean.videoFile ?: run {
            uploadFail(videoBean)
            return
        }
        // For clip.mp4 this sends fileName "clip.mp4", contentType "video/mp4" and size from
        // length(), which is 0 if the file does not exist.
        business.getVideoStoragePath(deviceId, resource.name, resource.extension, resource.length(),
            object : Business.ResultListener<StorageSign> {
                override fun onFailure(bizResponse: BusinessResponse?, bizResult: StorageSign?, apiName: String?) {
                    // The server's response, when present, replaces the error object. Otherwise
                    // the current one gets an empty code and a fixed message.
                    if (bizResponse != null) {
                        videoBean.error = bizResponse
                    } else {
                        videoBean.error.errorCode = ""
                        videoBean.error.errorMsg = "Interface - Obtaining the video storage path - failed"
                    }
                    uploadFail(videoBean)
                }

                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: StorageSign?, apiName: String?) {
                    // A null StorageSign on success fails the task rather than uploading without a
                    // path.
                    bizResult?.let {
                        upload(videoFileDir, resource, it)
                    } ?: run {
                        videoBean.error.errorCode = ""
                        videoBean.error.errorMsg = "Interface(thing.m.photo.file.path)-onSuccess-bizResult is null"
                        uploadFail(videoBean)
                    }
                }
            })
    }
}
