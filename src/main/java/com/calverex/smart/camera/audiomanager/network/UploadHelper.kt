/*
 * Uploads a local audio file in three steps. First it asks the server for a storage URL, key and
 * headers, then it PUTs an encrypted file to that URL, and finally it registers the clip's
 * metadata with the server. upload starts the chain, fileUpload performs the PUT through a lazily
 * built OkHttpClient, and uploadAudioInfo posts the metadata; every step reports a failure through
 * the same callback and then stops. Each PUT in flight is kept in a list under its own lock so
 * that onDestroy can cancel it. Results from OkHttp threads are posted to the main looper, while
 * the server listeners invoke the callbacks directly.
 */
package com.calverex.smart.camera.audiomanager.network

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.network.http.HttpEventListener
import com.calverex.smart.android.network.http.dns.ThingOKHttpDNS
import com.calverex.smart.android.network.http.pin.ThingCertificatePinner
import com.calverex.smart.android.network.request.ThingSmartNetWorkExecutorManager
import com.calverex.smart.android.network.util.TLSSocketFactory
import com.calverex.smart.camera.audiomanager.encryption.FileEncryptionUtil
import com.calverex.smart.camera.audiomanager.network.bean.AudioUrlGetBean
import com.calverex.smart.camera.audiomanager.utils.AudioFileUtils
import com.calverex.smart.ipc.localphotovideo.business.PanoramaUploadBody as AudioUploadBody

import java.io.File
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.util.Arrays
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Dispatcher
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response

/**
 * 音频文件上传
 */
class UploadHelper(private val context: Context) {

    /**
     * Holds the calls that are enqueued but not yet finished; every access locks on this list
     * because OkHttp callbacks run on dispatcher threads.
     */
    private var mFileUploadCallArray = ArrayList<Call>()
    /**
     * Built on first use, so the network settings read by newOkHttpClient are taken at the first
     * upload, not when this helper is constructed.
     */
    private val mOkHttpClient: OkHttpClient by lazy { newOkHttpClient() }
    private val mMainHandler = Handler(Looper.getMainLooper())
    private var uploadBusiness: UploadBusiness? = UploadBusiness()

    class AudioUploadParams(
        val file: File,              // 音频文件
        val devId: String,           // 设备ID
        val code: String,            // 音频command
        val name: String             // 音频名称
    )

    /**
     * Result handed to the upload callback; the no-argument form, used for a missing file, keeps
     * isSuccess false, errCode -1 and both strings empty.
     */
    class AudioUploadData {
        var isSuccess = false
        var url = ""             // 上传成功后的url
        var id = -1              // 上传成功后的id
        var errMsg = ""          // 上传失败错误信息
        var errCode = -1         // 上传失败错误码

        constructor()

        // The code string is only folded into errMsg and errCode stays -1; e.g. ("-1", "fileUpload
        // url is empty") gives errMsg "errCode:-1, errMsg:fileUpload url is empty".
        constructor(errCode: String?, errMsg: String?) {
            this.errMsg = "errCode:$errCode, errMsg:$errMsg"
        }

        // The success form is the only one that sets errCode to 0.
        constructor(url: String, id: Int) {
            this.isSuccess = true
            this.url = url
            this.id = id
            this.errCode = 0
            this.errMsg = ""
        }

        override fun toString(): String {
            return "AudioUploadData(isSuccess=$isSuccess, url='$url', id=$id, errMsg='$errMsg', errCode=$errCode)"
        }

    }

    /**
     * Cancels every PUT still in the list; the server requests are handed to
     * uploadBusiness.onDestroy.
     */
    fun onDestroy() {
        uploadBusiness?.onDestroy()
        synchronized(mFileUploadCallArray) {
            mFileUploadCallArray.forEach {
                it.cancel()
            }
        }
    }

    /**
     * 开始上传音频文件
     * @param params 上传参数
     * @param progress 进度回调
     * @param callback 结果回调
     */
    fun upload(
        params: AudioUploadParams,
        progress: (Float) -> Unit,
        callback: (AudioUploadData) -> Unit
    ) {
        // A missing file is reported at once with a default AudioUploadData, and no server call is
        // made.
        if (!params.file.exists()) {
            callback.invoke(AudioUploadData())
            L.i(TAG, "upload file is null")
            return
        }
        L.i(TAG, "upload, file:${params.file.absolutePath}")
        uploadBusiness?.getAudioUploadUrl(
            params.devId,
            params.code,
            object : Business.ResultListener<AudioUrlGetBean> {

                override fun onSuccess(
                    result: BusinessResponse?,
                    data: AudioUrlGetBean?,
                    error: String?
                ) {
                    L.i(TAG, "getAudioUploadUrl success")
                    // When data is null, neither fileUpload nor the callback runs.
                    if (data != null) {
                        fileUpload(params, data, progress, callback)
                    }
                }

                override fun onFailure(
                    bizResult: BusinessResponse?,
                    data: AudioUrlGetBean?,
                    error: String?
                ) {
                    L.i(
                        TAG,
                        "getAudioUploadUrl fail, errorCode:${bizResult?.errorCode}, errorMsg:${error}"
                    )
                    // The code and message come from the response object, not from the error
                    // argument that was logged above.
                    callback.invoke(AudioUploadData(bizResult?.errorCode, bizResult?.errorMsg))
                }
            })
    }

    private fun fileUpload(
        params: AudioUploadParams,
        audioUrlGetBean: AudioUrlGetBean,
        progress: (Float) -> Unit,
        callback: (AudioUploadData) -> Unit
    ) {
        // Without a URL there is nowhere to PUT, so the step ends with a "-1" error before any
        // encryption work.
        if (TextUtils.isEmpty(audioUrlGetBean.url)) {
            L.i(TAG, "fileUpload invoke fail")
            callback.invoke(AudioUploadData("-1", "fileUpload url is empty"))
            return
        }
        L.i(TAG, "fileUpload url:${audioUrlGetBean.url}")
        // A MIME type that can't be parsed yields null, and the body is then sent without a
        // content type.
        val mediaType = AudioFileUtils.getMimeType(params.file).toMediaTypeOrNull()
        L.i(TAG, "encryptFile start")
        // The file returned here is what gets sent, encrypted with the server-issued localKey that
        // is later sent as "key" in the metadata; it is deleted once the call fails or gets any
        // response.
        var encryptFile = FileEncryptionUtil.encryptFile(context, params.file, audioUrlGetBean.localKey)
        L.i(TAG, "encryptFile end")
        // Transfer progress is capped at 0.99, so a fully sent body shows 0.99 and only a
        // successful metadata post in uploadAudioInfo reports 1.0.
        val requestBody = AudioUploadBody(encryptFile.asRequestBody(mediaType)) {
            mMainHandler.post {
                progress.invoke(it.coerceAtMost(0.99f))
            }
        }
        val builder = Request.Builder().url(audioUrlGetBean.url).put(requestBody)
        // 添加header
        audioUrlGetBean.headers.forEach {
            builder.addHeader(it.key, it.value)
        }
        val request = builder.build()
        val uploadCall = mOkHttpClient.newCall(request)
        // Registered before enqueue, so onDestroy can cancel the call even before it starts.
        synchronized(mFileUploadCallArray) { mFileUploadCallArray.add(uploadCall) }
        uploadCall.enqueue(object : Callback {
            // OkHttp also reports a call canceled by onDestroy here, so cancellation reaches the
            // callback as a "-1" error with the exception message.
            override fun onFailure(call: Call, e: IOException) {
                L.i(TAG, "fileUpload fail: ${e.message}")
                mMainHandler.post {
                    callback.invoke(AudioUploadData("-1", e.message))
                }
                encryptFile.delete()
                synchronized(mFileUploadCallArray) { mFileUploadCallArray.remove(uploadCall) }
            }

            // Only a successful (2xx) HTTP response counts as a completed transfer here.
            override fun onResponse(call: Call, response: Response) {
                // Only the status is used, so the body is closed at once; code and message stay
                // readable after close.
                response.close()
                if (!response.isSuccessful) {
                    L.i(TAG, "fileUpload fail, code:${response.code}")
                    mMainHandler.post {
                        callback.invoke(AudioUploadData(response.code.toString(), response.message))
                    }
                    encryptFile.delete()
                    synchronized(mFileUploadCallArray) { mFileUploadCallArray.remove(uploadCall) }
                    return
                }
                L.i(
                    TAG,
                    "fileUpload success, url:${audioUrlGetBean.url}"
                )
                // The metadata map is built synchronously from the original params.file, so
                // deleting the encrypted file right after does not affect the size or duration it
                // reads.
                uploadAudioInfo(params, audioUrlGetBean, progress, callback)
                encryptFile.delete()
                synchronized(mFileUploadCallArray) { mFileUploadCallArray.remove(uploadCall) }
            }
        })
    }

    /**
     * Pinning applies only when packet capture is off and the network config enables it.
     */
    private fun isSupportSSLPinning(): Boolean {
        return !ThingSmartNetWork.mPacketCaptureEnabled && ThingSmartNetWork.getThingSmartNetWorkConfig()
            .isSupportSSLPinning
    }

    /**
     * Uses 10-second read, connect and write timeouts, and the shared network executor as the
     * dispatcher when one is provided.
     */
    private fun newOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder().apply {
            readTimeout(10, TimeUnit.SECONDS)
            connectTimeout(10, TimeUnit.SECONDS)
            writeTimeout(10, TimeUnit.SECONDS)
            eventListenerFactory(HttpEventListener.FACTORY)
            ThingSmartNetWorkExecutorManager.getNetWorkExcuter()?.let {
                dispatcher(Dispatcher(it))
            }
        }
        if (isSupportSSLPinning()) {
            L.d(TAG, "isSupportSSLPinning")
            val pinner = ThingCertificatePinner().createPinner()
            if (pinner != null) {
                L.d(TAG, "builder.certificatePinner")
                builder.certificatePinner(pinner)
            } else {
                L.i(TAG, "builder do not set certificatePinner!")
            }
        }
        // Host lookups go through the platform's DNS instance.
        builder.dns(ThingOKHttpDNS.getInstance())
        //不是sdk直连场景
        if (!ThingSmartNetWork.mSdk) {
            val protocols: MutableList<Protocol> = ArrayList<Protocol>()
            protocols.add(Protocol.HTTP_1_1)
            builder.protocols(protocols)
            L.d(TAG, "enable protocol 1.1")
        }
        // The AssertionError and IllegalStateException thrown by the helpers below are caught here
        // as Throwable, and the client then keeps OkHttp's default TLS setup.
        try {
            val trustManager = systemDefaultTrustManager()
            val sslSocketFactory = systemDefaultSslSocketFactory(trustManager)
            builder.sslSocketFactory(TLSSocketFactory(sslSocketFactory), trustManager)
            L.d(TAG, "enable support protocols")
        } catch (e: Throwable) {
            L.e(TAG, "enable support protocols error" + e.message)
        }
        return builder.build()
    }

    private fun systemDefaultSslSocketFactory(trustManager: X509TrustManager): SSLSocketFactory? {
        return try {
            // The context gets no key managers, only the system trust manager, and the default
            // source of randomness.
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, arrayOf<TrustManager>(trustManager), null)
            sslContext.socketFactory
        } catch (e: GeneralSecurityException) {
            L.e(TAG, "The system has no SSLSocketFactory")
            throw AssertionError() // The system has no TLS. Just give up.
        }
    }

    private fun systemDefaultTrustManager(): X509TrustManager {
        return try {
            val trustManagerFactory: TrustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers = trustManagerFactory.trustManagers
            // Exactly one X509TrustManager is required because OkHttp's sslSocketFactory overload
            // takes a single trust manager alongside the factory.
            if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager) {
                throw IllegalStateException(
                    "Unexpected default trust managers:" + Arrays.toString(
                        trustManagers
                    )
                )
            }
            trustManagers[0] as X509TrustManager
        } catch (e: GeneralSecurityException) {
            L.e(TAG, "The system has no X509TrustManager")
            throw AssertionError()
        }
    }

    /**
     * 上传音频信息
     */
    private fun uploadAudioInfo(
        params: AudioUploadParams,
        audioUrlGetBean: AudioUrlGetBean,
        progress: (Float) -> Unit,
        callback: (AudioUploadData) -> Unit
    ) {
        // The duration and size are read from the unencrypted original, "key" carries the same
        // localKey used for encryption, and "path" is the storage key the server returned.
        val map = mapOf<String, Any>(
            "devId" to params.devId,
            "code" to params.code,
            "name" to params.name,
            "duration" to AudioFileUtils.getAudioFileInformation(params.file.absolutePath).durationMillis,
            "size" to params.file.length(),
            "key" to audioUrlGetBean.localKey,
            "bucket" to audioUrlGetBean.bucket,
            "path" to audioUrlGetBean.key
        )
        uploadBusiness?.uploadAudioInfo(map, object : Business.ResultListener<Int> {
            override fun onSuccess(bizResult: BusinessResponse?, data: Int?, error: String?) {
                L.i(TAG, "uploadAudioInfo success, id:$data")
                // This is the only place progress reaches 1.0, and it is invoked on the listener's
                // thread rather than posted.
                progress.invoke(1.0f)
                // A null id from the server becomes -1 while isSuccess stays true.
                callback.invoke(AudioUploadData(audioUrlGetBean.url, data ?: -1))
            }

            override fun onFailure(bizResult: BusinessResponse?, data: Int?, error: String?) {
                L.i(
                    TAG,
                    "uploadAudioInfo fail, errorCode:${bizResult?.errorCode}, errorMsg:${bizResult?.errorMsg}"
                )
                callback.invoke(AudioUploadData(bizResult?.errorCode, bizResult?.errorMsg))
            }
        })
    }

    companion object {
        const val TAG = "UploadHelper"
    }
}
