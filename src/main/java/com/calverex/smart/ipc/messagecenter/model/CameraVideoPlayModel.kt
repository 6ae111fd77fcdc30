/*
 * Plays, pauses, resumes, stops, mutes and downloads or shares a cloud-stored camera clip through
 * the inherited cloudVideo player, and reports each outcome to the UI by posting numbered messages
 * on mHandler. Each player command passes callbacks that post the same message number with arg 0
 * on success and 1 on failure. Success callbacks also update playState, so it reflects the last
 * confirmed result rather than the last request. Playback progress (10100) only arrives after
 * onResume has registered the frame listener. Download and share name the file from the clip URL
 * and start the transfer inside the lambda handed to DownloadUtil or ShareUtil.
 */
package com.calverex.smart.ipc.messagecenter.model

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.MD5Utils
import com.calverex.smart.ipc.messagecenter.utils.DownloadUtil
import com.calverex.smart.ipc.messagecenter.utils.ShareUtil
import com.calverex.stencil.utils.MessageUtil
import java.nio.ByteBuffer

/**
 * Cloud video play model
 */
class CameraVideoPlayModel(ctx: Context, deviceId: String, handler: SafeHandler) : BaseMediaPlayerModel(ctx, deviceId, handler), ICameraVideoPlayModel {


    /**
     * Read through isDownloading; the code in this class only ever sets it to false, in both
     * branches of cancelDownload.
     */
    var downloading = false

    /**
     * Ignores the frame pixels beyond the super call and turns each frame into a 10100 message
     * whose payload is a map holding the frame's progress and duration values.
     */
    private val  listener = object : AbsP2pCameraListener() {
        override fun onReceiveFrameYUVData(sessionId: Int, y: ByteBuffer?, u: ByteBuffer?, v: ByteBuffer?, width: Int, height: Int, nFrameRate: Int, nIsKeyFrame: Int, timestamp: Long, nProgress: Long, nDuration: Long, camera: Any?) {
            super.onReceiveFrameYUVData(sessionId, y, u, v, width, height, nFrameRate, nIsKeyFrame, timestamp, nProgress, nDuration, camera)
            val map: MutableMap<String, Any> = HashMap(2)
            map["progress"] = nProgress
            map["duration"] = nDuration
            mHandler.sendMessage(MessageUtil.getMessage(10100, 0, map))
        }
    }

    /**
     * Starts at STATE_IDLE and changes only inside player callbacks; the type is nullable but
     * nothing here assigns null.
     */
    private var playState: CloudPlayState? = CloudPlayState.STATE_IDLE


    override fun getPlayState(): CloudPlayState? {
        return playState
    }

    override fun isDownloading(): Boolean {
        return downloading
    }

    override fun isPlaying(): Boolean {
        // Only STATE_PLAYING counts, so paused, stopped, completed, errored or idle all return
        // false.
        return (playState == CloudPlayState.STATE_PLAYING)
    }

    /**
     * With no cloudVideo nothing is posted, so the UI gets no 10101 at all. The first callback
     * answers the start request with 10101; the second fires when playback ends and posts 10104,
     * the same number stopVideo uses.
     */
    override fun playVideo(videoUrl: String, startTime: Int, encryptKey: String) {
        if (null == cloudVideo) {
            return
        }
        cloudVideo?.run {
            playVideo(videoUrl, startTime, encryptKey, object : OperationCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                    playState = CloudPlayState.STATE_PLAYING

                    mHandler.sendMessage(MessageUtil.getMessage(10101, 0))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                    playState = CloudPlayState.STATE_ERROR
                    mHandler.sendMessage(MessageUtil.getMessage(10101, 1))
                }
            }, object : OperationCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                    playState = CloudPlayState.STATE_COMPLETED

                    // Audio is closed once playback finishes so the next clip does not start with
                    // a stale audio channel open.
                    cloudVideo?.audioClose()

                    mHandler.sendMessage(MessageUtil.getMessage(10104, 0))
                }

                // On failure of the end-of-playback callback, playState is set to STATE_ERROR, unlike
                // the success branch, which sets STATE_COMPLETED.
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                    playState = CloudPlayState.STATE_ERROR
                    cloudVideo?.audioClose()

                    mHandler.sendMessage(MessageUtil.getMessage(10104, 1))
                }
            })
        }
    }

    override fun pauseVideo() {
        if (null == cloudVideo) {
            return
        }
        cloudVideo?.run {
            pauseVideo(object : OperationCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                    playState = CloudPlayState.STATE_PAUSED

                    mHandler.sendMessage(MessageUtil.getMessage(10102, 0))
                }

                // A failed pause leaves playState untouched, so isPlaying can still report true.
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                    mHandler.sendMessage(MessageUtil.getMessage(10102, 1))
                }

            })
        }
    }

    override fun stopVideo() {
        if (null == cloudVideo) {
            return
        }
        cloudVideo?.run {
            stopVideo(object : OperationCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                    playState = CloudPlayState.STATE_STOP

                    // Shares 10104 with end of playback; the handler can tell a stop from a
                    // completion only through playState, STATE_STOP versus STATE_COMPLETED.
                    mHandler.sendMessage(MessageUtil.getMessage(10104, 0))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                    mHandler.sendMessage(MessageUtil.getMessage(10104, 1))
                }

            })
        }
    }

    override fun resumeVideo() {
        if (null == cloudVideo) {
            return
        }
        cloudVideo?.resumeVideo(object : OperationCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                playState = CloudPlayState.STATE_PLAYING

                mHandler.sendMessage(MessageUtil.getMessage(10103, 0))
            }

            // A failed resume leaves playState as it was, usually STATE_PAUSED.
            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                mHandler.sendMessage(MessageUtil.getMessage(10103, 1))
            }

        })
    }

    override fun playVideoVoice() {
        // Mode 0 unmutes and mode 1 mutes; both report through message 10105.
        setCloudVideoMute(0)
    }

    override fun stopVideoVoice() {
        setCloudVideoMute(1)
    }

    override fun generateMonitor(monitor: IRegistorIOTCListener) {
        // Without a cloudVideo no view is created and the monitor is never touched.
        if (null == cloudVideo) {
            return
        }
        cloudVideo?.run {
            generateCloudCameraView(monitor)
        }
    }

    override fun onResume() {
        // Registering here is what enables the 10100 progress messages; calling it again passes
        // the same listener object.
        cloudVideo?.registorOnP2PCameraListener(listener)
    }

    override fun downloadVideo(playUrl: String, encryptKey: String?) {
        // Drops everything from the last '?' on, so "clip.media?sig=1" and "clip.media?sig=2"
        // yield the same name and the same clip maps to one file.
        val encrypt = if (playUrl.contains("?")) {
            playUrl.substring(0, playUrl.lastIndexOf("?"))
        } else {
            playUrl
        }
        // The file name is the MD5 of the query-free URL plus ".mp4", so repeated downloads of a
        // clip target the same path.
        val fileName = MD5Utils.str2md5(encrypt) + ".mp4"
        // The transfer starts only inside this lambda, whose argument goes to the result callback;
        // progress is posted as 10107 with the progress value as payload. An exception while
        // starting is printed and not reported to the UI.
        DownloadUtil.downloadCameraMedia(mContext, fileName, IPCCameraUtils.DOWNLOAD_PATH, {
            try {
                cloudVideo?.run {
                    startVideoMessageDownload(playUrl, encryptKey, IPCCameraUtils.DOWNLOAD_PATH, fileName, null, DownloadVideoProgressCallback(this@CameraVideoPlayModel), { _, _, progress, _ ->
                        mHandler.sendMessage(MessageUtil.getMessage(10107, 0, progress))
                    }, DownloadVideoResultCallback(this@CameraVideoPlayModel, it))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, false)
    }

    /**
     * Uses the same naming rule as downloadVideo but writes to CACHE_PATH instead of
     * DOWNLOAD_PATH, and has no try/catch around starting the transfer.
     */
    override fun shareVideo(playUrl: String, encryptKey: String?) {
        val encrypt = if (playUrl.contains("?")) {
            playUrl.substring(0, playUrl.lastIndexOf("?"))
        } else {
            playUrl
        }
        val fileName = MD5Utils.str2md5(encrypt) + ".mp4"
        ShareUtil.shareCameraMedia(mContext, fileName, {
            cloudVideo?.run {
                startVideoMessageDownload(playUrl, encryptKey, IPCCameraUtils.CACHE_PATH, fileName, null, ShareVideoProgressCallback(this@CameraVideoPlayModel), { _, _, progress, _ ->
                    mHandler.sendMessage(MessageUtil.getMessage(10107, 0, progress))
                }, ShareVideoResultCallback(this@CameraVideoPlayModel, it))
            }
        }, false)
    }

    override fun cancelDownload() {
        cloudVideo?.run {
            // Both branches clear downloading, so the flag drops even when cancelling fails; the
            // failure message carries errCode as payload.
            cancelCloudDataDownload(object : OperationCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                    L.d("CameraVideoActivity", "cancelCloudDataDownload onSuccess")
                    downloading = false

                    mHandler.sendMessage(MessageUtil.getMessage(10109, 0))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                    L.d("CameraVideoActivity", "cancelCloudDataDownload onFailure")
                    downloading = false

                    mHandler.sendMessage(MessageUtil.getMessage(10109, 1, errCode))
                }

            })
        }
    }

    private fun setCloudVideoMute(voiceMode: Int) {
        if (null == cloudVideo) {
            return
        }
        cloudVideo?.run {
            // On success the player's data string is passed on as the 10105 payload; on failure no
            // detail is sent.
            setCloudVideoMute(voiceMode, object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    mHandler.sendMessage(MessageUtil.getMessage(10105, 0, data))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    mHandler.sendMessage(MessageUtil.getMessage(10105, 1))
                }

            })
        }
    }

    /**
     * The states playState can take; only IDLE is set outside a callback, as the initial value.
     */
    enum class CloudPlayState {
        STATE_PLAYING, STATE_PAUSED, STATE_STOP, STATE_ERROR, STATE_COMPLETED, STATE_IDLE
    }
}
