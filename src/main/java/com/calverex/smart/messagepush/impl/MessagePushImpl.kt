/*
 * Bridges phone-side events to connected wearables over Bluetooth and turns commands sent back by
 * those wearables into phone actions. Devices arrive through the combine-device listener installed
 * by startService. Each device whose category is listed gets an IThingDevice with iDevListener,
 * which parses data-point updates. When such a device comes online, iDevListener starts the phone,
 * MMS and notification services once and hooks bleListener. Those services report through
 * onResult, which drops repeats within a time window and fans the content out to every tracked
 * device as music, volume or notification packets. listenerMap is the shared registry of tracked
 * devices, emptied by stopService.
 */
package com.calverex.smart.messagepush.impl

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.os.ThingOSDevice
import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.ble.api.OnBleDataTransferListener
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.asynclib.schedulers.ThreadEnv.io
import com.calverex.smart.bluet.api.BlueCommonService
import com.calverex.smart.bluet.api.ThingCombineDeviceUpdateListener
import com.calverex.smart.home.sdk.api.IThingHomeDataManager
import com.calverex.smart.interior.api.IThingBlePlugin
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.messagepush.IMessagePushManager
import com.calverex.smart.messagepush.api.SportManagerService
import com.calverex.smart.messagepush.controller.AudioController.Companion.instance
import com.calverex.smart.messagepush.impl.BlePushPackage.Companion.getBleType
import com.calverex.smart.messagepush.impl.BlePushPackage.MUSIC_NEXT
import com.calverex.smart.messagepush.impl.BlePushPackage.MUSIC_PLAY
import com.calverex.smart.messagepush.impl.BlePushPackage.MUSIC_PLAY_FOR_BT
import com.calverex.smart.messagepush.impl.BlePushPackage.MUSIC_PLAY_FOR_PHONE_SPEAKER
import com.calverex.smart.messagepush.impl.BlePushPackage.MUSIC_PLAY_PAUSE
import com.calverex.smart.messagepush.impl.BlePushPackage.MUSIC_PREVIOUS
import com.calverex.smart.messagepush.impl.BlePushPackage.MUSIC_STOP
import com.calverex.smart.messagepush.impl.BlePushPackage.VOLUME_DOWN
import com.calverex.smart.messagepush.impl.BlePushPackage.VOLUME_UP
import com.calverex.smart.messagepush.listener.ResultListener
import com.calverex.smart.messagepush.notification.HealthNotifyController
import com.calverex.smart.messagepush.notification.WatchHealthConnectController
import com.calverex.smart.messagepush.phonelib.PhoneHelper
import com.calverex.smart.messagepush.service.IService
import com.calverex.smart.messagepush.service.TimeChangeService
import com.calverex.smart.messagepush.service.phone.PhoneService
import com.calverex.smart.messagepush.sport.SportDpsParse
import com.calverex.smart.messagepush.utils.FormatUtils
import com.calverex.smart.messagepush.utils.MusicUtils
import com.calverex.smart.messagepush.utils.SportUtils.getDpToDpCode
import com.calverex.smart.messagepush.utils.UnicodeUtils.toUnicode
import com.calverex.smart.messagepush.utils.WeatherUtils
import com.calverex.smart.sdk.api.IDevListener
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.bean.DeviceBean
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class MessagePushImpl : IMessagePushManager, ResultListener {
    /**
     * Keyed by devId; presence means the device is tracked, and registerTransferListener only adds
     * absent keys, so repeated add events never register a second device listener.
     */
    private val listenerMap = ConcurrentHashMap<String, IThingDevice>()

    /**
     * Last volume pushed per devId. It is seeded with -1 on registration, so the first real volume
     * report normally differs and gets sent.
     */
    private val preSteamVolumeMap = ConcurrentHashMap<String, Int>()

    private var mBlueServiceImpl: BlueCommonService? = null

    /**
     * Last content seen per package name, compared in onResult to spot repeated messages.
     */
    private val preMessage = ConcurrentHashMap<String, String>()

    /**
     * Keeps listenerMap in step with device adds and deletes. Full list updates are walked on a
     * computation thread, and devIds already tracked are skipped inside registerTransferListener.
     */
    private val blueServiceListener = object : ThingCombineDeviceUpdateListener {
        override fun onDeviceAdd(deviceBean: DeviceBean?) {
            registerTransferListener(deviceBean)
        }

        override fun onDeviceDelete(devId: String?) {
            clearItemDevice(devId)
        }

        override fun onFamilyDeviceListUpdate(homeId: Long, beanList: List<DeviceBean>?) {
            ThreadEnv.computation().execute {
                beanList?.let {
                    for (i in beanList) {
                        registerTransferListener(i)
                    }
                }
            }
        }
    }
    /**
     * One timestamp for all packages, so the repeat check measures time since the latest message
     * of any package, not of the same one.
     */
    private var lastMessageTime: Long = 0
    /**
     * Makes startCreate run its setup only once and lets stopService stop the services only after
     * they were started.
     */
    private var isCreateService = false
    private val weatherUtils = WeatherUtils()

    /**
     * Runs only when weatherUtils reports permission; it then registers a callback the BLE manager
     * invokes with city name and code to get the current location weather.
     */
    private fun addWeather() {
        if (weatherUtils.hasPermission()) {
            getBleManager()?.setLocationWeatherAbility { cityName, cityCode, iWeatherCallback ->
                L.i(TAG, "getCurrentLocationWeather")
                weatherUtils.getCurrentLocationWeather(cityName, cityCode, iWeatherCallback)
            }
        }
    }

    private var timeChangeService: TimeChangeService? = null
    /**
     * timeChangeService stays null until startService found BlueCommonService, so both safe calls
     * do nothing before that. Each time-change callback publishes the system time to every tracked
     * devId.
     */
    private fun addTimeReceiver() {
        timeChangeService?.init()
        timeChangeService?.addCallback {
            for (it in listenerMap) {
                getBleManager()?.publishSystemTimeWithDeviceId(it.key)
            }

        }
    }

    /**
     * Unknown or null ids do nothing. A tracked id loses its device listener and both map entries.
     */
    private fun clearItemDevice(deviceId: String?) {
        if (listenerMap[deviceId] != null) {
            val iThingDevice = listenerMap[deviceId]
            iThingDevice?.unRegisterDevListener()
            listenerMap.remove(deviceId)
            preSteamVolumeMap.remove(deviceId)

        }
    }

    /**
     * Looked up from PluginManager on every call. When the plugin is absent it returns null, and
     * every caller uses a safe call, so that BLE step is silently skipped.
     */
    private fun getBleManager(): IThingBleManager? {
        val blePlugin: IThingBlePlugin? = PluginManager.service(IThingBlePlugin::class.java)
        return blePlugin?.thingBleManager
    }

    private fun getDataInstance(): IThingHomeDataManager? {
        val homePlugin = PluginManager.service(IThingHomePlugin::class.java) ?: return null
        return homePlugin.dataInstance
    }

    /**
     * Created on first access, which in practice is startCreate or stopService.
     */
    private val notifyService: IService by lazy {
        createNotifyService()
    }

    private val mmsService: IService by lazy {
        createMmsService()
    }

    private val sportManagerService: SportManagerService? by lazy {
        createSportManagerService()
    }
    /**
     * Waits 2 s, then feeds the current music info through onResult as a Music event. onResult
     * delays Music another 1 s, so devices get it about 3 s after coming online.
     */
    private fun postMusicInfo() {
        io().executeDelay({
            onResult(MusicUtils.musicInfo, AppPackage.Music, "")
        }, 2000)
    }

    /**
     * The data-point path: raw dp ids are mapped to codes, then the same map goes to the sport and
     * health parsers, and also to the watch parser for category "sb".
     */
    private val iDevListener = object : IDevListener {
        override fun onDpUpdate(devId: String?, dpStr: String?) {
            if (devId != null && !TextUtils.isEmpty(dpStr)) {
                // Each key is replaced by what getDpToDpCode returns for this device; if two ids
                // give the same code, the later one in iteration wins.
                val obj = JSON.parseObject(dpStr)
                val dps = HashMap<String, Any>()
                for ((key, value) in obj) {
                    val dpCode = getDpToDpCode(devId, key)
                    dps[dpCode] = value
                }
                // 运动相关 dp点数据解析上报
                SportDpsParse.resolve(devId, dps)

                HealthNotifyController.resolve(devId, dps)

                // 手表状态数据
                val deviceBean = ThingOSDevice.getDeviceBean(devId)
                if (deviceBean != null) {
                    if (deviceBean.deviceCategory.equals("sb")) {
                        WatchHealthConnectController.resolve(devId, dps)
                    }

                }
            }
        }

        override fun onRemoved(devId: String) {
        }

        override fun onStatusChanged(devId: String, online: Boolean) {
            L.i(TAG, "devId: $devId, online: $online")
            // Online: startCreate (effective only the first time), hook bleListener for this devId
            // and resend music info. Offline: unhook and tell the sport service.
            if (online) {
                startCreate()
                getBleManager()?.registerTransferListener(devId, bleListener)
                postMusicInfo()
            } else {
                getBleManager()?.unregisterTransferListener(devId, bleListener)
                sportManagerService?.notifyDeviceOffline(devId)
            }
        }

        override fun onNetworkStatusChanged(devId: String, status: Boolean) {

        }

        override fun onDevInfoUpdate(devId: String) {

        }
    }

    /**
     * One shared instance, so unregister calls pass the same reference that was registered.
     */
    private val bleListener = OnBleDataTransferListener {
        processBleData(it)
    }

    /**
     * Checks getBleType against each command in turn; the first match acts, and unmatched types
     * are only logged.
     */
    private fun processBleData(data: ByteArray) {
        L.i(TAG, FormatUtils.bytesToHexString(data, ":"))
        if (BlePushPackage.PHONE == getBleType(data)) {
            PhoneHelper.get().rejectCall(MicroContext.getApplication())
        } else if (MUSIC_PREVIOUS == getBleType(data)) {
            instance.musicPrevious()
        } else if (MUSIC_PLAY_PAUSE == getBleType(data)) {
            instance.musicPlayPause()
        } else if (MUSIC_NEXT == getBleType(data)) {
            instance.musicNext()
        } else if (MUSIC_STOP == getBleType(data)) {
            // Pauses, then reports the current music info at once so devices see the stopped
            // state.
            instance.musicPause()
            val musicInfo = MusicUtils.musicInfo
            L.i(TAG, "stop musicInfo:$musicInfo")
            onResult(musicInfo, AppPackage.Music, "")
        } else if (MUSIC_PLAY == getBleType(data)) {
            instance.musicPlay()
            // isMusicPlay lets only one 300 ms check be pending. Play commands arriving during
            // that window still call musicPlay but schedule nothing.
            if (isMusicPlay.get()) {
                return
            }
            isMusicPlay.set(true)
            io().executeDelay({
                isMusicPlay.set(false)
                val musicInfo = MusicUtils.musicInfo
                L.i(TAG, "play musicInfo:$musicInfo")
                // Empty Music content still passes onResult, which drops empty content only for
                // Order, so devices get a blank track.
                if (musicInfo.isEmpty()) {
                    onResult("", AppPackage.Music, "")
                }
            }, 300)

        } else if (VOLUME_UP == getBleType(data)) {
            instance.volumeUp()
        } else if (VOLUME_DOWN == getBleType(data)) {
            instance.volumeDown()
        } else if (MUSIC_PLAY_FOR_PHONE_SPEAKER == getBleType(data)) {
            instance.changeToSpeaker()
        } else if (MUSIC_PLAY_FOR_BT == getBleType(data)) {
            instance.changeToHeadSet()
        }
    }

    /**
     * Online state comes from the home data manager; an offline or unknown device is only logged.
     * Send errors are logged and success is ignored.
     */
    private fun publishTransferData(devId: String, data: ByteArray) {
        L.i(TAG, "publishTransferData=" + FormatUtils.bytesToHexString(data, ":"))
        val deviceBean = getDataInstance()?.getDeviceBean(devId)
        if (deviceBean?.isOnline == true) {
            getBleManager()?.publishTransferData(devId, data, object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    L.e(TAG, "publishTransferData onError code:$code error:$error")
                }

                override fun onSuccess() {
                }
            })
        } else {
            L.w(TAG, "publishTransferData device is offline devId:$devId")
        }

    }

    /**
     * Legacy notice format: an active flag "1" or "0" followed by content cut to 100 characters.
     * For example, "Song - Artist" while music is active becomes "1Song - Artist".
     */
    private fun pushMusicData(content: String, deviceBean: DeviceBean) {
        val isOK = if (instance.isMusicActive) "1" else "0"
        L.i(TAG, "pushMusicData isMusicActive: $isOK")
        var content = content
        if (content.length > 100) {
            content = content.substring(0, 100)
        }
        content = isOK + content
        L.i(TAG, "dps device=" + deviceBean.name + " devId=" + deviceBean.devId)
        try {
            val data = FormatUtils.parseNotice(content, AppPackage.Music, "")
            publishTransferData(deviceBean.devId, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Splits on " - ": the first part is the title, the second the message, and any further parts
     * are dropped. "A - B - C" gives title "A" and message "B"; text without the separator becomes
     * the title alone. Only the title is cut to 100 characters.
     */
    private fun pushMusicDataNew(content: String, deviceBean: DeviceBean) {
        val isOK = if (instance.isMusicActive) 1 else 0
        L.i(
            TAG,
            "pushMusicDataNew content:$content, isMusicActive: $isOK, dps device=${deviceBean.name}, devId=${deviceBean.devId}")
        val list = content.split(" - ")
        var title = ""
        var message = ""
        if (list.size >= 2) {
            title = list[0].trim()
            message = list[1].trim()
        } else if (list.size == 1) {
            title = list[0].trim()
        }
        if (title.length > 100) {
            title = title.substring(0, 100)
        }
        try {
            val data = FormatUtils.parseMusic(isOK, title, message)
            publishTransferData(deviceBean.devId, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun pushNotifyData(deviceBean: DeviceBean, content: String, appPackage: AppPackage,
                               phone: String) {
        // Empty content is rejected before any schema lookup.
        if (TextUtils.isEmpty(content)) {
            L.e(TAG, "pushNotifyData " + appPackage.packageName + " : content is null")
            return
        }
        // A failing or missing schema lookup returns silently, as does a device with no dps.
        val schemaMap = try {
            deviceBean.productBean?.schemaInfo?.schemaMap
        } catch (e: Exception) {
            return
        }
        if (schemaMap == null) {
            return
        }
        // Sends once for each dp whose schema code is notification_push and whose String value
        // FormatUtils.isAppPackageMessage accepts for this app; devices without such a dp get
        // nothing.
        for ((key, value) in deviceBean.dps ?: return) {
            if (schemaMap.containsKey(key)) {
                val schemaBean = schemaMap[key]
                if (schemaBean != null) {
                    if (TextUtils.equals(schemaBean.code, BRACELET_DP_CODE)) {
                        if (value is String){
                            L.i(TAG, "dps  value= " + value
                                    + "  device=" + deviceBean.name + " devId=" + deviceBean.devId)
                            if (FormatUtils.isAppPackageMessage(appPackage, value)) {
                                val data = FormatUtils.parseNotice(content, appPackage, phone)
                                publishTransferData(deviceBean.devId, data)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends "current:max" only when the volume differs from the last value sent to this device;
     * for example, 7 of 15 sends "7:15", and a second report of 7 is skipped.
     */
    private fun pushVolumeData(deviceBean: DeviceBean) {
        val preVolume = preSteamVolumeMap[deviceBean.devId]
        val currentVolume = instance.currentVolume
        if (preVolume == null || preVolume != currentVolume) {
            preSteamVolumeMap[deviceBean.devId] = instance.currentVolume
            var content = "${instance.currentVolume}:${instance.maxVolume}"
            L.i(TAG, "dps  device=" + deviceBean.name + " devId=" + deviceBean.devId)
            try {
                val data = FormatUtils.parseNotice(content, AppPackage.Volume, "");
                publishTransferData(deviceBean.devId, data)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Entry point for all services. It logs, filters, drops repeats and then dispatches per
     * tracked device by package type.
     */
    override fun onResult(content: String, appPackage: AppPackage, phone: String) {
        val s = appPackage.name + " : " + toUnicode(content) + " : " + phone
        if (appPackage != AppPackage.NONE && AppPackage.Volume != appPackage) {
            L.i(TAG, s)
        }

        // NONE events and empty Order content stop here before any state changes.
        val isRepeatMessage = appPackage == AppPackage.Order && TextUtils.isEmpty(content)
        if (appPackage === AppPackage.NONE || isRepeatMessage) {
            return
        }
        // Repeat window in ms: MMS 10000, others 1000. With 0 for Music and Volume the elapsed
        // time is never below the limit, so those always pass.
        val timeIntervals = when (appPackage) {
            AppPackage.MMS -> 10000
            AppPackage.Music, AppPackage.Volume -> 0
            else -> 1000
        }
        var packageName = appPackage.packageName
        // Example: the same text for the same package arriving 600 ms after the latest message is
        // dropped; at 1200 ms it is sent again.
        if (preMessage[packageName] != null && preMessage[packageName].equals(content, false)) {
            val i = System.currentTimeMillis() - lastMessageTime
            L.d(TAG, "timeIntervals: $i")
            if (lastMessageTime > 0 && i < timeIntervals) {
                L.e(TAG, "pushNotifyData return")
                return
            }
        }
        // Time and content are recorded before fan-out, even if no device ends up receiving them.
        lastMessageTime = System.currentTimeMillis()
        preMessage[appPackage.packageName] = content

        for (it in listenerMap) {
            val deviceBean = getDataInstance()?.getDeviceBean(it.key)
            // A devId missing from the home data manager is skipped.
            if (deviceBean == null) {
                L.e(TAG, "deviceBean is null")
                // Only this entry is skipped. The remaining devices still get this message.
                continue
            }
            when (appPackage) {
                AppPackage.Music -> {
                    // Music is sent 1 s later on the io thread, in both formats: the new one
                    // first, then the legacy one.
                    io().executeDelay({
                        pushMusicDataNew(content, deviceBean)
                        pushMusicData(content, deviceBean)
                    }, 1000)
                }
                AppPackage.Volume -> pushVolumeData(deviceBean)
                else -> pushNotifyData(deviceBean, content, appPackage, phone)
            }
        }
    }

    /**
     * CATEGORY_LIST decides which device categories registerTransferListener tracks;
     * BRACELET_DP_CODE is the schema code pushNotifyData looks for.
     */
    companion object {
        private const val TAG = "MessagePush_TAG"
        private const val BRACELET_DP_CODE = "notification_push"
        private const val SMART_WATCH_CATEGORY = "znddc"
        private const val CATEGORY_BRACELET = "sb"
        // 所有支持的设备品类
        private val CATEGORY_LIST = listOf("phc", "ddc", "ddzxc", "ddly", "hbc",
                SMART_WATCH_CATEGORY, CATEGORY_BRACELET)
    }

    /**
     * True while a MUSIC_PLAY check is pending in processBleData.
     */
    private var isMusicPlay = AtomicBoolean()

    /**
     * Without BlueCommonService it returns before registering or creating TimeChangeService, so no
     * device is ever tracked. The phone, MMS and notification services start later, when a device
     * first reports online.
     */
    override fun startService(context: Context) {
        L.i(TAG, "mBlueServiceImpl start add Listener")
        val service: BlueCommonService? = MicroServiceManager.getInstance()
                .findServiceByInterface(BlueCommonService::class.java.name)
        if (service == null) {
            return
        }
        mBlueServiceImpl = service
        service.registerCombineDeviceListener(blueServiceListener)
        timeChangeService = TimeChangeService()
    }

    /**
     * The services stop only if startCreate ran. Cached messages, device listeners and the time
     * service are released on every call.
     */
    override fun stopService(context: Context) {
        L.i(TAG, "stopService: $isCreateService")
        if (isCreateService) {
            isCreateService = false
            PhoneService.stopService(context)
            PhoneService.setResultListener(null)
            mmsService.stopService(context)
            mmsService.setResultListener(null)
            notifyService.stopService(context)
            notifyService.setResultListener(null)
        }

        preMessage.clear()
        mBlueServiceImpl?.unregisterCombineDeviceListener(blueServiceListener)
        unregisterTransferListener()
        timeChangeService?.onDestroy()
    }

    /**
     * Result listeners are set before each service starts, so results produced right after start
     * reach onResult.
     */
    private fun startCreate() {
        L.i(TAG, "startCreate: $isCreateService")
        if (isCreateService) {
            return
        }
        isCreateService = true
        addWeather()
        PhoneService.setResultListener(this)
        mmsService.setResultListener(this)
        notifyService.setResultListener(this)
        PhoneService.startService(MicroContext.getApplication())
        mmsService.startService(MicroContext.getApplication())
        notifyService.startService(MicroContext.getApplication())
        addTimeReceiver()
    }

    /**
     * For each tracked device, removes its BLE transfer listener and device listener, then empties
     * both maps.
     */
    private fun unregisterTransferListener() {
        for (iThing in listenerMap) {
            getBleManager()?.unregisterTransferListener(iThing.key, bleListener)
            iThing.value.unRegisterDevListener()
        }
        listenerMap.clear()
        preSteamVolumeMap.clear()
    }

    /**
     * Only untracked devices of a listed category are added. The map entry and volume seed are
     * written before registering iDevListener.
     */
    private fun registerTransferListener(deviceBean: DeviceBean?) {
        if (deviceBean == null){
            return
        }
        if (listenerMap[deviceBean.devId] == null && CATEGORY_LIST.contains(deviceBean?.deviceCategory)) {
            val iThingDevice = ThingOSDevice.newDeviceInstance(deviceBean.devId)
            listenerMap[deviceBean.devId] = iThingDevice
            preSteamVolumeMap[deviceBean.devId] = -1
            iThingDevice.registerDevListener(iDevListener)
            L.i(TAG, "registerTransferListener devId: ${deviceBean.devId}")
        }
    }

}
