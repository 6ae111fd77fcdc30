package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.video

import com.facebook.react.bridge.ReactApplicationContext
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.VideoBean
import java.util.LinkedHashMap
import java.util.concurrent.BlockingDeque
import java.util.concurrent.LinkedBlockingDeque

/**
 * Holds pending upload tasks and starts them one at a time from the queue.
 */
class UploadVideoManager(private val context: ReactApplicationContext) {

    /**
     * Unbounded, so every task waiting behind the running one is kept.
     */
    private val taskQueue: BlockingDeque<FileCompose> = LinkedBlockingDeque()

    // 按 taskId 存放所有任务
    private val taskList = LinkedHashMap<String, FileCompose>()

    // 当前正在执行的任务
    private var runningTask: FileCompose? = null

    private fun executeWork() {
        // poll() returns null on an empty queue, so calling this with nothing pending does
        // nothing. Tasks cancelled while waiting are skipped.
        var compose = taskQueue.poll()
        while (compose != null && compose.isCancel()) {
            compose = taskQueue.poll()
        }
        runningTask = compose
        compose?.startWork()
    }

    @Synchronized
    fun addWork(deviceId: String, videoBean: VideoBean) {
        val imageInstance = FileCompose(context, videoBean.taskId, deviceId, videoBean, this)
        taskQueue.offer(imageInstance)
        taskList[videoBean.taskId] = imageInstance
        imageInstance.sendAccepted()
        if (runningTask == null) {
            executeWork()
        }
    }

    @Synchronized
    fun cancelTask(cancelTaskId: String) {
        for ((taskId, instance) in taskList) {
            // Only a task not already cancelled is cancelled, so repeated cancel calls for one id
            // have no further effect.
            if (taskId == cancelTaskId && !instance.isCancel()) {
                instance.cancelTask()
            }
        }
        finishWork(cancelTaskId)
    }

    /**
     * Only the running task's end starts the next one, so a second report from the other half
     * of the same task, or a report from a cancelled one, starts nothing.
     */
    @Synchronized
    fun finishWork(taskId: String) {
        if (runningTask?.taskId != taskId) {
            return
        }
        runningTask = null
        executeWork()
    }

    /**
     * Every queued task is destroyed, but only the head entry is removed from the queue.
     */
    @Synchronized
    fun onDestroy() {
        runningTask?.onDestroy()
        runningTask = null
        taskQueue.iterator().forEach {
            it.onDestroy()
        }
        if (!taskQueue.isEmpty()) {
            taskQueue.remove()
        }
    }
}
