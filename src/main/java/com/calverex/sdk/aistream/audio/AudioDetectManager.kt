package com.calverex.sdk.aistream.audio

import com.calverex.sdk.aistream.bean.RecordParams
import com.calverex.smart.android.common.task.ThingExecutor
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.audioengine.ThingAIModelProviderManager
import com.calverex.smart.audioengine.ThingAudioEngineManager
import com.calverex.smart.audioengine.ThingVoiceDetectorManager
import com.calverex.smart.audioengine.api.ThingAudioEngineInterface
import com.calverex.smart.audioengine.api.ThingVoiceDetectorInterface
import com.calverex.smart.audioengine.callback.ThingAudioEngineListener
import com.calverex.smart.audioengine.callback.ThingVoiceDetectorListener
import com.calverex.smart.avlogger.ThingAvLoggerManager
import com.calverex.smart.sdk.ThingBaseSdk
import java.io.File

/**
 * Manages audio VAD (Voice Activity Detection) functionality.
 * This is a singleton class that handles initializing the audio engine,
 * configuring VAD, and processing recorded audio data.
 */
class AudioDetectManager private constructor() {

    interface AudioDetectionListener {
        /**
         * Called when new audio data is available from the recorder.
         */
        fun onVoiceData(voice: ByteArray?, voiceLength: Int, pcmType: Int)

        /**
         * Called when an error occurs during voice detection.
         */
        fun onVoiceDetectError(error: Int, errorMessage: String? = null)

        /**
         * Called when voice/speech is detected.
         */
        fun onVoiceDetected()

        /**
         * Called when speech has ended.
         */
        fun onVoiceEnd()
    }

    interface InitEngineCallback {
        fun onInitSuccess()
        fun onInitFailed(error: String)
    }

    // =================================================================
    // ==================== Member Variables ===========================
    // =================================================================

    /** The current voice detector instance for VAD */
    var currentVADManager: ThingVoiceDetectorInterface? = null
        private set

    /** Listener for audio detection callbacks */
    var currentDetectionListener: AudioDetectionListener? = null


    /** Last applied recording params snapshot */
    @Volatile
    private var currentRecordParams: RecordParams? = null

    /** Base engine global init flag */
    @Volatile
    private var isBaseEngineInitialized = false

    /** Mutex for base initialization */
    private val baseInitLock = Any()

    /** Queue for pending init callbacks while initialization is in progress */
    private val pendingCallbacks = mutableListOf<InitEngineCallback>()

    /** Flag to track if initialization is currently in progress */
    @Volatile
    private var isInitializing = false

    /** Latest params requested while initialization is in progress, guarded by pendingCallbacks */
    private var pendingParams: RecordParams? = null

    val detectorListener: ThingVoiceDetectorListener = object : ThingVoiceDetectorListener {
        override fun onVoiceData(voice: ByteArray?, voiceLength: Int, pcmType: Int) {
            currentDetectionListener?.onVoiceData(voice, voiceLength, pcmType)
        }

        override fun onErrorHappened(error: Int) {
            currentDetectionListener?.onVoiceDetectError(error)
        }

        override fun onVoiceDetected() {
            currentDetectionListener?.onVoiceDetected()
        }

        override fun onVoiceEnd() {
            currentDetectionListener?.onVoiceEnd()
        }
    }

    // =================================================================
    // ==================== Inner Helper Methods =======================
    // =================================================================

    private fun buildVADInitJson(
        sampleRate: Int,
        channels: Int,
        codec: Int,
        level: Int,
        maxVoiceInMS: Int,
        noVoiceInMS: Int,
        audioInputSource: Int,
        playMode: Boolean,
        systemMode: Int
    ): String {
        return "{ " +
                "\"sampleRate\": $sampleRate," +
                "\"channels\": $channels," +
                "\"codec\": $codec," +
                "\"level\": $level," +
                "\"maxVoiceInMS\": $maxVoiceInMS," +
                "\"noVoiceInMs\": $noVoiceInMS," +
                "\"audioInputSource\": $audioInputSource," +
                "\"playMode\": $playMode," +
                "\"systemMode\": $systemMode" +
                " }"
    }

    /**
     * Creates and initializes the VAD (Voice Activity Detector) instance.
     * This method sets up all necessary models (VAD, AEC, ANC) and configures audio processing parameters.
     *
     * @param params The parameters for recording and VAD configuration, including model paths and audio settings.
     * @throws RuntimeException if VAD initialization fails.
     */
    private fun createAndInitVAD(params: RecordParams) {
        L.i(TAG, "Creating and initializing VAD with params: $params")

        // 1. Clean up any existing detector instance first.
        destroyDetector()

        // 2. Create new VAD instance.
        currentVADManager = ThingVoiceDetectorManager.getVoiceDetector().also { it?.create() }
        L.d(TAG, "VAD instance created.")

        // 3. Configure audio parameters based on the provided RecordParams.
        val audioChannels = if (params.channel == 0) 1 else 2
        L.d(TAG, "VAD channels set to: $audioChannels")
        
        val ancModelPath = params.ancModelPath

        // Use model type 2 when a valid VAD model file is provided, otherwise 4.
        val vadModelPath = params.vadModelPath
        val vadModelType = when {
            // Falls back to type 4 when the path is null, empty or names a missing file. The raw
            // path is still handed to the provider below.
            vadModelPath.isNullOrEmpty() || !File(vadModelPath).exists() -> 4
            else -> {
                L.i(TAG, "Using provided VAD model.")
                2
            }
        }

        // 4. Set up model providers for AI features (VAD, ANC, AEC).
        ThingAIModelProviderManager.getProvider().setSileroVADModel(params.vadModelPath ?: "")
        ThingAIModelProviderManager.getProvider().setDeepFilterModel(ancModelPath)
        
        // Configure DTLN AEC models if provided
        val aecModel1Path = params.aecModel1Path
        val aecModel2Path = params.aecModel2Path
        // DTLN AEC is enabled only when both model paths are non-empty; one path alone leaves it
        // disabled and sets no DTLN paths.
        val enableDTLNAEC = !aecModel1Path.isNullOrEmpty() && !aecModel2Path.isNullOrEmpty()
        
        if (enableDTLNAEC) {
            ThingAIModelProviderManager.getProvider().setDTLNModelPaths(
                arrayOf(aecModel1Path ?: "", aecModel2Path ?: "")
            )
            L.i(TAG, "DTLN AEC enabled with models: $aecModel1Path, $aecModel2Path")
        }
        
        // 5. Initialize the VAD manager with all configuration parameters.
        val result = currentVADManager!!.initialize(
            params.sampleRate,      // input sample rate (Hz)
            audioChannels,          // number of audio channels (1: mono, 2: stereo)
            0,
            vadModelType,           // VAD model type
            200,
            params.vadInterval,     // VAD interval
            2,
            params.systemMode       // system mode
        )

        // A nonzero result counts as failure.
        if (result != 0) {
            // If initialization fails, clean up the partially created instance.
            destroyDetector()
            throw RuntimeException("VADManager initialize() returned false.")
        }
        L.i(TAG, "VADManager initialize result: $result")

        // 6. Enable and configure specific audio processing features (ANC, AGC, Rnnoise).
        val arithmeticJson = """
{
  "anc": {
    "Enable": ${params.enableANC},
    "Level": ${params.ancLevel}
  },
  "agc": {
    "Enable": ${params.enableAGC}
  },
  "aec": {
    "Enable": false
  },
  "Rnnoise": {
    "Enable": ${params.enableRnnoise}
  },
"DTLN_AEC": {    "Enable": $enableDTLNAEC},  "vad": {
    "PreVoiceInMs": ${params.vadPreVoice}
  }
}
""".trimIndent()

        val enableResult = currentVADManager?.enableAudioArichmetic(arithmeticJson)
        L.i(TAG, "VADManager enableAudioArichmetic result: $enableResult")

        // 7. Store the successfully applied parameters for future comparison.
        currentRecordParams = params
        L.i(TAG, "VAD created and configured successfully.")
    }

    /**
     * Initializes the base audio engine. This is a one-time, global initialization.
     * It sets up logging, the audio engine manager, and core audio algorithms.
     *
     * @throws RuntimeException if the audio engine fails to initialize.
     */
    private fun initBaseAudioEngine() {
        // Double-checked locking: the volatile flag allows a lock-free fast path, and the second
        // check inside the lock stops a concurrent caller from repeating the setup.
        if (isBaseEngineInitialized) return
        synchronized(baseInitLock) {
            if (isBaseEngineInitialized) return
            L.i(TAG, "Initializing Base Audio Engine for the first time...")

            // Configure audio logger with debugging and reporting enabled.
            ThingAvLoggerManager.init()
            ThingAvLoggerManager.getInstance().enableDebug(true)
            ThingAvLoggerManager.getInstance().enableLogReport(true)
            ThingAvLoggerManager.getInstance().enableFileDump(true)
            ThingAvLoggerManager.getInstance().setFileDumpFolder(ThingBaseSdk.getApplication().filesDir.absolutePath)

            // Initialize the core audio engine manager.
            try {
                // Use reflection to call the Builder() method.
                val builderMethod = ThingAudioEngineManager::class.java.getDeclaredMethod("Builder")
                val builder = builderMethod.invoke(null) as ThingAudioEngineManager.Builder
                builder.build()
                
                // Init the singleton instance of ThingAudioEngineManager.
                ThingAudioEngineManager.init(ThingBaseSdk.getApplication())
            } catch (e: Exception) {
                L.e(TAG, "initBaseAudioEngine() ThingAudioEngineManager builder build error:" + e.message)
                e.printStackTrace()
                throw RuntimeException("Failed to initialize audio engine manager builder: " + e.message)
            }

            // Init the core audio engine.
            val engine: ThingAudioEngineInterface = ThingAudioEngineManager.getInstance()
            // Errors reported through this listener are only logged; they do not clear the
            // initialized flag or fail pending callbacks.
            engine.initAudioEngine(object : ThingAudioEngineListener() {
                override fun onError(error: Int) {
                    L.e(TAG, "initBaseAudioEngine() audioEngine.onError : $error")
                }
            })

            L.i(TAG, "Base Audio Engine initialized successfully.")
            // Set only at the end, so an exception above leaves the flag false and a later call
            // retries the whole setup.
            isBaseEngineInitialized = true
        }
    }


    private fun logParamDiff(oldP: RecordParams?, newP: RecordParams) {
        fun diff(name: String, oldV: Any?, newV: Any?) {
            if ((oldV ?: "") != (newV ?: "")) {
                L.d(TAG, "Param changed -> $name : old=$oldV , new=$newV")
            }
        }
        if (oldP == null) {
            L.d(TAG, "logParamDiff(): old params null, new=$newP")
            return
        }
        diff("sampleRate", oldP.sampleRate, newP.sampleRate)
        diff("channel", oldP.channel, newP.channel)
        diff("vadModelPath", oldP.vadModelPath, newP.vadModelPath)
        diff("aecModel1Path", oldP.aecModel1Path, newP.aecModel1Path)
        diff("aecModel2Path", oldP.aecModel2Path, newP.aecModel2Path)
        diff("vadInterval", oldP.vadInterval, newP.vadInterval)
        diff("enableAGC", oldP.enableAGC, newP.enableAGC)
        diff("systemMode", oldP.systemMode, newP.systemMode)
        diff("ancLevel", oldP.ancLevel, newP.ancLevel)
        diff("enableANC", oldP.enableANC, newP.enableANC)
        diff("enableRnnoise", oldP.enableRnnoise, newP.enableRnnoise)
    }

    private fun needRecreateVAD(oldP: RecordParams?, newP: RecordParams): Boolean {
        // A missing detector forces recreation even when the stored params match the new ones.
        if (currentVADManager == null) {
            L.d(TAG, "needRecreateVAD(): currentVADManager is null -> true")
            return true
        }

        val isSame = paramsEquals(oldP, newP)
        if (!isSame) {
            logParamDiff(oldP, newP)
        }
        return !isSame
    }

    private fun notifyCallbacks(success: Boolean, errorMsg: String = "") {
        // The list is copied and cleared before invoking, so a callback that re-enters initEngine
        // adds to a fresh list rather than being served by this round. The callbacks still run
        // while this lock is held.
        synchronized(pendingCallbacks) {
            val callbacks = pendingCallbacks.toList()
            pendingCallbacks.clear()

            if (success) {
                callbacks.forEach { it.onInitSuccess() }
            } else {
                callbacks.forEach { it.onInitFailed(errorMsg) }
            }
        }
    }



    private fun paramsEquals(a: RecordParams?, b: RecordParams): Boolean {
        // A null snapshot never equals anything, which forces creation the first time and after
        // destroyDetector.
        if (a == null) return false // 强制认为不相等，触发创建
        // Empty and null model paths compare as equal, so switching between them does not trigger
        // recreation. vadPreVoice is compared here but not logged by logParamDiff.
        return a.sampleRate == b.sampleRate &&
                a.channel == b.channel &&
                (a.vadModelPath ?: "") == (b.vadModelPath ?: "") &&
                (a.aecModel1Path ?: "") == (b.aecModel1Path ?: "") &&
                (a.aecModel2Path ?: "") == (b.aecModel2Path ?: "") &&
                a.vadInterval == b.vadInterval &&
                a.ancLevel == b.ancLevel &&
                a.enableAGC == b.enableAGC &&
                a.enableRnnoise == b.enableRnnoise &&
                a.enableANC == b.enableANC &&
                a.systemMode == b.systemMode &&
                a.vadPreVoice == b.vadPreVoice
    }

    /**
     * Destroys the current VAD detector instance and releases its resources.
     */
    fun destroyDetector() {
        L.d(TAG, "destroyDetector()")
        // Stops before destroying so an active session is halted before its resources are
        // released. Both calls are skipped when no detector exists.
        currentVADManager?.stop()
        currentVADManager?.destroy()
        currentVADManager = null
        currentRecordParams = null
    }

    /**
     * Main entry point for initializing the audio engine. It orchestrates the one-time
     * base engine setup and the creation/re-creation of the VAD based on parameters.
     * This method is idempotent and safe to call multiple times.
     *
     * @param params The parameters for recording and VAD configuration.
     * @param callback Optional callback to be notified on success or failure.
     */
    fun initEngine(params: RecordParams, callback: InitEngineCallback? = null) {
        // If already initialized with same parameters, return success immediately
        if (isBaseEngineInitialized && currentVADManager != null && paramsEquals(currentRecordParams, params)) {
            L.d(TAG, "initEngine() called but engine already initialized with the same params.")
            callback?.onInitSuccess()
            return
        }

        // Add callback to pending list
        synchronized(pendingCallbacks) {
            callback?.let { cb ->
                pendingCallbacks.add(cb)
            }

            // If already initializing, record the params and wait for it to finish
            if (isInitializing) {
                pendingParams = params
                L.d(TAG, "initEngine() is already in progress, callback added to pending list.")
                return
            }

            isInitializing = true
        }
        L.i(TAG, "initEngine() starting orchestration in background thread.")

        // Execute initialization on the executor.
        ThingExecutor.getInstance().excutorCallerRunsPolicy {
            // Runs on the executor with a caller-runs policy, so this block may execute on the
            // calling thread; callbacks can then fire before initEngine returns.
            try {
                // Step 1: Always ensure the base audio engine is initialized.
                initBaseAudioEngine()

                // Step 2: Recreate VAD if parameters have changed.
                var target = params
                while (true) {
                    if (needRecreateVAD(currentRecordParams, target)) {
                        L.i(TAG, "VAD recreation needed. Current params: $currentRecordParams, New params: $target")
                        createAndInitVAD(target)
                    }
                    target = synchronized(pendingCallbacks) {
                        pendingParams.also { pendingParams = null } ?: run {
                            // All initialization steps are complete.
                            isInitializing = false
                            L.i(TAG, "initEngine() orchestration completed successfully.")
                            notifyCallbacks(true)
                            null
                        }
                    } ?: break
                }
            } catch (t: Throwable) {
                // If any step fails, clean up resources and notify the failure.
                L.e(TAG, "initEngine() orchestration failed: ${t.message}")
                t.printStackTrace()
                // Any failure, including one in the base engine step, also drops the detector and
                // its stored params, so the next call recreates the VAD.
                destroyDetector()
                synchronized(pendingCallbacks) {
                    // Cleared before the failure callbacks run so a retry from inside one is not
                    // treated as already in progress.
                    isInitializing = false
                    pendingParams = null
                    notifyCallbacks(false, t.message ?: "Unknown error")
                }
            }
        }
    }

    /**
     * Initializes the audio player.
     *
     * @param channel The audio channel (e.g., mono or stereo).
     * @param sampleRate The sample rate of the audio.
     * @param callback Optional callback to be notified on success or failure.
     */
    fun initPlayer(channel: Int, sampleRate: Int, callback: InitEngineCallback? = null) {
        L.d(TAG, "initPlayer() called with channel: $channel, sampleRate: $sampleRate")

        // Any earlier base init makes this return success without applying the channel or sample
        // rate given here.
        if (isBaseEngineInitialized) {
            L.d(TAG, "initPlayer() called but engine already initialized.")
            callback?.onInitSuccess()
            return
        }
        // Update current record params with new player audio parameters
        val updatedParams = currentRecordParams ?: RecordParams.Builder()
            .sampleRate(sampleRate)
            .channel(channel)
            .build()

        // Update existing params with new audio settings
        currentRecordParams?.let {
            it.sampleRate = sampleRate
            it.channel = channel
        }

        initEngine(updatedParams, callback)
    }

    /**
     * Starts the voice activity detector (VAD) to listen for audio input.
     *
     * @param params The parameters required for voice recording and VAD configuration.
     * @param audioDetectionListener The listener to handle VAD events (success, error).
     */
    fun startDetector(
        params: RecordParams,  audioDetectionListener: AudioDetectionListener
    ) {
        L.d(TAG, "startDetector() called with params: $params")
        initEngine(params, object : InitEngineCallback {
            override fun onInitSuccess() {
                L.d(TAG, "Audio engine ready, starting detector.")
                // The listener is swapped only after init succeeds, so events from an earlier
                // session keep going to the previous listener until then.
                currentDetectionListener = audioDetectionListener
                // When start returns a non-null value, the elvis branch is skipped. The error
                // branch runs only when the manager is null or start itself returns null.
                currentVADManager?.start(detectorListener) ?: let {
                    val errorMsg = "startDetector() failed: currentVADManager is null after successful init."
                    L.e(TAG, errorMsg)
                    audioDetectionListener.onVoiceDetectError(39001, errorMsg)
                }
            }
            override fun onInitFailed(error: String) {
                L.e(TAG, "Audio engine initialization failed: $error")
                audioDetectionListener.onVoiceDetectError(39001, error)
            }
        })
    }

    /**
     * Stops the record.
     */
    fun stopRecord() {
        L.d(TAG, "stopRecord()")
        val async = currentVADManager?.stop()
        L.i(TAG, "stopRecord() stop:$async")
    }

    companion object {
        private const val TAG = "ai_stream_AudioEngine"

        /**
         * The lazy delegate with SYNCHRONIZED mode guarantees that only one instance is ever
         * built, even when first accessed from several threads at once.
         */
        @JvmStatic
        val _instance: AudioDetectManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AudioDetectManager()
        }

        @JvmStatic
        fun getInstance(): AudioDetectManager = _instance
    }
}
