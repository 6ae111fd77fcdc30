/*
 * Plays a message's audio through the shared player and reports each step to the page as handler
 * messages. playAudio starts playback from a given or remembered position and passes two
 * callbacks. The first reports whether the start request worked. Either outcome of the second
 * closes the player's audio before the page is told. pause, resume and stop each report their own
 * request result. While the listener is registered in onResume, it copies progress and duration
 * reports into mProgress and mDuration and forwards them, so the two-argument playAudio can
 * continue from the last reported point; onStopAudio resets that point to zero.
 */
package com.calverex.smart.ipc.messagecenter.model

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack
import com.calverex.stencil.utils.MessageUtil

class CameraAudioModel(
    ctx: Context?,
    devId: String,
    handler: SafeHandler?
) : BaseMediaPlayerModel(ctx, devId, handler), ICameraAudioModel {


    /**
     * Attached in onResume and detached by the base onPause, so reports are received only between
     * those calls.
     */
    private val listener = object : AbsP2pCameraListener() {

        override fun onReceiveAudioBufferData(
            nSampleRate: Int,
            nChannelNum: Int,
            nBitWidth: Int,
            nTimeStamp: Long,
            progress: Long,
            duration: Long
        ) {
            // A report with both values zero is dropped, so it cannot reset the stored position or
            // the page to zero; a report with only one zero still passes.
            if (progress == 0L && duration == 0L) {
                return
            }
            // The Long values are narrowed to Int because playAudio takes the position as an Int;
            // values beyond the Int range wrap.
            mProgress = progress.toInt()
            mDuration = duration.toInt()
            // The map carries the original Long values under "progress" and "duration", not the
            // narrowed ones.
            val map = HashMap<String, Any?>(2)
            map["progress"] = progress
            map["duration"] = duration
            mHandler.sendMessage(
                MessageUtil.getMessage(
                    10100,
                    0,
                    map
                )
            )
        }

    }

    /**
     * Starts at the caller's progress instead of mProgress and does not store it. Example: after
     * playAudio(url, key, 30), mProgress keeps its old value until the first listener report
     * arrives.
     */
    override fun playAudio(audioUrl: String, encryptKey: String, progress: Int) {
        cloudVideo?.playAudio(
            audioUrl,
            progress,
            encryptKey,
            object : OperationCallBack {
                // The start request's result is posted as 11001, with arg1 0 and the data or arg1
                // 1 and the error code.
                override fun onSuccess(
                    sessionId: Int,
                    requestId: Int,
                    data: String?,
                    camera: Any?
                ) {
                    mHandler.sendMessage(
                        MessageUtil.getMessage(
                            11001,
                            0,
                            data
                        )
                    )
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                    mHandler.sendMessage(
                        MessageUtil.getMessage(
                            11001,
                            1,
                            errCode
                        )
                    )
                }
            },
            object : OperationCallBack {
                override fun onSuccess(
                    sessionId: Int,
                    requestId: Int,
                    data: String?,
                    camera: Any?
                ) {
                    // The audio is closed before 10104 is posted, on success and on failure alike,
                    // so the page is told only after the close.
                    cloudVideo?.audioClose()
                    mHandler.sendMessage(
                        MessageUtil.getMessage(
                            10104,
                            0,
                            data
                        )
                    )
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                    cloudVideo?.audioClose()
                    mHandler.sendMessage(
                        MessageUtil.getMessage(
                            10104,
                            1,
                            errCode
                        )
                    )
                }
            }
        )
    }

    /**
     * Continues from the stored position. Example: if the last report gave progress 12 and
     * duration 60, playback starts at 12; after onStopAudio it starts at 0. The callbacks behave
     * as in the three-argument version.
     */
    override fun playAudio(audioUrl: String, encryptKey: String) {
        cloudVideo?.playAudio(
            audioUrl,
            mProgress,
            encryptKey,
            object : OperationCallBack {

                override fun onSuccess(
                    sessionId: Int,
                    requestId: Int,
                    data: String?,
                    camera: Any?
                ) {
                    mHandler.sendMessage(
                        MessageUtil.getMessage(
                            11001,
                            0,
                            data
                        )
                    )
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                    mHandler.sendMessage(
                        MessageUtil.getMessage(
                            11001,
                            1,
                            errCode
                        )
                    )
                }
            },
            object : OperationCallBack {
                override fun onSuccess(
                    sessionId: Int,
                    requestId: Int,
                    data: String?,
                    camera: Any?
                ) {
                    cloudVideo?.audioClose()
                    mHandler.sendMessage(
                        MessageUtil.getMessage(
                            10104,
                            0,
                            data
                        )
                    )
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                    cloudVideo?.audioClose()
                    mHandler.sendMessage(
                        MessageUtil.getMessage(
                            10104,
                            1,
                            errCode
                        )
                    )
                }
            }
        )
    }

    /**
     * Registered again on every resume, matching the removal in the base onPause.
     */
    override fun onResume() {
        cloudVideo?.registorOnP2PCameraListener(listener)
    }

    /**
     * Only resets the stored position and makes no player call. The next two-argument playAudio
     * starts at 0 unless a listener report arrives first.
     */
    override fun onStopAudio() {
        mProgress = 0
    }

    /**
     * pauseAudio, resumeAudio and stopAudio post 11002, 11003 and 11004, each with arg1 0 and the
     * data or arg1 1 and the error code. None of them changes mProgress, so after a pause the
     * two-argument playAudio resumes from the last reported position.
     */
    override fun pauseAudio() {
        cloudVideo?.pauseAudio(object : OperationCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                mHandler.sendMessage(
                    MessageUtil.getMessage(
                        11002,
                        0,
                        data
                    )
                )
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                mHandler.sendMessage(
                    MessageUtil.getMessage(
                        11002,
                        1,
                        errCode
                    )
                )
            }
        })
    }

    override fun resumeAudio() {
        cloudVideo?.resumeAudio(object : OperationCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                mHandler.sendMessage(
                    MessageUtil.getMessage(
                        11003,
                        0,
                        data
                    )
                )
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                mHandler.sendMessage(
                    MessageUtil.getMessage(
                        11003,
                        1,
                        errCode
                    )
                )
            }
        })
    }

    /**
     * Stopping through the player leaves mProgress unchanged; onStopAudio is the call that resets
     * it.
     */
    override fun stopAudio() {
        cloudVideo?.stopAudio(object : OperationCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                mHandler.sendMessage(
                    MessageUtil.getMessage(
                        11004,
                        0,
                        data
                    )
                )
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                mHandler.sendMessage(
                    MessageUtil.getMessage(
                        11004,
                        1,
                        errCode
                    )
                )
            }
        })
    }


    companion object {
        const val TAG = "CameraAudioModel"
    }


}
