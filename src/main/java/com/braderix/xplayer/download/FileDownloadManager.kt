/*
 * Wraps OkDownload for two cases: one download with optional progress callbacks, and a batch of
 * downloads saved into one folder. init sends the library's internal logging to XLogHelper, and
 * turns on console logging only when the app is flagged debuggable. startDownloadCloudFile builds
 * a task, enqueues it at once and returns it. createDownloadCloudFileQueue only builds a
 * DownloadContext, which the caller must then start. Both return null when required input is
 * empty.
 */
package com.braderix.xplayer.download

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.mivizo.logger.xlog.XLogHelper
import com.dylanc.longan.application
import com.liulishuo.okdownload.DownloadContext
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.Util
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.kotlin.enqueue4WithSpeed
import com.liulishuo.okdownload.kotlin.listener.createDownloadContextListener
import com.braderix.xplayer.download.bean.DownloadParam
import java.io.File

object FileDownloadManager {
    /**
     * javaClass.simpleName gives this object's class name, which is the tag for every forwarded
     * library message in place of the library's own tag.
     */
    private val TAG = javaClass.simpleName

    @Throws(PackageManager.NameNotFoundException::class)
    fun init() {
        val context = application
        //设置是否开始OkDownload内部debug监测，最佳实践应该是在debug运行的时候，开启
        if (context.packageManager
                .getApplicationInfo(
                    context.packageName, 0
                ).flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        ) {
            Util.enableConsoleLog()
        }
        // All four levels, including errors and warnings, are written at debug level under TAG,
        // and the tag argument is ignored; for errors the exception is appended to the message
        // text.
        Util.setLogger(object : Util.Logger {
            override fun d(tag: String?, msg: String?) {
                // toString on a null message yields the text "null" instead of throwing.
                XLogHelper.d(TAG, msg.toString())
            }

            override fun e(tag: String?, msg: String?, e: Exception?) {
                XLogHelper.d(TAG, "$msg \n Exception: $e")
            }

            override fun i(tag: String?, msg: String?) {
                XLogHelper.d(TAG, msg.toString())
            }

            override fun w(tag: String?, msg: String?) {
                XLogHelper.d(TAG, msg.toString())
            }
        })
    }

    fun startDownloadCloudFile(
        param: DownloadParam,
        onTaskStartBlock: ((DownloadTask) -> Unit)? = null,
        onInfoReadyBlock: ((Long, Long) -> Unit)? = null,
        onProcessBlock: ((Long, Long, String) -> Unit)? = null,
        onTaskEndBlock: ((DownloadTask, EndCause, Exception?) -> Unit)? = null,
    ): DownloadTask? {
        // If the URL, save path or file name is empty, no task is created, so callers must handle
        // a null result.
        return if (param.url.isEmpty() || param.savePath.isEmpty() || param.fileName.isEmpty()){
            null
        }else{
            // Progress callbacks come at most every 16 ms, a file already completed on disk is
            // downloaded again rather than skipped, and a single connection is used.
            val task = DownloadTask.Builder(param.url, param.savePath, param.fileName)
                .setMinIntervalMillisCallbackProcess(16)
                .setPassIfAlreadyCompleted(false)
                .setConnectionCount(1).build()
            // Enqueueing is asynchronous, so the task is returned before any callback fires;
            // progress reports a total length of 0 while task info is not yet available.
            task.enqueue4WithSpeed(
                onTaskStart = { startedTask ->
                    onTaskStartBlock?.invoke(startedTask)
                },
                onInfoReadyWithSpeed = { task, info, fromBreakpoint, model ->
                    onInfoReadyBlock?.let { it(info.totalOffset, info.totalLength) }
                },
                onProgressWithSpeed = { task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator ->
                    val totalLength: Long = task.info?.totalLength ?: 0
                    onProcessBlock?.let { it(currentOffset, totalLength, taskSpeed.speed()) }
                },
                onTaskEndWithSpeed = { task: DownloadTask, cause: EndCause, realCause: Exception?, model: SpeedCalculator ->
                    onTaskEndBlock?.let { it(task, cause, realCause) }
                }
            )
            task
        }
    }

    fun createDownloadCloudFileQueue(
        params:  List<DownloadParam>,
        saveFolderPath: String,
        onQueueTaskEnd: ((
            DownloadContext,
            DownloadTask,
            EndCause,
            Exception?,
                Int
        ) -> Unit)? = null,
        onQueueEnd: ((DownloadContext) -> Unit)? = null
    ): DownloadContext? {
        // An empty folder path returns null before touching the file system.
        return if (saveFolderPath.isEmpty()){
            null
        }else{
            // Any exception while creating the folder or building the context is logged and
            // returns null, the same result as an empty folder path.
            try {
                val dirFile = File(saveFolderPath)
                if (!dirFile.exists()){
                    // Creates the folder and any missing parents.
                    dirFile.mkdirs()
                }
                // The queue set carries shared settings, here progress callbacks at most every 200
                // ms, to every task bound through the builder returned by commit.
                val queueSet = DownloadContext.QueueSet()
                queueSet.setParentPathFile(dirFile)
                queueSet.setMinIntervalMillisCallbackProcess(200)
                val builder = queueSet.commit()
                // Params with an empty URL or file name are dropped without notice, so fewer tasks
                // than params may be bound.
                val validParams = params.filter { param -> param.url.isNotEmpty() && param.fileName.isNotEmpty() }
                validParams.forEach { param ->
                    val saveFileName = param.fileName
                    val url = param.url

                    if (queueSet.dirUri != null) {
                        builder.bind(DownloadTask.Builder(url, saveFolderPath, saveFileName))
                    }
                }
                // The first lambda runs as each task ends; the second runs once, when the whole
                // context ends.
                builder.setListener(
                    createDownloadContextListener(
                        { context, task, cause, throwable, index ->
                            onQueueTaskEnd?.invoke(context, task, cause, throwable, index)
                        }
                    ) { context ->
                        onQueueEnd?.invoke(context)
                    }
                )
                // The context is returned unstarted; nothing downloads until the caller starts it.
                builder.build()
            } catch (e: Exception) {
                XLogHelper.d(TAG, "createDownloadCloudFileQueue failed \n Exception: $e")
                null
            }
        }
    }
}
