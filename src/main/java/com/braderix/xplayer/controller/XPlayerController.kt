package com.braderix.xplayer.controller

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.DataFormatUtil.parseParamAsBoolean
import com.mivizo.base.utils.DataFormatUtil.parseParamAsDouble
import com.mivizo.base.utils.DataFormatUtil.parseParamAsInt
import com.mivizo.base.utils.DataFormatUtil.parseParamAsLong
import com.mivizo.base.utils.DataFormatUtil.parseParamAsMap
import com.mivizo.base.utils.DataFormatUtil.parseParamAsString
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.base.utils.JsonConvertUtil.convertData
import com.mivizo.base.utils.JsonConvertUtil.convertToJson
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.base.utils.mainThread
import com.mivizo.logger.YRLog
import com.mivizo.quickui.superdialog.BaseActionSuperDialog
import com.mivizo.quickui.superdialog.SmartDialog
import com.braderix.YRCXSDK
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.base.isMsgIdAdded
import com.braderix.xplayer.bean.PlatformDeviceModel
import com.braderix.xplayer.download.FileDownloadManager
import com.braderix.xplayer.download.bean.DownloadParam
import com.braderix.xplayer.p2p.YRP2PConnectionManager
import com.braderix.xplayer.ui.activity.YRDayPlaybackPlayerActivity
import com.braderix.xplayer.ui.activity.YRP2PCallPlayerActivity
import com.braderix.xplayer.ui.activity.YRXLivePlayerActivity
import com.braderix.xplayer.ui.activity.YRXP2PLivePlayerActivity
import com.braderix.xplayer.ui.activity.YRXP2PPlaybackPlayerActivity
import com.braderix.xplayer.ui.activity.YRXPlaybackPlayerActivity
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.ui.repository.YRDeviceManager
import com.braderix.xplayer.ui.repository.YRPlatformApi
import com.braderix.xplayer.util.MediaStoreUtil
import com.braderix.xplayer.util.PlayerFileUtil
import com.braderix.xplayer.util.YRCoroutineHelper
import com.braderix.xplayer.websocket.WebSocketApi

object XPlayerController {

    /**
     * Resolves to the object's simple class name, "XPlayerController", which every log line here
     * uses as its tag.
     */
    val TAG = this::class.java.simpleName
    /**
     * Returns the object itself, so every caller gets the same singleton and the same shared
     * state.
     */
    val instance get() = this

    /**
     * Written only by addConnectStateListener, which resets it, and onConnectStateResponse, which
     * flips it. isConnected reads it.
     */
    private var connected = false
    /**
     * Keyed by device id, one callback per id. Insertion order is the order notifyConnectState
     * calls them in.
     */
    private val deviceCallbacks = LinkedHashMap<String, (Boolean) -> Unit>()
    /**
     * lateinit, so reading it through getApplication before setApplication has stored a value
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var yRXPLayerApplication: Application

    /**
     * Holds at most one dialog. showDeviceRateDialog dismisses the old one before it stores a new
     * one, and dismissRateDialog clears it.
     */
    private var rateDialog: BaseActionSuperDialog? = null

    /**
     * Compared against the simple class name of the current activity, so a class with the same
     * simple name in another package also counts as excluded.
     */
    private val excludedPageNames = listOf(
        "YRSplashActivity",
        "YRP2PCallPlayerActivity",
        "YRP2PLivePlayerActivity"
    )

    /**
     * Code 1000 counts as success here and in every other handler in this object. Any other code
     * only produces the log line.
     */
    fun handleBusinessResponse(call: YRMiddleServiceResponse<*>?) {
        YRLog.e(TAG, "-->> addYRBusinessListener code ${call?.code}")
        if (call?.code == 1000) {
            // The raw payload is turned into a string and then parsed as JSON into a map. The uid
            // and api-token sit in a nested "token_uid_paramters" map, while refresh_token sits at
            // the top level.
            val responseParamMap = convertData<Map<String, Any>>(DataFormatUtil.parseString(call?.responsed))
            YRLog.e(TAG, "-->> addYRBusinessListener paramMap keys ${responseParamMap?.keys}")
            val tokenAndUidMap = responseParamMap.parseParamAsMap("token_uid_paramters")
            val uid = tokenAndUidMap.parseParamAsString("uid")
            val yrToken = tokenAndUidMap.parseParamAsString("api-token")
            val refreshToken = responseParamMap.parseParamAsString("refresh_token")
            YRLog.e(TAG, "-->> addYRBusinessListener tokenAndUidMap keys ${tokenAndUidMap?.keys}")
            // The token is pushed on only when all three values are non-empty and the uid equals
            // what YRCXSDK.getCountryCode() returns. Otherwise the response is logged and dropped.
            if (uid.isNotEmpty() && uid == YRCXSDK.getCountryCode() && yrToken.isNotEmpty() && refreshToken.isNotEmpty()) {
                YRLog.e(TAG, "-->> addYRBusinessListener apiToken updated")
                // The new api-token goes to both the websocket configuration, together with
                // YRCXSDK.getAuthToken(), and the P2P token conversion. Both completion callbacks
                // are ignored.
                WebSocketApi.updateConfigure(yrToken, YRCXSDK.getAuthToken()) { }
                PlayerHelper.convertP2PToken(yrToken) { }
            }
        }
    }

    private fun onYrwebrtcInitResponse(call: YRMiddleServiceResponse<*>?) {
        call?.code
    }

    fun onAddDeviceChangeResponse(call: YRMiddleServiceResponse<*>?) {
        YRLog.e(TAG, "-->> addDeviceChangeListener scCallBack_ response $call")
    }

    /**
     * Hands a Map payload to notifySuccess unchanged. Any other payload type, or a null call,
     * becomes null, so the listener has to handle a null argument.
     */
    fun onDeviceChangeCallback(notifySuccess: (Map<*, *>?) -> Unit, call: YRMiddleServiceResponse<*>?) {
        YRLog.e(TAG, "-->> addDeviceChangeListener callback response $call")
        val response = call?.responsed
        notifySuccess(if (response is Map<*, *>) response else null)
    }

    /**
     * Only a code-1000 response with a "state" entry can change the connection flag. Any other
     * code leaves the flag and the callbacks untouched.
     */
    fun onConnectStateResponse(call: YRMiddleServiceResponse<*>?) {
        YRLog.d(TAG, "-->> addWebSocketConnectStateListener response $call")
        val responseObj = call?.responsed
        if (call?.code == 1000) {
            // The cast is unchecked. A Map whose keys are not strings passes here and is only read
            // through parseParamAsString.
            val response = if (responseObj is Map<*, *>) responseObj as Map<String, Any> else null
            val stateStr = DataFormatUtil.parseString(response.parseParamAsString("state"))
            // Only the exact string "connected" counts as connected. Any other value, including a
            // missing state, is treated as disconnected.
            val state = stateStr == "connected"
            // Callbacks fire only on a transition. Two "connected" responses in a row notify once,
            // and a following "disconnected" notifies again with false.
            if (this.connected != state) {
                this.connected = state
                notifyConnectState(state)
            }
        }
    }

    /**
     * This is the registration acknowledgement of the connect-state listener, not a state change.
     * notifySuccess gets true only for code 1000.
     */
    fun onConnectStateCallback(notifySuccess: (Boolean) -> Unit, call: YRMiddleServiceResponse<*>?) {
        YRLog.e(TAG, "-->> addWebSocketConnectStateListener scCallBack_ response $call")
        notifySuccess.invoke(call?.code == 1000)
    }

    fun onRemoveBusinessResponse(call: YRMiddleServiceResponse<*>?) {
        YRLog.e(TAG, "-->> removeYRBusinessListener code ${call?.code}")
    }

    /**
     * Reports whether the removal route answered with code 1000. A null call reports false.
     */
    fun onRemoveDeviceChangeResult(notifySuccess: (Boolean) -> Unit, call: YRMiddleServiceResponse<*>?) {
        YRLog.e(TAG, "-->> removeDeviceChangeListener scCallBack_ response $call")
        notifySuccess(call?.code == 1000)
    }

    fun onRemoveDeviceChangeCallback(call: YRMiddleServiceResponse<*>?) {
        YRLog.e(TAG, "-->> removeDeviceChangeListener callback response $call")
    }

    /**
     * Same rule as the device-change removal: true only for a code-1000 answer.
     */
    fun onRemoveConnectStateResult(notifySuccess: (Boolean) -> Unit, call: YRMiddleServiceResponse<*>?) {
        YRLog.e(TAG, "-->> removeWebSocketConnectStateListener scCallBack_ response $call")
        notifySuccess(call?.code == 1000)
    }

    fun onRemoveConnectStateCallback(call: YRMiddleServiceResponse<*>?) {
        YRLog.d(TAG, "-->> removeWebSocketConnectStateListener response $call")
    }

    /**
     * True only when XpConfigureManager.configType equals 1. Every other value gives false.
     */
    fun hasConfigModeOne(): Boolean {
        return XpConfigureManager.configType == 1
    }

    /**
     * When no current activity is known, the elvis returns true, so an app with no visible screen
     * is treated as being on an excluded page.
     */
    private fun isOnExcludedPage(): Boolean {
        val activity = YRActivityManager.getCurrentActivity()
        val name = activity?.javaClass?.simpleName ?: return true
        return name in excludedPageNames
    }

    /**
     * The dialog is allowed only for a non-empty device id and msg id, a msg id not yet recorded,
     * a device that is known and online, and a screen that is not excluded. Each check returns
     * false as soon as it fails.
     */
    private fun shouldShowRateDialog(deviceId: String, msgId: String): Boolean {
        if (deviceId.isEmpty() || msgId.isEmpty()) return false
        // A msg id that XpConfigureManager already records is refused, so the same message can't
        // allow a second dialog.
        if (XpConfigureManager.isMsgIdAdded(msgId)) return false
        val device = YRDeviceManager.getDevice(deviceId)
        if (device == null || !device.online) return false
        return !isOnExcludedPage()
    }

    /**
     * Registered by init without release and removed by init with release. Only coming to the
     * foreground does anything; going to the background is ignored.
     */
    private val appStatusListener = object : YRActivityManager.OnAppStatusListener {
        override fun onFront() {
            handleCallingOnFront()
        }

        override fun onBack() {}
    }

    /**
     * Builds the dialog but does not show it. The caller decides when to show it and keeps the
     * reference so it can be dismissed later.
     */
    private fun createDeviceRateDialog(
        type: Int,
        infoMap: Map<String, Any>?,
        device: String,
        callback: (Int, Boolean) -> Unit
    ): BaseActionSuperDialog? {
        // The dialog needs a fragment manager, so the current activity must be an
        // AppCompatActivity. Any other activity, or none at all, yields null and no dialog.
        val activity = YRActivityManager.getCurrentActivity() as? AppCompatActivity ?: return null
        val title = infoMap.parseParamAsString("title")
        val content = infoMap.parseParamAsString("content")
        val operationTypePositive = infoMap.parseParamAsString("accept_key")
        val operationTypeNegative = infoMap.parseParamAsString("reject_key")
        // Only the content is required. An empty title or empty button labels still go to the
        // builder as they are.
        if (content.isEmpty()) return null
        return SmartDialog.build(activity.supportFragmentManager, activity)
            .setTitle(title)
            .setContentText(content)
            .setPositiveTextName(operationTypePositive)
            .setNegativeTextName_2(operationTypeNegative)
            // The callback receives the dialog type so that one handler can serve several dialog
            // kinds. The boolean marks accept (true) or reject (false); either closes the dialog.
            .setOnPositive(CreateDeviceRateDialogConfirm(callback, type))
            .setOnNegative(CreateDeviceRateDialogCancel(callback, type))
    }

    /**
     * Throws if setApplication has never stored a non-null Application, because the backing
     * property is lateinit.
     */
    fun getApplication(): Application {
        return yRXPLayerApplication
    }

    /**
     * Adding this to the start of the UTC day gives a moment just before midnight. 86340 s is
     * 23:59:00 when PlayerHelper.isMode2 accepts playMode, and 86280 s is 23:58:00 otherwise.
     */
    private fun getPlaybackOffsetSeconds(playMode: Int): Int {
        return if (PlayerHelper.isMode2(playMode)) 86340 else 86280 // seconds after day start, shortly before midnight
    }

    /**
     * An empty "url" returns null without calling YRDnsController. Otherwise the url and
     * XpConfigureManager's auth token are passed on, and their result is returned as is.
     */
    fun resolveDnsUrl(parameters: Map<String, Any>?): String? {
        val url = parameters.parseParamAsString("url")
        if (url.isEmpty()) return null
        return YRDnsController.getIpDnsResolutionByUrl(url, XpConfigureManager.getAuthToken())
    }

    /**
     * Same guard as resolveDnsUrl, but it returns the map form of the resolution instead of a
     * single string.
     */
    fun resolveDnsUrlInfo(parameters: Map<String, Any>?): Map<String, Any?>? {
        val url = parameters.parseParamAsString("url")
        if (url.isEmpty()) return null
        return YRDnsController.getIpDnsResolutionModelByUrl(url, XpConfigureManager.getAuthToken())
    }

    /**
     * Opens the url with ACTION_VIEW in the browsable category, so any installed app that can show
     * web links may handle it.
     */
    fun openBrowser(context: Context, url: String) {
        try {
            val intent = Intent()
            // NEW_TASK lets this start from an Application or other non-activity Context, which
            // cannot start an activity into an existing task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(url)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            context.startActivity(intent)
        } catch (e: Exception) {
            // Any failure, such as ActivityNotFoundException when no app handles the url, is
            // printed and swallowed. The caller gets no signal that nothing opened.
            e.printStackTrace()
        }
    }

    private fun openPageByKey(bundleMap: Map<String, Any>?, callback: (Any) -> Unit) {
        val keyPage = bundleMap.parseParamAsString("pageKey")
        // The nested "data" map is cast to a non-null Map<String, Any> and passed to the chosen
        // opener as its parameters.
        @Suppress("UNCHECKED_CAST")
        val paramMap = bundleMap.parseParamAsMap("data") as Map<String, Any>
        // The live pages always start with playMode 0. The playback pages read playMode from their
        // own data map. Any unknown pageKey reports false.
        when (keyPage) {
            "live_page" -> openLivePlayer(0, paramMap, callback)
            "live_p2p_page" -> openLiveP2PPlayer(0, paramMap, callback)
            "call_p2p_page" -> openCallP2PPlayer(paramMap, callback)
            "playback_page" -> openPlaybackPlayer(paramMap, callback)
            "day_playback_page" -> openDayPlaybackPlayer(paramMap, callback)
            "playback_p2p_page" -> openPlaybackP2PPlayer(paramMap, callback)
            else -> callback(false)
        }
    }

    /**
     * Starts the P2P call screen for the device and reports true once startActivity returned, or
     * false for an empty deviceId or a failed start.
     */
    fun openCallP2PPlayer(parameters: Map<String, Any>?, callback: (Any) -> Unit) {
        val modelId = parameters.parseParamAsString("modelId")
        val deviceId = parameters.parseParamAsString("deviceId")
        val timestamp = DataFormatUtil.parseParamAsLong(parameters, "timestamp")
        // msgId is read as a Long and put into the extras as a Long, so the receiving screen has
        // to read it with a Long getter.
        val msgId = DataFormatUtil.parseParamAsLong(parameters, "msgId")
        val backProtocol = parameters.parseParamAsMap("backProtocol")
        YRLog.e(TAG, "-->> openPlayerCallP2P deviceId $deviceId modelId $modelId")
        if (deviceId.isEmpty()) {
            callback.invoke(false)
            return
        }
        val url = backProtocol.parseParamAsString("url")
        val params = backProtocol.parseParamAsMap("params")
        // bundleOf turns each pair into a typed extra (String, Long, Int). The backProtocol params
        // map travels as a JSON string, and as an empty string when convertToJson returns null.
        val activityParams = arrayOf(
            "modelId" to modelId,
            "deviceId" to deviceId,
            "timestamp" to timestamp,
            "url" to url,
            "params" to (convertToJson(params) ?: ""),
            "msgId" to msgId,
        )
        // Despite its name, this flag only records whether startActivity ran without throwing. The
        // callback reports it as the result.
        var needShowDialog = false
        try {
            when {
                // When an activity is in front, the screen starts from it with no extra flags, so
                // it joins that activity's task.
                YRActivityManager.getCurrentActivity() != null -> {
                    YRActivityManager.getCurrentActivity()?.apply {
                        startActivity(
                            Intent(this, YRP2PCallPlayerActivity::class.java)
                                .putExtras(bundleOf(*activityParams))
                        )
                    }?.let {
                        // let runs only when apply ran, that is when the second
                        // getCurrentActivity() call also returned non-null. If the activity went
                        // away between the two calls, the result stays false.
                        YRLog.e(
                            YRActivityManager.TAG,
                            "-->> startActivity with activity params ${activityParams.toMap()}"
                        )
                        needShowDialog = true
                    }
                }

                else -> {
                    // With no current activity, the start falls back to the Application context.
                    // If that is null too, nothing starts and the result stays false.
                    YRActivityManager.getApplication()?.apply {
                        startActivity(
                            Intent(this, YRP2PCallPlayerActivity::class.java)
                                .putExtras(bundleOf(*activityParams))
                                .apply {
                                    // Needed because the Application context is not an activity.
                                    // Without NEW_TASK, startActivity throws, the catch swallows
                                    // it, and the callback reports false.
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                }
                        )
                    }?.let {
                        YRLog.e(
                            YRActivityManager.TAG,
                            "-->> startActivity with application params ${activityParams.toMap()}"
                        )
                        needShowDialog = true
                    }
                }
            }
        } catch (_: Exception) {
        }
        YRLog.e(TAG, "-->> openPlayerCallP2P deviceId $deviceId modelId $modelId result $needShowDialog")
        // Called exactly once on every path after the guard: true after a clean start, false after
        // an exception or when no context exists.
        callback.invoke(needShowDialog)
    }

    /**
     * Starts the single-day playback screen with modelId, deviceId, timestamp and playMode as
     * extras. The deviceId guard, the choice between activity and application, and the true/false
     * result work as in openCallP2PPlayer.
     */
    fun openDayPlaybackPlayer(parameters: Map<String, Any>?, callback: (Any) -> Unit) {
        val modelId = parameters.parseParamAsString("modelId")
        val deviceId = parameters.parseParamAsString("deviceId")
        val timestamp = DataFormatUtil.parseParamAsLong(parameters, "timestamp")
        val playMode = parameters.parseParamAsInt("playMode")
        if (deviceId.isEmpty()) {
            callback.invoke(false)
            return
        }
        val activityParams = arrayOf(
            "modelId" to modelId,
            "deviceId" to deviceId,
            "timestamp" to timestamp,
            "playMode" to playMode,
        )
        var needShowDialog = false
        try {
            when {
                YRActivityManager.getCurrentActivity() != null -> {
                    YRActivityManager.getCurrentActivity()?.apply {
                        startActivity(
                            Intent(this, YRDayPlaybackPlayerActivity::class.java)
                                .putExtras(bundleOf(*activityParams))
                        )
                    }?.let {
                        YRLog.e(
                            YRActivityManager.TAG,
                            "-->> startActivity with activity params ${activityParams.toMap()}"
                        )
                        needShowDialog = true
                    }
                }

                else -> {
                    YRActivityManager.getApplication()?.apply {
                        startActivity(
                            Intent(this, YRDayPlaybackPlayerActivity::class.java)
                                .putExtras(bundleOf(*activityParams))
                                .apply {
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                }
                        )
                    }?.let {
                        YRLog.e(
                            YRActivityManager.TAG,
                            "-->> startActivity with application params ${activityParams.toMap()}"
                        )
                        needShowDialog = true
                    }
                }
            }
        } catch (_: Exception) {
        }
        callback.invoke(needShowDialog)
    }

    /**
     * playMode comes from the caller rather than the map; openPageByKey passes 0. The extras also
     * carry verControl, openSource and the backProtocol url, plus params as JSON.
     */
    fun openLivePlayer(
        playMode: Int,
        parameters: Map<String, Any>?,
        callback: (Any) -> Unit
    ) {
        val modelId = parameters.parseParamAsString("modelId")
        val deviceId = parameters.parseParamAsString("deviceId")
        val verControl = parameters.parseParamAsInt("verControl")
        val timestamp = DataFormatUtil.parseParamAsLong(parameters, "timestamp")
        val openSource = parameters.parseParamAsString("openSource")
        val backProtocol = parameters.parseParamAsMap("backProtocol")
        if (deviceId.isEmpty()) {
            callback.invoke(false)
            return
        }
        val url = backProtocol.parseParamAsString("url")
        val params = backProtocol.parseParamAsMap("params")
        // Every extra is present even when its map entry is missing, holding whatever the
        // parseParamAs* helper returned for the absent key.
        val activityParams = arrayOf(
            "modelId" to modelId,
            "deviceId" to deviceId,
            "verControl" to verControl,
            "timestamp" to timestamp,
            "openSource" to openSource,
            "playMode" to playMode,
            "url" to url,
            "params" to (convertToJson(params) ?: ""),
        )
        var needShowDialog = false
        try {
            when {
                YRActivityManager.getCurrentActivity() != null -> {
                    YRActivityManager.getCurrentActivity()?.apply {
                        startActivity(
                            Intent(this, YRXLivePlayerActivity::class.java)
                                .putExtras(bundleOf(*activityParams))
                        )
                    }?.let {
                        YRLog.e(
                            YRActivityManager.TAG,
                            "-->> startActivity with activity params ${activityParams.toMap()}"
                        )
                        needShowDialog = true
                    }
                }

                else -> {
                    YRActivityManager.getApplication()?.apply {
                        startActivity(
                            Intent(this, YRXLivePlayerActivity::class.java)
                                .putExtras(bundleOf(*activityParams))
                                .apply {
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                }
                        )
                    }?.let {
                        YRLog.e(
                            YRActivityManager.TAG,
                            "-->> startActivity with application params ${activityParams.toMap()}"
                        )
                        needShowDialog = true
                    }
                }
            }
        } catch (_: Exception) {
        }
        callback.invoke(needShowDialog)
    }

    /**
     * Same inputs and result rules as openLivePlayer, but it starts the P2P live screen and logs
     * the deviceId, modelId and outcome before answering.
     */
    fun openLiveP2PPlayer(
        playMode: Int,
        parameters: Map<String, Any>?,
        callback: (Any) -> Unit
    ) {
        val modelId = parameters.parseParamAsString("modelId")
        val deviceId = parameters.parseParamAsString("deviceId")
        val verControl = parameters.parseParamAsInt("verControl")
        val timestamp = DataFormatUtil.parseParamAsLong(parameters, "timestamp")
        val openSource = parameters.parseParamAsString("openSource")
        val backProtocol = parameters.parseParamAsMap("backProtocol")
        YRLog.e(TAG, "-->> openPlayerLiveP2P deviceId $deviceId modelId $modelId")
        if (deviceId.isEmpty()) {
            callback.invoke(false)
            return
        }
        val url = backProtocol.parseParamAsString("url")
        val params = backProtocol.parseParamAsMap("params")
        val activityParams = arrayOf(
            "modelId" to modelId,
            "deviceId" to deviceId,
            "verControl" to verControl,
            "timestamp" to timestamp,
            "openSource" to openSource,
            "playMode" to playMode,
            "url" to url,
            "params" to (convertToJson(params) ?: ""),
        )
        var needShowDialog = false
        try {
            when {
                YRActivityManager.getCurrentActivity() != null -> {
                    YRActivityManager.getCurrentActivity()?.apply {
                        startActivity(
                            Intent(this, YRXP2PLivePlayerActivity::class.java)
                                .putExtras(bundleOf(*activityParams))
                        )
                    }?.let {
                        YRLog.e(
                            YRActivityManager.TAG,
                            "-->> startActivity with activity params ${activityParams.toMap()}"
                        )
                        needShowDialog = true
                    }
                }

                else -> {
                    YRActivityManager.getApplication()?.apply {
                        startActivity(
                            Intent(this, YRXP2PLivePlayerActivity::class.java)
                                .putExtras(bundleOf(*activityParams))
                                .apply {
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                }
                        )
                    }?.let {
                        YRLog.e(
                            YRActivityManager.TAG,
                            "-->> startActivity with application params ${activityParams.toMap()}"
                        )
                        needShowDialog = true
                    }
                }
            }
        } catch (_: Exception) {
        }
        YRLog.e(TAG, "-->> openPlayerLiveP2P deviceId $deviceId modelId $modelId result $needShowDialog")
        callback.invoke(needShowDialog)
    }

    /**
     * Starts the cloud playback screen. It is the only opener besides openPlaybackP2PPlayer that
     * fills in a default start time and forwards storageRecordType.
     */
    fun openPlaybackPlayer(parameters: Map<String, Any>?, callback: (Any) -> Unit) {
        YRLog.e(TAG, "-->> openPlayerPlayback  parameters:$parameters")
        val modelId = parameters.parseParamAsString("modelId")
        val deviceId = parameters.parseParamAsString("deviceId")
        val timestamp = DataFormatUtil.parseParamAsLong(parameters, "timestamp")
        val playMode = parameters.parseParamAsInt("playMode")
        val openSource = parameters.parseParamAsString("openSource")
        val storageRecordType = parameters.parseParamAsInt("storageRecordType")
        if (deviceId.isEmpty()) {
            callback.invoke(false)
            return
        }
        // A default time is used only when an openSource is given and timestamp is exactly 0. A
        // non-zero timestamp, or an empty openSource, passes the caller's value through unchanged.
        val timeStamp = if (openSource.isNotEmpty() && timestamp == 0L) {
            val startTime = DateTimeUtil.getUtcTodayStartTimeStamp() / 1000L // 秒
            // Example: a UTC day start of 1,700,006,400,000 ms becomes 1,700,006,400 s. If isMode2
            // rejects playMode, adding 86280 gives 1,700,092,680, which is 23:58:00 UTC that day.
            startTime + getPlaybackOffsetSeconds(playMode)
        } else {
            timestamp
        }
        val activityParams = arrayOf(
            "modelId" to modelId,
            "deviceId" to deviceId,
            "timestamp" to timeStamp,
            "playMode" to playMode,
            "openSource" to openSource,
            "storageRecordType" to storageRecordType,
        )
        var needShowDialog = false
        try {
            when {
                YRActivityManager.getCurrentActivity() != null -> {
                    YRActivityManager.getCurrentActivity()?.apply {
                        startActivity(
                            Intent(this, YRXPlaybackPlayerActivity::class.java)
                                .putExtras(bundleOf(*activityParams))
                        )
                    }?.let {
                        YRLog.e(
                            YRActivityManager.TAG,
                            "-->> startActivity with activity params ${activityParams.toMap()}"
                        )
                        needShowDialog = true
                    }
                }

                else -> {
                    YRActivityManager.getApplication()?.apply {
                        startActivity(
                            Intent(this, YRXPlaybackPlayerActivity::class.java)
                                .putExtras(bundleOf(*activityParams))
                                .apply {
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                }
                        )
                    }?.let {
                        YRLog.e(
                            YRActivityManager.TAG,
                            "-->> startActivity with application params ${activityParams.toMap()}"
                        )
                        needShowDialog = true
                    }
                }
            }
        } catch (_: Exception) {
        }
        callback.invoke(needShowDialog)
    }

    /**
     * Identical parameter handling and default-time rule to openPlaybackPlayer. The only
     * difference is the started screen, the P2P playback activity.
     */
    fun openPlaybackP2PPlayer(parameters: Map<String, Any>?, callback: (Any) -> Unit) {
        YRLog.e(TAG, "-->> openPlayerPlaybackP2P  parameters:$parameters")
        val modelId = parameters.parseParamAsString("modelId")
        val deviceId = parameters.parseParamAsString("deviceId")
        val timestamp = DataFormatUtil.parseParamAsLong(parameters, "timestamp")
        val playMode = parameters.parseParamAsInt("playMode")
        val openSource = parameters.parseParamAsString("openSource")
        val storageRecordType = parameters.parseParamAsInt("storageRecordType")
        if (deviceId.isEmpty()) {
            callback.invoke(false)
            return
        }
        // Same default as in openPlaybackPlayer: only for a non-empty openSource with timestamp 0,
        // otherwise the caller's timestamp.
        val timeStamp = if (openSource.isNotEmpty() && timestamp == 0L) {
            val startTime = DateTimeUtil.getUtcTodayStartTimeStamp() / 1000L // 秒
            startTime + getPlaybackOffsetSeconds(playMode)
        } else {
            timestamp
        }
        val activityParams = arrayOf(
            "modelId" to modelId,
            "deviceId" to deviceId,
            "timestamp" to timeStamp,
            "playMode" to playMode,
            "openSource" to openSource,
            "storageRecordType" to storageRecordType,
        )
        var needShowDialog = false
        try {
            when {
                YRActivityManager.getCurrentActivity() != null -> {
                    YRActivityManager.getCurrentActivity()?.apply {
                        startActivity(
                            Intent(this, YRXP2PPlaybackPlayerActivity::class.java)
                                .putExtras(bundleOf(*activityParams))
                        )
                    }?.let {
                        YRLog.e(
                            YRActivityManager.TAG,
                            "-->> startActivity with activity params ${activityParams.toMap()}"
                        )
                        needShowDialog = true
                    }
                }

                else -> {
                    YRActivityManager.getApplication()?.apply {
                        startActivity(
                            Intent(this, YRXP2PPlaybackPlayerActivity::class.java)
                                .putExtras(bundleOf(*activityParams))
                                .apply {
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                }
                        )
                    }?.let {
                        YRLog.e(
                            YRActivityManager.TAG,
                            "-->> startActivity with application params ${activityParams.toMap()}"
                        )
                        needShowDialog = true
                    }
                }
            }
        } catch (_: Exception) {
        }
        callback.invoke(needShowDialog)
    }

    /**
     * Every registered callback gets the same websocket state, whatever its device id, in the
     * order the ids were added.
     */
    private fun notifyConnectState(isConnected: Boolean) {
        if (deviceCallbacks.isEmpty()) return
        deviceCallbacks.forEach { (_, callback) ->
            callback.invoke(isConnected)
        }
    }

    /**
     * Pairs with unregisterAppStatusListener. Both pass the same appStatusListener object, so
     * removal can find the one that was added.
     */
    private fun registerAppStatusListener() {
        YRActivityManager.addOnAppStatusListener(appStatusListener)
    }

    private fun unregisterAppStatusListener() {
        YRActivityManager.removeAppStatusListener(appStatusListener)
    }

    /**
     * A null app is ignored and any Application stored earlier stays in place. Only a non-null
     * value initializes the lateinit field.
     */
    fun setApplication(app: Application?) {
        app?.let {
            yRXPLayerApplication = it
        }
    }

    /**
     * Asks the platform for the last calling message only while the session is valid and the
     * current screen is not excluded, for example not while the call screen itself is showing.
     */
    private fun handleCallingOnFront() {
        if (XpConfigureManager.isSessionValid() && !isOnExcludedPage()) {
            YRPlatformApi.getLastCallingMessage { }
        }
    }

    /**
     * Answers true right away in both modes. It does not wait for any of the routes it contacts to
     * reply.
     */
    fun init(parameters: Map<String, Any>?, callback: (Any) -> Unit) {
        val release = parameters.parseParamAsBoolean("release")
        // Release removes the connect-state, device-change, P2P, business and app-status
        // listeners. Their acknowledgement callbacks are empty lambdas, so removal failures go
        // unreported.
        if (release) {
            removeConnectStateListener { }
            removeDeviceChangeListener { }
            YRP2PConnectionManager.unregisterConnectStateListener()
            removeBusinessListener()
            unregisterAppStatusListener()
            callback.invoke(true)
        } else {
            // Setup registers the business listener, sends the yrwebrtc init request with release
            // false, then adds the device-change, connect-state, P2P and app-status listeners in
            // that order.
            addYRBusinessListener()
            YRMiddleServiceManager.requestAsync(
                "yrcx://yrwebrtc/init",
                mutableMapOf<String, Any>("release" to release)
            ) { response -> onYrwebrtcInitResponse(response) }
            addDeviceChangeListener { }
            addConnectStateListener { }
            YRP2PConnectionManager.registerConnectStateListener()
            registerAppStatusListener()
            // Reports success even if a later response from one of the routes above carries a
            // failure code.
            callback.invoke(true)
        }
    }

    /**
     * Returns an empty string for an empty deviceId, a missing Application or no stored
     * screenshot. Otherwise it returns the latest screenshot path for the device.
     */
    fun getPreviewPicturePath(parameters: Map<String, Any>?): String {
        val devId = parameters.parseParamAsString("deviceId")
        if (devId.isEmpty()) return ""

        // The Application comes from YRActivityManager here, not from getApplication, so this
        // works even when setApplication was never called.
        val url = YRActivityManager.getApplication()?.let {
            PlayerFileUtil.getLatestScreenshotPath(it, devId)
        }

        return url.orEmpty()
    }

    /**
     * The path lookup runs as a YRCoroutineHelper task, and its result goes to callback. A null
     * result becomes an empty string, and the task's second callback argument is ignored.
     */
    fun getPreviewPictureBySync(parameters: Map<String, Any>?, callback: (Any) -> Unit) {
        YRCoroutineHelper.createTask(action = {
            val url: String? = getPreviewPicturePath(parameters)
            url
        }, callback = { url, _ ->
            callback.invoke(url ?: "")
        })
    }

    /**
     * "data" holds a JSON array string of device objects. Each is turned into a
     * PlatformDeviceModel, replaces the device registry, and the list is returned to the caller.
     */
    fun transformDevice(parameters: Map<String, Any>?, callback: (Any) -> Unit) {
        val deviceModelsJsonStr = parameters.parseParamAsString("data")
        val jsonArray = convertData<List<Map<String, Any>>>(deviceModelsJsonStr)?.map { paramMap ->
            val uuid = paramMap.parseParamAsString("uuid")
            val type = paramMap.parseParamAsString("type")
            val name = paramMap.parseParamAsString("name")
            val version = paramMap.parseParamAsString("version")
            // Each of the three flags is true only for the integer 1. Example: online 1, bind_type
            // 0, open_status 1 gives online true, isOwner false, switch value true.
            val online = paramMap.parseParamAsInt("online") == 1
            val isOwner = paramMap.parseParamAsInt("bind_type") == 1
            val open = paramMap.parseParamAsInt("open_status") == 1
            val zone = DataFormatUtil.parseParamAsDouble(paramMap, "zone").toFloat()
            // online_type 1 maps to "webrtc", and every other value, including a missing one, to
            // "p2p".
            val protocol = if (paramMap.parseParamAsInt("online_type") == 1) "webrtc" else "p2p"
            PlatformDeviceModel(
                uuid,
                name,
                online,
                mutableMapOf<String, Any>(
                    "model" to type,
                    "version" to version,
                    "isOwner" to isOwner,
                    "zone" to zone,
                    "protocol" to protocol,
                ),
                mutableMapOf<String, Any>(
                    "switch" to mapOf("value" to open)
                )
            )
        }

        // The registry is cleared before adding, so a payload that fails to parse (null list)
        // leaves it empty and the caller receives an empty list.
        YRDeviceManager.clearDevices()
        jsonArray?.forEach { deviceModel ->
            YRDeviceManager.addDevice(deviceModel)
        }

        YRLog.e(TAG, "-->> transformDevice \n deviceModels $jsonArray")
        // Passes the built list, or an empty list when parsing gave null, so the callback never
        // receives null.
        callback.invoke(jsonArray ?: emptyList<PlatformDeviceModel>())
    }

    /**
     * Reflects the last state seen by onConnectStateResponse. It is false right after
     * addConnectStateListener until a "connected" response arrives.
     */
    fun isConnected(): Boolean {
        return connected
    }

    /**
     * Every outcome, true or false, is wrapped in an ok response. The caller has to inspect the
     * wrapped value to tell whether a page opened.
     */
    fun openPage(parameters: Map<String, Any>?, callback: YRMiddleServiceListener?) {
        openPageByKey(parameters) { any: Any ->
            val call = YRMiddleService.okResponse(any)
            callback?.onCall(call)
        }
    }

    /**
     * The result callback gets the saved file path on success, or false when the parameters are
     * null or empty, the url is empty, or the download ends any other way.
     */
    fun download(
        parameters: Map<String, Any>?,
        processCallback: (Any) -> Unit,
        callback: (Any) -> Unit
    ) {
        // Only an empty url stops the download. An empty uuid is still passed on and used to
        // choose the download folder.
        if (parameters.isNullOrEmpty()) {
            callback.invoke(false)
        } else {
            val devId = parameters.parseParamAsString("uuid")
            val url = parameters.parseParamAsString("url")
            if (url.isEmpty()) {
                callback.invoke(false)
                return
            }
            // The caller gets the saved file's path, or false when the download failed.
            startDownVideo(devId, url, { }, processCallback) { success, filePath ->
                callback.invoke(if (success) filePath else false)
            }
        }
    }

    /**
     * readyCallback gets the total length, processCallback gets a whole percentage, and
     * endCallback gets the outcome and target path. With no download parameter, only endCallback
     * runs, with false and "".
     */
    fun startDownVideo(
        deviceId: String,
        url: String,
        readyCallback: (Any) -> Unit,
        processCallback: (Any) -> Unit,
        endCallback: (Boolean, String) -> Unit
    ) {
        // The single url is keyed by the current local time to the second, for example
        // "2024-03-05-14-07-09", and that key is handed to convertDownloadParams.
        val urlMap = mapOf(DateTimeUtil.getTimeString(System.currentTimeMillis(), "yyyy-MM-dd-HH-mm-ss") to url)
        // A null folder becomes an empty string before conversion. Only the first converted
        // DownloadParam is used.
        val dirPath = PlayerFileUtil.getDownloadFolder(getApplication(), deviceId, true)
        val param: DownloadParam? =
            PlayerHelper.convertDownloadParams(urlMap, dirPath ?: "", filePrefix = ".mov").firstOrNull()
        if (param != null) {
            // Progress is a whole percent: 512 of 2048 bytes gives 25, and a zero total gives 0.
            // Success means EndCause.COMPLETED, and the path savePath/fileName is passed even when
            // it failed.
            FileDownloadManager.startDownloadCloudFile(
                param,
                onInfoReadyBlock = { _, totalLength -> readyCallback(totalLength) },
                onProcessBlock = { currentOffset, total, _ -> processCallback(if (total > 0) (currentOffset * 100 / total).toInt() else 0) },
                onTaskEndBlock = { _, cause, _ ->
                    endCallback(cause == com.liulishuo.okdownload.core.cause.EndCause.COMPLETED, "${param.savePath}/${param.fileName}")
                }
            )
        } else {
            // Reached when conversion produced no parameter. The caller sees a failure with an
            // empty path and no ready or progress calls.
            endCallback.invoke(false, "")
        }
    }

    /**
     * Registers through listening on the business route with no parameters, and every response it
     * delivers goes to handleBusinessResponse.
     */
    fun addYRBusinessListener() {
        YRMiddleServiceManager.listening(
            "yrcx://yrbusiness/listenparames/add",
            this,
            emptyMap()
        ) { response -> handleBusinessResponse(response) }
    }

    /**
     * The callback only learns whether registration succeeded. Actual state changes reach
     * onConnectStateResponse and, on a flip, the deviceCallbacks entries.
     */
    private fun addConnectStateListener(callback: (Boolean) -> Unit) {
        // Resetting first means the first "connected" response after registering counts as a
        // change, so the device callbacks are notified even if the flag was already true.
        connected = false
        YRMiddleServiceManager.listening(
            "yrcx://yrwebsocket/connectstate/add",
            this,
            mutableMapOf<String, Any>(
                "identifier" to XpConfigureManager.getSdkKeyValue(),
                "scCallBack_" to YRMiddleServiceListener {
                    // The listener stored under "scCallBack_" is this route's acknowledgement
                    // path. The trailing lambda is the response handler.
                    onConnectStateCallback(callback, it)
                }
            )
        ) { response ->
            onConnectStateResponse(response)
        }
    }

    /**
     * Removal also goes through listening, on the remove route. The "scCallBack_" entry reports
     * whether the route answered with code 1000.
     */
    private fun removeDeviceChangeListener(callback: (Boolean) -> Unit) {
        YRMiddleServiceManager.listening(
            "yrcx://yrmainapp/deviceonchanged/remove",
            this,
            mutableMapOf<String, Any>(
                "scCallBack_" to YRMiddleServiceListener {
                    onRemoveDeviceChangeResult(callback, it)
                }
            )
        ) { response ->
            onRemoveDeviceChangeCallback(response)
        }
    }

    /**
     * The acknowledgement under "scCallBack_" is only logged. Device-change payloads go to
     * callback as a Map, or as null for any other type.
     */
    private fun addDeviceChangeListener(callback: (Map<*, *>?) -> Unit) {
        YRMiddleServiceManager.listening(
            "yrcx://yrmainapp/deviceonchanged/add",
            this,
            mutableMapOf<String, Any>(
                "scCallBack_" to YRMiddleServiceListener {
                    onAddDeviceChangeResponse(it)
                }
            )
        ) { response ->
            onDeviceChangeCallback(callback, response)
        }
    }

    /**
     * The first callback registered for an id wins, and later ones are ignored. To replace it,
     * call removeDeviceCallback first. Empty ids are never stored.
     */
    fun addDeviceCallback(deviceId: String, callback: (Boolean) -> Unit) {
        if (deviceId.isEmpty()) return
        if (deviceCallbacks.containsKey(deviceId)) return
        deviceCallbacks[deviceId] = callback
    }

    /**
     * Removing an id that is empty or not stored does nothing, so repeated calls do no harm.
     */
    fun removeDeviceCallback(deviceId: String) {
        if (deviceId.isEmpty()) return
        if (!deviceCallbacks.containsKey(deviceId)) return
        deviceCallbacks.remove(deviceId)
    }

    /**
     * Sends the same identifier that addConnectStateListener registered with, so the remove route
     * can match the earlier registration.
     */
    private fun removeConnectStateListener(callback: (Boolean) -> Unit) {
        YRMiddleServiceManager.listening(
            "yrcx://yrwebsocket/connectstate/remove",
            this,
            mutableMapOf<String, Any>(
                "identifier" to XpConfigureManager.getSdkKeyValue(),
                "scCallBack_" to YRMiddleServiceListener {
                    onRemoveConnectStateResult(callback, it)
                }
            )
        ) { response ->
            onRemoveConnectStateCallback(response)
        }
    }

    /**
     * Counterpart of addYRBusinessListener on the remove route. Its response is only logged.
     */
    fun removeBusinessListener() {
        YRMiddleServiceManager.listening(
            "yrcx://yrbusiness/listenparames/remove",
            this,
            emptyMap()
        ) { response ->
            onRemoveBusinessResponse(response)
        }
    }

    /**
     * Reads the device id, name and url from the parameters, and the same map also supplies the
     * dialog's title, content and button labels.
     */
    fun showDeviceRateDialog(
        parameters: Map<String, Any>?,
        callback: YRMiddleServiceListener? = null
    ) {
        val deviceId = parameters.parseParamAsString("deviceId")
        val deviceName = parameters.parseParamAsString("deviceName")
        val url = parameters.parseParamAsString("url")
        YRLog.e(TAG, "-->> showDeviceRateDialog deviceId $deviceId deviceName $deviceName url $url")
        // A missing device id or url dismisses any open rate dialog and reports false. Otherwise
        // the dialog built from the parameters (title, content, accept_key, reject_key) shows on
        // the current screen, and it reports true.
        if (deviceId.isEmpty() || url.isEmpty()) {
            dismissRateDialog()
            callback?.onCall(YRMiddleService.okResponse(false))
        } else {
            mainThread {
                dismissRateDialog()
                // Type 0 and the device id go into the dialog, and the result handler receives the
                // device id and a lambda that returns the url. The true response does not depend
                // on whether a dialog was built.
                rateDialog = createDeviceRateDialog(0, parameters, deviceId, ShowDeviceRateDialogResultCallback(deviceId) { url })
                rateDialog?.show()
            }
            callback?.onCall(YRMiddleService.okResponse(true))
        }
    }

    /**
     * Clearing the reference after dismissing makes a second call a no-op, and it lets
     * showDeviceRateDialog build a fresh dialog each time.
     */
    fun dismissRateDialog() {
        rateDialog?.dismiss()
        rateDialog = null
    }

    /**
     * Copies an existing file at path into the shared gallery under relativeSubFolder, using the
     * MediaStoreUtil helper that fits the MIME type.
     */
    fun saveMediaToGallery(mediaType: String, path: String, relativeSubFolder: String) {
        // fails fast when no application has been set
        getApplication()
        // Only "image/jpeg" and "video/mp4" are handled. Any other type returns without saving or
        // reporting anything, and the remaining string arguments are always passed empty.
        when (mediaType) {
            "image/jpeg" ->
                MediaStoreUtil.saveImageToGallery(
                    getApplication(),
                    path,
                    relativeSubFolder,
                    "",
                    "",
                    mediaType,
                    ""
                )

            "video/mp4" ->
                MediaStoreUtil.saveVideoToGallery(
                    getApplication(),
                    path,
                    relativeSubFolder,
                    "",
                    "",
                    mediaType,
                    ""
                )
        }
    }

}
