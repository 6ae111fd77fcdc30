/*
 * Plays back a message's audio by passing user actions to a CameraAudioModel and turning the
 * model's handler replies into view updates. The model is built with the base presenter's
 * mHandler, so its results come back through handleMessage. That method keeps two flags, isPlaying
 * and isPlayEnd, which playPauseAudio reads to choose between starting over, pausing and resuming.
 * The URL and key given to the constructor are reused by seekTo and by the 10099 message to start
 * playback again.
 */
package com.calverex.smart.ipc.messagecenter.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.presenter.BaseCameraPresenter
import com.calverex.smart.ipc.messagecenter.model.CameraAudioModel
import com.calverex.smart.ipc.messagecenter.model.ICameraAudioModel
import com.calverex.smart.ipc.messagecenter.view.ICameraAudioView

class CameraAudioPresenter(context: Context, devId: String, view: ICameraAudioView, url: String, encryptKey: String) : BaseCameraPresenter(context) {

    /**
     * Nullable, but it is assigned in init and every use goes through a safe call.
     */
    private var model: ICameraAudioModel? = null
    /**
     * Set true only after a successful 11003 or 11001 reply, and false on pause, failure or 10104.
     */
    private var isPlaying = false
    /**
     * Only a 10104 reply sets this true, and a successful start clears it.
     */
    private var isPlayEnd = false
    private var mUrl: String? = url
    private var mEncryptKey: String? = encryptKey
    private var mView: ICameraAudioView? = view

    init {
        model = CameraAudioModel(context, devId, mHandler)
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // An arg1 of 0 is treated as success here; any other value leaves the flags and view
            // unchanged.
            11003 -> if (msg.arg1 == 0) {
                this.isPlayEnd = false
                this.isPlaying = true
                mView?.showAudioPlaying()
            }
            11002 -> if (msg.arg1 == 0) {
                this.isPlaying = false
                mView?.showAudioPause()
            }
            // Unlike 11003, a nonzero arg1 here still changes state, showing the paused look and
            // clearing isPlaying.
            11001 -> if (msg.arg1 == 0) {
                this.isPlayEnd = false
                this.isPlaying = true
                mView?.showAudioPlaying()
            } else {
                this.isPlaying = false
                mView?.showAudioPause()
            }
            11005 -> {
                if (msg.arg1 == 0) {
                    mView?.finishActivity()
                }
            }
            // Unchecked cast: the payload goes to the view untouched.
            10100 -> mView?.updatePlayProgress(msg.obj as Map<String, Long>)
            10104 -> {
                // The flags are set before arg1 is checked, so both branches leave isPlayEnd true
                // and the next playPauseAudio restarts through playAudio.
                this.isPlayEnd = true
                this.isPlaying = false
                if (msg.arg1 == 0) {
                    // Only when arg1 is 0 is the model also told onStopAudio.
                    model?.onStopAudio()
                    mView?.showAudioPause()
                } else {
                    mView?.showAudioPause()
                }
            }
            10099 -> {
                if (mUrl != null && mEncryptKey != null) {
                    playAudio(mUrl!!, mEncryptKey!!)
                }
            }
            else -> {}
        }
        // Every message, handled or not, also reaches the base handler, whose result is returned.
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stop runs before the model is destroyed, so the model still exists to receive it.
        stopAudio()
        model?.onDestroy()
    }

    override fun onPause() {
        // The model's own onPause runs before playback is paused.
        model?.onPause()
        pauseAudio()
    }

    override fun onResume() {
        model?.onResume()
    }

    fun deleteMessage(id: MutableList<String?>) {
        model?.deleteMessage(id)
    }

    /**
     * Restarts from the stored URL at the given progress; the flags wait for the handler's reply
     * rather than changing here.
     */
    fun seekTo(progress: Int) {
        if (mUrl != null && mEncryptKey != null) {
            model?.playAudio(mUrl!!, mEncryptKey!!, progress)
        }
    }

    fun playPauseAudio(audioUrl: String, encryptKey: String) {
        // Example: after a 10104 reply isPlayEnd is true, so playback starts from the passed URL
        // and key; mid-play isPlaying is true, so it pauses instead.
        if (isPlayEnd) {
            playAudio(audioUrl, encryptKey)
        } else {
            if (isPlaying) {
                pauseAudio()
            } else {
                resumeAudio()
            }
        }
    }

    private fun playAudio(audioUrl: String, encryptKey: String) {
        model?.playAudio(audioUrl, encryptKey)
    }

    private fun pauseAudio() {
        model?.pauseAudio()
    }

    private fun resumeAudio() {
        model?.resumeAudio()
    }

    private fun stopAudio() {
        model?.stopAudio()
    }

}
