/*
 * Base for one half of a task, image or video: it encrypts a file, PUTs it to a signed storage
 * URL, and saves the file record to the server once videoUrl and the thumbnail imageUrl are both
 * set on the shared VideoBean. upload reads the signed headers, encrypts with localKey, hands the
 * copy to saveDestFile and enqueues an OkHttp call. The success callback runs saveParams and
 * saveToServer under the VideoBean lock. Failures go to uploadFail and a saved record goes to
 * uploadSuccess, and both of these delete the encrypted copies, emit an event and call
 * manager.finishWork.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.video

import com.alibaba.fastjson.JSON
import com.facebook.react.bridge.ReactApplicationContext
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.StorageSign
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.VideoBean
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.utils.EncryptUtils
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.utils.EventHelper
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.utils.UploadHelper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException

abstract class UploadImpl(
        private val context: ReactApplicationContext,
        private val deviceId: String,
        private val videoBean: VideoBean,
        val manager: UploadVideoManager
) {


    val business = UploadVideoBusiness()
    /**
     * Per-half flag. setCancel also copies it to the shared VideoBean, which the other half reads
     * too.
     */
    private var isCancel = false
    /**
     * Kept so that onDestroy can cancel the request while it is in flight.
     */
    private var newCall: Call? = null

    abstract fun startTask()

    abstract fun saveParams(localKey: String,cloudKey: String,url: String)

    abstract fun deleteTempFile()

    /**
     * Encrypts the origin file into [fileDir] and uploads it with the signed headers.
     */
    fun upload(fileDir: File?, originFile: File, sign: StorageSign) {
        if (fileDir == null) {
            uploadFail(videoBean)
            return
        }
        // A header missing from the signature becomes an empty string, and an empty Authorization
        // value is then left out of the request entirely.
        val url = sign.url ?: ""
        val cloudKey = sign.headers["cloudKey"] as String? ?: ""
        val localKey = sign.headers["localKey"] as String? ?: ""
        val contentType = sign.headers["Content-Type"] as String? ?: ""
        val xMsDate = sign.headers["x-ms-date"] as String? ?: ""
        val xMsBlobType = sign.headers["x-ms-blob-type"] as String? ?: ""
        val date = sign.headers["Date"] as String? ?: ""
        val auth = sign.headers["Authorization"] as String? ?: ""

        // The encrypted copy is written into fileDir under the origin name, and a null result fails
        // this half.
        val file = EncryptUtils.encryptFile(localKey, originFile, fileDir.toString() + File.separator + originFile.getName())
                ?: run {
                    uploadFail(videoBean)
                    return
                }

        saveDestFile(file)

        // An empty or malformed Content-Type yields a null media type for the body.
        val type = contentType.toMediaTypeOrNull()
        val builder = Request.Builder()
            .url(url)
            .put(createRequestBody(type, file))
            .addHeader("Content-Type", contentType)
            .addHeader("x-ms-date", xMsDate)
            .addHeader("x-ms-blob-type", xMsBlobType)
            .addHeader("Date", date)
        if (auth.isNotEmpty()) {
            builder.addHeader("Authorization", auth)
        }
        newCall = ThingSmartNetWork.newH1OkHttpClient().newCall(builder.build())
        newCall?.let {
            it.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    videoBean.error.errorMsg = "OSS-onFailure-${e.message}"
                    uploadFail(videoBean)
                }

                override fun onResponse(call: Call, response: Response) {
                    // Closing first is fine, because the status code and message come from the
                    // status line and the body is never read.
                    response.close()
                    if (response.isSuccessful) {
                        // Locking the shared VideoBean serializes the image and video success
                        // paths, which run on OkHttp threads, so one half's saveParams and
                        // readiness check cannot interleave with the other's.
                        synchronized(videoBean) {
                            saveParams(localKey, cloudKey, url)
                            saveToServer()
                        }
                    } else {
                        videoBean.error.errorCode = response.code.toString()
                        videoBean.error.errorMsg = "OSS-onResponse-${response.message}"
                        uploadFail(videoBean)
                    }
                }
            })
        }
    }

    private fun saveToServer() {
        // Proceeds only when both the video URL and the thumbnail URL are set; a half whose check
        // finds either one empty does nothing here. A cancelled task returns without an event or a
        // finishWork call.
        if (videoBean.videoUrl.isNotEmpty() && videoBean.videoThumb.imageUrl.isNotEmpty()) {
            if (videoBean.isCancel) {
                return
            }

            val map = HashMap<String, Any?>()
            map["cloudKey"] = videoBean.videoThumb.cloudKey
            map["localKey"] = videoBean.videoThumb.localKey
            val size = videoBean.videoThumb.videoThumbFile?.length() ?: 0L
            map["size"] = size
            val imageJson = JSON.toJSONString(map)

            val map1 = HashMap<String, Any?>()
            map1["cloudKey"] = videoBean.cloudKey
            map1["localKey"] = videoBean.localKey
            map1["size"] = videoBean.size
            map1["duration"] = videoBean.duration
            val videoMap = HashMap<String, Any?>()
            videoMap["width"] = videoBean.videoWidth
            videoMap["height"] = videoBean.videoHeight
            // The video entry nests width and height under videoRange, while the image entry
            // carries only the keys and the thumbnail file length, which is 0 when there is no
            // file.
            map1["videoRange"] = videoMap
            val videoJson = JSON.toJSONString(map1)
            business.saveToServer(deviceId, videoBean.name, imageJson, videoJson, object : Business.ResultListener<String> {
                override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                    if (bizResponse != null) {
                        videoBean.setError(bizResponse)
                    } else {
                        videoBean.error.errorCode = ""
                        videoBean.error.errorMsg = "interface (thing.m.photo.file.add)-onFailure"
                    }
                    uploadFail(videoBean)
                }

                override fun onSuccess(businessResponse: BusinessResponse?, result: String?, apiName: String?) {
                    if (businessResponse != null) {
                        val fileId: String = businessResponse.result
                        // The result string must parse as a Long, or toLong throws
                        // NumberFormatException. A null response still reports success, but
                        // without a file id.
                        videoBean.setFileId(fileId.toLong())
                    }
                    uploadSuccess(videoBean)
                }
            })
        }
    }

    abstract fun createRequestBody(type: MediaType?, destFile: File): RequestBody

    fun onDestroy() {
        business.onDestroy()
        // Cancelling an enqueued OkHttp call makes it fail with an IOException, so onFailure then
        // runs uploadFail for this half.
        newCall?.apply {
            if (!isCanceled()) {
                cancel()
            }
        }
        UploadHelper.deleteVideoThumbFile(context, videoBean.videoThumb.imageUri)
    }

    fun isCancel(): Boolean {
        return isCancel
    }


    fun setCancel(value: Boolean) {
        isCancel = value
        // Example: cancelTask sets this to true on both halves, so a cancelled call's uploadFail
        // sends code 3 instead of 2.
        videoBean.isCancel = value
    }

    fun uploadFail(videoBean: VideoBean) {
        // Both encrypted copies are removed whichever half failed, before the event is sent and
        // finishWork is called.
        UploadHelper.deleteFile(videoBean.videoThumb.destFile)
        UploadHelper.deleteFile(videoBean.destFile)
        EventHelper().sendEvent(context, videoBean,if(videoBean.isCancel) 3 else 2)

        manager.finishWork(videoBean.taskId)
    }

    fun uploadSuccess(videoBean: VideoBean) {
        UploadHelper.deleteFile(videoBean.videoThumb.destFile)
        UploadHelper.deleteFile(videoBean.destFile)
        // Same cleanup as uploadFail, but the event carries code 0.
        EventHelper().sendEvent(context, videoBean,0)
        manager.finishWork(videoBean.taskId)

    }

    abstract fun saveDestFile(destFile: File)

}
