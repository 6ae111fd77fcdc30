/*
 * Cuts a time range out of a video and re-encodes it as H.264 (video/avc), with the frame size
 * capped by one of four quality levels. clipVideo clamps the end time to the video's duration,
 * validates the range, checks that the level is 1 to 4 and builds an output path. transcode then
 * picks the target size and bitrate and starts an asynchronous transform on the shared
 * MediaTranscoding instance. Results arrive through the callbacks: success gets the output path
 * and 0, and fail gets a message with 2 for a transcoding error or 3 when the source resolution
 * can't be read.
 */
package com.calverex.smart.plugin.tunicommonmediamanager.transcoding

import android.content.Context
import android.media.MediaFormat
import android.net.Uri
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.plugin.tunicommonmediamanager.bean.VideoClipBean
import com.calverex.smart.plugin.tunicommonmediamanager.utils.checkClipVideoParams
import com.calverex.smart.plugin.tunicommonmediamanager.utils.getVideoInfo
import com.calverex.smart.plugin.tunicommonmediamanager.utils.getVideoResolution
import com.calverex.smart.plugin.tunicommonmediamanager.utils.makeFilePath
import com.calverex.smart.transcode.MediaTranscoding
import com.calverex.smart.transcode.TransformationListener
import com.calverex.smart.transcode.TransformationOptions
import com.calverex.smart.transcode.source.MediaRange
import com.calverex.smart.transcode.stats.TrackTransformationInfo
import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit

class MediaTranscodingWrapper(context: Context) {

    companion object {

        const val TAG = "MediaTranscodingWrapper"
    }

    /**
     * Each name gives the box height, the box width and the bitrate in kbps that transcode and
     * getVideoBitrate use. For example, level 3 means a 1280x720 box at 3145000 bps.
     */
    enum class VideoLevel(val level: Int) {
        Level_480_854_1572(1),
        Level_540_960_2128(2),
        Level_720_1280_3145(3),
        Level_1080_1920_3500(4)
    }

    private var mediaTransformer: MediaTranscoding? = null

    init {
        mediaTransformer = MediaTranscoding(context.applicationContext)
    }

    private fun transcode(
        context: Context,
        srcPath: String,
        targetVideoFilePath: String,
        level: Int,
        startTimeMS: Long,
        endTimeMS: Long,
        success: (String, Int) -> Unit,
        fail: (String, Int) -> Unit
    ) {
        // Box size for landscape output. A value outside 1..4 falls back to 1280x720, although
        // clipVideo only passes 1..4.
        val requestW: Int
        val requestH: Int
        if (level == VideoLevel.Level_480_854_1572.level) {
            requestW = 854
            requestH = 480
        } else if (level == VideoLevel.Level_540_960_2128.level) {
            requestW = 960
            requestH = 540
        } else if (level == VideoLevel.Level_720_1280_3145.level) {
            requestW = 1280
            requestH = 720
        } else if (level == VideoLevel.Level_1080_1920_3500.level) {
            requestW = 1920
            requestH = 1080
        } else {
            requestW = 1280
            requestH = 720
        }
        val videoResolution = getVideoResolution(context, srcPath)
        // A source whose size can't be read is reported with code 3 before any transcoding starts.
        if (videoResolution.width <= 0 || videoResolution.height <= 0) {
            L.e(TAG, "clipVideo, get video resolution fail")
            fail("get video resolution fail", 3)
            return
        }
        val srcUri = Uri.parse(srcPath)
        val requestId = UUID.randomUUID().toString()
        // Milliseconds are converted to microseconds, e.g. 1500 ms becomes 1500000.
        val mediaRange = MediaRange(
            TimeUnit.MILLISECONDS.toMicros(startTimeMS),
            TimeUnit.MILLISECONDS.toMicros(endTimeMS)
        )
        val options = TransformationOptions.Builder()
            .setSourceMediaRange(mediaRange)
            .setRemoveMetadata(true)
            .build()
        // Portrait videos swap the requested width and height
        val baseVideoW = if (videoResolution.width < videoResolution.height) requestH else requestW
        val baseVideoH = if (videoResolution.width < videoResolution.height) requestW else requestH
        var dstW: Int
        var dstH: Int
        // A source that already fits the box keeps its own size and is not rounded.
        if (videoResolution.width <= baseVideoW && videoResolution.height <= baseVideoH) {
            dstW = videoResolution.width
            dstH = videoResolution.height
        } else {
            // Otherwise the size is scaled by the tighter ratio, then rounded down to a multiple
            // of 4. Example: a 1000x3000 source at level 1 gets a 480x854 box and factor min(0.48,
            // 0.2847) = 0.2847. That gives 285x854, then 284x852.
            val factor = Math.min(
                baseVideoW.toFloat() / videoResolution.width.toFloat(),
                baseVideoH.toFloat() / videoResolution.height.toFloat()
            )
            dstW = Math.round(videoResolution.width.toFloat() * factor)
            dstH = Math.round(videoResolution.height.toFloat() * factor)
            dstW = dstW / 4 * 4
            dstH = dstH / 4 * 4
        }
        val dstVideoBitrate = getVideoBitrate(dstW, dstH)
        L.i(
            TAG,
            "clipVideo, requestW=$baseVideoW,requestH=$baseVideoH,dstW=$dstW,dstH=$dstH,videoW=${videoResolution.width},videoH=${videoResolution.height},dstBitrate=${dstVideoBitrate}"
        )
        val outputVideoFormat =
            MediaFormat.createVideoFormat("video/avc", dstW, dstH)
        outputVideoFormat.setInteger(MediaFormat.KEY_BIT_RATE, dstVideoBitrate)
        // 30 frames per second, with a key frame every 5 seconds.
        outputVideoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30)
        outputVideoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5)
        mediaTransformer?.transform(
            requestId,
            srcUri,
            targetVideoFilePath,
            outputVideoFormat,
            null,
            object : TransformationListener {
                override fun onStarted(id: String) {
                    L.i(TAG, "clipVideo $id, start")
                }

                // Progress and cancellation call neither callback, so a cancelled clip ends
                // without success or fail.
                override fun onProgress(id: String, progress: Float) {}
                override fun onCompleted(
                    id: String,
                    trackTransformationInfos: MutableList<TrackTransformationInfo>?
                ) {
                    L.i(TAG, "clipVideo $id, complete success")
                    success(targetVideoFilePath, 0)
                }

                override fun onCancelled(
                    id: String,
                    trackTransformationInfos: MutableList<TrackTransformationInfo>?
                ) {
                    L.i(TAG, "clipVideo $id, cancel")
                }

                override fun onError(
                    id: String,
                    cause: Throwable?,
                    trackTransformationInfos: MutableList<TrackTransformationInfo>?
                ) {
                    L.i(TAG, "clipVideo $id, error,$cause")
                    fail("transcoding error,$cause", 2)
                }
            },
            options
        )
    }

    fun cancelClipVideo(requestId: String) {
        mediaTransformer?.cancel(requestId)
    }

    @Throws(IOException::class)
    fun clipVideo(
        context: Context,
        srcVideoPath: String,
        destDir: String,
        params: VideoClipBean,
        success: (String, Int) -> Unit,
        fail: (String, Int) -> Unit
    ) {
        L.i(
            TAG,
            "clipVideo,level=${params.level.toInt()},path=$srcVideoPath,start=${params.startTime.toLong()},end=${params.endTime.toLong()},destDir=$destDir"
        )
        val videoInfo = getVideoInfo(context, srcVideoPath)
        var endTime = params.endTime.toLong()
        // Example: a requested end of 90000 against a duration of 60000 is cut to 60000.
        if (endTime > videoInfo.duration) {
            endTime = videoInfo.duration
        }
        // On false the method returns without calling success; the fail callback is passed to the
        // check.
        if (!checkClipVideoParams(
                context,
                srcVideoPath,
                params.startTime.toLong(),
                endTime,
                fail
            )
        ) {
            L.i(TAG, "clipVideo, params error")
            return
        }
        // An out-of-range level is only logged, and neither callback is called.
        if (params.level.toInt() >= VideoLevel.Level_480_854_1572.level && params.level.toInt() <= VideoLevel.Level_1080_1920_3500.level) {
            // The file name carries the current time in milliseconds and is placed inside destDir.
            val fileDestPath =
                makeFilePath(destDir, "/video_${System.currentTimeMillis()}.mp4")
                    ?.path
                    ?: ""
            transcode(
                context, srcVideoPath, fileDestPath, params.level.toInt(), params.startTime.toLong(), endTime, success, fail
            )
        } else {
            L.i(TAG, "clipVideo, video level params error")
        }
    }

    fun release() {
        mediaTransformer?.release()
    }

    /**
     * Picks the bitrate of the smallest level whose pixel limit is at least dstW*dstH. Example:
     * 1280x720 is 921600 pixels, equal to the level 3 limit, so the rate is 3145000. Above
     * 1080x1920 pixels the level 3 rate is used.
     */
    private fun getVideoBitrate(dstW: Int, dstH: Int): Int {
        val dimen = dstW * dstH
        val dimen_480_854 = 480 * 854
        val dimen_540_960 = 540 * 960
        val dimen_720_1280 = 720 * 1280
        val dimen_1080_1920 = 1080 * 1920
        val video_level_1_bitrate = 1572000
        val video_level_2_bitrate = 2128000
        val video_level_3_bitrate = 3145000
        val video_level_4_bitrate = 3500000
        if (dimen <= dimen_480_854) {
            return video_level_1_bitrate
        } else if (dimen <= dimen_540_960) {
            return video_level_2_bitrate
        } else if (dimen <= dimen_720_1280) {
            return video_level_3_bitrate
        } else if (dimen <= dimen_1080_1920) {
            return video_level_4_bitrate
        }
        return video_level_3_bitrate
    }
}
