/*
 * Finds the newest plain log file in the logger's directory, zips it, and then uploads every zip
 * whose name contains the value of YRCXSDK.getCountryCode(). Each upload has three steps: request
 * a presigned URL, PUT the file to it (deleting the zip on success), then post a live-log report
 * whose outcome reaches the caller's callback. Every network call goes through
 * YRMiddleServiceManager.requestAsync with a map holding path, version and requestParam. The
 * object also keeps one shared countdown for a loading timeout, which startLoadingTask cancels
 * before replacing.
 */
package com.braderix.xplayer.log

import android.net.Uri
import android.text.TextUtils
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.CollectionUtil
import com.mivizo.base.utils.CountDownTask
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.base.utils.YRFileManager
import com.mivizo.base.utils.ZipUtil
import com.mivizo.logger.YRLog
import com.mivizo.logger.xlog.XLogHelper
import com.google.gson.reflect.TypeToken
import com.braderix.YRCXSDK
import com.braderix.util.LogManger
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object YRLogHelper {

    private val TAG = YRLogHelper::class.java.simpleName

    private val platform = "Android"

    /**
     * Holds at most one running countdown, because startLoadingTask always stops the previous one
     * before assigning a new one.
     */
    var countdownTask: CountDownTask? = null

    private val separator = "_"

    /**
     * Second step of an upload. Success is a literal substring match on the response text, so it
     * needs exactly "httpCode":200 with no space after the colon.
     */
    private fun handleFileUploadResult(
        filePath: String,
        deviceId: String,
        url: String,
        software: String,
        callId: String,
        function: ((pReport: Boolean) -> Unit)?,
        response: YRMiddleServiceResponse<*>
    ) {
        YRLog.d(TAG, "-->> uploadYRLog fileUpload result==$response")

        try {
            val string = response.responsed.toString()
            YRLog.d(TAG, "-->> uploadYRLog fileUpload result string=${response.responsed}")
            if (string.contains("\"httpCode\":200")) {
                // The zip is deleted before the report is sent, so a failed report does not cause
                // the same file to be uploaded again later.
                val yrLog = YRFileManager.deleteFile(filePath)
                YRLog.d(TAG, "-->> uploadYRLog fileUpload result1111=$yrLog")

                reportLiveLog(deviceId, url, software, callId, function)


            } else {
                function?.invoke(false)
            }

        } catch (e: Exception) {
            YRLog.e(TAG, "-->>fileUpload Exception=$e")
            function?.invoke(false)
        }
    }

    /**
     * Last step of an upload and the only place the callback receives true.
     */
    private fun handlePutLogResult(
        function: ((pReport: Boolean) -> Unit)?,
        response: YRMiddleServiceResponse<*>
    ) {
        YRLog.d(TAG, "-->> uploadYRLog putLogRecord result==$response")

        try {
            val string = response.responsed.toString()
            YRLog.d(TAG, "-->> uploadYRLog putLogRecord result string=${response.responsed}")
            if (string.contains("\"httpCode\":200")) {
                function?.invoke(true)
            } else {
                function?.invoke(false)
            }

        } catch (e: Exception) {
            YRLog.e(TAG, "-->>fileUpload putLogRecord Exception=$e")
            function?.invoke(false)
        }
    }


    /**
     * Keeps only the path part of the URL, dropping scheme, host and query, so "/dir/a.zip" is
     * what gets reported. If parsing throws or the path is null, the input is returned unchanged.
     */
    fun toLogPath(
        logUrl: String
    ): String {
        var result = logUrl
        try {
            val uri: Uri = Uri.parse(logUrl)
            result = uri.path ?: logUrl
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result;
    }

    /**
     * PUTs the local file at filePath to the presigned url through the middle service. The headers
     * ask for AES256 server-side encryption and attach userNameParam as the object tag. The result
     * goes on to handleFileUploadResult.
     */
    fun uploadLogFile(
        deviceId: String,
        url: String,
        filePath: String,
        userNameParam: String,
        software: String,
        callId: String,
        callback: ((pReport: Boolean) -> Unit)?
    ) {
        val data = mutableMapOf<String, Any>()
        data["path"] = url
        data["version"] = "v2"
        data["requestParam"] = mapOf("fileData" to filePath)
        data["requestHeaders"] = mapOf(
            "x-amz-server-side-encryption" to "AES256",
            "x-amz-tagging" to userNameParam
        )

        YRMiddleServiceManager.requestAsync(
            "yrcx://yrbusiness/network/put",
            data
        ) { response ->
            handleFileUploadResult(filePath, deviceId, url, software, callId, callback, response)
        }
    }

    /**
     * Returns the absolute path of the most recently modified file whose name starts with "yrlog_"
     * and does not end with ".zip". It returns null if the directory is missing or nothing
     * matches.
     */
    fun findLatestLogFile(): String? {
        //判断文件夹是否存在
        val logFileDir = File(LogManger.instance.logDirPath)
        if (!logFileDir.exists() || !logFileDir.isDirectory) {
            YRLog.i(TAG, "-->> uploadYRLog !logFileDir.exists() || !file.isDirectory")
            return null
        }

        // 遍历文件
        var latestFile: File? = null
        logFileDir.listFiles()?.forEach { file ->
            val fileName = file.name
            YRLog.e(TAG, "-->> uploadYRLog getLogList=$fileName")
            if (file.exists()) {
                if (fileName.endsWith(".zip")) {
                    return@forEach
                }
                if (!fileName.startsWith("yrlog_")) {
                    return@forEach
                }
                if (latestFile == null) {
                    latestFile = file
                } else {
                    // The comparison is strict, so on equal timestamps the file listed first is
                    // kept.
                    if (latestFile!!.lastModified() < file.lastModified()) {
                        latestFile = file
                    }
                }
            }
        }
        return latestFile?.absolutePath
    }

    /**
     * Collects every file whose name contains both "zip" and uid. This picks up zips left behind
     * by earlier failed uploads as well as the one just made. After an exception, the paths
     * gathered so far are returned.
     */
    fun findZipLogs(uid: String): MutableList<String> {
        val files = mutableListOf<String>()
        try {
            val logs = File(LogManger.instance.logDirPath).listFiles()?.toList()
            CollectionUtil.safeFor(logs).forEach { logFile ->
                if (null != logFile && !TextUtils.isEmpty(logFile.name)) {
                    if (logFile.name.contains("zip") && logFile.name.contains(uid)) {
                        files.add(logFile.absolutePath)
                    }
                }
            }
        } catch (e: Exception) {
            YRLog.i(TAG, "-->> uploadYRLog getZipLog Exception=$e")
        }
        return files;
    }

    /**
     * A missing source is skipped silently, with no error to the caller.
     */
    fun copyLogFile(srcFilePath: String, targetPath: String) {
        val file = File(srcFilePath)
        if (file.exists()) {
            YRFileManager.copyFile(srcFilePath, targetPath)
        }
    };

    /**
     * Drives the whole flow. The log scan runs synchronously, so a missing log reports false at
     * once; zipping and uploading run later in a coroutine.
     */
    fun uploadLog(
        deviceId: String,
        software: String,
        callId: String = "",
        callback: ((pReport: Boolean) -> Unit)?
    ) {
        val filePath = findLatestLogFile()
        if (filePath.isNullOrEmpty()) {
            callback?.invoke(false)
            return
        }
        // The work runs in GlobalScope, so it is not cancelled with any caller lifecycle.
        GlobalScope.launch {
            // The returned zip path is only logged; the files actually uploaded come from the
            // directory rescan below.
            val yrLog = zipLog(listOf(filePath))
            YRLog.e(TAG, "-->> uploadYRLog zipLog result: $yrLog")
            val userId = YRCXSDK.getCountryCode()
            val files = findZipLogs(userId)
            if (files.isEmpty()) {
                callback?.invoke(false)
                return@launch
            }
            // Each zip is uploaded independently, so the callback can be invoked once per zip,
            // with a separate true or false each time.
            files.forEach { zipFilePath ->
                val zFile = File(zipFilePath)

                val data = mutableMapOf<String, Any>()
                data["path"] = "app/logput_presignurl"
                data["version"] = "v2"
                data["requestParam"] = mapOf(
                    "userid" to YRCXSDK.getCountryCode(),
                    "username" to YRCXSDK.getUserPassword(),
                    "filename" to zFile.name,
                    "filesize" to zFile.length().toInt()
                )

                YRMiddleServiceManager.requestAsync(
                    "yrcx://yrbusiness/network/get",
                    data
                ) { response1 ->
                    YRLog.d(TAG, "-->> uploadYRLog getLogUploadPresignUrl result==$response1")

                    // Three gates must pass before the URL is read: outer code 1000 with a
                    // non-null body, httpCode 200, and data.code 1000. For example
                    // {"httpCode":200,"data":{"code":1000,"data":{"url":"..."}}} yields the inner
                    // url. Numbers go through parseDouble because Gson maps JSON numbers in a
                    // Map<String, Any> to Double.
                    if (response1.code == 1000 && null != response1.responsed) {
                        //上传日志
                        val keyedData = JsonConvertUtil.convertData(
                            response1.responsed.toString(),
                            object : TypeToken<Map<String, Any>>() {}
                        )
                        val result =
                            DataFormatUtil.parseParamAsDouble(keyedData, "httpCode").toInt()
                        if (result == 200) {
                            val data1 =
                                DataFormatUtil.parseParamAsMap(
                                    keyedData,
                                    "data",
                                )
                            val code =
                                DataFormatUtil.parseDouble(data1["code"]).toInt()
                            if (code == 1000) {
                                val mUrl1 =
                                    DataFormatUtil.parseParamAsString(
                                        DataFormatUtil.parseParamAsMap(
                                            data1,
                                            "data"
                                        ) as MutableMap<String, Any>, "url"
                                    )
                                YRLog.e(TAG, "-->> uploadYRLog getLogUploadPresignUrl url=$mUrl1")
                                uploadLogFile(
                                    deviceId,
                                    mUrl1,
                                    zipFilePath,
                                    "username=${YRCXSDK.getUserPassword()}",
                                    software,
                                    callId,
                                    callback
                                )
                            } else {
                                callback?.invoke(false)
                            }
                        } else {
                            callback?.invoke(false)
                        }
                    } else {
                        callback?.invoke(false)
                    }
                }
            }
        }

    }


    /**
     * Posts the uploaded file's path together with the device id, software and call id.
     * report_time is in whole seconds since the epoch.
     */
    fun reportLiveLog(
        deviceId: String,
        url: String,
        software: String,
        callId: String,
        callback: ((pReport: Boolean) -> Unit)?
    ) {
        val data = mutableMapOf<String, Any>()
        data["path"] = "feedback/live-log/report"
        data["version"] = "v2"
        data["requestParam"] = mapOf(
            "uuid" to deviceId,
            "log_url" to toLogPath(url),
            "report_time" to System.currentTimeMillis() / 1000,
            "software" to software,
            "call_id" to callId
        )

        YRMiddleServiceManager.requestAsync(
            "yrcx://yrbusiness/network/post",
            data
        ) { response1 ->
            handlePutLogResult(callback, response1)
        }
    }

    /**
     * Runs on the IO dispatcher. It builds the base name
     * Android_<countryCode>_<yyyy-MM-dd_HH-mm-ss>, copies each log to that path under the log
     * directory, and compresses it into the same directory. An empty input list returns "" without
     * touching files.
     */
    suspend fun zipLog(logFilePaths: List<String>): String {
        //压缩文件名称
        val withContext = withContext(Dispatchers.IO) {


            if (CollectionUtil.isEmpty(logFilePaths)) {
                return@withContext ""
            }

            val crashLogZipPath = StringBuilder()
            crashLogZipPath.append(platform)
            crashLogZipPath.append(separator)
            crashLogZipPath.append(YRCXSDK.getCountryCode())
            crashLogZipPath.append(separator)
            crashLogZipPath.append(
                DateTimeUtil.getTimeString(
                    System.currentTimeMillis(),
                    "yyyy-MM-dd_HH-mm-ss"
                )
            )
            val srcFolder =
                "${LogManger.instance.createLogDirectory()}${File.separator}$crashLogZipPath"
            val compressName = crashLogZipPath.toString()
            YRLog.e(
                TAG,
                "-->> uploadYRLog zipCrashLog srcFolder=${srcFolder} compressName=$compressName"
            )

            // Copy or compression errors are only printed, so the method still returns a path.
            try {

                CollectionUtil.safeFor(logFilePaths).forEach { path ->
                    copyLogFile(path, srcFolder)
                }

                ZipUtil.compressFile(
                    srcFolder,
                    compressName,
                    LogManger.instance.createLogDirectory()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The path is assembled as a string and is not checked to exist; it is only correct if
            // ZipUtil names its output compressName plus ".zip".
            srcFolder + ".zip"
        }
        return withContext
    }

    /**
     * limitPlayTime is in seconds and is turned into milliseconds with a one-second tick; 5
     * becomes 5000 ms. The callback fires only on the tick where the remaining time is zero or
     * less. scene is used only in the log message.
     */
    fun startLoadingTask(limitPlayTime: Int, scene: String, callback: () -> Unit) {
        YRLog.e(TAG, "-->> loading startLoadingTask limitPlayTime $limitPlayTime scene:$scene")
        stopLoadingTask(scene)
        countdownTask = CountDownTask()
        countdownTask?.startCountdown(limitPlayTime * 1000L, 1000L) { millisUntilFinished ->
            if (millisUntilFinished <= 0) {
                callback()
            }
        }
    }

    /**
     * Cancels and clears the shared task. With no task running, it only logs.
     */
    fun stopLoadingTask(scene: String) {
        YRLog.e(TAG, "-->> loading stopLoadingTask scene:$scene")
        countdownTask?.cancelCountdown()
        countdownTask = null
    }
}
