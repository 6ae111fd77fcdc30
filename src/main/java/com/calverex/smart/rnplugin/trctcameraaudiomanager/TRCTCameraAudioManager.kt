/*
 * Exposes camera audio recording, playback, download and upload to React Native JavaScript as a
 * bridge module, and turns player, recorder and network helper callbacks into device events.
 * Playback runs through startPlaying, which downloads the URL, decrypts the file when a key is
 * given, then hands the local path to the player and reports the outcome as a downloadResult
 * event. Recording sets up the recorder from JS arguments and needs a current activity holding the
 * RECORD_AUDIO grant; stopRecording returns the recorded file path. The module registers on the
 * SDK event bus when the host resumes with an activity, and on host destroy it unregisters and
 * shuts down the network helpers.
 */
package com.calverex.smart.rnplugin.trctcameraaudiomanager

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.event.ForeGroundStatusModel
import com.calverex.smart.camera.audiomanager.encryption.FileEncryptionUtil
import com.calverex.smart.camera.audiomanager.network.DownloadHelper
import com.calverex.smart.camera.audiomanager.network.UploadHelper
import com.calverex.smart.camera.audiomanager.player.AudioPlayer
import com.calverex.smart.camera.audiomanager.recorder.AudioRecorder
import com.calverex.smart.camera.audiomanager.recorder.bean.AudioBlock
import com.calverex.smart.camera.audiomanager.recorder.bean.AudioRecordConfig
import com.calverex.smart.camera.audiomanager.utils.AudioFileUtils
import java.io.File
import java.io.IOException

/**
 * All outward notifications go through RCTDeviceEventEmitter under fixed event names, so JS must
 * subscribe to those names. Commands with success and failure callbacks answer through them, while
 * download and upload outcomes arrive only as events.
 */
internal open class TRCTCameraAudioManager(reactContext: ReactApplicationContext)
  : ReactContextBaseJavaModule(reactContext), ITRCTCameraAudioManagerSpec, LifecycleEventListener, LifecycleObserver {
  companion object {
    private const val TAG = "TRCTCameraAudioManager"
  }

  /**
   * Holds the URL of the latest startPlaying call; a download that finishes after a newer call has
   * replaced it is reported as a failure instead of being played.
   */
  private var mCurrentPlayUrl: String? = null
  /**
   * Kept as a plain Context for FileEncryptionUtil.decryptFile.
   */
  private val mApplicationContext: Context = reactContext
  /**
   * Each module instance owns its own player, upload, download and recorder helpers, all built on
   * the React context; of these, onHostDestroy tears down only the upload and download helpers.
   */
  private val mAudioPlayer = AudioPlayer(reactContext)
  private val mUploadHelper = UploadHelper(reactContext)
  private val mDownloadHelper = DownloadHelper(reactContext)
  private val mAudioRecorder = AudioRecorder(reactContext)

  init {
    // Needed so onHostResume and onHostDestroy run, which drive the event bus registration.
    reactContext.addLifecycleEventListener(this)
    mAudioPlayer.playStateChangeListener = object : AudioPlayer.PlayStateChangeListener {
      override fun onAudioFocusLoss() {
        L.i(TAG, "AudioPlayer onAudioFocusLoss")
        // Losing audio focus while playing is reported to JS as the app leaving the foreground,
        // with isForeground false.
        enterPhoneBackground(false)
      }

      override fun onPlayStateChange(isPlay: Boolean) {
        L.i(TAG, "onPlayStateChange: $isPlay")
      }

      override fun onProgressChange(progress: Float) {
        L.i(TAG, "playingProgressUpdate: $progress")
        val map = Arguments.createMap()
        map.putDouble("progress", progress.toDouble())
        playingProgressUpdate(map)
      }
    }

    mAudioRecorder.setOnAudioRecordListener(object : AudioRecorder.OnAudioRecordListener {
      override fun onAudioFocusLoss() {
        L.i(TAG, "AudioRecorder onAudioFocusLoss")
        enterPhoneBackground(false)
      }

      override fun onRecordingProgressUpdate(timeMillis: Long, block: AudioBlock) {
        L.i(TAG, "onRecordingProgressUpdate: $timeMillis")
        val map = Arguments.createMap()
        map.putInt("timeMillis", timeMillis.toInt())
        // Amplitude is divided by 200.0, so a block maximum of 1000 is sent as 5.0; timeMillis is
        // narrowed to Int.
        map.putDouble("amplitude", block.maxAmplitude() / 200.0)
        recordingProgressUpdate(map)
      }
    })
  }

  /**
   * Packs a download outcome into a map for the public downloadResult emitter; startPlaying also
   * uses it to report whether playback started, passing an empty message and code 0 on that path.
   */
  private fun downloadResult(success: Boolean, errMsg: String?, errCode: Int) {
    L.i(TAG, "downloadResult：success：${success}，errMsg：${errMsg}，errCode：${errCode}")
    val map = Arguments.createMap()
    map.putBoolean("success", success)
    map.putString("errMsg", errMsg)
    map.putInt("errCode", errCode)
    downloadResult(map)

  }

  private fun enterPhoneBackground(isForeground: Boolean) {
    L.i(TAG, "APP is foreground $isForeground")
    val map: WritableMap = Arguments.createMap()
    map.putBoolean("isForeground", isForeground)
    // The fallback branch only logs, so the event is dropped when no React context is available.
    reactApplicationContext?.let {
      it.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
        .emit("enterPhoneBackground", map)
    } ?: let {
      L.i(TAG, "reactContext==null")
    }
  }

  @ReactMethod
  override fun cancelDownload(url: String?) {
    L.i(TAG, "cancelDownload")
    mDownloadHelper.cancelDownload(url)
  }

  override fun downloadingProgressUpdate(event: ReadableMap) {
    reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
      .emit("downloadingProgressUpdate", event)
  }

  @ReactMethod
  @Throws(IOException::class)
  override fun getAudioFileInformation(fileUrl: String?, success: Callback?, failure: Callback?) {
    L.i(TAG, "getAudioFileInformation，fileUrl：$fileUrl")
    // Any problem reading the file is reported through the failure callback.
    val audioFileInformation = try {
      AudioFileUtils.getAudioFileInformation(fileUrl)
    } catch (e: Exception) {
      failure?.invoke(e.message)
      return
    }
    val map: WritableMap = Arguments.createMap()
    // toInt keeps only the low 32 bits, so durations beyond Int.MAX_VALUE milliseconds would not
    // arrive intact.
    map.putInt("audioFileInformationDurationMillis", audioFileInformation.durationMillis.toInt())
    success?.invoke(map)
  }

  override fun getName(): String {
    // JS looks the module up under this name, which differs from the Kotlin class name.
    return "TYRCTCameraAudioManager"
  }

  /**
   * Forwards a foreground status change to JS as the enterPhoneBackground event.
   */
  fun onEvent(model: ForeGroundStatusModel) {
    enterPhoneBackground(model.isForeground)
  }

  override fun onHostDestroy() {
    L.i(TAG, "onHostDestroy")
    mUploadHelper.onDestroy()
    mDownloadHelper.onDestroy()
    // Paired with the register call in onHostResume.
    ThingSmartSdk.getEventBus().unregister(this)
  }

  override fun onHostPause() {
    L.i(TAG, "onHostPause")
  }

  override fun onHostResume() {
    L.i(TAG, "onHostResume")
    // Registration happens only while an activity is attached, and each such resume calls register
    // again.
    if (currentActivity != null) {
      ThingSmartSdk.getEventBus().register(this)
    }
  }

  @ReactMethod
  override fun pausePlaying() {
    L.i(TAG, "pausePlaying")
    mAudioPlayer.pausePlaying()
  }

  override fun playingProgressUpdate(event: ReadableMap) {
    reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
      .emit("playingProgressUpdate", event)
  }

  override fun recordingProgressUpdate(event: ReadableMap) {
    reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
      .emit("recordingProgressUpdate", event)
  }

  @ReactMethod
  override fun resumePlaying() {
    L.i(TAG, "resumePlaying")
    mAudioPlayer.resumePlaying()
  }

  @ReactMethod
  override fun seekTo(progress: Float) {
    L.i(TAG, "seekTo，progress：$progress")
    mAudioPlayer.seekTo(progress)
  }

  @ReactMethod
  override fun startPlaying(url: String?, key: String?, success: Callback?, failure: Callback?) {
    L.i(TAG, "startPlaying url: $url key: $key")
    if (TextUtils.isEmpty(url)) {
      failure?.invoke("url is empty")
      return
    }
    // Stored before downloading so the completion handler can tell whether this request is still
    // the current one.
    mCurrentPlayUrl = url
    val progressCallback: (Float) -> Unit = { it ->
      val map = Arguments.createMap()
      map.putDouble("progress", it.toDouble())
      downloadingProgressUpdate(map)
    }

    val downloadCallback: (String) -> Unit = { fileUrl ->
      if (mCurrentPlayUrl == null || mCurrentPlayUrl != url) {
        downloadResult(
          false, "The downloaded URL is not the currently playing URL", 0
        )
      } else {
        //No key: the downloaded file can be played directly
        if (TextUtils.isEmpty(key)) {
          // The Boolean returned by the player becomes the downloadResult success flag, while the
          // JS callbacks are handed to the player and fire from there.
          downloadResult(
            mAudioPlayer.startPlaying(
              fileUrl, { success?.invoke() }, { _, _ ->
                failure?.invoke()
              }
            ), "", 0
          )
        } else {
          //decrypt file（Local encrypt file）
          val file: File? = FileEncryptionUtil.decryptFile(
            mApplicationContext, File(fileUrl), key
          )
          // A null result and a missing output file both count as a decryption failure, reported
          // with code -1, which sets it apart from the stale-URL case using 0.
          if (file == null || !file.exists()) {
            downloadResult(false, "download success, but decrypt fail", -1)
          } else {
            // On the decrypted path the play result reaches JS through the downloadResult
            // event, and the success and failure callbacks fire later from the player.
            downloadResult(
              mAudioPlayer.startPlaying(
                file.absolutePath, { success?.invoke() }, { _, _ ->
                  failure?.invoke()
                }
              ), "", 0
            )
          }
        }
      }
    }
    // Download errors pass the helper's message and code straight to the downloadResult event; the
    // JS success and failure callbacks are not invoked.
    val errorCallback: (String, Int) -> Unit = { msg, code ->
      downloadResult(false, msg, code)
    }
    // While the helper downloads, progress goes out as downloadingProgressUpdate events.
    mDownloadHelper.download(url, progressCallback, downloadCallback, errorCallback)
  }

  @ReactMethod
  override fun startRecording(sampleRate: Float, bitWidth: Int, channelNum: Int, success: Callback?, failure: Callback?) {
    L.i(TAG, "startRecording，sampleRate：${sampleRate}，bitWidth：${bitWidth}，channelNum：${channelNum}")
    // A fresh config is built on every call; any bitWidth other than 8 and any channelNum other
    // than 2 keep the AudioRecordConfig defaults.
    var config = AudioRecordConfig()
    // toInt truncates, so 44100.9 becomes 44100.
    config.samplingRate = sampleRate.toInt()  //The sampling rate for recording. Unit: Hz
    if (bitWidth == 8) {
      config.audioFormat = AudioFormat.ENCODING_PCM_8BIT
    }
    if (channelNum == 2) {
      config.channel = AudioFormat.CHANNEL_IN_STEREO
    }
    // The config is set before the permission check, so it stays on the recorder even when
    // recording does not start.
    mAudioRecorder.config = config

    val activity = currentActivity
    activity?.apply {
      if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
        == PackageManager.PERMISSION_GRANTED
      ) {
        //权限已经获得，可以录音
        if (mAudioRecorder.startRecording(activity)) {
          success?.invoke()
        } else {
          // A false return from the recorder reports the same text as a missing grant.
          failure?.invoke("No recording permission")
        }
      } else {
        // The request is asynchronous and its outcome is not observed here, so failure is reported
        // at once and JS must call startRecording again once access is granted.
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.RECORD_AUDIO), 0)
        failure?.invoke("No recording permission")
      }
    } ?: run {
      // Without a current activity neither the permission check nor recording can run.
      failure?.invoke("Activity is null")
    }
  }

  @ReactMethod
  override fun stopPlaying() {
    L.i(TAG, "stopPlaying")
    mAudioPlayer.stopPlaying()
  }

  @ReactMethod
  override fun stopRecording(success: Callback?, failure: Callback?) {
    val fileUrl: String? = mAudioRecorder.stopRecording()
    L.i(TAG, "stopRecording fileUrl:$fileUrl")
    // isEmpty treats both a null and an empty path as failure.
    if (!TextUtils.isEmpty(fileUrl)) {
      success?.invoke(fileUrl)
    } else {
      failure?.invoke("stopRecording fail")
    }
  }

  @ReactMethod
  override fun upload(url: String?, devId: String?, code: String?, name: String?) {
    L.i(TAG, "upload url:$url, devId: $devId, name:$name")
    // Any null argument ends the call silently: there is no callback, and no uploadResult event is
    // emitted.
    if (url == null) return
    if (devId == null) return
    if (code == null) return
    if (name == null) return

    // url is used as a local file path.
    val params = UploadHelper.AudioUploadParams(File(url), devId, code, name)

    val progressCallback: (progress: Float) -> Unit = {
      L.i(TAG, "uploadProgressUpdate: $it")
      val map = Arguments.createMap()
      map.putDouble("progress", it.toDouble())
      uploadProgressUpdate(map)
    }

    // The upload outcome reaches JS only as the uploadResult event, carrying the returned url and
    // id along with the error fields.
    val resultCallback: (audioUploadData: UploadHelper.AudioUploadData) -> Unit = {
      L.i(TAG, "audioUploadData:$it")
      val map = Arguments.createMap()
      map.putBoolean("success", it.isSuccess)
      map.putString("url", it.url)
      map.putInt("id", it.id)
      map.putString("errMsg", it.errMsg)
      map.putInt("errCode", it.errCode)
      uploadResult(map)
    }

    mUploadHelper.upload(params, progressCallback, resultCallback)
  }

  override fun uploadProgressUpdate(event: ReadableMap) {
    reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
      .emit("uploadProgressUpdate", event)
  }

  override fun uploadResult(event: ReadableMap) {
    reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
      .emit("uploadResult", event)
  }

  override fun downloadResult(event: ReadableMap) {
    reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
      .emit("downloadResult", event)
  }

}
