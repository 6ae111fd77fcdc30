/*
 * Drives a RecyclerView of live device previews, where each item shows a player area, a cover
 * image, battery and play icons, and a control panel for record, screenshot, mic and speaker. The
 * adapter holds the device list and binds each holder. Playback starts when a holder's view is
 * attached to the window and stops when it is detached, both going through the shared
 * YRMultiPlayerMergeComponent. Start and stop work is tracked per device uuid in two maps that the
 * adapter owns and hands to every holder at bind time, so a start on one holder can cancel a
 * pending stop left by another. Each holder subscribes to YREventSubscriberTool to follow
 * connection, first-frame and recording-time events for the uuid in its player tag, and release()
 * drops those subscriptions.
 */
package com.braderix.yrxmultilive.ui.adapter

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog
import com.mivizo.quickui.utils.ScreenUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dorbevo.sdk.device.bean.SurfaceScaleType
import com.braderix.appcore.base.AppCoreManager
import com.braderix.xplayer.extension.showAlert
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.util.PermissionHelper
import com.braderix.xplayer.widget.P2PPlayerContainerView
import com.braderix.yrxmultilive.bean.MultiPlatformDevice
import com.braderix.yrxmultilive.databinding.ItemYrMultiPlayerBinding
import com.braderix.yrxmultilive.helper.YRMultiHelper
import com.braderix.yrxmultilive.helper.YRMultiPlayerEventTrackHelper
import com.braderix.yrxmultilive.helper.YRWebrtcController
import com.braderix.yrxmultilive.ui.activity.YRMultiPlayerMergeComponent
import com.braderix.yrxmultilive.util.YREventSubscriberTool
import com.braderix.yrxmultilive.util.YRPlayerAnalyzer
import com.braderix.yrxmultilive.widget.YRPlayerControlPanelView
import kotlinx.coroutines.Job

/**
 * Action value sent through itemOnClickCallback when the play icon is tapped; onBindViewHolder
 * sends the same text as a literal.
 */
const val YR_MULTI_PLAYER_ACTION_CLICK_START_PLAY = "click_start_play"//多路预览：开始预览
/**
 * Action value sent when the control panel area is tapped, together with viewType and position.
 */
const val YR_MULTI_PLAYER_ACTION_CLICK_CONTROL_PANEL = "click_control_panel"//多路预览：控制面板

class YRMultiPlayerAdapter(playerComponent: YRMultiPlayerMergeComponent) :
    RecyclerView.Adapter<YRMultiPlayerAdapter.LiveDeviceViewHolder>() {

    private val TAG: String = YRMultiPlayerAdapter::class.java.simpleName

    private val playerComponent = playerComponent
    /**
     * Layout mode for all items: 1 halves width and height, 2 fills the screen and shows the
     * control panel, and any other value is a full-width 16:9 row (see updatePlayerViewSize).
     * Setting it does not rebind, so the caller has to notify the adapter.
     */
    var mPlayerViewType = 0
        private set
    /**
     * Backing list, replaced wholesale by setData and read by position in bind, attach and detach.
     */
    private val mDeviceList = mutableListOf<MultiPlatformDevice>()
    /**
     * Receives click maps and control-panel maps; panel maps are passed on only after the adapter
     * has handled them itself.
     */
    var itemOnClickCallback: ((Map<String, Any?>) -> Unit)? = null
    /**
     * When false, low-power devices are not started automatically and show a cover with a play
     * icon instead.
     */
    private var lowPowerStartingEnable: Boolean = true
    /**
     * Subscriber lambda of every holder ever created, so release() can unsubscribe them even for
     * holders the RecyclerView no longer uses.
     */
    private val vhEventSubscriberList = mutableSetOf<(Map<String, Any?>) -> Unit>()
    /**
     * While true, attaching a view neither attaches a player nor starts playback.
     */
    var isPause = false

    /**
     * Main-thread handler shared by all holders for the control panel auto-hide.
     */
    private val uiHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Per device uuid, holds either a pending delayed start Job or a play-state string ("" while
     * starting, "start_video" or "reload_video") for WebRTC devices.
     */
    private val startPlayerTaskMap = mutableMapOf<String, Any?>()
    /**
     * Per device uuid, holds the delayed stop Job of a WebRTC device; a start for the same uuid
     * cancels it and keeps the running stream.
     */
    private val stopPlayerTaskMap = mutableMapOf<String, Job>()

    /**
     * Runs an action after a delay in milliseconds and returns its Job; when null, no delayed
     * start or stop task is ever created. Each holder reads it once at creation, so it must be set
     * before the first onCreateViewHolder.
     */
    var taskExecutor: ((Long, () -> Unit) -> Job?)? = null

    override fun getItemCount(): Int {
        return mDeviceList.size
    }

    fun setPlayerViewType(type: Int) {
        if (type == mPlayerViewType) return
        mPlayerViewType = type
    }

    /**
     * Unsubscribes every holder, drops the click callback and empties the list without notifying
     * the RecyclerView; pending start and stop jobs are left to clearPlayerTask.
     */
    fun release() {
        vhEventSubscriberList.forEach {
            YREventSubscriberTool.unsubscribe(it)
        }
        vhEventSubscriberList.clear()
        itemOnClickCallback = null
        mDeviceList.clear()
    }

    /**
     * Null is treated as an empty list, and the whole list is rebound.
     */
    fun setData(devices: List<MultiPlatformDevice>?) {
        mDeviceList.clear()
        mDeviceList.addAll(devices ?: mutableListOf())
        notifyDataSetChanged()
    }

    fun clearData() {
        mDeviceList.clear()
        notifyDataSetChanged()
    }


    /**
     * Cancels every pending start and stop job; state strings in the start map fail the Job cast
     * and are simply dropped. Both maps are shared with the holders, so they see the cleared maps
     * too.
     */
    fun clearPlayerTask() {
        startPlayerTaskMap.forEach {
            (it.value as? Job)?.cancel()
        }
        startPlayerTaskMap.clear()

        stopPlayerTaskMap.forEach {
            it.value.cancel()
        }
        stopPlayerTaskMap.clear()
    }


    fun removeItem(list: List<String>) {
    }

    /**
     * Rebinds everything only on a real change, since this flag decides cover, play icon and
     * battery visibility for low-power devices.
     */
    fun setLowPowerStartingEnable(enable: Boolean) {
        if (lowPowerStartingEnable == enable) {
            return
        }
        lowPowerStartingEnable = enable
        notifyDataSetChanged()
    }

    /**
     * Hands the shared task maps to the holder before the range check, so even an out-of-range
     * bind leaves the holder with the maps.
     */
    override fun onBindViewHolder(holder: LiveDeviceViewHolder, @SuppressLint("RecyclerView") position: Int) {
        holder.startPlayerTaskMap = startPlayerTaskMap
        holder.stopPlayerTaskMap = stopPlayerTaskMap

        if (position < 0 || position >= mDeviceList.size) return
        val device: MultiPlatformDevice = mDeviceList[position]
        holder.isWebRtc = YRMultiHelper.checkIsWebRTCDevice(device)
        // Also stores the view type in the holder, which startPlayer later reads for the panel and
        // the WebRTC scale mode.
        holder.updatePlayerViewSize(mPlayerViewType)
        // refreshItemView, event filtering and detach all identify the holder's device by this
        // tag, and refreshItemView returns early unless it equals the uuid, so it has to be set
        // first.
        holder.player.tag = device.uuid
        holder.root.tag = position
        holder.refreshItemView(device, mPlayerViewType, lowPowerStartingEnable)
        holder.ivPlay.setOnClickListener {
            itemOnClickCallback?.invoke(mapOf("action" to "click_start_play"))
        }
        holder.playerControlPanel.setOnClickListener {
            YRLog.d(TAG, "-->> setOnClickListener position $position playerViewType $mPlayerViewType")
            itemOnClickCallback?.invoke(mapOf("action" to "click_control_panel", "viewType" to mPlayerViewType, "position" to position))
            // In full-screen mode a tap toggles the panel, and a low-power device only gets it
            // when low-power starting is on. Example: an LP device with lowPowerStartingEnable
            // false gives showing=false, which hides the panel.
            if (mPlayerViewType == 2) {
                val showing = !YRMultiHelper.isLpDevice(device.productId) || lowPowerStartingEnable
                holder.displayPlayerControlPanel(showing)
            }
        }
        // Panel actions are handled locally first and then forwarded, so the outer callback sees
        // the map only after record, mic or speaker changes have been requested.
        holder.playerControlPanelView.callback = {
            handlePlayerControlCallback(holder, device.uuid, it)
            itemOnClickCallback?.invoke(it)
        }
    }

    /**
     * Dispatches a control panel map by its action key; for record, mic and speaker, the data key
     * carries the wanted on/off state. Unknown actions do nothing.
     */
    private fun handlePlayerControlCallback(holder: LiveDeviceViewHolder, deviceId: String, dataMap: Map<String, Any?>) {
        val action = DataFormatUtil.parseParamAsString(dataMap, "action")
        when (action) {
            "record" -> {
                val permissionHelper = PermissionHelper
                // On Android 6 to 10, recording needs the media permissions, and without them the
                // tap is ignored with no prompt. From Android 11 on, the check is skipped.
                if (permissionHelper.isAndroid6OrLater() && !permissionHelper.isAndroid11OrLater() && !permissionHelper.arePermissionsGranted(permissionHelper.getMediaPermissions())) {
                    return
                }
                val recordState = DataFormatUtil.parseParamAsBoolean(dataMap, "data")
                if (recordState) {
                    // Starting a recording ignores its result, while stopping shows the
                    // recording-success alert through showSavePhotoTips when the result is true.
                    playerComponent.startRecord(deviceId) { }
                } else {
                    playerComponent.stopRecord(deviceId) {
                        showSavePhotoTips(it)
                    }
                }
                // Refreshes the panel right away from the component's record state instead of
                // waiting for the start or stop callback.
                holder.refreshItem(deviceId)
            }
            "screen_shot" -> {
                val permissionHelper = PermissionHelper
                if (permissionHelper.isAndroid6OrLater() && !permissionHelper.isAndroid11OrLater() && !permissionHelper.arePermissionsGranted(permissionHelper.getMediaPermissions())) {
                    return
                }
                // A successful screenshot shows the screenshot-success alert through
                // showSaveVideoTips.
                playerComponent.startScreenShot(deviceId, true) {
                    showSaveVideoTips(it)
                }
            }
            "mic" -> {
                val permissionHelper = PermissionHelper
                // Mic and speaker need the audio permissions on Android 6 and later, with no upper
                // version bound as there is for record and screenshot.
                if (permissionHelper.isAndroid6OrLater() && !permissionHelper.arePermissionsGranted(permissionHelper.getAudioPermissions())) {
                    return
                }
                val micState = DataFormatUtil.parseParamAsBoolean(dataMap, "data")
                // The panel is refreshed only once the component calls back.
                playerComponent.switchMic(deviceId, micState) {
                    holder.refreshItem(deviceId)
                }
            }
            "speaker" -> {
                val permissionHelper = PermissionHelper
                if (permissionHelper.isAndroid6OrLater() && !permissionHelper.arePermissionsGranted(permissionHelper.getAudioPermissions())) {
                    return
                }
                val speakerState = DataFormatUtil.parseParamAsBoolean(dataMap, "data")
                playerComponent.switchSpeaker(deviceId, speakerState) {
                    holder.refreshItem(deviceId)
                }
            }
        }
    }

    /**
     * Shows the recording-success text as an alert on the current activity; a false result or no
     * current activity shows nothing.
     */
    private fun showSavePhotoTips(isSuccess: Boolean) {
        if (!isSuccess) return
        val currentActivity = YRActivityManager.getCurrentActivity()
        if (currentActivity != null) {
            currentActivity.showAlert {
                currentActivity.getString(com.braderix.xplayer.R.string.yr_xplayer_recording_success)
            }
        }
    }

    /**
     * Same as showSavePhotoTips, but with the screenshot-success text.
     */
    private fun showSaveVideoTips(isSuccess: Boolean) {
        if (!isSuccess) return
        val currentActivity = YRActivityManager.getCurrentActivity()
        if (currentActivity != null) {
            currentActivity.showAlert {
                currentActivity.getString(com.braderix.xplayer.R.string.yr_xplayer_screen_shot_success)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveDeviceViewHolder {
        // Inflates with the application context rather than the parent's context.
        val binding = ItemYrMultiPlayerBinding.inflate(LayoutInflater.from(AppCoreManager.getApplication()), parent, false)
        // Passes the current taskExecutor value, so changing the property later does not reach
        // holders already created.
        val holder = LiveDeviceViewHolder(binding, playerComponent, uiHandler, taskExecutor)
        // The holder subscribed in its init block, so its subscriber is recorded here for
        // release().
        vhEventSubscriberList.add(holder.eventSubscriber)
        return holder
    }

    /**
     * Starts playback when an item comes on screen. The position is range-checked because
     * bindingAdapterPosition can be NO_POSITION (-1) or out of date after the list changed.
     */
    override fun onViewAttachedToWindow(holder: LiveDeviceViewHolder) {
        super.onViewAttachedToWindow(holder)
        val devicePosition = holder.bindingAdapterPosition
        YRLog.e(TAG, "-->> onViewAttachedToWindow bindingAdapterPosition $devicePosition ${mDeviceList.size} isPause $isPause deviceId ${DataFormatUtil.parseString(holder.player.tag)}")
        if (!isPause && devicePosition < mDeviceList.size && devicePosition >= 0) {
            val device = mDeviceList[holder.bindingAdapterPosition]
            // Attaches the component's player view for this uuid into the holder's player layout
            // before sizing, so updatePlayerViewSize also sizes that new child.
            playerComponent.attachPlayerView(holder.player, device.uuid)
            holder.updatePlayerViewSize(mPlayerViewType)
            holder.startPlayer(device.uuid, device.productId, device.iconUrl, lowPowerStartingEnable)
        }
    }

    /**
     * Stops playback for the uuid in the player tag rather than by position, because the position
     * can already be invalid at detach; in that case the icon URL falls back to an empty string.
     */
    override fun onViewDetachedFromWindow(holder: LiveDeviceViewHolder) {
        super.onViewDetachedFromWindow(holder)
        YRLog.e(TAG, "-->> onViewDetachedFromWindow bindingAdapterPosition ${holder.bindingAdapterPosition} deviceId ${DataFormatUtil.parseString(holder.player.tag)}")
        val iconUrl = if (holder.bindingAdapterPosition >= 0 && holder.bindingAdapterPosition < mDeviceList.size) {
            mDeviceList[holder.bindingAdapterPosition].iconUrl
        } else {
            ""
        }
        val deviceId = DataFormatUtil.parseString(holder.player.tag)
        // An empty tag means the holder was never bound to a device, so there is nothing to stop.
        if (deviceId.isEmpty()) return
        holder.stopPlayer(deviceId, iconUrl)
        // Empties the player layout so the next attach starts with no child views.
        holder.player.removeAllViews()
    }

    /**
     * Holds one device's preview UI and play state, and schedules that device's start and stop
     * tasks in the adapter-wide maps.
     */
    class LiveDeviceViewHolder(
        itemView: ItemYrMultiPlayerBinding,
        private val playerComponent: YRMultiPlayerMergeComponent,
        private val uiHandler: Handler,
        private var taskExecutor: ((Long, () -> Unit) -> Job?)?
    ) :
        RecyclerView.ViewHolder(itemView.root) {
        /**
         * Computed on each use, so log lines carry the current device uuid.
         */
        private val TAG: String
            get() = "${LiveDeviceViewHolder::class.java.simpleName}-${DataFormatUtil.parseString(player.tag)}"

        /**
         * Copy of the adapter's view type, set only by updatePlayerViewSize.
         */
        private var playerViewType: Int = 0
        /**
         * Set on every bind; it chooses between the immediate WebRTC start with a delayed stop and
         * the delayed non-WebRTC start with an immediate stop.
         */
        var isWebRtc: Boolean = false

        /**
         * "" before video, "start_video" once frames arrive, and "reload_video" after a disconnect
         * during video.
         */
        private var playState: String = ""

        /**
         * Assigned in initView during construction, before anything reads it.
         */
        lateinit var eventSubscriber: (Map<String, Any?>) -> Unit

        /**
         * Adapter-owned maps, null until the first bind.
         */
        var startPlayerTaskMap: MutableMap<String, Any?>? = null
        var stopPlayerTaskMap: MutableMap<String, Job>? = null

        var container: View = itemView.root
        var player: LinearLayout = itemView.player
        var flCover: ImageView = itemView.ivMantle
        var ivCover: ImageView = itemView.ivCover
        var ivBattery: ImageView = itemView.ivBattery
        var ivPlay: ImageView = itemView.ivPlay
        var tvName: TextView = itemView.tvName
        var playerControlPanel: View = itemView.yrMultiPlayerControlPanel
        var playerControlPanelView: YRPlayerControlPanelView = itemView.yrMultiPlayerControlPanelView
        var recodingTimeBar: View = itemView.yrMultiPlayerControlPanelRecodingTimeBar
        var recodingTime: TextView = itemView.yrMultiPlayerControlPanelRecodingTime
        var root: ConstraintLayout = itemView.container


        /**
         * Hides the panel; it is posted 3000 ms after the panel is shown.
         */
        private val playerControlPanelHidingTask = Runnable { playerControlPanelView.isVisible = false }


        init {
            initView()
        }

        private fun initView() {
            playerControlPanelView.setOrientation(true)
            eventSubscriber = { dataMap: Map<String, Any?> ->
                this.handleSubscribeEvent(dataMap)
            }
            // The subscription lasts as long as the holder; only the adapter's release() removes
            // it.
            YREventSubscriberTool.subscribe(eventSubscriber)
        }

        /**
         * Every holder receives every event, so only multi_player_play_event events whose deviceId
         * equals the player tag are handled.
         */
        private fun handleSubscribeEvent(eventMap: Map<String, Any?>) {
            if (eventMap.isEmpty()) return
            val eventId = DataFormatUtil.parseParamAsString(eventMap, "eventId")
            val eventData = DataFormatUtil.parseParamAsMap(eventMap, "eventData")
            if (eventId == "multi_player_play_event") {
                val deviceId = DataFormatUtil.parseParamAsString(eventData, "deviceId")
                val event = DataFormatUtil.parseParamAsString(eventData, "event")
                val dataMap = DataFormatUtil.parseParamAsMap(eventData, "data")
                if (DataFormatUtil.parseString(player.tag) != deviceId) {
                    return
                }
                when (event) {
                    "onConnectionChanged" -> {
                        val connectionStatus = DataFormatUtil.parseParamAsString(dataMap, "state")
                        val device = playerComponent.getDevice(deviceId)
                        val isWebRtc = (device != null && YRMultiHelper.checkIsWebRTCDevice(device))
                        // A drop to disconnected or failed while video is playing moves the state
                        // to reload_video: recording, mic and speaker are turned off, the buttons
                        // are disabled and play time tracking is removed.
                        if (playState == "start_video" && (connectionStatus == "disconnected" || connectionStatus == "failed")) {
                            YRPlayerAnalyzer.logEvent(deviceId, "连接断开，停止出图")
                            playState = "reload_video"
                            disablePlayerControl(deviceId)
                            refreshViewOnPlayStateChanged(false, "reload video")
                            updateStartPlayerTaskOfPlayState(deviceId, playState)
                            YRMultiPlayerEventTrackHelper.removePlayTimeEvent(deviceId, isWebRtc)
                        } else if (!isWebRtc && playState != "start_video" && connectionStatus == "connected") {
                            YRPlayerAnalyzer.logEvent(deviceId, if (playState.isEmpty()) "开始出图" else "恢复出图")
                            playState = "start_video"
                            refreshViewOnPlayStateChanged(true, "start video")
                            updateStartPlayerTaskOfPlayState(deviceId, playState)
                            YRMultiPlayerEventTrackHelper.addPlayTimeEvent(deviceId, false)
                        }
                    }
                    "onRecordTimestampChanged" -> {
                        // The timestamp is narrowed to Int before it is formatted.
                        val total = DataFormatUtil.parseParamAsLong(dataMap, "timeStamp").toInt()
                        recodingTime.text = PlayerHelper.getPlayTime(total)
                    }
                    "onReceiveFirstFrame" -> {
                        // The first frame always sets start_video whatever the current state, and
                        // takes a screenshot whose result is ignored.
                        playState = "start_video"
                        playerComponent.startScreenShot(deviceId) { }
                        refreshViewOnPlayStateChanged(true, "start video")
                        updateStartPlayerTaskOfPlayState(deviceId, playState)
                        YRPlayerAnalyzer.logEvent(deviceId, "开始出图")
                        val device = playerComponent.getDevice(deviceId)
                        val isWebRtc = (device != null && YRMultiHelper.checkIsWebRTCDevice(device))
                        YRMultiPlayerEventTrackHelper.addPlayTimeEvent(deviceId, isWebRtc)
                    }
                }
            }
        }

        /**
         * Returns null when no executor was given, so callers skip storing a job.
         */
        private fun createTask(delayTime: Long, action: () -> Unit): Job? = taskExecutor?.invoke(delayTime, action)

        /**
         * Replaces any earlier start task for the device. A lambda is scheduled after 500 ms and
         * stored as its Job, and nothing is stored if the executor returns null; any other value,
         * such as a state string, is stored as is.
         */
        private fun addStartPlayerTask(deviceId: String, task: Any?) {
            cancelStartPlayerTask(deviceId)
            // A function task is scheduled as a delayed job; any other value is kept as the start state
            if (task is Function0<*>) {
                val action = task as? () -> Unit
                val job = createTask(500, action = action!!)
                if (job != null) {
                    startPlayerTaskMap?.put(deviceId, job)
                }
            } else {
                startPlayerTaskMap?.put(deviceId, task)
            }
        }

        /**
         * Returns null for an empty id, missing or empty maps, or a missing key; a key mapped to
         * null also yields null.
         */
        private fun getStartPlayerTask(deviceId: String): Any? {
            return if (deviceId.isEmpty() || startPlayerTaskMap.isNullOrEmpty() || startPlayerTaskMap?.containsKey(deviceId) != true) null else startPlayerTaskMap?.get(deviceId)
        }

        private fun checkStartPlayerTaskExist(deviceId: String): Boolean = getStartPlayerTask(deviceId) != null

        /**
         * Cancels a pending start Job; a stored state string needs no cancelling.
         */
        private fun cancelStartPlayerTask(deviceId: String) {
            val task = getStartPlayerTask(deviceId)
            if (task != null) {
                (task as? Job)?.cancel()
            }
            if (checkStopPlayerTaskExist(deviceId)) {
                startPlayerTaskMap?.remove(deviceId)
            }
        }

        private fun getStopPlayerTask(deviceId: String): Job? {
            return if (deviceId.isEmpty() || stopPlayerTaskMap.isNullOrEmpty() || stopPlayerTaskMap?.containsKey(deviceId) != true) null else stopPlayerTaskMap?.get(deviceId)
        }

        private fun checkStopPlayerTaskExist(deviceId: String): Boolean = getStopPlayerTask(deviceId) != null

        /**
         * Replaces any earlier stop job for the device with a new one that runs after 500 ms.
         */
        private fun addStopPlayerTask(deviceId: String, task: () -> Unit) {
            cancelStopPlayerTask(deviceId)
            val job = createTask(500, task)
            if (job != null) {
                stopPlayerTaskMap?.put(deviceId, job)
            }
        }

        /**
         * Cancels the device's stop job, if there is one, and removes its entry.
         */
        private fun cancelStopPlayerTask(deviceId: String) {
            val task = getStopPlayerTask(deviceId)
            task?.cancel()
            if (checkStopPlayerTaskExist(deviceId)) {
                stopPlayerTaskMap?.remove(deviceId)
            }
        }

        /**
         * Resets the play state and disables the buttons until video is reported. Low-power
         * devices with low-power starting off stay idle behind the cover and play icon. Otherwise
         * the cover is hidden and the start takes one of three paths: keep a WebRTC stream whose
         * stop is still pending, start WebRTC at once, or schedule a non-WebRTC start after 500
         * ms.
         */
        fun startPlayer(deviceId: String, model: String, iconUrl: String, lowPowerStartingEnable: Boolean) {
            this.playState = ""
            refreshViewOnPlayStateChanged(false, "start player")
            if (YRMultiHelper.isLpDevice(model) && !lowPowerStartingEnable) {
                displayPlayerControlPanel(false)
                refreshCoverImg(iconUrl, ivCover)
                ivPlay.isVisible = true
                ivCover.isVisible = true
                flCover.isVisible = true
                return
            }
            displayPlayerControlPanel(playerViewType == 2)
            ivPlay.isVisible = false
            ivCover.isVisible = false
            flCover.isVisible = false
            if (isWebRtc) {
                // Scale mode 0 for the half-size grid (type 1) and 1 otherwise, passed unchanged
                // to YRWebrtcController.
                val scaleMode = if (playerViewType == 1) 0 else 1
                YRWebrtcController.setPlayerViewScaleMode(deviceId, scaleMode)
            }
            // A pending stop means the item left the screen before its 500 ms stop delay ran out
            // and the stream is still running, so the stop is cancelled and the stream kept, with
            // recording, mic and speaker reset.
            if (isWebRtc && checkStopPlayerTaskExist(deviceId)) {
                YRLog.d(TAG, "-->> test deviceId $deviceId cancelStopPlayerTask when start ")
                cancelStopPlayerTask(deviceId)
                playerComponent.stopRecord(deviceId) { }
                playerComponent.switchMicAndSpeaker(deviceId, false, false, true) { }
                refreshViewOnPlayStateChanged(DataFormatUtil.parseString(getStartPlayerTask(deviceId)) === "start_video", "start player ready")
                return
            }
            if (isWebRtc) {
                // The empty state string marks that a WebRTC start is in progress; stopPlayer
                // checks for it before scheduling a stop.
                addStartPlayerTask(deviceId, "")
                playerComponent.startPlayer(deviceId, "player adapter") { result ->
                    YRLog.d(TAG, "-->> startPlayer result $result")
                }
            } else {
                // Non-WebRTC starts wait 500 ms, so a fast scroll that detaches the item again
                // cancels the job before anything starts.
                val task: () -> Unit = {
                    YRLog.d(TAG, "-->> test deviceId $deviceId startPlayer")
                    playerComponent.startPlayer(deviceId, "player adapter") { result ->
                        YRLog.d(TAG, "-->> startPlayer result $result")
                    }
                }
                addStartPlayerTask(deviceId, task)
            }
        }

        /**
         * Resets state and hides the panel, then stops playback. WebRTC devices get a stop delayed
         * by 500 ms, only when a start was recorded, so a quick re-attach can cancel it. Other
         * devices cancel any pending start and stop at once. The cover image is shown in both
         * cases.
         */
        fun stopPlayer(deviceId: String, iconUrl: String) {
            this.playState = ""
            refreshViewOnPlayStateChanged(false, "stop player")
            displayPlayerControlPanel(false)
            if (isWebRtc) {
                // Scale mode 1 is restored on stop whatever the view type.
                YRWebrtcController.setPlayerViewScaleMode(deviceId, 1)
            }
            if (isWebRtc) {
                if (checkStartPlayerTaskExist(deviceId)) {
                    // When the delay runs out, the task clears the start entry, stops the stream
                    // and removes its own stop entry.
                    val task: () -> Unit = {
                        YRLog.d(TAG, "-->> test deviceId $deviceId stopPlayer")
                        cancelStartPlayerTask(deviceId)
                        playerComponent.stopPlayer(deviceId, "player adapter") { result ->
                            YRLog.d(TAG, "-->> stopPlayer result $result")
                        }
                        cancelStopPlayerTask(deviceId)
                        YRLog.d(TAG, "-->> test deviceId $deviceId cancelStopPlayerTask when end ${getStopPlayerTask(deviceId) != null} ")
                    }
                    addStopPlayerTask(deviceId, task)
                }
                refreshItem(deviceId)
            } else {
                cancelStartPlayerTask(deviceId)
                playerComponent.stopPlayer(deviceId, "player adapter") { result ->
                    YRLog.d(TAG, "-->> stopPlayer result $result")
                    refreshItem(deviceId)
                }
            }
            // Play time tracking is removed right away, even when the WebRTC stop is delayed.
            YRWebrtcController.removePlayTimeEvent(deviceId)

            ivCover.isVisible = true
            flCover.isVisible = true
            refreshCoverImg(iconUrl, ivCover)
        }

        /**
         * Turns off recording and both mic and speaker; the disconnect handler calls this when
         * video is lost.
         */
        fun disablePlayerControl(deviceId: String) {
            playerComponent.stopRecord(deviceId) { }
            playerComponent.switchMicAndSpeaker(deviceId, false, false, true) { }
        }

        /**
         * Fills the item from the device only when its uuid matches the player tag, so a stale
         * bind cannot paint another device's data. Battery and play icons show only for low-power
         * devices when low-power starting is off, and the panel is visible only in view type 2.
         */
        fun refreshItemView(device: MultiPlatformDevice, playerViewType: Int, lowPowerStartingEnable: Boolean) {
            val deviceTag = device.uuid
            if (deviceTag.isNullOrEmpty() || deviceTag != DataFormatUtil.parseString(player.tag)) return
            val isLpDevice = YRMultiHelper.isLpDevice(device.productId)
            ivBattery.isVisible = isLpDevice && !lowPowerStartingEnable
            ivPlay.isVisible = isLpDevice && !lowPowerStartingEnable
            tvName.text = device.name
            playerControlPanelView.isVisible = playerViewType == 2
            val ivBatteryIconId = YRMultiHelper.getBatteryIcon(device.productId, YRMultiHelper.getBatteryLevel(device), device.online)
            ivBattery.setImageResource(ivBatteryIconId)
            refreshItem(deviceTag)
            refreshCoverImg(device.iconUrl, ivCover)
        }

        /**
         * Reads record, mic and speaker state from the component and mirrors it on the panel
         * buttons. The recording bar shows while recording, and its time resets to zero until the
         * next timestamp event.
         */
        fun refreshItem(deviceId: String) {
            val recordState = playerComponent.checkDeviceControlRecordOn(deviceId)
            val micState = playerComponent.checkDeviceControlMicOn(deviceId)
            val speakerState = playerComponent.checkDeviceControlSpeakerOn(deviceId)
            YRLog.e(TAG, "-->> refreshItem deviceId $deviceId recordState $recordState micState $micState speakerState " +
                    "$speakerState ")
            playerControlPanelView.setButtonState(
                mapOf(
                    "record" to recordState, "mic" to micState, "speaker" to speakerState
                )
            )
            recodingTimeBar.isVisible = recordState
            recodingTime.text = PlayerHelper.getPlayTime(0)

        }

        /**
         * Shows the panel only when asked and it is hidden, so calling with true on a visible
         * panel hides it, which makes a tap toggle it. Each show restarts the 3000 ms auto-hide,
         * and each hide cancels it.
         */
        fun displayPlayerControlPanel(enable: Boolean) {
            val needShow = enable && !playerControlPanelView.isVisible
            playerControlPanelView.isVisible = needShow
            if (needShow) {
                uiHandler.removeCallbacks(playerControlPanelHidingTask)
                uiHandler.postDelayed(playerControlPanelHidingTask, 3000L)
            } else {
                uiHandler.removeCallbacks(playerControlPanelHidingTask)
            }
        }

        /**
         * Stores the type, then sizes the item, the player layout and each child from the real
         * screen size; with no application or a zero screen size, it only stores the type.
         */
        fun updatePlayerViewSize(type: Int) {
            this.playerViewType = type

            val (screenTotalWidth, screenTotalHeight) = YRActivityManager.getApplication()?.let {
                ScreenUtil.getScreenRealWidth(it) to ScreenUtil.getScreenRealHeight(it)
            } ?: (0 to 0)

            if (screenTotalWidth == 0 || screenTotalHeight == 0) return

            // Type 1 halves both sides, type 2 keeps the full screen, any other type uses a 16:9 height
            var viewWidth = screenTotalWidth
            var viewHeight = screenTotalHeight
            // Example on a 1080x2400 screen: type 1 gives 540x1200, type 2 gives 1080x2400, and
            // other types give 1080x607.
            when (type) {
                1 -> {
                    viewHeight = (screenTotalHeight / 2f).toInt()
                    viewWidth = (screenTotalWidth / 2f).toInt()
                }
                2 -> {
                }
                else -> viewHeight = (screenTotalWidth / (16f / 9f)).toInt()
            }

            container.run {
                val lp = layoutParams as RecyclerView.LayoutParams
                lp.width = viewWidth
                lp.height = viewHeight
                layoutParams = lp
            }

            player.run {
                val lp = layoutParams as ConstraintLayout.LayoutParams
                lp.width = viewWidth
                lp.height = viewHeight
                layoutParams = lp
            }

            // Each child gets the item width; in type 2 it is fitted to 16:9 inside the screen and
            // centred with equal margins.
            player.children.forEach { view ->

                (view.layoutParams as LinearLayout.LayoutParams).run {
                    width = viewWidth
                    if (type == 2) {
                        // Example: 1080x2400 has a ratio of 0.45, below 16/9, so the child is
                        // 1080x607 with 896 px top and bottom margins; a 2400x1080 screen gives
                        // 1920x1080 with 240 px side margins.
                        if (viewWidth.toFloat() / viewHeight.toFloat() >= 16f / 9f) {
                            val pX: Int = (viewHeight.toFloat() * (16f / 9f)).toInt()
                            val pL: Int = (viewWidth - pX) / 2
                            width = pX
                            height = viewHeight
                            setMargins(pL, 0, pL, 0)
                        } else {
                            val pY: Int = (viewWidth.toFloat() / (16f / 9f)).toInt()
                            val pT: Int = (viewHeight - pY) / 2
                            width = viewWidth
                            height = pY
                            setMargins(0, pT, 0, pT)
                        }
                    } else {
                        height = viewHeight
                        setMargins(0, 0, 0, 0)
                    }
                    view.layoutParams = this
                }
                // Player views are told to fill their box using the SDK's scale type.
                if (view is P2PPlayerContainerView) {
                    view.playerView?.setSurfaceScaleType(SurfaceScaleType.SCALE_TYPE_FILL_XY_RATIO)
                }
            }
        }

        /**
         * Loads the icon centre-cropped with 1 dp rounded corners, decoded as RGB_565 and without
         * disk caching; the default preview shows while it loads.
         */
        private fun refreshCoverImg(iconUrl: String, ivCover: ImageView) {
            Glide.with(AppCoreManager.getApplication())
                .load(iconUrl)
                .apply(
                    RequestOptions().dontTransform()
                        .transform(
                            MultiTransformation(
                                CenterCrop(), RoundedCorners(TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics
                                ).toInt())
                            )
                        )
                        .placeholder(com.braderix.appcore.R.drawable.default_preview)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                )
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(ivCover)
        }

        /**
         * Enables or disables all panel buttons and hides the recording bar with a zeroed time;
         * scene is only logged.
         */
        private fun refreshViewOnPlayStateChanged(enable: Boolean, scene: String = "") {
            YRLog.e(TAG, "-->> refreshViewOnPlayStateChanged scene $scene enable $enable")
            playerControlPanelView.setAllButtonsEnabled(enable)
            recodingTimeBar.isVisible = false
            recodingTime.text = PlayerHelper.getPlayTime(0)
        }

        /**
         * Stores the play state for the device; for WebRTC devices it does so only when a start
         * entry already exists, so a late event does not create an entry for a device that has
         * none.
         */
        private fun updateStartPlayerTaskOfPlayState(deviceId: String, task: Any?) {
            if (isWebRtc && !checkStartPlayerTaskExist(deviceId)) return
            startPlayerTaskMap?.put(deviceId, task)
        }


    }
}
