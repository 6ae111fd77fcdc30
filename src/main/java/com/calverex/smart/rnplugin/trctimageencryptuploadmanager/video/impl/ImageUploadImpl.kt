/*
 * Uploads a video task's thumbnail image. It asks the server for a storage path, then passes the
 * thumbnail file, the image cache directory and the returned StorageSign to the inherited upload
 * step. The overridden hooks send the destination file, keys and URL to videoBean.videoThumb, and
 * cache cleanup goes to the image directory. Every failure path records an error on videoBean and
 * calls uploadFail.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.video.impl

import com.facebook.react.bridge.ReactApplicationContext
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.StorageSign
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.VideoBean
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.utils.UploadHelper
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.video.UploadImpl
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.video.UploadVideoManager
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody

class ImageUploadImpl(context: ReactApplicationContext, private val deviceId: String,
                      private val videoBean: VideoBean, manager: UploadVideoManager):
    UploadImpl(context, deviceId, videoBean, manager) {

    /**
     * Android returns null here when shared storage is unavailable, and the null is handed on
     * unchanged to upload and the cache cleanup.
     */
    private val imageFileDir: File? = context.getExternalFilesDir("Image")

    /**
     * A plain file body with no progress wrapper, unlike the video half.
     */
    override fun createRequestBody(type: MediaType?, destFile: File): RequestBody {
        return RequestBody.create(type, destFile)
    }

    override fun deleteTempFile() {
        UploadHelper.deleteImageCacheFile(imageFileDir)
    }

    override fun saveDestFile(destFile: File) {
        // Results go on the videoThumb sub-object, so image results stay apart from the video
        // fields on videoBean.
        videoBean.videoThumb.destFile = destFile
    }

    override fun saveParams(localKey: String, cloudKey: String, url: String) {
        videoBean.videoThumb.localKey = localKey
        videoBean.videoThumb.cloudKey = cloudKey
        videoBean.videoThumb.imageUrl = url
    }

    override fun startTask() {
        // With no thumbnail file, nothing is requested and the task is reported as failed.
        val imageFile = videoBean.videoThumb.videoThumbFile ?: run {
            uploadFail(videoBean)
            return
        }
        // The file extension becomes the MIME subtype, so thumb.jpg is sent as fileName
        // "thumb.jpg" with contentType "image/jpg" and its byte length as size.
        business.getImageStoragePath(deviceId, imageFile.name, imageFile.extension,
            imageFile.length(), object : Business.ResultListener<StorageSign> {
                override fun onFailure(bizResponse: BusinessResponse?, bizResult: StorageSign?, apiName: String?) {
                    // A server response replaces the whole error object. Without one, the existing
                    // error object gets an empty code and a fixed message.
                    if (bizResponse != null) {
                        videoBean.error = bizResponse
                    } else {
                        videoBean.error.errorCode = ""
                        videoBean.error.errorMsg = "interface (thing.m.photo.file.path)-onFailure"
                    }
                    uploadFail(videoBean)
                }

                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: StorageSign?, apiName: String?) {
                    // A success callback with no StorageSign is still treated as a failure.
                    bizResult?.let {
                        upload(imageFileDir, imageFile, it)
                    } ?: run {
                        videoBean.error.errorCode = ""
                        videoBean.error.errorMsg = "interface (thing.m.photo.file.path)-onSuccess-bizResult is null"
                        uploadFail(videoBean)
                    }
                }
            })
    }
}
