/*
 * Downloads one encrypted image with the shared OkHttp client and decrypts it into a JPEG under
 * the app's external Pictures folder in EncryptImage. It then asks the album helper to index the
 * file on the UI thread and reports through the bean's callbacks. addParams must run before
 * downloadImage, which does nothing without a bean. Only the last started call is kept, so
 * onDestroy cancels just that one.
 */
package com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.manager

import android.os.Environment
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.bean.ImageDownLoadBean
import com.calverex.smart.plugin.tuniutilsmanager.utils.EncryptUtils
import com.calverex.stencil.utils.AlbumUtils
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

class ImageDownLoadManager(reactContext: ReactApplicationContext) {

    private var mBean: ImageDownLoadBean? = null
    private val parentDir: String =
        reactContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + File.separator + "EncryptImage"

    private var newCall : Call? = null

    fun addParams(bean:ImageDownLoadBean){
        this.mBean = bean
    }

    fun downloadImage(){
        mBean ?: return
        // The bean is captured in a local, so the callbacks keep using it even if addParams
        // replaces mBean before the response arrives.
        val iamgeDownLoadBean = mBean!!
        val request = Request.Builder().url(iamgeDownLoadBean.imagePath).build()
        val call = ThingSmartNetWork.getOkHttpClient().newCall(request)
        newCall = call

        call.enqueue(object : Callback {

            override fun onFailure(call: Call, e: IOException) {
                // Network failures pass an empty string to the failure callback, so no error
                // detail is forwarded.
                iamgeDownLoadBean.failureCb?.invoke("")
            }

            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful) {
                    response.close()
                    iamgeDownLoadBean.failureCb?.invoke("")
                    return
                }
                // A missing body returns without calling either callback.
                response.body() ?: return
                // The file name depends only on taskId, so a repeated taskId targets the same
                // file.
                val imageFile =
                    File(
                        parentDir,
                        "${File.separator}image-${iamgeDownLoadBean.taskId}.jpg"
                    )

                val file = EncryptUtils.decryptFile(
                    iamgeDownLoadBean.encryptKey,
                    response.body()!!.byteStream(),
                    imageFile
                )
                // The album notification is posted to the UI thread, while success is reported at
                // once from the OkHttp callback thread.
                ThreadEnv.ui().execute {
                    AlbumUtils.getInstance().notifyAlbum(file.path,
                        "image/jpg")
                }
                val result = Arguments.createMap().apply {
                    putBoolean("success", true)
                }
                iamgeDownLoadBean.successCb?.invoke(result)
            }
        })
    }

    fun onDestroy() {
        if (newCall != null){
            val call = newCall!!
            if (!call.isCanceled()) {
                call.cancel()
            }
        }
    }
}
