/*
 * Drives playback, key-frame extraction, saving and sharing of a cloud video message through the
 * inherited cloudVideo object, and turns every asynchronous result into a message on mHandler.
 * Each message has a numeric code, and each callback sends arg 0 on success and 1 on failure.
 * Playback results update playState, which isPlaying reads, while the listener registered in
 * onResume forwards frame progress. The downloading flag is set when a download reports its start,
 * and cleared on its end, on a failure or on a cancel result; onPause uses it to cancel a running
 * download. Saving and sharing go through DownloadUtil or ShareUtil, whose lambda receives a cache
 * callback that the inner callback classes complete once the file is in place.
 */
package com.calverex.smart.ipc.messagecenter.model

import android.content.Context
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.utils.CameraTimeUtil
import com.calverex.smart.camera.utils.FileUtils
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.MD5Utils
import com.calverex.smart.ipc.messagecenter.bean.MJPEGInfoBean
import com.calverex.smart.ipc.messagecenter.bean.MJPEGInfoItemBean
import com.calverex.smart.ipc.messagecenter.contract.CameraMJEPGContract
import com.calverex.smart.ipc.messagecenter.contract.MJEPGPlayState
import com.calverex.smart.ipc.messagecenter.utils.DownloadUtil
import com.calverex.smart.ipc.messagecenter.utils.ShareUtil
import com.calverex.stencil.utils.MessageUtil
import java.io.File
import java.nio.ByteBuffer
import java.util.TimeZone

class CameraMJEPGModel(
    val ctx: Context,
    devId: String,
    handler: SafeHandler
) : BaseMediaPlayerModel(ctx, devId, handler), CameraMJEPGContract.Model {

    companion object {
        const val TAG = "CameraMJEPGModel"
    }

    /**
     * True from a successful download start until that download ends, fails, or a cancel reports
     * back; only onPause reads it.
     */
    private var downloading: Boolean = false
    
    /**
     * Starts at STATE_IDLE and changes only in callback results: PLAYING after play or resume
     * succeeds, then PAUSED, STOP, COMPLETED or ERROR as the matching calls report. A failed
     * pause, resume or stop leaves the state as it was.
     */
    override var playState: MJEPGPlayState = MJEPGPlayState.STATE_IDLE
        private set

    /**
     * Registered with cloudVideo in onResume. For each decoded frame it lets the base listener run
     * first, then posts only the playback position, not the pixel buffers.
     */
    private val listener = object: AbsP2pCameraListener() {
        override fun onReceiveFrameYUVData(
            sessionId: Int,
            nativeByteBufferY: ByteBuffer?,
            nativeByteBufferU: ByteBuffer?,
            nativeByteBufferV: ByteBuffer?,
            width: Int,
            height: Int,
            nFrameRate: Int,
            nIsKeyFrame: Int,
            timestamp: Long,
            nProgress: Long,
            nDuration: Long,
            camera: Any?
        ) {
            super.onReceiveFrameYUVData(
                sessionId,
                nativeByteBufferY,
                nativeByteBufferU,
                nativeByteBufferV,
                width,
                height,
                nFrameRate,
                nIsKeyFrame,
                timestamp,
                nProgress,
                nDuration,
                camera
            )

            // Sized for its two entries. Both Longs go into the obj of code 10100 unchanged, e.g.
            // progress 3000 and duration 10000 arrive as 3000 and 10000.
            val map: MutableMap<String, Any> = HashMap(2)
            map["progress"] = nProgress
            map["duration"] = nDuration
            mHandler.sendMessage(
                MessageUtil.getMessage(
                    10100,
                    0, map
                )
            )
        }
    }

    override fun deleteMsg(id: List<String>) {
        super.deleteMessage(id)
    }

    /**
     * Saves an already extracted frame to the album. The new name is the current time in
     * milliseconds plus .jpg, and ImageDownloadCallback does the copy when DownloadUtil runs it.
     */
    override fun downloadImageItem(bean: MJPEGInfoItemBean) {
        val file = "${System.currentTimeMillis()}.jpg"
        DownloadUtil.downloadCameraMedia(
            mContext,
            file,
            IPCCameraUtils.DOWNLOAD_PATH,
            ImageDownloadCallback(bean, file),
            true
        )
    }

    override fun downloadVideoItem(videoUrl: String, encrypt: String) {
        val file = "${System.currentTimeMillis()}.mp4"
        // The lambda receives DownloadUtil's cache callback and starts the cloud download into
        // DOWNLOAD_PATH. Start, progress and end are reported through VideoItemDownloadCallBack,
        // code 10107 and VideoItemCacheCallBack, which completes the cache callback.
        DownloadUtil.downloadCameraMedia(
            mContext,
            file,
            IPCCameraUtils.DOWNLOAD_PATH,
            {
                try {
                    cloudVideo?.startVideoMessageDownload(
                        videoUrl,
                        encrypt,
                        IPCCameraUtils.DOWNLOAD_PATH,
                        file,
                        null,
                        VideoItemDownloadCallBack(),
                        { actionId, err, progress, type ->
                            L.i("CameraMJEPGModel", "startVideoMessageDownload progress:$progress")
                            mHandler.sendMessage(
                                MessageUtil.getMessage(
                                    10107,
                                    0, progress
                                )
                            )
                        },
                        VideoItemCacheCallBack(it),
                    )
                } catch (e: java.lang.Exception) {
                    // An exception while starting is only printed: no handler message is sent and
                    // downloading keeps its value.
                    e.printStackTrace()
                }
            },
            false
        )
    }

    override fun onDestroy() {
        // The base teardown runs first. Any frame extraction still running is then cancelled
        // before the cloud video is deinitialised.
        super.onDestroy()
        cloudVideo?.cancelConvertIFrameToImageForVideoMessage()
        cloudVideo?.deinitCloudVideo()
    }

    override fun onPause() {
        // Only a download that has reported its start is cancelled; playback is not paused here.
        if(downloading){
            cancelDownload()
        }
    }

    override fun playVideo(videoUrl: String?, startTime: Int, encrypt: String?) {
        // Two callbacks are passed. The first reports whether playback started (10101); the second
        // reports how it ended (10104) and closes audio either way. stopVideo also posts 10104, so
        // a receiver sees the same code for a stop and for the end of play.
        cloudVideo?.playVideo(
            videoUrl,
            startTime,
            encrypt,
            object : OperationCallBack {
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                    playState = MJEPGPlayState.STATE_ERROR
                    mHandler.sendMessage(
                        MessageUtil.getMessage(
                            10101,
                            1
                        )
                    )
                }

                override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                    playState = MJEPGPlayState.STATE_PLAYING
                    mHandler.sendMessage(
                        MessageUtil.getMessage(
                            10101,
                            0
                        )
                    )
                }
            },
            object : OperationCallBack {
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                    playState = MJEPGPlayState.STATE_ERROR
                    cloudVideo?.audioClose()
                    mHandler.sendMessage(
                        MessageUtil.getMessage(
                            10104,
                            1
                        )
                    )
                }

                override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                    playState = MJEPGPlayState.STATE_COMPLETED
                    cloudVideo?.audioClose()
                    mHandler.sendMessage(
                        MessageUtil.getMessage(
                            10104,
                            0
                        )
                    )
                }
            })
    }

    override fun shareImage(bean: MJPEGInfoItemBean) {
        ShareUtil.shareCameraMedia(
            mContext,
            bean.filename,
            ShareImageCallback(bean),
            true
        )
    }

    override fun shareVideo(playUrl: String?, encryptK: String?) {
        // A null URL returns at once, so no share, progress or failure is reported.
        if (playUrl == null) {
            return
        }

        // The cache file name is derived from the URL without its query string
        val file = playUrl.let {
            if (it.contains("?")) {
                it.substring(0, it.lastIndexOf('?'))
            } else {
                it
            }
        }

        // e.g. clip.mp4?t=1 and clip.mp4?t=2 both hash clip.mp4, so different query strings on the
        // same path map to one cache name in CACHE_PATH.
        val md5Name = "${MD5Utils.str2md5(file)}.mp4"

        // Progress uses code 10107, as in downloadVideoItem. Start and end go through the share
        // callbacks, and the end callback completes ShareUtil's cache callback.
        ShareUtil.shareCameraMedia(mContext, md5Name, {
            cloudVideo?.startVideoMessageDownload(
                playUrl,
                encryptK,
                IPCCameraUtils.CACHE_PATH,
                md5Name,
                null,
                VideoShareDownloadCallBack(),
                { actionId, err, progress, type ->
                    mHandler.sendMessage(
                        MessageUtil.getMessage(
                            10107,
                            0, progress
                        )
                    )
                },
                VideoShareCacheCallBack(it),
            )
        }, false)
    }

    /**
     * Extracts the key frames of a clip into a folder named by the MD5 of its URL, then posts the
     * frame list under code 11006.
     */
    override fun startConvertIFrameToImageForVideoMessage(videoUrl: String, encrypt: String) {
        val cachePath = IPCCameraUtils.getCachePath(ctx, "IPC_MJPEG/${MD5Utils.str2md5(videoUrl)}")
        val file = File(cachePath)
        // The parent of cachePath is deleted whole. Frames left there by any earlier extraction
        // are gone before this clip's folder is made again.
        if (file.parentFile?.exists() == true) {
            FileUtils.delete(file.parentFile)
        }
        if (!file.exists()) {
            file.mkdirs()
        }

        L.d(TAG, "cache path: $cachePath")

        // Extraction starts on the global executor. Its callbacks only post to mHandler, so the
        // list reaches the receiver on the handler's thread.
        ThreadEnv.global().execute {
            cloudVideo?.startConvertIFrameToImageForVideoMessage(
                videoUrl,
                encrypt,
                cachePath,
                object : OperationDelegateCallBack {
                    override fun onSuccess(
                        sessionId: Int,
                        requestId: Int,
                        data: String?
                    ) {
                        // A null result posts nothing, so the receiver gets neither a list nor a
                        // failure.
                        if (data != null) {
                            val mjepgInfo =
                                JSON.parseObject(data, MJPEGInfoBean::class.java)
                            L.d(TAG, data)
                            if (mjepgInfo.jpegInfo != null) {
                                // Items are numbered in parse order, e.g. three frames get indexes
                                // 0, 1 and 2. Each filePath is cachePath, then a slash, then the
                                // frame's filename.
                                var i = 0
                                for (jpgInfo in mjepgInfo.jpegInfo) {
                                    jpgInfo.index = i
                                    jpgInfo.filePath = cachePath + "/" + jpgInfo.filename
                                    // A timestamp of 0 or less leaves timestampString as parsed.
                                    // Larger values are formatted in the device's default time
                                    // zone.
                                    if (jpgInfo.timestamp > 0) {
                                        jpgInfo.timestampString = CameraTimeUtil.timeYMDHMSFormat(
                                            jpgInfo.timestamp,
                                            true,
                                            TimeZone.getDefault()
                                        )
                                    }
                                    i++
                                }
                            }
                            val message =
                                MessageUtil.getMessage(11006, 0)
                            // When jpegInfo is null the success message is still sent, with a null
                            // obj.
                            message.obj = mjepgInfo.jpegInfo
                            mHandler.sendMessage(message)
                        }
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        mHandler.sendMessage(
                            MessageUtil.getMessage(11006, 1)
                        )
                    }
                })
        }
    }

    /**
     * 0 turns sound on and 1 mutes, as playVideoVoice and stopVideoVoice pass. Success posts 10105
     * with the returned data; failure posts 10105 with arg 1.
     */
    private fun setCloudVideoMute(muteEnable: Int) {
        cloudVideo?.setCloudVideoMute(muteEnable, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                mHandler.sendMessage(
                    MessageUtil.getMessage(
                        10105,
                        0, data
                    )
                )
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                mHandler.sendMessage(
                    MessageUtil.getMessage(
                        10105,
                        1
                    )
                )
            }
        })

    }
    
    override fun cancelConvertIFrameToImageForVideoMessage() {
        cloudVideo?.cancelConvertIFrameToImageForVideoMessage()
    }

    override fun cancelDownload() {
        // Both outcomes clear downloading, so a later onPause will not cancel again. A failure
        // posts 10109 with the error code as obj.
        cloudVideo?.cancelCloudDataDownload(object : OperationCallBack {
            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                L.i("CameraVideoActivity", "cancelCloudDataDownload onFailure")
                downloading = false
                mHandler.sendMessage(
                    MessageUtil.getMessage(
                        10109,
                        1, errCode
                    )
                )
            }

            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                L.i("CameraVideoActivity", "cancelCloudDataDownload onSuccess")
                downloading = false
                mHandler.sendMessage(
                    MessageUtil.getMessage(
                        10109,
                        0
                    )
                )
            }
        })
    }

    override fun generateMonitor(monitor: IRegistorIOTCListener?) {
       cloudVideo?.generateCloudCameraView(monitor)
    }

    override fun isPlaying(): Boolean {
        // True only in STATE_PLAYING; PAUSED, COMPLETED and every other state count as not
        // playing.
        return playState == MJEPGPlayState.STATE_PLAYING
    }

    override fun onResume() {
        // Registers the frame listener on each resume; 10100 progress messages flow only after
        // this.
        cloudVideo?.registorOnP2PCameraListener(listener)
    }

    override fun pauseVideo() {
        // Only success moves playState to PAUSED; code 10102 carries either result.
        cloudVideo?.pauseVideo(object : OperationCallBack{
            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                mHandler.sendMessage(
                    MessageUtil.getMessage(
                        10102,
                        1
                    )
                )
            }

            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                playState = MJEPGPlayState.STATE_PAUSED
                mHandler.sendMessage(
                    MessageUtil.getMessage(
                        10102,
                        0
                    )
                )
            }

        })
    }

    override fun playVideoVoice() {
        setCloudVideoMute(0)
    }

    override fun resumeVideo() {
        // Only success puts playState back to PLAYING; code 10103 carries either result.
        cloudVideo?.resumeVideo(object : OperationCallBack{
            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                mHandler.sendMessage(
                    MessageUtil.getMessage(
                        10103,
                        1
                    )
                )
            }

            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                playState = MJEPGPlayState.STATE_PLAYING
                mHandler.sendMessage(
                    MessageUtil.getMessage(
                        10103,
                        0
                    )
                )
            }
        })
    }

    override fun stopVideo() {
        // Posts 10104 like the end of playback in playVideo, and sets STATE_STOP on success only.
        cloudVideo?.stopVideo(object : OperationCallBack{
            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                mHandler.sendMessage(
                    MessageUtil.getMessage(
                        10104,
                        1
                    )
                )
            }

            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                playState = MJEPGPlayState.STATE_STOP
                mHandler.sendMessage(
                    MessageUtil.getMessage(
                        10104,
                        0
                    )
                )
            }
        })
    }

    override fun stopVideoVoice() {
        setCloudVideoMute(1)
    }

    /** The start of a clip saved to the album (10106). */
    inner class VideoItemDownloadCallBack : OperationDelegateCallBack {
        /**
         * Marks the download as running so onPause will cancel it. The failure path clears the
         * flag and passes errCode.
         */
        override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
            downloading = true
            tell(10106, 0)
        }

        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
            downloading = false
            tell(10106, 1, errCode)
        }
    }

    /** The end of a clip saved to the album (10108): then the album is told of the file. */
    inner class VideoItemCacheCallBack(private val cacheCallback: DownloadUtil.CacheCallback) : OperationDelegateCallBack {
        /**
         * Clears downloading, posts the result data under 10108, and only then completes
         * DownloadUtil's cache callback. A failure never calls it.
         */
        override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
            downloading = false
            tell(10108, 0, data)
            cacheCallback.onSuc()
        }

        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
            downloading = false
            tell(10108, 1, errCode)
        }
    }

    /** The start of a clip fetched to be shared (10106). */
    inner class VideoShareDownloadCallBack : OperationDelegateCallBack {
        /**
         * Same flag handling as VideoItemDownloadCallBack, applied to the share download.
         */
        override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
            downloading = true
            tell(10106, 0)
        }

        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
            downloading = false
            tell(10106, 1, errCode)
        }
    }

    /** The end of a clip fetched to be shared (10108): then it is shared. */
    inner class VideoShareCacheCallBack(private val cacheCallback: ShareUtil.CacheCallback) : OperationDelegateCallBack {
        /**
         * Completes ShareUtil's cache callback after posting 10108, so the share follows the
         * reported end.
         */
        override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
            downloading = false
            tell(10108, 0, data)
            cacheCallback.onSuc()
        }

        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
            downloading = false
            tell(10108, 1, errCode)
        }
    }

    /** Saves one picture of the clip (already on the phone) to the album as fileName. */
    inner class ImageDownloadCallback(private val bean: MJPEGInfoItemBean, private val fileName: String) :
        (DownloadUtil.CacheCallback) -> Unit {
        /**
         * Copies the frame at bean.filePath to DOWNLOAD_PATH under fileName, overwriting any file
         * there. The cache callback runs only when copy returns true; otherwise a 10108 failure is
         * posted.
         */
        override fun invoke(cacheCallback: DownloadUtil.CacheCallback) {
            if (copy(bean.filePath, File(IPCCameraUtils.DOWNLOAD_PATH, fileName))) cacheCallback.onSuc()
            else tell(10108, 1)
        }
    }

    /** Puts one picture of the clip where shared media wait, under its own name. */
    inner class ShareImageCallback(private val bean: MJPEGInfoItemBean) : (ShareUtil.CacheCallback) -> Unit {
        override fun invoke(cacheCallback: ShareUtil.CacheCallback) {
            // A null filename returns at once, with neither the cache callback nor a failure
            // message. Otherwise the frame is copied into CACHE_PATH under its own name.
            if (copy(bean.filePath, File(IPCCameraUtils.CACHE_PATH, bean.filename ?: return))) cacheCallback.onSuc()
            else tell(10108, 1)
        }
    }

    /**
     * Creates the target's folders, overwrites any existing file, and returns false only on an
     * IOException, which includes a missing source. Any other exception passes to the caller.
     */
    private fun copy(from: String?, to: File): Boolean = try {
        to.parentFile?.mkdirs()
        File(from ?: "").copyTo(to, true)
        true
    } catch (e: java.io.IOException) {
        L.e(TAG, "copy failed: $e")
        false
    }
}
