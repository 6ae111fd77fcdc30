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
     * Capacity is 2: offer() returns false when full, so a third task waiting is not queued but
     * still goes into taskList.
     */
    private val taskQueue: BlockingDeque<FileCompose> = LinkedBlockingDeque(2)

    // 按 taskId 存放所有任务
    private val taskList = LinkedHashMap<String, FileCompose>()

    private fun executeWork() {
        // poll() returns null on an empty queue, so calling this with nothing pending does
        // nothing.
        val compose = taskQueue.poll()
        compose?.startWork()
    }

    fun addWork(deviceId: String, videoBean: VideoBean) {
        val imageInstance = FileCompose(context, videoBean.taskId, deviceId, videoBean, this)
        taskQueue.offer(imageInstance)
        taskList[videoBean.taskId] = imageInstance
        executeWork()
    }

    fun cancelTask(cancelTaskId: String) {
        for ((taskId, instance) in taskList) {
            // Only a task not already cancelled is cancelled, so repeated cancel calls for one id
            // have no further effect.
            if (taskId == cancelTaskId && !instance.isCancel()) {
                instance.cancelTask()
            }
        }
    }

    fun finishWork() {
        executeWork()
    }

    /**
     * Every queued task is destroyed, but only the head entry is removed from the queue.
     */
    fun onDestroy() {
        taskQueue.iterator().forEach {
            it.onDestroy()
        }
        if (!taskQueue.isEmpty()) {
            taskQueue.remove()
        }
    }
}
