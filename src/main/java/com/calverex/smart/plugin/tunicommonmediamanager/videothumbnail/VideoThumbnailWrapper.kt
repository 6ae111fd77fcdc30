/*
 * getVideoThumbnails checks its arguments, then has the worker thread open the video, grab and
 * save each frame, and report the paths; its callbacks run on that thread. clearVideoThumbnails
 * deletes a folder synchronously, and clearRes stops the worker for good.
 */
package com.calverex.smart.plugin.tunicommonmediamanager.videothumbnail

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * A video's pictures at even steps of a part of it, as JPEG files in a folder, made one request at
 * a time off the caller's thread.
 */
class VideoThumbnailWrapper {

    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    fun getVideoThumbnails(
        context: Context, filePath: String, thumbnailsPath: String, startTime: Long, endTime: Long,
        thumbnailCount: Int, thumbnailWidth: Int, thumbnailHeight: Int,
        success: (List<String>, Int) -> Unit, fail: (String, Int) -> Unit
    ) {
        // Checked on the caller's thread, so bad input fails at once. Equal start and end times
        // pass and give every picture the same time.
        if (thumbnailCount <= 0 || endTime < startTime) {
            fail("thumbnail params error", 1)
            return
        }
        executor.execute {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(filePath)
                val folder = File(thumbnailsPath).apply { mkdirs() }
                // Whole milliseconds: 0 to 1000 with 5 pictures gives a step of 250 (0, 250 ...
                // 1000). With 4 pictures the step is 333, so the last one lands at 999. A single
                // picture takes startTime alone.
                val step = if (thumbnailCount > 1) (endTime - startTime) / (thumbnailCount - 1) else 0
                val paths = ArrayList<String>(thumbnailCount)
                for (i in 0 until thumbnailCount) {
                    val timeUs = TimeUnit.MILLISECONDS.toMicros(startTime + step * i)
                    val frame = if (thumbnailWidth > 0 && thumbnailHeight > 0) {
                        // CLOSEST_SYNC takes the nearest key frame, so a picture may come from
                        // slightly before or after its requested time.
                        retriever.getScaledFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, thumbnailWidth, thumbnailHeight)
                    } else {
                        retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                    }
                    if (frame == null) {
                        fail("no picture at ${startTime + step * i} ms", 2)
                        // Pictures already written stay on disk, and success is not called.
                        return@execute
                    }
                    // The names are fixed, so a later request into the same folder overwrites
                    // earlier pictures.
                    val file = File(folder, "thumb_$i.jpg")
                    file.outputStream().use { frame.compress(Bitmap.CompressFormat.JPEG, 80, it) }
                    paths.add(file.path)
                }
                success(paths, 0)
            } catch (e: Exception) {
                fail("get video thumbnails error, $e", 2)
            } finally {
                retriever.release()
            }
        }
    }

    fun clearVideoThumbnails(thumbnailsPath: String, success: (String, Int) -> Unit, fail: (String, Int) -> Unit) {
        val folder = File(thumbnailsPath)
        if (!folder.exists() || folder.deleteRecursively()) {
            success(thumbnailsPath, 0)
        } else {
            fail("delete $thumbnailsPath fail", 1)
        }
    }

    /** The container is gone: pictures still to be made are not. */
    fun clearRes() {
        // After this, execute rejects new work, so a later getVideoThumbnails call throws
        // RejectedExecutionException.
        executor.shutdownNow()
    }
}
