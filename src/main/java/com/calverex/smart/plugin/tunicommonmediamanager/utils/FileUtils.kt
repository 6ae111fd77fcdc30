package com.calverex.smart.plugin.tunicommonmediamanager.utils

import android.content.Context
import android.media.MediaMetadataRetriever
import android.util.Size
import com.calverex.smart.plugin.tunicommonmediamanager.transcoding.VideoInfo
import java.io.File

/** A file's name without its folder and its extension ("/a/clip.mp4" gives "clip"). */
fun getFileName(path: String): String = File(path).nameWithoutExtension

private fun <T> readVideo(path: String, read: (MediaMetadataRetriever) -> T): T? {
    val retriever = MediaMetadataRetriever()
    return try {
        retriever.setDataSource(path)
        read(retriever)
    } catch (e: Exception) {
        null
    } finally {
        retriever.release()
    }
}

/** The video's path and length in milliseconds (0 when it can't be read). */
fun getVideoInfo(context: Context, path: String): VideoInfo = VideoInfo(path,
    readVideo(path) { it.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() } ?: 0)

/** The video's frame size as stored (0 x 0 when it can't be read). */
fun getVideoResolution(context: Context, path: String): Size = readVideo(path) {
    Size(it.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() ?: 0,
        it.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull() ?: 0)
} ?: Size(0, 0)

/** A clip needs an existing video and a start before its end: else fail (code 1) and false. */
fun checkClipVideoParams(context: Context, path: String, startTime: Long, endTime: Long, fail: (String, Int) -> Unit): Boolean {
    if (!File(path).isFile) {
        fail("video file not exist", 1)
        return false
    }
    if (startTime < 0 || endTime <= startTime) {
        fail("clip time error, start=$startTime, end=$endTime", 1)
        return false
    }
    return true
}

/** The file [name] in [dir], the folder made when missing; null when it can't be. */
fun makeFilePath(dir: String, name: String): File? {
    val folder = File(dir)
    if (!folder.isDirectory && !folder.mkdirs()) return null
    return File(dir + name)
}
