/*
 * Uploads one file in a fixed chain of steps, with each step starting the next from its callback.
 * First it checks that the file exists and is not a directory. It then fetches a storage sign and
 * PUTs the whole file with OkHttp to the signed URL, adding the signed headers. Next it asks the
 * server to check the upload by token. If the server returns a polling token, it polls on the
 * main-thread Handler until a result reports end or the failure limit is reached. Every outcome
 * goes to the callback stored by startUpload, which must run first because callback is lateinit.
 */
package com.calverex.smart.file.uploader.impl

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.annotation.Keep
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.file.uploader.bean.FileUploadResult
import com.calverex.smart.file.uploader.bean.StorageSign
import com.calverex.smart.file.uploader.business.FileUploadBusiness
import com.calverex.smart.file.uploader.interf.IFileUploader
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * Subclasses supply contentType. delayTime is in seconds and pollMaxCount caps failed polls, and
 * non-positive values of either keep the field defaults.
 */
@Keep
abstract class FileUploader @JvmOverloads constructor(
        val bizType: String,
        var file: File,
        val delayTime: Float = 2f,
        val pollMaxCount: Int = 5,
) : IFileUploader {

    lateinit var callback: IThingResultCallback<FileUploadResult>

    var tag = "FileUploader"

    /**
     * Delay in milliseconds between polls, derived from delayTime in startUpload.
     */
    var delays: Long = 2000

    var MAX_POLLING_TIMES = 5

    /**
     * Counts failed polls across the whole upload; a successful poll does not reset it, only
     * startUpload does.
     */
    var errorCount = 0

    abstract val contentType: String

    private val business = FileUploadBusiness()
    /**
     * Poll retries are posted to the main thread, so onDestroy can cancel all pending ones at
     * once.
     */
    private val handler = Handler(Looper.getMainLooper())

    private fun checkLargeFileByPolling(result: FileUploadResult) {
        if(result.end) {
            callback.onSuccess(result)
        } else {
            // With no polling token nothing is requested, and the callback is never invoked.
            result.pollingToken?.let { pollingToken ->
                business.pollingLargeFile(pollingToken, object: Business.ResultListener<FileUploadResult> {
                    override fun onFailure(businessResponse: BusinessResponse?, pollingResult: FileUploadResult?, apiName: String?) {
                        // Failed polls are counted and the error is reported only once
                        // MAX_POLLING_TIMES is reached; below that the same result is polled
                        // again after delays.
                        errorCount ++
                        if(errorCount >= MAX_POLLING_TIMES) {
                            callback.onError(businessResponse?.errorCode, businessResponse?.errorMsg)
                        } else {
                            handler.postDelayed({
                                checkLargeFileByPolling(result)
                            }, delays)
                        }
                    }
                    override fun onSuccess(businessResponse: BusinessResponse?, pollingResult: FileUploadResult?, apiName: String?) {
                        if(pollingResult == null) {
                            callback.onError("","internal error,FileUploader#140 p1 cannot be null")
                            return
                        }
                        if(pollingResult.end) {
                            callback.onSuccess(pollingResult)
                        } else {
                            // An unfinished result missing fileId, publicUrl or pollingToken is
                            // ignored. The previous result is polled again after a fixed 2000 ms,
                            // even when delayTime is 0.5 and delays is 500.
                            if(TextUtils.isEmpty(pollingResult.fileId)
                            || TextUtils.isEmpty(pollingResult.publicUrl)
                            || TextUtils.isEmpty(pollingResult.pollingToken))
                                handler.postDelayed({
                                    checkLargeFileByPolling(result)
                                }, 2000)
                            else {
                                // A complete but unfinished result replaces the old one, so the
                                // next poll uses its new token.
                                handler.postDelayed({
                                    checkLargeFileByPolling(pollingResult)
                                }, delays)
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * The upload counts as done at once when the check returns no polling token; otherwise the
     * returned token starts polling.
     */
    public fun checkUploadFile(storageSign: StorageSign) {
        business.checkFile(storageSign.token, object: Business.ResultListener<FileUploadResult> {
            override fun onFailure(response: BusinessResponse?, result: FileUploadResult?, apiName: String?) {
                callback.onError(response?.errorCode, response?.errorMsg)
            }

            override fun onSuccess(response: BusinessResponse?, result: FileUploadResult?, apiName: String?) {
                L.e(tag, "checkuploadFail request......")
                if(result == null) {
                    callback.onError("", "internal error,FileUploader # result cannot be null")
                    return
                }
                if (!TextUtils.isEmpty(result.pollingToken)) {
                    checkLargeFileByPolling(result)
                } else {
                    callback.onSuccess(result)
                }
            }

        })
    }

    /**
     * Validates the file locally so a missing path or a directory fails before any network call.
     */
    private fun execute() {
        if (!file.exists()) {
            callback.onError("","file cannot be null or file not exist")
            return
        }
        if(file.isDirectory) {
            callback.onError("", "file cannot be a directory")
            return
        }
        business.getStorageSign(file.name, bizType, object: Business.ResultListener<StorageSign> {
            override fun onFailure(businessResponse: BusinessResponse, storageSign: StorageSign?, apiName: String?) {
                callback.onError(businessResponse.errorCode, businessResponse.errorMsg)
            }

            override fun onSuccess(businessResponse: BusinessResponse, storageSign: StorageSign?, apiName: String?) {
                if(storageSign == null) {
                    callback.onError("", "internal error,storageSign cannot be null")
                    return
                }
                executeUpload(file, storageSign, callback)
            }

        })
    }

    private fun executeUpload(file: File, storageSign: StorageSign, callback: IThingResultCallback<FileUploadResult>) {
        // An unparsable contentType gives a null media type, and the body is then sent without
        // one.
        val mediaType = contentType.toMediaTypeOrNull()
        val requestBuilder = Request.Builder()
                .url(storageSign.action)
                .put(RequestBody.create(mediaType, file))
        if (!storageSign.headers.isEmpty()) {
            for((key, value) in storageSign.headers.entries) {
                requestBuilder.addHeader(key, value)
            }
        }
        val request = requestBuilder.build()
        L.i(tag, "net...... ")
        val okHttpClient = ThingSmartNetWork.getOkHttpClient()
        val call = okHttpClient.newCall(request)
        // OkHttp runs these callbacks on its own worker thread, so the error or the check request
        // starts from there, not from the main thread.
        call.enqueue(object: Callback {
            override fun onFailure(call: Call, exception: IOException) {
                callback.onError(exception.message, exception.message)
            }

            override fun onResponse(call: Call, response: Response) {
                L.i(tag, "request......")
                // Only a 2xx status moves on to the server check; any other status reports its
                // code and message.
                if(response.isSuccessful)  {
                    L.i(tag, "checkt request......")
                    checkUploadFile(storageSign)
                } else {
                    L.e(tag, "error request......")
                    callback.onError(response.code.toString(), response.message)
                }

            }

        })
    }

    override fun onDestroy() {
        // A null token removes every pending poll retry posted by this uploader.
        handler.removeCallbacksAndMessages(null)
        business.onDestroy()
    }

    /**
     * Resets errorCount so a reused uploader starts with a full retry budget. For example,
     * delayTime 2.5 gives delays of 2500 ms, and pollMaxCount 0 keeps the previous limit.
     */
    override fun startUpload(callback: IThingResultCallback<FileUploadResult>) {
        this.callback = callback
        errorCount = 0
        if (delayTime > 0) {
            delays = (delayTime * 1000).toLong()
        }
        if(pollMaxCount > 0) {
            MAX_POLLING_TIMES = pollMaxCount
        }
        execute()
    }
}
