/*
 * Turns a map of pre-signed request parameters into one cloud file download and reports the
 * outcome through endCallback. PlayerHelper converts the map, only the first resulting parameter
 * is used, and FileDownloadManager runs the transfer while readiness and progress go through the
 * view model wrappers. A completed file is handed to PlayerFileUtil for decryption, then added to
 * the gallery, through the view model's media store sync on newer Android versions or a media scan
 * on older ones. endCallback gets false with an empty path when there is no parameter or the
 * download does not complete.
 */
package com.braderix.xplayer.ui.viewmodel

import android.os.Build
import com.mivizo.base.utils.ScopeTaskResult
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog
import com.liulishuo.okdownload.core.cause.EndCause
import com.braderix.xplayer.bean.CloudFilePreSignRequest
import com.braderix.xplayer.download.FileDownloadManager
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.util.PlayerFileUtil
import java.io.File

/**
 * 开始下载单个云文件的入参列表回调
 */
class StartDownVideoCallback(
    private val filePreSignRequest: CloudFilePreSignRequest,
    private val endCallback: (Boolean, String) -> Unit,
    private val viewModel: YRBasePlayerComponentViewModel,
    private val readyCallback: (totalLength: Long) -> Unit,
    private val processCallback: (currentOffset: Long) -> Unit
) : Function1<Map<String, String>?, Unit> {
    override operator fun invoke(map: Map<String, String>?) {
        // A null map becomes empty so conversion follows the same path either way.
        val params = map ?: emptyMap()
        // Files are saved under the request's folder with the file type as a dotted suffix, so
        // type mp4 gives .mp4; any parameters after the first are dropped.
        val downloadParam = PlayerHelper.convertDownloadParams(
            params,
            filePreSignRequest.folderPath,
            filePrefix = ".${filePreSignRequest.fileType}"
        )
            .firstOrNull()
        // Result holder tagged with the request; its state becomes SUCCESS or ERROR when the
        // download ends.
        val scopeTaskResult = ScopeTaskResult<CloudFilePreSignRequest>()
        scopeTaskResult.data = filePreSignRequest
        if (downloadParam != null) {
            FileDownloadManager.startDownloadCloudFile(downloadParam,
                onInfoReadyBlock = DownloadReadyCallback(viewModel, readyCallback),
                onProcessBlock = DownloadProcessCallback(viewModel, processCallback)
            ) { _, cause, _ ->
                YRLog.d(
                    viewModel.TAG, "-->> startDownVideo onTaskEndBlock cause $cause"
                )
                // Any end cause other than COMPLETED, such as an error or cancellation, counts as
                // failure.
                val downloadIsSuccess = cause == EndCause.COMPLETED
                scopeTaskResult.state = if (downloadIsSuccess) {
                    "SUCCESS"
                } else {
                    "ERROR"
                }
                val mp4FilePath = ""
                YRLog.d(
                    viewModel.TAG, "-->> startDownVideo onTaskEndBlock downloadIsSuccess $downloadIsSuccess"
                )
                if (downloadIsSuccess) {
                    // Without an application context nothing further happens and endCallback is
                    // not invoked for this download.
                    YRActivityManager.application?.let { context ->
                        val relativeFolderPath =
                            PlayerFileUtil.getDownloadRelativeFolder(context, filePreSignRequest.deviceId)
                        // Path of the downloaded file built from the save folder and file name;
                        // every later step receives this path.
                        val originalVideoPath = "${downloadParam.savePath}${File.separator}${downloadParam.fileName}"

                        YRLog.d(
                            viewModel.TAG, "-->> startDownVideo onTaskEndBlock downloadIsSuccess $downloadIsSuccess"
                        )
                        // Decryption reports through this lambda, so gallery sync and endCallback
                        // only happen inside it.
                        PlayerFileUtil.decryptP2PVideoFile(originalVideoPath) { decryptIsSuccess, decryptFilePath ->
                            // 解密回调
                            YRLog.d(
                                viewModel.TAG,
                                "-->> startDownVideo onTaskEndBlock decryptIsSuccess $decryptIsSuccess decryptFilePath $decryptFilePath"
                            )
                            // An empty decrypted path counts as failure even when decryptIsSuccess
                            // is true.
                            if (decryptIsSuccess && decryptFilePath.isNotEmpty()) {
                                // mp4 保存到相册
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                    // Above Android 9 (API 28) the file goes through the view
                                    // model's media store sync, using an empty subfolder when none
                                    // is found.
                                    viewModel
                                        .syncMediaStore(
                                            mediaType = "video/mp4",
                                            // 保存文件的绝对路径
                                            path = originalVideoPath,
                                            relativeSubFolder = relativeFolderPath ?: ""
                                        )
                                } else {
                                    // On Android 9 and below a media scan of the file is requested
                                    // instead.
                                    PlayerFileUtil.scanMediaFile(context, originalVideoPath)
                                }
                                endCallback.invoke(true, originalVideoPath)
                            } else {
                                // Passes the decryption flag through, which can be true when only
                                // the decrypted path was empty.
                                endCallback.invoke(decryptIsSuccess, originalVideoPath)
                            }
                        }
                    }
                } else {
                    // mp4FilePath is empty here, so a failed download reports no path.
                    endCallback.invoke(false, mp4FilePath)
                }
            }
        } else {
            // With nothing to download, the result is marked SUCCESS while the caller is still
            // told false with an empty path.
            scopeTaskResult.state = "SUCCESS"
            endCallback.invoke(false, "")
        }
    }
}
