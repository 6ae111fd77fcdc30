/*
 * Downloads an encrypted video and decrypts it into an MP4 under the app's external Movies folder
 * in EncryptVideo. Progress, success and failure are sent to React Native through EventHelper with
 * the bean attached. addParams stores the bean and answers its success callback with the taskId,
 * and downloadVideo then uses that bean. A file already present for the same fileId and deviceId
 * is reported at once without a request. Calls are kept by taskId, so they can be cancelled one by
 * one or all together.
 */
package com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.manager

import android.os.Environment
import com.facebook.react.bridge.ReactApplicationContext
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.bean.VideoDownLoadBean
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.download.DownloadResponseBody
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.download.ProgressDownloadListenerImpl
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.util.EventHelper
import com.calverex.smart.plugin.tuniutilsmanager.utils.EncryptUtils
import com.calverex.stencil.utils.AlbumUtils
import java.io.File
import java.io.IOException
import java.util.HashMap
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

class VideoDownLoadManager(private val reactContext : ReactApplicationContext) {
    private var mBean: VideoDownLoadBean? = null
    /**
     * Calls are keyed by taskId, and a repeated taskId overwrites the earlier entry.
     */
    private val callMap = HashMap<String, Call>()
    private val parentDir: String =
        reactContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES).toString() + File.separator + "EncryptVideo"

    fun addParams(bean: VideoDownLoadBean) {
        this.mBean = bean
        bean.successCb?.invoke(bean.taskId)
    }


    fun downloadVideo() {
        mBean ?: return
        val videoDownLoadBean = mBean!!
        // The name joins fileId and deviceId with no separator. downloadSuccess builds the same
        // name, so this check finds a file it decrypted earlier.
        val file = File(parentDir, "${File.separator}video-${videoDownLoadBean.fileId}${videoDownLoadBean.deviceId}.mp4")
        if(file.exists()){
            val path = file.path
            videoDownLoadBean.videoUri = path
            EventHelper().sendEvent(reactContext,videoDownLoadBean,0)
            return
        }
        val request = Request.Builder().url(videoDownLoadBean.videoPath).build()
        // newBuilder copies the shared client's settings, so the progress interceptor applies to
        // this call only.
        val call = ThingSmartNetWork.getOkHttpClient().newBuilder()
            .addNetworkInterceptor {
                val originalResponse = it.proceed(it.request())
                val responseBody = originalResponse.body()
                // With no body the response is rebuilt unchanged. Otherwise the wrapped body
                // reports progress while its stream is read in downloadSuccess.
                if (responseBody == null) {
                    originalResponse.newBuilder()
                        .body(responseBody)
                        .build()
                } else {
                    originalResponse.newBuilder()
                        .body( DownloadResponseBody(responseBody, ProgressDownloadListenerImpl(reactContext,videoDownLoadBean)))
                        .build()
                }
            }
            .build()
            .newCall(request)
        callMap[videoDownLoadBean.taskId] = call
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Cancelling through cancelTask or onDestroy also arrives here as an IOException
                // and is reported as a failure.
                downloadFail(videoDownLoadBean, "video download onFailure")
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    downloadSuccess(videoDownLoadBean, response)
                } else {
                    downloadFail(videoDownLoadBean, "video download onResponse")
                }
            }
        })

    }


    fun downloadSuccess(bean: VideoDownLoadBean, response: Response) {
        // A null body returns without sending any event.
        response.body() ?: return
        val file = File(parentDir, "${File.separator}video-${bean.fileId}${bean.deviceId}.mp4")
        val filePath = EncryptUtils.decryptFile(bean.encryptKey, response.body()!!.byteStream(), file).path
        bean.videoUri = filePath
        EventHelper().sendEvent(reactContext, bean, 0)
    }

    fun downloadFail(bean: VideoDownLoadBean, errorMsg: String) {
        // The error code is always empty, so only the message tells a network failure from an
        // unsuccessful response.
        bean.error.errorCode = ""
        bean.error.errorMsg = errorMsg
        EventHelper().sendEvent(reactContext, bean,2)
    }


    fun cancelTask(taskId: String) {
        val call = callMap[taskId]
        call ?: return
        if (call.isCanceled()) return
        call.cancel()
    }

    fun onDestroy() {
        callMap.forEach {
            if (!it.value.isCanceled()) {
                it.value.cancel()
            }
        }

        // The map is cleared after cancelling, so a later cancelTask finds nothing.
        callMap.clear()
    }

    /**
     * This method copies nothing; it passes the path and MIME type to the album helper on the UI
     * thread.
     */
    fun saveToAlbum(videoPath: String) {
        ThreadEnv.ui().execute {
            AlbumUtils.getInstance()
                .notifyAlbum(videoPath, "video/mp4")
        }
    }
}
