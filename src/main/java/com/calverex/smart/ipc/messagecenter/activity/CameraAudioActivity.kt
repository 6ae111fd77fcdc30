/*
 * Plays one audio message inside a camera media screen: it reveals the audio panel, routes taps on
 * the media button to the presenter and shows play, pause and progress updates. The base activity
 * supplies binding, playUrl and encryptKey, and the presenter reports back through the
 * ICameraAudioView callbacks below. Lifecycle events and seek-bar moves are passed straight to the
 * presenter.
 */
package com.calverex.smart.ipc.messagecenter.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityAudioPanelBinding
import com.calverex.smart.ipc.messagecenter.presenter.CameraAudioPresenter
import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController
import com.calverex.smart.ipc.messagecenter.view.ICameraAudioView

class CameraAudioActivity : BaseCameraMediaActivity(), ICameraAudioView, VideoPlayerController.MediaPlayerControlImpl,
    View.OnClickListener {

    private lateinit var audioBinding: CameraActivityAudioPanelBinding
    /**
     * Stays null until initPresenter runs at the end of onCreate, so every ?. call before then
     * does nothing.
     */
    private var mPresenter: CameraAudioPresenter? = null

    private fun initAudioData(){
        binding.ivMediaController.visibility = View.VISIBLE
        binding.ivMediaController.setOnClickListener(this)

        audioBinding.root.visibility = View.VISIBLE
        audioBinding.audioPlayerController.setMediaControl(this)
    }

    override fun deleteMessage(id: String) {
        mPresenter?.deleteMessage(mutableListOf(id))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initAudioData, which reads the lateinit audioBinding and would throw if
        // it were unset.
        audioBinding = binding.messageAudioPanel
        initAudioData()
        initPresenter()
    }

    override fun onDestroy() {
        mPresenter?.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        // The presenter pauses before super.onPause and resumes after super.onResume, so it always
        // works inside the resumed window.
        mPresenter?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.onResume()
    }

    override fun showAudioPause() {
        binding.ivMediaController.setImageDrawable(
            ContextCompat.getDrawable(this, R.drawable.camera_media_play)
        )
    }

    override fun showAudioPlaying() {
        binding.ivMediaController.setImageDrawable(
            ContextCompat.getDrawable(this, R.drawable.camera_media_pause)
        )
    }

    override fun updatePlayProgress(videoFrameInfo: MutableMap<String, Long>) {
        try {
            // A missing key makes error() throw, the catch skips the whole update, and toInt
            // truncates Long values. For duration 90000 and progress 30000, the bar max is 90000
            // and its position is 30000.
            val duration: Int = (videoFrameInfo["duration"] ?: error("")).toInt()
            val progress: Int = (videoFrameInfo["progress"] ?: error("")).toInt()

            audioBinding.audioPlayerController.setProgressMax(duration)
            audioBinding.audioPlayerController.setProgressBar(progress, 0)
            audioBinding.audioPlayerController.setPlayProgressTxt(progress, duration)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPageChange() {
    }

    override fun onPlay() {
    }

    override fun onProgress(state: VideoPlayerController.VideoProgressState?, progress: Int) {
        // The state is ignored, so every progress report triggers a seek.
        mPresenter?.seekTo(progress)
    }

    private fun initPresenter() {
        mPresenter = CameraAudioPresenter(this, "", this, playUrl, encryptKey)
    }

    override fun onClick(v: View?) {
        // The same button both plays and pauses, depending on what the presenter is doing.
        mPresenter?.playPauseAudio(playUrl, encryptKey)
    }
}
