/*
 * Plays one recorded camera video through a presenter and mirrors its state back into the UI,
 * while also offering share, download and fullscreen rotation. onCreate runs in a fixed order:
 * initVideoData reads the initial duration, initPresenter resolves the device id and builds the
 * presenter, and initListener wires the controls and creates the video view from the presenter's
 * sdkProvider. When the view reports it is created, the callback hands it to the presenter through
 * generateMonitor. The presenter then calls back into the ICameraVideoPlayView methods to update
 * progress, play state and the download dialog. playContinue carries a paused-by-lifecycle flag
 * from onPause to onResume.
 */
package com.calverex.smart.ipc.messagecenter.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.CameraIncludeVideoPanelBinding
import com.calverex.smart.ipc.messagecenter.FlipUtils
import com.calverex.smart.ipc.messagecenter.presenter.CameraVideoPlayerPresenter
import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController
import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController.VideoPlayState
import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController.VideoProgressState
import com.calverex.smart.ipc.messagecenter.view.ICameraVideoPlayView
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.ipc.panel.api.dialog.IProgressDialog

class CameraVideoActivity : BaseCameraMediaActivity(), View.OnClickListener, VideoPlayerController.MediaPlayerControlImpl, ICameraVideoPlayView {
    private var playerPresenter: CameraVideoPlayerPresenter? = null
    private lateinit var videoBinding: CameraIncludeVideoPanelBinding
    private var mProgress: IProgressDialog? = null
    /**
     * Starts from the "playDuration" extra and is replaced by the duration that updatePlayProgress
     * reports; it is also the total shown in the progress text after a seek.
     */
    private var playDuration: Int = 0
    /**
     * Set only when onPause interrupts active playback, so onResume resumes just that case and not
     * a video the user paused.
     */
    private var playContinue: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        videoBinding = binding.messageVideoPanel
        videoBinding.root.visibility = View.VISIBLE
        initVideoData()
        // Must run before initListener: initListener reads playerPresenter?.sdkProvider and calls
        // resize, which needs mDevId. With the order reversed, no video view would be created.
        initPresenter()
        initListener()
    }

    private fun initListener() {
        videoBinding.videoPlayerController.visibility = View.GONE
        videoBinding.videoPlayerController.setMediaControl(this)
        videoBinding.cameraVideoView.setViewCallback(viewCallback)
        resize(videoBinding.cameraVideoRl)

        playerPresenter?.sdkProvider?.let {
            videoBinding.cameraVideoView.createVideoView(it)
        }
        binding.albumShare.setOnClickListener {
            playerPresenter?.shareVideo(playUrl, encryptKey)
        }

        binding.albumDownload.setOnClickListener {
            playerPresenter?.downloadVideo(playUrl, encryptKey)
        }
    }

    private fun initPresenter() {
        // Falls back to the "devId" extra when this one is null or empty; if both are missing, the
        // presenter gets an empty string.
        mDevId = intent.getStringExtra("extra_camera_uuid")
        if (TextUtils.isEmpty(mDevId)) {
            mDevId = intent.getStringExtra("devId")
        }
        playerPresenter = CameraVideoPlayerPresenter(this, mDevId ?: "", this@CameraVideoActivity)
    }

    private fun initVideoData() {
        binding.ivMediaController.visibility = View.GONE
        binding.ivMediaController.setOnClickListener(this)
        videoBinding.videoStatus.setOnClickListener(this)
        playDuration = intent.getIntExtra("playDuration", 0)
    }

    private fun resize(view: View) {
        var flip = intent.getStringExtra("ipc_player_flip")

        // For messages, the device's stored flip type overrides the value passed in the intent.
        if (isMessage) {
            flip = FlipUtils.getDeviceFlipType(mDevId).dpValue
        }
        // Only the 90 and 270 degree rotations stretch the container to full height; any other or
        // null value leaves the layout unchanged. The cast requires the view's parent to be a
        // ConstraintLayout.
        if (CameraFlipMode.ROTATE90.dpValue.equals(flip)
            || CameraFlipMode.ROTATE270.dpValue.equals(flip)
        ) {
            val params = view.layoutParams as ConstraintLayout.LayoutParams
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            view.layoutParams = params
        }
    }

    private val viewCallback = object : AbsVideoViewCallback() {
        override fun onCreated(view: Any?) {
            // The created view must be an IRegistorIOTCListener or null, otherwise the cast
            // throws.
            playerPresenter?.generateMonitor(view as IRegistorIOTCListener?)
        }
    }

    override fun checkDevId() {
        //No operation
    }

    /**
     * Toggles playback: if playing it pauses; if stopped at the end it restarts from zero via
     * startPlay; otherwise it resumes from the current point.
     */
    override fun onPlay() {
        if (playerPresenter?.isPlaying()!!) {
            playerPresenter?.videoPause()
        } else {
            if (playerPresenter?.isPlayEnd()!!) {
                startPlay()
            } else {
                playerPresenter?.videoResume()
            }
        }
    }

    /**
     * START pauses while the user drags and shows loading state 1. END replays from the chosen
     * point. For example, releasing at 45 with playDuration 120 calls videoPlay(playUrl, 45,
     * encryptKey) and shows 45 of 120.
     */
    override fun onProgress(state: VideoProgressState?, progress: Int) {
        if (state === VideoProgressState.START) {
            if (playerPresenter?.isPlaying()!!) {
                playerPresenter?.videoPause()
            }
            videoBinding.cameraLoadingImg.setState(1, getString(R.string.ipc_status_stream))
        } else if (state === VideoProgressState.END) {
            playerPresenter?.videoPlay(playUrl, progress, encryptKey)
            videoBinding.videoPlayerController.setPlayProgressTxt(progress, playDuration)
        }
    }

    override fun startPlay() {
        // Playback starts only when both URL and key are non-empty, but the status overlay is
        // hidden either way.
        if (!TextUtils.isEmpty(playUrl) && !TextUtils.isEmpty(encryptKey)) {
            videoBinding.cameraLoadingImg.setState(1, getString(R.string.ipc_status_stream))
            playerPresenter?.videoPlay(playUrl, 0, encryptKey)
        }
        videoBinding.videoStatus.visibility = View.GONE
    }

    override fun updatePlayProgress(videoFrameInfo: Map<String, Long>?) {
        if (videoFrameInfo == null) {
            return
        }
        try {
            // Both "duration" and "progress" must be present. A missing key throws, the exception
            // is printed, and the controller keeps its old values. For example, duration 120 and
            // progress 30 set max 120, bar 30, and text 30 of 120.
            playDuration = videoFrameInfo["duration"]!!.toInt()
            val pos = videoFrameInfo["progress"]!!.toInt()

            videoBinding.videoPlayerController.setProgressMax(playDuration)
            videoBinding.videoPlayerController.setProgressBar(pos, 0)
            videoBinding.videoPlayerController.setPlayProgressTxt(pos, playDuration)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun updatePlayStateView(playState: VideoPlayState?) {
        // PLAY shows the pause icon and switches the loading view to state 2; every other state
        // shows the play icon.
        if (playState === VideoPlayState.PLAY) {
            binding.ivMediaController.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.camera_media_pause
                )
            )
            videoBinding.cameraLoadingImg.setState(2, null)
        } else {
            binding.ivMediaController.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.camera_media_play
                )
            )

        }
        // The centre status button is visible only while paused.
        videoBinding.videoStatus.visibility =
            if (playState === VideoPlayState.PAUSE) View.VISIBLE else View.GONE
    }

    /**
     * Opens the progress dialog, then after 2000 ms posts progress 30 to it through the status
     * view's handler.
     */
    override fun deleteMessage(id: String?) {
        showDownloadDialog()
        videoBinding.videoStatus.postDelayed(
            { showDownloadProgress(30) }, 2000
        )
    }

    override fun finishPlay() {
        videoBinding.videoPlayerController.playFinish()
        binding.ivMediaController.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.camera_media_play
            )
        )
        videoBinding.videoStatus.visibility = View.VISIBLE
    }

    override fun showDownloadDialog() {
        mProgress = CameraDialogUtil.getInstance().getProgressDialog(
            this,
            getString(R.string.action_cancel),
            false,
            false,
            false
        ) { tag, type ->
            if (type === DialogBuilder.CLICK.TYPE_CANCEL) {
                // Only the cancel click stops the presenter's download.
                playerPresenter?.cancelDownload()
            }
            true
        }
        mProgress?.show()
    }

    override fun hideDownloadDialog() {
        if (mProgress != null) {
            // Clearing the reference makes later showDownloadProgress calls no-ops until the
            // dialog is shown again.
            mProgress?.dismiss()
            mProgress = null
        }
    }

    override fun showDownloadProgress(pos: Int) {
        if (mProgress != null) {
            mProgress?.setProgress(pos, "")
        }
    }

    override fun onResume() {
        super.onResume()
        playerPresenter?.onResume()
        if (playContinue) {
            playerPresenter?.videoResume()
            playContinue = false
        }
    }

    override fun onPageChange() {
        // Flips between landscape and portrait; any orientation other than landscape, including
        // unspecified, goes to landscape.
        setRequestedOrientation(
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        )
    }

    override fun onPause() {
        super.onPause()
        playerPresenter?.onPause()
        // Remembers that playback was active so onResume can restart it.
        if (playerPresenter?.isPlaying()!!) {
            playContinue = true
            playerPresenter?.videoPause()
        }
    }

    override fun onClick(v: View?) {
        // Both the media controller icon and the status button route here.
        onPlay()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Playback is stopped before the presenter tears itself down.
        playerPresenter?.videoStop()
        playerPresenter?.onDestroy()
    }

    companion object {
        const val TAG = "CameraVideoActivity"
    }
}
