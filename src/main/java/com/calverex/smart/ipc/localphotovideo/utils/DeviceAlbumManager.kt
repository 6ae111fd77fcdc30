/*
 * Turns one device album entry into an uploaded panorama: it queries an album on the camera,
 * downloads the first item over P2P, makes a single local JPEG by copying or stitching, encrypts
 * it, PUTs it to an upload URL from a business call, and then registers the upload. Each stage
 * starts from the asynchronous callback of the stage before. The shared stitchState field records
 * the active stage, so cancelStitchingPanorama can stop the matching operation. Stage entry points
 * check for CANCELED under a lock on the manager before moving on. Every failure path goes through
 * callbackFailure, which reports the error and puts the state back to IDLE.
 */
package com.calverex.smart.ipc.localphotovideo.utils

import android.Manifest
import android.annotation.SuppressLint
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.camera.camerasdk.thingplayer.callback.FileDownLoadProgressCallBack
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.camera.stitch.ThingIPCStitchManager
import com.calverex.smart.camera.uiview.utils.EncryptUtils
import com.calverex.smart.camera.utils.ActivityUtils
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.PermissionUtils
import com.calverex.smart.ipc.localphotovideo.bean.DownloadAlbumFilesBean
import com.calverex.smart.ipc.localphotovideo.bean.LocalAlbumBean
import com.calverex.smart.ipc.localphotovideo.bean.LocalAlbumData
import com.calverex.smart.ipc.localphotovideo.bean.UploadUrlGetBean
import com.calverex.smart.ipc.localphotovideo.bean.buildLocalAlbumBean
import com.calverex.smart.ipc.localphotovideo.business.PanoramaUploadBusiness
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * mDevId names the device both for the local storage directory and for the upload business calls;
 * all album traffic with the device goes through mP2PCamera.
 */
class DeviceAlbumManager(val mDevId: String, val mP2PCamera: IThingSmartCameraP2P<*>) {

    /**
     * Kept as a field so that cancel can reach an upload in progress through cancelAll, and
     * fileUpload registers its OkHttp call here.
     */
    @SuppressLint("ThingCheckDestroy")
    private var uploadBusiness: PanoramaUploadBusiness? = PanoramaUploadBusiness()
    /**
     * Written from the caller's thread, the global executor, P2P callbacks and OkHttp callbacks.
     * Only the checks in cancelStitchingPanorama, downloadImgFromDevice and upload read and write
     * it inside synchronized(this).
     */
    private var stitchState: StitchState = StitchState.IDLE
    /**
     * Per-device directory: downloads land under it, and every stitch or copy writes its output to
     * localpanorama.jpg directly inside it.
     */
    private val originPath = IPCCameraUtils.drivingRecorderOriginPath(mDevId)

    /**
     * errCode defaults to "0" when the failing step has no code. Because the state returns to IDLE
     * here, a cancel issued after a failure falls into the else branch of cancelStitchingPanorama
     * and reports failure.
     */
    private fun callbackFailure(failure: (String, String) -> Unit, errMsg: String, errCode: String = "0") {
        L.e(TAG, "callbackFailure errMsg: $errMsg, errCode: $errCode")
        failure(errMsg, errCode)
        stitchState = StitchState.IDLE
    }

    fun startStitchingPanorama(success: (srcFile: String) -> Unit,
                               failure: (errMsg: String, errCode: String) -> Unit){
        L.i(TAG, "startStitchingPanorama start")
        // A new request starts from IDLE, so a cancel left from an earlier request does not fail it.
        stitchState = StitchState.IDLE
        // Request code 10 is passed with the top activity; the request proceeds only when the call
        // returns true, and otherwise fails at once.
        val needPermission = PermissionUtils.requestPermission(ActivityUtils.getTopActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)
        if (!needPermission){
            callbackFailure(failure, "No external storage permission")
            return
        }
        // Only the first entry of the returned index is used; any further items are ignored.
        mP2PCamera.queryAlbumFileIndex(ALBUM_NAME, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                try {
                    // A parse error, or data whose items cannot be read, ends up in the catch
                    // below and fails the request with the raw data in the message.
                    val response: LocalAlbumData = JSON.parseObject(data, LocalAlbumData::class.java)
                    if (response.items.size > 0) {
                        val itemBean = response.items[0]
                        val localAlbumBean = itemBean.buildLocalAlbumBean()
                        // The download runs on the global executor, not on the P2P callback
                        // thread.
                        ThreadEnv.global().execute {
                            downloadImgFromDevice(localAlbumBean, success, failure)
                        }
                    } else {
                        callbackFailure(failure, "Album is null")
                    }
                } catch (e: Exception) {
                    callbackFailure(failure, "Json parse err, data is $data")
                }
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                callbackFailure(failure, "QueryAlbumFileIndex fail", errCode.toString())
            }
        })
    }

    fun cancelStitchingPanorama(success: () -> Unit, failure: (errMsg: String) -> Unit, ){
        L.i(TAG, "cancelStitchingPanorama start:$stitchState")
        // The old state is read and CANCELED is written in one locked step. A request that is
        // still querying (state IDLE) therefore gets a failure here, yet the CANCELED flag still
        // stops it when downloadImgFromDevice starts.
        val lastState: StitchState
        synchronized(this) {
            lastState = stitchState
            stitchState = StitchState.CANCELED
        }
        when(lastState){
            StitchState.DOWNLOADING -> {
                // success only reflects whether the cancel command was accepted; the download data
                // callback separately sees CANCELED and fails the request.
                mP2PCamera.cancelDownloadAlbumFile(object : OperationDelegateCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                        success()
                        L.i(TAG, "cancelStitchingPanorama cancel download success")
                    }
                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        failure("CancelDownloadAlbumFile fail")
                        L.e(TAG, "CancelDownloadAlbumFile fail")
                    }

                })

            }
            StitchState.STITCHING -> {
                // The cancel result callback is ignored and success is reported at once. If the
                // stitch then reports success, upload sees CANCELED and fails the request.
                ThingIPCStitchManager.cancelStitchPanorama { }
                success()
                L.i(TAG, "cancelStitchingPanorama cancel stitch success")
            }
            StitchState.UPLOADING -> {
                // Success is reported without waiting for the upload call to stop.
                uploadBusiness?.cancelAll()
                success()
                L.i(TAG, "cancelStitchingPanorama cancel upload success")
            }
            else -> {
                failure("CancelStitchingPanorama fail, last stitch state is $lastState")
                L.e(TAG, "CancelStitchingPanorama fail, last stitch state is $lastState")
            }
        }
    }

    /**
     * 从设备下载素材
     */
    private fun downloadImgFromDevice(bean: LocalAlbumBean,
                                      success: (srcFile: String) -> Unit,
                                      failure: (errMsg: String, errCode: String) -> Unit){
        L.i(TAG, "downloadImgFromDevice start")
        // The check and the move to DOWNLOADING share one lock with cancel. Either cancel sees
        // DOWNLOADING and stops the transfer, or this method sees CANCELED.
        synchronized(this) {
            if (stitchState == StitchState.CANCELED){
                callbackFailure(failure, "Panorama stitching request cancelled")
                return
            }
            stitchState = StitchState.DOWNLOADING
        }
        var path = originPath
        // 全景相片单独保存在以文件名命名的文件夹下
        if (bean.type == 3){
            // No separator is added, so the directory is originPath followed directly by the
            // filename. This path is also the download target and the base of imgPath below.
            path += bean.filename
            val file = File(path)
            if (!file.exists()) {
                file.mkdirs()
            }
        }
        // The download parameter is a JSON list holding just this one filename.
        val filenameList: ArrayList<String> = arrayListOf()
        filenameList.add(bean.filename)
        val param = JSON.toJSONString(DownloadAlbumFilesBean(filenameList))
        // Captured by the data callback below; once it is set by a cancel or an exception, later
        // data callbacks return immediately, so failure is reported only once from here.
        var downloadEnded = false
        mP2PCamera.startDownloadAlbumFile(ALBUM_NAME
            , path
            , param
            , false
            , object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    L.i(TAG, "StartDownloadAlbumFile start")
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    // Only a failure to start is reported here; success only logs, because the
                    // results arrive through the data callback.
                    callbackFailure(failure, "StartDownloadAlbumFile fail", errCode.toString())
                }
            }, null
            , object : FileDownLoadProgressCallBack {
                override fun onFileProgress(sessionId: Int, requestId: Int, pos: Int, fileName: String?) {
                }
            }
        ) { sessionId, _, data, _, _, dataType, _ ->
            if (downloadEnded) return@startDownloadAlbumFile
            try {
                val jsonObject = JSON.parseObject(data)
                // The cancel check runs on every download callback, so a cancel that arrives
                // mid-transfer stops the device session here rather than only at the next step,
                // and fails the request.
                if (stitchState == StitchState.CANCELED) {
                    downloadEnded = true
                    mP2PCamera.cancelDownloadAlbumFile(sessionId)
                    callbackFailure(failure, "Panorama stitching request cancelled")
                    return@startDownloadAlbumFile
                }
                if (dataType == 3) {
                    L.i(TAG, "StartDownloadAlbumFile success, filename:${bean.filename}")
                    // 下载成功后开始拼接
                    stitchState = StitchState.STITCHING
                    val sb = StringBuilder()
                    // For a path P and filename F this builds "P/F.jpg".
                    val imgPath = sb.append(path).append("/").append(bean.filename)
                        .append(".").append("jpg").toString()
                    // No stitching happens for this type: the downloaded image is copied to
                    // localpanorama.jpg and uploaded directly on this callback thread. The state
                    // still reads STITCHING during the copy, so a cancel in that window calls
                    // cancelStitchPanorama.
                    if (bean.type == LocalAlbumTypeEnum.threeFisheye.ordinal) {
                        val time1 = System.currentTimeMillis()
                        val srcFile = File(imgPath)
                        val dir = File(originPath)
                        if (!dir.exists()){
                            dir.mkdirs()
                        }
                        val destFile = File("$originPath/localpanorama.jpg")
                        PanoramaUtil.copyFile(srcFile, destFile)
                        val time2 = System.currentTimeMillis()
                        upload(destFile, success, failure)
                        L.i(TAG, "copy file, duration:" + (time2 - time1))
                    } else if (bean.type == LocalAlbumTypeEnum.twoFisheye.ordinal) {
                        // The two source names come from inserting a suffix before the extension,
                        // for example "P/F.jpg" becomes "P/F_1.jpg" and "P/F_2.jpg".
                        val srcPath = arrayOf(imgPath.replace(".jpg", "_1.jpg")
                            , imgPath.replace(".jpg", "_2.jpg"))
                        val destPath = "$originPath/localpanorama.jpg"
                        ThingIPCStitchManager.stitchPanoramaWithTwoImage(srcPath
                            , destPath) { isSuccess ->
                            if (isSuccess) {
                                L.i(TAG, "StitchPanoramaWithTwoImage success, srcPath:$srcPath")
                                upload(File(destPath), success, failure)
                            } else {
                                callbackFailure(failure, "StitchPanoramaWithTwoImage fail")
                            }
                        }
                    } else if (bean.type == LocalAlbumTypeEnum.panoramaPhoto.ordinal) {
                        val destPath = "$originPath/localpanorama.jpg"
                        // Source images for this type come from bean.path via FileUtils, not from
                        // the download path. They are passed to the stitcher as 2.jpg and then
                        // 1.jpg.
                        val str = FileUtils(bean.path).walkPath
                        // If walkPath is empty, nothing is stitched and the request fails.
                        if (!TextUtils.isEmpty(str)) {
                            val srcPath = arrayOf("$str/2.jpg", "$str/1.jpg")
                            ThingIPCStitchManager.stitchPanoramaWithTwoImage(
                                srcPath,
                                destPath
                            ) { isSuccess ->
                                if (isSuccess) {
                                    L.i(
                                        TAG,
                                        "StitchPanoramaWithTwoImage success, srcPath:$srcPath"
                                    )
                                    upload(File(destPath), success, failure)
                                } else {
                                    callbackFailure(failure, "StitchPanoramaWithTwoImage fail")
                                }
                            }
                        } else {
                            callbackFailure(failure, "Panorama photo walk path is empty")
                        }
                    }
                } else if (dataType == 2) {
                    // The rate is only logged. For example, a download_size of 30 and a total of
                    // 120 gives 25. The total comes from end_size when item_fail_list is present
                    // and from total_size otherwise. A zero total goes through float division, so
                    // it does not throw.
                    val downloadCount = jsonObject.getInteger("download_size").toLong()
                    val itemFailList = jsonObject.getJSONArray("item_fail_list")
                    val totalCount: Long
                    totalCount = if (itemFailList != null) {
                        jsonObject.getLong("end_size") //总包数
                    } else {
                        jsonObject.getLong("total_size") //总包数
                    }
                    val rate =
                        ((downloadCount.toFloat() / totalCount.toFloat()).toDouble() * 100.0f).toInt()
                    L.d(TAG, "StartDownloadAlbumFile, rate:$rate")
                } else if (dataType == 4) {
                    // A header code of 6000 fails with the raw data. Otherwise only error_code 100
                    // or 101 fails the request; any other code is ignored and no callback is made.
                    val errorCode = jsonObject.getJSONObject("header").getInteger("code")
                    if (errorCode == 6000) {
                        callbackFailure(failure, "StartDownloadAlbumFile fail: $data", errorCode.toString())
                    } else {
                        when (jsonObject.getInteger("error_code")) {
                            //下载开始失败，则下载失败
                            100 -> {
                                callbackFailure(failure, "StartDownloadAlbumFile download end failure, errorCode is 100")
                            }
                            101 -> {
                                //存储空间不足
                                callbackFailure(failure, "StartDownloadAlbumFile error code 101")
                                // For 101, failure is reported first and the device is then told
                                // to stop sending via stopAppSendVideo.
                                mP2PCamera.stopAppSendVideo()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Missing JSON fields, for example a null download_size reaching toLong, land
                // here. The transfer is then treated as ended for this request.
                L.e(TAG, "StartDownloadAlbumFile ${e.message}")
                downloadEnded = true
                callbackFailure(failure, "StartDownloadAlbumFile ${e.message}")
            }
        }
    }

    /**
     * 上传本地文件
     */
    private fun upload(srcFile: File,
                       success: (srcFile: String) -> Unit,
                       failure: (errMsg: String, errCode: String) -> Unit){
        // The same locked check-then-set as in downloadImgFromDevice. It is reached from the
        // download callback thread (the copy case) or from the stitch result callback.
        synchronized(this) {
            if (stitchState == StitchState.CANCELED){
                callbackFailure(failure, "Panorama stitching request cancelled")
                return
            }
            L.i(TAG, "upload, file:${srcFile.absolutePath}")
            stitchState = StitchState.UPLOADING
        }
        uploadBusiness?.getPanoramaUploadUrl(mDevId, object : Business.ResultListener<UploadUrlGetBean>{
            override fun onFailure(response: BusinessResponse?, result: UploadUrlGetBean?, errMsg: String?) {
                // When response is null, the safe call yields null and toString gives the code
                // "null".
                callbackFailure(failure, "GetAudioUploadUrl fail, $errMsg", response?.errorCode.toString())
            }

            override fun onSuccess(response: BusinessResponse?, result: UploadUrlGetBean?, errMsg: String?) {
                L.i(TAG, "GetAudioUploadUrl success")
                // A null result fails the request.
                if (result == null){
                    callbackFailure(failure, "GetAudioUploadUrl result is null")
                    return
                }
                ThreadEnv.global().execute {
                    // Encryption with the returned localKey runs on the global executor and writes
                    // encryptPanorama.jpg next to the source image. The file returned by
                    // encryptFile is what gets uploaded and reported.
                    val path = EncryptUtils.encryptFile(result.localKey, srcFile, "${srcFile.parent}/encryptPanorama.jpg")
                    fileUpload(path, result, success, failure)
                }
            }
        })
    }

    /**
     * 上传加密文件
     */
    private fun fileUpload(srcFile: File, getBean: UploadUrlGetBean,
                           success: (srcFile: String) -> Unit,
                           failure: (errMsg: String, errCode: String) -> Unit){
        // A null or empty url fails before any request is built; this is what makes the later
        // url!! hold.
        if (TextUtils.isEmpty(getBean.url)){
            callbackFailure(failure, "FileUpload url is empty")
            return
        }
        L.i(TAG, "FileUpload start")
        // A missing Content-Type header becomes the string "null". In OkHttp 3, MediaType.parse
        // returns null for unparseable text, and the body is then created without a media type.
        val mediaType =
            MediaType.parse(getBean.headers["Content-Type"].toString())
        val request: Request = Request.Builder()
            .url(getBean.url!!)
            .put(RequestBody.create(mediaType, srcFile))
            .apply {
                // Every header from the business response is copied onto the PUT, including
                // Content-Type.
                for (entry in getBean.headers.entries){
                    addHeader(entry.key, entry.value)
                }
            }
            .build()
        val call: Call = ThingSmartNetWork.getOkHttpClient().newCall(request)
        // Registering the call lets uploadBusiness reach it while it runs; each completion path
        // below clears it again.
        uploadBusiness?.setUploadCall(call)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callbackFailure(failure, "FileUpload fail, ${e.message}")
                uploadBusiness?.setUploadCall(null)
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is never read, so the response is closed first; the status code and
                // message stay readable after close.
                response.close()
                if (!response.isSuccessful) {
                    callbackFailure(failure, "FileUpload fail, ${response.message()}", response.code().toString())
                    uploadBusiness?.setUploadCall(null)
                    return
                }
                L.i(TAG, "FileUpload success")
                // Only a successful (2xx) response moves on to register the upload.
                uploadPanoramaInfo(srcFile, getBean, success, failure)
                uploadBusiness?.setUploadCall(null)
            }
        })
    }

    /**
     * 回调上传结果
     */
    private fun uploadPanoramaInfo(srcFile: File, getBean: UploadUrlGetBean,
                                   success: (srcFile: String) -> Unit,
                                   failure: (errMsg: String, errCode: String) -> Unit){
        L.i(TAG, "uploadPanoramaInfo start")
        // The encryption key, bucket and object key from the upload URL response are sent back so
        // the server can link the uploaded object to this device.
        val param = mapOf(
            "devId" to mDevId,
            "key" to getBean.localKey,
            "bucket" to getBean.bucket,
            "path" to getBean.key
        )
        uploadBusiness?.uploadPanoramaInfo(param, object : Business.ResultListener<Boolean>{
            override fun onFailure(response: BusinessResponse?, t: Boolean?, errMsg: String?) {
                callbackFailure(failure, "UploadPanoramaInfo fail, ${response?.errorMsg}", response?.errorCode.toString())
            }

            override fun onSuccess(response: BusinessResponse?, t: Boolean?, errMsg: String?) {
                L.i(TAG, "UploadPanoramaInfo success, id:$t")
                // Success leaves stitchState at UPLOADING. It returns to IDLE only on a later
                // failure or at the next startStitchingPanorama, so a cancel issued now calls
                // cancelAll and reports success.
                success(srcFile.absolutePath)
                L.i(TAG, "startStitchingPanorama end")
            }
        })
    }


    companion object {
        const val TAG = "DeviceAlbumManager"
        /**
         * The same album name is used for both the index query and the file download.
         */
        private const val ALBUM_NAME = "ipc_panorama_tmp"
    }

}
