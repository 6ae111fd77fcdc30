/*
 * Downloads an image with the shared OkHttp client, decrypts the response stream into a JPEG under
 * the app's external pictures folder, rotates it and tells the album about it. Results go back
 * through the bean's success or fail callbacks. addParams must run first, because downloadImage
 * does nothing without a bean. onDestroy cancels the most recent enqueued call.
 */
package com.calverex.smart.plugin.tuniutilsmanager.utils

import android.graphics.BitmapFactory
import android.os.Environment
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageDownLoadBean
import com.calverex.stencil.utils.AlbumUtils
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

class ImageDownLoadManager(reactContext: TUNIContext) {
    private var mBean: ImageDownLoadBean? = null
    /**
     * Only the latest call is kept, so onDestroy can cancel just that one.
     */
    private var newCall: Call? = null

    private val parentDir = reactContext.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + File.separator + "EncryptImage"

    fun addParams(bean: ImageDownLoadBean) {
        this.mBean = bean
    }

    fun downloadImage() {
        mBean?.let { bean ->
            val request: Request = Request.Builder().url(bean.imagePath).build()
            newCall = ThingSmartNetWork.getOkHttpClient().newCall(request).also {
                it.enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        // Network errors use the same error code as the other failure paths.
                        TUNIResultUtil.error(bean.fail, TUNIPluginError.APP_NO_PERMISSION_ERROR)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        if (!response.isSuccessful) {
                            // Closing the unsuccessful response before returning releases its
                            // connection.
                            response.close()
                            TUNIResultUtil.error(bean.fail, TUNIPluginError.APP_NO_PERMISSION_ERROR)
                            return
                        }
                        val encryptFile =
                            File(parentDir, "${File.separator}${"image-"}${bean.taskId}${".jpg"}")
                        // taskId comes from the bean, so a value containing ".." could point
                        // outside parentDir, and the canonical-path check rejects that.
                        if (!isInsideParentDir(encryptFile)) {
                            response.close()
                            TUNIResultUtil.error(bean.fail, TUNIPluginError.APP_NO_PERMISSION_ERROR)
                            return
                        }
                        // With a null body, neither success nor fail is reported.
                        response.body?.let { inputStream ->
                            val decryptFile = EncryptUtils.decryptFile(bean.encryptKey, inputStream.byteStream(), encryptFile)
                            val bitmap = BitmapFactory.decodeFile(decryptFile.path)
                            // The rotated bitmap overwrites the decrypted file at the same path.
                            EncryptUtils.saveBitmapFile(EncryptUtils.rotateBitmap(bitmap, bean.orientation), decryptFile.path)
                            // Only the album notification runs on the UI thread; decoding and
                            // saving stay on OkHttp's callback thread.
                            ThreadEnv.ui().execute {
                                AlbumUtils.getInstance().notifyAlbum(decryptFile.path, "image/jpg")
                            }
                            TUNIResultUtil.success(bean.success)
                        }
                    }
                })
            }
        }
    }

    private fun isInsideParentDir(file: File): Boolean {
        val base = File(parentDir).canonicalPath
        // Adding the separator stops a sibling folder such as EncryptImage2 from passing the
        // prefix test.
        return file.canonicalPath.startsWith(base + File.separator)
    }

    fun onDestroy() {
        newCall?.let {
            if (!it.isCanceled())
                it.cancel()
        }
    }
}
