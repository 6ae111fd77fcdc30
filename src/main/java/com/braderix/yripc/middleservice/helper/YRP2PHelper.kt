/*
 * Turns cached device records into two kinds of output: attribute maps for the settings screens,
 * and DeviceConnInfo entries that describe which P2P connections still need to be opened.
 * getDeviceSettings picks one settings source and passes it to a per-kind builder, and each
 * builder merges in the common attributes from getExtraAttrs. getConnInfoList and
 * getUnconnectedConnInfos read heartbeat, secret, version and child fields from each device map.
 * They use the model and version helpers further down and check DeviceConnectionCache so that
 * connections already present or ready are left out. The object keeps no state of its own.
 */
package com.braderix.yripc.middleservice.helper

import android.text.TextUtils
import com.mivizo.logger.YRLog
import com.mivizo.logger.xlog.XLogHelper
import com.dorbevo.common.utils.collection.CollectionUtil
import com.dorbevo.common.utils.data.DataHelper
import com.dorbevo.common.utils.data.StringHelper
import com.dorbevo.common.utils.network.IPv4IntTransformer
import com.dorbevo.sdk.device.bean.ConnType
import com.dorbevo.sdk.device.bean.DevAllSettingsV2
import com.dorbevo.sdk.device.bean.DeviceConnInfo
import com.dorbevo.sdk.device.bean.hub.CameraInfo
import com.dorbevo.sdk.device.bean.hub.DoorbellHubInfo
import com.dorbevo.sdk.device.bean.hub.DoorbellInfo
import com.dorbevo.sdk.device.bean.hub.HubInfo
import com.braderix.YRCXSDK
import com.dorbevo.sdk.bean.IpcType
import com.braderix.yripc.cache.DeviceConnectionCache
import com.braderix.yripc.greendao.processor.DeviceComplexSetting
import com.braderix.yripc.middleservice.manager.YRDeviceInfoManager
import com.braderix.yripc.middleservice.manager.YRGatewayManager

object YRP2PHelper {
    /**
     * Returns the object itself, so callers that use instance and callers that use the object
     * directly reach the same singleton.
     */
    val instance: YRP2PHelper get() = this
    val TAG: String = YRP2PHelper::class.java.simpleName

    /**
     * Only the first non-null source in the order shown is used: devAllSettingsV2, then
     * cameraInfo, hubInfo, doorbellInfo and doorbellHubInfo. If a record carries both
     * devAllSettingsV2 and cameraInfo, the camera fields are ignored. A null record, or one with
     * every source null, yields an empty map.
     */
    fun getDeviceSettings(deviceId: String, deviceComplexSetting: DeviceComplexSetting?): Map<String, Any?> {
        return when {
            deviceComplexSetting == null -> emptyMap()
            deviceComplexSetting.devAllSettingsV2 != null -> getDevAllSettings(deviceId, deviceComplexSetting.devAllSettingsV2!!)
            deviceComplexSetting.cameraInfo != null -> getCameraSettings(deviceId, deviceComplexSetting.cameraInfo!!)
            deviceComplexSetting.hubInfo != null -> getHubSettings(deviceId, deviceComplexSetting.hubInfo!!)
            deviceComplexSetting.doorbellInfo != null -> getDoorbellSettings(deviceId, deviceComplexSetting.doorbellInfo!!)
            deviceComplexSetting.doorbellHubInfo != null -> getDoorbellHubSettings(deviceId, deviceComplexSetting.doorbellHubInfo!!)
            else -> emptyMap()
        }
    }

    /**
     * The LinkedHashMap keeps keys in insertion order. The comm block is skipped entirely when
     * commSettings is null. The two schedule keys and the extra attributes are written in every
     * case, and the schedules are written even when their values are null.
     */
    fun getDevAllSettings(deviceId: String, devAllSettingsV2: DevAllSettingsV2): Map<String, Any?> {
        val attrs = LinkedHashMap<String, Any?>()
        devAllSettingsV2.commSettings?.let { comm ->
            attrs["StartUpSound"] = comm.powerOnWithAudioPlay
            attrs["ImageFlipSw"] = comm.flip
            attrs["AudioRecordSw"] = comm.audioRec
            attrs["LedOnOff"] = comm.led
            attrs["LoopRecord"] = comm.loopRec
            attrs["CameraOnOff"] = comm.sleep
            attrs["SoundDetectSW"] = comm.audDetect
            attrs["SoundDetectCurrentMode"] = comm.audDetect
            attrs["MotionDetectSW"] = comm.motDetect
            attrs["MotionDetectCurrentMode"] = comm.motDetect
            attrs["IrLedMode"] = comm.icr
            attrs["MotionTrackSw"] = comm.motTrack
            attrs["VoiceBroadCastSW"] = comm.powerOnWithAudioPlay
        }

        // Written outside the let block, so these keys exist even when commSettings is absent.
        attrs["MotionDetectSchedule"] = devAllSettingsV2.motionPlans
        attrs["SoundDetectSchedule"] = devAllSettingsV2.soundPlans
        // The extra attributes go in last, so any key they share with the fields above would take
        // the extra value.
        attrs.putAll(getExtraAttrs(deviceId))

        return attrs
    }

    fun getCameraSettings(deviceId: String, cameraInfo: CameraInfo): Map<String, Any?> {
        val attrs = LinkedHashMap<String, Any?>()
        // The extra attributes go in first, so the Mac written just below replaces the Mac that
        // getExtraAttrs took from the device record.
        attrs.putAll(getExtraAttrs(deviceId))

        attrs["Mac"] = cameraInfo.mac
        attrs["IrLedMode"] = cameraInfo.ir.intValue
        attrs["FaceDetectSW"] = cameraInfo.ai
        attrs["ImageFlipSw"] = cameraInfo.videoRotate

        // The three PIR keys are present only when pir is non-null; otherwise the map has no PIR
        // entries at all.
        cameraInfo.pir?.let { pir ->
            attrs["SirenOnOff"] = pir.siren
            attrs["PirDetectSW"] = pir.enable
            attrs["PirDetectCurrentMode"] = pir.sensitivityLevel.intValue
        }

        return attrs
    }

    fun getHubSettings(deviceId: String, hubInfo: HubInfo): Map<String, Any?> {
        val attrs = LinkedHashMap<String, Any?>()
        // Here the hub's own Mac and IPAddr are written before getExtraAttrs. When the device
        // record is found, its Mac and IPAddr replace these values, because a later put overwrites
        // an earlier one.
        attrs["Mac"] = hubInfo.mac
        attrs["IPAddr"] = hubInfo.ip
        attrs["LedOnOff"] = hubInfo.led
        attrs["SdCardInfo"] = hubInfo.fmtInfo
        attrs.putAll(getExtraAttrs(deviceId))

        return attrs
    }

    fun getDoorbellSettings(deviceId: String, doorbellInfo: DoorbellInfo): Map<String, Any?> {
        val attrs = LinkedHashMap<String, Any?>()
        // The extra attributes go in first, so the doorbell's own Mac overwrites the Mac from the
        // device record.
        attrs.putAll(getExtraAttrs(deviceId))
        attrs["Mac"] = doorbellInfo.mac
        attrs["DoorbellPressAudio"] = doorbellInfo.pressKeyHaveAudio
        attrs["HumanShapeDetectSW"] = doorbellInfo.pd

        // IrLedMode is added only when the doorbell reports an IR setting.
        doorbellInfo.ir?.let {
            attrs.put("IrLedMode", it.intValue)
        }

        doorbellInfo.pir?.let { pir ->
            attrs.put("RecordingLength", pir.duration)
            attrs.put("PirDetectSW", pir.enable)
            attrs.put("PirDetectCurrentMode", pir.sensitivityLevel.intValue)
        }

        // Only the first rectangle decides the switch. An empty zone list gives false, and a first
        // rectangle of all zeros gives false while the list itself is still stored under
        // PirDetectZoneValue.
        doorbellInfo.pdZone?.let { pdZone ->
            // The zone switch is on when the first zone has any non-zero edge
            val drawSw = pdZone.firstOrNull()?.let { rect ->
                rect.top > 0 || rect.bottom > 0 || rect.left > 0 || rect.right > 0
            } ?: false

            attrs.put("PirDetectZoneSW", drawSw)
            attrs.put("PirDetectZoneValue", pdZone)
        }
        // Stores the same pd value as HumanShapeDetectSW under a second key.
        attrs.put("PirHumanDetectSW", doorbellInfo.pd)

        return attrs
    }

    /**
     * The extra attributes go in first, so the Mac from doorbellHubInfo takes the place of the one
     * from the device record.
     */
    fun getDoorbellHubSettings(deviceId: String, doorbellHubInfo: DoorbellHubInfo): Map<String, Any?> {
        val attrs = LinkedHashMap<String, Any?>()
        attrs.putAll(getExtraAttrs(deviceId))
        attrs["Mac"] = doorbellHubInfo.mac
        attrs["RingtoneVolum"] = doorbellHubInfo.volume
        attrs["Ringtone"] = doorbellHubInfo.ringtoneIndex
        return attrs
    }

    /**
     * needNotificationAttr defaults to true. Passing false leaves NotificationSW out of the map,
     * while the other seven keys are still written.
     */
    fun getExtraAttrs(
        deviceId: String,
        needNotificationAttr: Boolean = true
    ): Map<String, Any?> {
        val attrMap = LinkedHashMap<String, Any?>()
        // The device list is tried first. The gateway list is consulted only when the device
        // lookup returns null or an empty map.
        var deviceMap = YRDeviceInfoManager.getDevice(deviceId)
        if (deviceMap.isNullOrEmpty()) {
            deviceMap = YRGatewayManager.getGateway(deviceId)
        }

        XLogHelper.d(TAG, "-->> convert extraAttr deviceMap: $deviceMap")
        // When neither lookup finds anything, the map comes back empty. When a record is found,
        // every key is written, even if the helper returns null for it.
        deviceMap?.let { device ->
            if (needNotificationAttr) {
                attrMap["NotificationSW"] = YRDeviceAttrHelper.getIsNotice(device)
            }
            attrMap["Mac"] = YRDeviceAttrHelper.getMac(device)
            attrMap["RSSI"] = YRDeviceAttrHelper.getWifiLevel(device)
            attrMap["Timezone"] = YRDeviceAttrHelper.getZone(device)
            attrMap["OnlineStatus"] = YRDeviceAttrHelper.getOnline(device)
            attrMap["ProductName"] = YRDeviceAttrHelper.getType(device)
            attrMap["FirmwareVer"] = YRDeviceAttrHelper.getVersion(device)
            attrMap["IPAddr"] = YRDeviceAttrHelper.getLocalIp(device)
        }

        return attrMap
    }

    /**
     * Works out sub-device status from the parent uuid and model through isSubDevice, then applies
     * the same rule as isHubRelayRequiredFor.
     */
    fun isHubRelayRequired(model: String?, pUuid: String?, connectionMode: Int): Boolean {
        return isHubRelayRequiredFor(model, isSubDevice(pUuid, model), connectionMode)
    }

    /**
     * True only when all of these hold: the model is non-empty, it maps to one of the five listed
     * types, the device is not a sub-device, and connectionMode is anything but 3. For example, a
     * W1 with connection mode 3 gives false.
     */
    fun isHubRelayRequiredFor(model: String?, isSubDevice: Boolean, connectionMode: Int): Boolean {
        return !model.isNullOrEmpty() &&
                (IpcType.getIpcType(model) == IpcType.EC810PRO ||
                        IpcType.getIpcType(model) == IpcType.HC320 ||
                        IpcType.getIpcType(model) == IpcType.EC810_PLUS ||
                        IpcType.getIpcType(model) == IpcType.W1 ||
                        IpcType.getIpcType(model) == IpcType.W2) &&
                !isSubDevice &&
                connectionMode != 3
    }

    /**
     * Each early branch returns false. Bind type 2, online status 0, or cloud not open each stops
     * the check. A device that passes all three gets true only when motion detection is off and
     * isEvent holds for the same map.
     */
    fun shouldReconnectP2p(map: Map<String, Any?>): Boolean {
        return if (YRDeviceAttrHelper.getBindType(map) == 2) {
            false
        } else if (YRDeviceAttrHelper.getOnline(map) == 0) {
            false
        } else if (!YRDeviceAttrHelper.getOpenCloud(map)) {
            false
        } else {
            !YRIPCHelper.isMotionDetectEnabled(map) && YRDeviceAttrHelper.isEvent(map)
        }
    }

    /**
     * Rejects an empty or null uuid and the literal "1", which the checks below also treat as
     * having no parent.
     */
    fun isValidUuid(pUuid: String?): Boolean {
        return !TextUtils.isEmpty(pUuid) && "1" != pUuid
    }

    /**
     * Kotlin && binds tighter than ||, so this is four alternatives. The first is a parent uuid
     * that is non-empty and not "1". The other three are a model of EC810_CAM, IPC_300_HUB or
     * IPC_500_HUB. For example, pUuid "1" with model EC810_CAM still returns true through the
     * model test.
     */
    fun isSubDevice(pUuid: String?, model: String?): Boolean {
        return !pUuid.isNullOrEmpty() && !"1".equals(pUuid, ignoreCase = true) ||
                !model.isNullOrEmpty() && IpcType.getIpcType(model) == IpcType.EC810_CAM ||
                !model.isNullOrEmpty() && IpcType.getIpcType(model) == IpcType.IPC_300_HUB ||
                !model.isNullOrEmpty() && IpcType.getIpcType(model) == IpcType.IPC_500_HUB
    }

    /**
     * Covers thirteen listed types plus anything isSubDevice accepts. The second argument is
     * passed to isSubDevice as its parent uuid.
     */
    fun isHubDevice(model: String?, pDeviceId: String?): Boolean {
        return IpcType.getIpcType(model) == IpcType.EC810_HUB
                || IpcType.getIpcType(model) == IpcType.HC320
                || IpcType.getIpcType(model) == IpcType.EC810_PLUS
                || IpcType.getIpcType(model) == IpcType.W2
                || IpcType.getIpcType(model) == IpcType.GW5
                || IpcType.getIpcType(model) == IpcType.W0_HUB
                || IpcType.getIpcType(model) == IpcType.EC810PRO
                || IpcType.getIpcType(model) == IpcType.W1
                || IpcType.getIpcType(model) == IpcType.IPC_300_CAM
                || IpcType.getIpcType(model) == IpcType.IPC300_CAM_V2
                || IpcType.getIpcType(model) == IpcType.IPC_300B
                || IpcType.getIpcType(model) == IpcType.IPC_500_CAM
                || IpcType.getIpcType(model) == IpcType.IPC_500A
                || isSubDevice(pDeviceId, model)
    }

    /**
     * Returns a fixed JSON reply (code 200, msg "ok") whose data array holds the single command
     * CMD_START_AV. The connection builders attach it only for firmware whose major version is 4.
     */
    fun getDefaultCmdConfig(): String {
        return "{\"code\":200,\"msg\":\"ok\",\"data\":[\"CMD_START_AV\"]}"
    }

    // Maps the device type to the model code expected by the P2P SDK
    fun convertModelType(type: IpcType, originalType: String?): Int {
        // Only logs originalType; the mapping below depends on type alone.
        YRLog.d(TAG, "-->> YRP2PHelper convertDorbevoModel type=${type.type} originalType=$originalType")
        // Several groups share a code; for example, the EC810 group and the W group both give 10.
        // Any type not listed falls through to 2, and T1 gives 4.
        return when (type) {
            IpcType.GK2, IpcType.GL1, IpcType.PC650, IpcType.P1PRO, IpcType.IPC_100, IpcType.IPC_100G,
            IpcType.PC530, IpcType.PC530PRO, IpcType.PC540, IpcType.PC660PRO, IpcType.PC660, IpcType.TR100,
            IpcType.SC220, IpcType.SC210,
            IpcType.TS200, IpcType.IPC_100D, IpcType.P1, IpcType.P2, IpcType.P3, IpcType.P3Pro, IpcType.P4,
            IpcType.K1, IpcType.K2, IpcType.K1PRO, IpcType.SC100, IpcType.XR100, IpcType.P10, IpcType.P1PLUS,
            IpcType.PC550, IpcType.PC640,
            IpcType.P1_A5J5A3, IpcType.GP5 -> 3
            IpcType.T1, IpcType.T1PRO, IpcType.IPC_200, IpcType.T2, IpcType.TS100, IpcType.Q1, IpcType.PC730, IpcType.PC770 -> 4
            IpcType.IPC_300_CAM, IpcType.IPC_300B, IpcType.IPC_500_CAM, IpcType.IPC_500A, IpcType.IPC300_CAM_V2,
            IpcType.PC420 -> 5
            IpcType.EC810_CAM, IpcType.EC810_PLUS, IpcType.EC810PRO, IpcType.HC320 -> 10
            IpcType.W0_CAM, IpcType.W1, IpcType.W2 -> 10
            IpcType.MC120, IpcType.M1 -> 11
            IpcType.IPC_007D, IpcType.IPC_007DF, IpcType.IPC_007GK -> 13
            IpcType.IPC_100C, IpcType.IPC_100CD, IpcType.IPC_100E, IpcType.IPC_100H, IpcType.IPC_100_NB2,
            IpcType.IPC_100_NB2C -> 14
            IpcType.IPC_720 -> 1
            else -> 2
        }
    }

    /**
     * Uses a shorter list than isHubDevice: seven types plus sub-devices get CONN_TYPE_HUB, and
     * every other model, including the IPC_300 and IPC_500 cameras, gets CONN_TYPE_IPC.
     */
    fun getConnType(model: String?, pDeviceId: String?): ConnType {
        return if (IpcType.getIpcType(model) == IpcType.EC810_HUB
            || IpcType.getIpcType(model) == IpcType.HC320
            || IpcType.getIpcType(model) == IpcType.EC810_PLUS
            || IpcType.getIpcType(model) == IpcType.W2
            || IpcType.getIpcType(model) == IpcType.W0_HUB
            || IpcType.getIpcType(model) == IpcType.EC810PRO
            || IpcType.getIpcType(model) == IpcType.W1
            || isSubDevice(pDeviceId, model)
        ) {
            ConnType.CONN_TYPE_HUB
        } else {
            ConnType.CONN_TYPE_IPC
        }
    }

    /**
     * A null type returns false without being looked up; any other value is mapped with
     * IpcType.getIpcType and compared against the fourteen listed types.
     */
    fun isSupportedAvModel(type: String?): Boolean {
        if (type != null) {
            val ipcType = IpcType.getIpcType(type)
            return ipcType == IpcType.IPC_720
                    || ipcType == IpcType.IPC_1080
                    || ipcType == IpcType.IPC_100
                    || ipcType == IpcType.IPC_100C
                    || ipcType == IpcType.IPC_100D
                    || ipcType == IpcType.IPC_100G
                    || ipcType == IpcType.IPC_100E
                    || ipcType == IpcType.IPC_100H
                    || ipcType == IpcType.IPC_007D
                    || ipcType == IpcType.IPC_007DF
                    || ipcType == IpcType.IPC_007GK
                    || ipcType == IpcType.IPC_100_NB2
                    || ipcType == IpcType.IPC_100_NB2C
                    || ipcType == IpcType.IPC_007I
        }
        return false
    }

    /**
     * Compares the raw model string case-insensitively with the two NB2 type strings, without
     * going through IpcType.getIpcType.
     */
    fun isNb2Model(model: String?): Boolean {
        return !model.isNullOrEmpty() && ((model.equals(
            IpcType.IPC_100_NB2.type,
            ignoreCase = true
        )) || model.equals(IpcType.IPC_100_NB2C.type, ignoreCase = true))
    }

    /**
     * Models whose light switch is known without the configure table; none is fixed in the app, so
     * the table's supportLightSwitch flag decides.
     */
    fun isLightSwitchModel(type: String?): Boolean = false

    /**
     * Like isNb2Model, matches the raw string case-insensitively against four hub type strings;
     * null or empty gives false.
     */
    fun isHubModel(model: String?): Boolean {
        return !model.isNullOrEmpty() && (model.equals(IpcType.W0_HUB.type, ignoreCase = true)
                || model.equals(IpcType.IPC_300_HUB.type, ignoreCase = true)
                || model.equals(IpcType.IPC_500_HUB.type, ignoreCase = true)
                || model.equals(IpcType.EC810_HUB.type, ignoreCase = true))
    }

    /**
     * Copies the map's values into a new list before removing entries, so the caller's map is
     * never changed. Entries the cache reports as ready are dropped. A null or empty map gives a
     * new empty list.
     */
    fun getNotReadyConnInfos(deviceConnInfoMap: MutableMap<String, DeviceConnInfo>?): MutableList<DeviceConnInfo> {
        if (!deviceConnInfoMap.isNullOrEmpty()) {
            val deviceConnInfoList = ArrayList(deviceConnInfoMap.values)
            val iterator = deviceConnInfoList.iterator()
            while (iterator.hasNext()) {
                val deviceConnInfo = iterator.next()
                if (DeviceConnectionCache.getInstance().isConnectionReady(deviceConnInfo)) {
                    iterator.remove()
                }
            }
            return deviceConnInfoList
        }
        return arrayListOf()
    }

    /**
     * Builds one hub-type connection per device map that has a uuid, naming up to four children as
     * sub-devices.
     */
    fun getUnconnectedConnInfos(list: List<Map<String, Any?>>): MutableList<DeviceConnInfo> {
        val connInfoList = ArrayList<DeviceConnInfo>()
        // With no devices, or an empty country code to use as the user name, nothing is built.
        if (list.isEmpty() || YRCXSDK.getCountryCode().isEmpty()) {
            return connInfoList
        }
        try {
            // The cache is filtered against the incoming list first, so that the readiness check
            // at the end of each loop pass sees the filtered state.
            DeviceConnectionCache.getInstance().filterPDeviceInvalidConnection(list)
            for (map in list) {
                val pUuid = YRDeviceAttrHelper.getUuid(map)
                if (pUuid.isNotEmpty()) {
                    val deviceConnInfo = DeviceConnInfo()
                    deviceConnInfo.uuid = pUuid
                    // A heartbeat domain, if present, wins; otherwise the integer server address
                    // is turned into dotted IPv4 text.
                    deviceConnInfo.hbServer =
                        if (YRDeviceAttrHelper.getHbDomain(map).isEmpty()) StringHelper.nullToEmpty(
                            IPv4IntTransformer.intToIp(
                                YRDeviceAttrHelper.getHbServer(map)
                            )
                        ) else YRDeviceAttrHelper.getHbDomain(map)
                    deviceConnInfo.hbPort = YRDeviceAttrHelper.getHbPort(map)
                    // The country code serves as the connection's user name here and in
                    // getConnInfoList.
                    deviceConnInfo.userName = YRCXSDK.getCountryCode()
                    deviceConnInfo.modeType = convertModelType(
                        IpcType.getIpcType(YRDeviceAttrHelper.getType(map)),
                        YRDeviceAttrHelper.getType(map)
                    )
                    deviceConnInfo.connType = ConnType.CONN_TYPE_HUB
                    deviceConnInfo.secret = StringHelper.nullToEmpty(YRDeviceAttrHelper.getSecret(map))
                    if (isMajorVersion4(YRDeviceAttrHelper.getVersion(map))) {
                        deviceConnInfo.cmdConfig = getDefaultCmdConfig()
                    }
                    // Set to 1 when firmware is older than 4.3.18 or cannot be parsed, and 0
                    // otherwise. For example, "4.3.17" gives 1 and "4.3.18" gives 0.
                    deviceConnInfo.isTryP2pRelaySimultaneously = if (!isFirmwareAtLeast4318(YRDeviceAttrHelper.getVersion(map))) 1 else 0
                    // A stored delay of 0 is replaced by 1000 ms; any other value is used as it
                    // is.
                    deviceConnInfo.relayDelayMs = if (YRDeviceAttrHelper.getDelayRelay(map) == 0) 1000 else YRDeviceAttrHelper.getDelayRelay(map)
                    val childList = YRDeviceAttrHelper.getChild(map)
                    if (childList.isNotEmpty()) {
                        val childCount = childList.size
                        // The child's index picks the slot, so an empty child at index 0 leaves
                        // sub1UUID unset while index 1 still fills sub2UUID. Children at index 4
                        // and beyond are not recorded.
                        for (i in 0 until childCount) {
                            val childMap = childList[i]
                            if (childMap.isNotEmpty() && YRDeviceAttrHelper.getUuid(childMap).isNotEmpty()) {
                                when (i) {
                                    0 -> deviceConnInfo.sub1UUID = YRDeviceAttrHelper.getUuid(childMap)
                                    1 -> deviceConnInfo.sub2UUID = YRDeviceAttrHelper.getUuid(childMap)
                                    2 -> deviceConnInfo.sub3UUID = YRDeviceAttrHelper.getUuid(childMap)
                                    3 -> deviceConnInfo.sub4UUID = YRDeviceAttrHelper.getUuid(childMap)
                                }
                            }
                        }
                    }
                    // Entries the cache already treats as ready are built but not returned.
                    if (!DeviceConnectionCache.getInstance().isConnectionReady(deviceConnInfo)) {
                        connInfoList.add(deviceConnInfo)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return connInfoList
    }

    // Sub-devices are grouped into one hub connection per parent (up to four sub uuids);
    // every other device gets its own connection unless one already exists.
    fun getConnInfoList(devices: List<Map<String, Any?>?>): MutableList<DeviceConnInfo> {
        // This call sits outside the try block, so an exception thrown here reaches the caller
        // instead of being swallowed.
        DeviceConnectionCache.getInstance().filterInvalidConnection(devices)
        val connInfoList: MutableList<DeviceConnInfo> = ArrayList<DeviceConnInfo>()
        try {
            val parentConnInfoMap: MutableMap<String, DeviceConnInfo> = LinkedHashMap()

            // Null entries in the list skip both branches.
            for (map in CollectionUtil.nullToEmptyList(devices) as List<MutableMap<String, Any?>?>) {
                if (map != null && isSubDevice(
                        YRDeviceAttrHelper.getPuuid(map),
                        YRDeviceAttrHelper.getType(map)
                    )
                ) {
                    // A sub-device without a usable heartbeat server is skipped
                    if ((TextUtils.isEmpty(YRDeviceAttrHelper.getHbDomain(map)) && TextUtils.isEmpty(
                            IPv4IntTransformer.intToIp(YRDeviceAttrHelper.getHbServer(map))
                        )) || "0.0.0.0" == IPv4IntTransformer.intToIp(YRDeviceAttrHelper.getHbServer(map)) || YRDeviceAttrHelper.getHbPort(
                            map
                        ) == 0
                    ) {
                        continue
                    }
                    val existingConnInfo: DeviceConnInfo? =
                        parentConnInfoMap[YRDeviceAttrHelper.getPuuid(map)]
                    // A parent entry is created when the parent uuid is empty or has no entry yet.
                    // Because of the inner check, nothing is created when the parent uuid is
                    // empty, so such a sub-device is dropped.
                    if (TextUtils.isEmpty(YRDeviceAttrHelper.getPuuid(map)) || !parentConnInfoMap.containsKey(
                            YRDeviceAttrHelper.getPuuid(
                                map
                            )
                        ) || parentConnInfoMap[YRDeviceAttrHelper.getPuuid(map)] == null
                    ) {
                        if (!TextUtils.isEmpty(YRDeviceAttrHelper.getPuuid(map))) {
                            // The parent connection is keyed by the parent uuid but takes its
                            // heartbeat, secret, type and version from this first sub-device. That
                            // sub-device becomes sub1UUID.
                            val connInfo = DeviceConnInfo().apply {
                                uuid = StringHelper.nullToEmpty(YRDeviceAttrHelper.getPuuid(map))
                                hbServer = if (YRDeviceAttrHelper.getHbDomain(map)
                                        .isEmpty()
                                ) StringHelper.nullToEmpty(
                                    IPv4IntTransformer.intToIp(
                                        YRDeviceAttrHelper.getHbServer(
                                            map
                                        )
                                    )
                                ) else YRDeviceAttrHelper.getHbDomain(
                                    map
                                )
                                hbPort = YRDeviceAttrHelper.getHbPort(map)
                                userName = StringHelper.nullToEmpty(
                                    YRCXSDK.getCountryCode()
                                )
                                modeType = convertModelType(
                                    IpcType.getIpcType(YRDeviceAttrHelper.getType(map)),
                                    YRDeviceAttrHelper.getType(map)
                                )
                                connType = ConnType.CONN_TYPE_HUB
                                secret =
                                    StringHelper.nullToEmpty(YRDeviceAttrHelper.getSecret(map))
                                sub1UUID = StringHelper.nullToEmpty(
                                    YRDeviceAttrHelper.getUuid(
                                        map
                                    )
                                )

                                if (isMajorVersion4(YRDeviceAttrHelper.getVersion(map))) {
                                    cmdConfig = getDefaultCmdConfig()
                                }

                                relayDelayMs =
                                    if (YRDeviceAttrHelper.getDelayRelay(map) == 0) 1000 else YRDeviceAttrHelper.getDelayRelay(
                                        map
                                    )
                                isTryP2pRelaySimultaneously =
                                    if (!isFirmwareAtLeast4318(YRDeviceAttrHelper.getVersion(map))) 1 else 0
                            }

                            // Later sub-devices with the same parent uuid find this entry and fill
                            // its empty slots instead of creating a new connection.
                            parentConnInfoMap[YRDeviceAttrHelper.getPuuid(map)] = connInfo
                        }
                    } else if (!matchesSubUuid(YRDeviceAttrHelper.getUuid(map), existingConnInfo)
                    ) {
                        existingConnInfo?.let {
                            if (TextUtils.isEmpty(it.sub1UUID)) {
                                parentConnInfoMap[YRDeviceAttrHelper.getPuuid(map)]?.sub1UUID =
                                    StringHelper.nullToEmpty(YRDeviceAttrHelper.getUuid(map))
                            } else if (TextUtils.isEmpty(it.sub2UUID)) {
                                parentConnInfoMap[YRDeviceAttrHelper.getPuuid(map)]?.sub2UUID =
                                    StringHelper.nullToEmpty(YRDeviceAttrHelper.getUuid(map))
                            } else if (TextUtils.isEmpty(it.sub3UUID)) {
                                parentConnInfoMap[YRDeviceAttrHelper.getPuuid(map)]?.sub3UUID =
                                    StringHelper.nullToEmpty(YRDeviceAttrHelper.getUuid(map))
                            } else if (TextUtils.isEmpty(it.sub4UUID)) {
                                parentConnInfoMap[YRDeviceAttrHelper.getPuuid(map)]?.sub4UUID =
                                    StringHelper.nullToEmpty(YRDeviceAttrHelper.getUuid(map))
                            }
                        }
                    }
                } else if (map != null && !TextUtils.isEmpty(YRDeviceAttrHelper.getUuid(map))
                    && !DeviceConnectionCache.getInstance().isConnectionExist(YRDeviceAttrHelper.getUuid(map))
                ) {
                    val connInfo = DeviceConnInfo().apply {
                        uuid = StringHelper.nullToEmpty(YRDeviceAttrHelper.getUuid(map))
                        hbServer =
                            if (YRDeviceAttrHelper.getHbDomain(map)
                                    .isEmpty()
                            ) StringHelper.nullToEmpty(
                                IPv4IntTransformer.intToIp(
                                    YRDeviceAttrHelper.getHbServer(
                                        map
                                    )
                                )
                            ) else YRDeviceAttrHelper.getHbDomain(
                                map
                            )
                        hbPort = YRDeviceAttrHelper.getHbPort(map)
                        userName = StringHelper.nullToEmpty(YRCXSDK.getCountryCode())
                        modeType = convertModelType(
                            IpcType.getIpcType(YRDeviceAttrHelper.getType(map)),
                            YRDeviceAttrHelper.getType(map)
                        )
                        // Unlike the parent entries above, the connection type here depends on the
                        // model and parent uuid through getConnType.
                        connType = getConnType(
                            YRDeviceAttrHelper.getType(map),
                            YRDeviceAttrHelper.getPuuid(map)
                        )
                        secret = StringHelper.nullToEmpty(YRDeviceAttrHelper.getSecret(map))
                        if (isMajorVersion4(YRDeviceAttrHelper.getVersion(map))) {
                            cmdConfig = getDefaultCmdConfig()
                        }
                        relayDelayMs =
                            if (YRDeviceAttrHelper.getDelayRelay(map) == 0) 1000 else YRDeviceAttrHelper.getDelayRelay(
                                map
                            )
                        isTryP2pRelaySimultaneously =
                            if (!isFirmwareAtLeast4318(YRDeviceAttrHelper.getVersion(map))) 1 else 0
                    }

                    connInfoList.add(connInfo)
                }
            }

            getNotReadyConnInfos(parentConnInfoMap)
            // Parent entries the cache reports as ready are left out, and the rest are appended
            // after the standalone entries.
            connInfoList.addAll(getNotReadyConnInfos(parentConnInfoMap))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return connInfoList
    }

    /**
     * True only for a version with at least three dot-separated parts whose first part parses to
     * 4. For example, "4.1.2" gives true, "4.1" gives false, and a non-numeric major part throws,
     * is caught, and gives false.
     */
    fun isMajorVersion4(version: String?): Boolean {
        if (TextUtils.isEmpty(version)) {
            return false
        }
        try {
            val versionArr = version?.split(".")
            if ((versionArr?.size ?: 0) < 3) {
                return false
            }
            val majorVersion = Integer.parseInt(versionArr?.get(0) ?: "0")
            return majorVersion == 4
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun isGw2Type(type: String?): Boolean {
        // Compares against one fixed type string, ignoring case.
        return !type.isNullOrEmpty() && "GW2_A5J5Q1".equals(type, ignoreCase = true)
    }

    /**
     * Compares the id case-insensitively with each of the four sub slots. An empty id or a null
     * connection gives false.
     */
    fun matchesSubUuid(deviceId: String?, deviceConnInfo: DeviceConnInfo?): Boolean {
        return !deviceId.isNullOrEmpty()
                && deviceConnInfo != null
                && (deviceId.equals(deviceConnInfo.sub1UUID, ignoreCase = true)
                || deviceId.equals(deviceConnInfo.sub2UUID, ignoreCase = true)
                || deviceId.equals(deviceConnInfo.sub3UUID, ignoreCase = true)
                || deviceId.equals(deviceConnInfo.sub4UUID, ignoreCase = true))
    }

    /**
     * Maps the type first and then checks it against six listed types.
     */
    fun isSpecialCamModel(type: String?): Boolean {
        val ipcType = IpcType.getIpcType(type)
        return ipcType == IpcType.TS200 || ipcType == IpcType.K1
                ||ipcType == IpcType.K1PRO
                || ipcType == IpcType.PC640
                || ipcType == IpcType.GK2
                || ipcType == IpcType.GL1
    }

    fun isGl1Model(model: String?): Boolean {
        return !model.isNullOrEmpty() && model.equals(IpcType.GL1.type, ignoreCase = true)
    }

    /**
     * Combines major*1000 + minor*100 + patch from the first three parts; for example, "4.3.18"
     * gives 4318. Fewer than three parts, empty input, or a part that fails to parse all give 0.
     */
    fun parseVersionCode(verStr: String?): Int {
        if (TextUtils.isEmpty(verStr)) {
            return 0
        }
        try {
            val versionArr = verStr?.split(".")
            if ((versionArr?.size ?: 0) < 3) {
                return 0
            }
            return Integer.parseInt(versionArr?.get(0) ?: "0") * 1000 +
                    Integer.parseInt(versionArr?.get(1) ?: "0") * 100 +
                    Integer.parseInt(versionArr?.get(2) ?: "0")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    fun isFirmwareAtLeast4318(version: String?): Boolean {
        // Major, minor and patch are compared in turn against 4.3.18. A version that does not
        // parse scores 0 and so counts as older.
        if (version.isNullOrEmpty() || parseVersionCode(version) == 0) {
            return false
        }
        // Safe to parse here because parseVersionCode has already parsed these same three parts
        // without throwing.
        val parts = version.split(".").take(3).map { Integer.parseInt(it) }
        // The first non-zero comparison decides. For example, "4.3.20" gives 0, 0, 1, so the
        // result is true; "4.2.99" gives 0, -1, so it is false; "5.0.0" gives 1, so it is true.
        val diff = parts.zip(listOf(4, 3, 18)).map { it.first.compareTo(it.second) }.firstOrNull { it != 0 } ?: 0
        return diff >= 0
    }

    /**
     * Returns 1, 0 or -1 by comparing major, then minor, then patch. Empty input, differing part
     * counts, or a count other than three all return 0, the same as equal versions. For example,
     * "1.2.3" against "1.10.0" returns -1 because 2 is less than 10.
     */
    fun compareVersion(version1: String, version2: String): Int {
        if (TextUtils.isEmpty(version1) || TextUtils.isEmpty(version2)) {
            return 0
        }
        val versionArr1 = version1.split(".")
        val versionArr2 = version2.split(".")
        if (versionArr1 == null || versionArr2 == null || versionArr1.size != versionArr2.size) {
            return 0
        }
        if (versionArr1.size != 3) {
            return 0
        }
        // Each level is compared only when the levels above it are equal, so a greater major
        // decides the result even if the minor is smaller.
        if (DataHelper.parseInt(versionArr1[0]) > DataHelper.parseInt(versionArr2[0])) {
            return 1
        } else if (DataHelper.parseInt(versionArr1[0]) == DataHelper.parseInt(versionArr2[0])) {
            if (DataHelper.parseInt(versionArr1[1]) > DataHelper.parseInt(versionArr2[1])) {
                return 1
            } else if (DataHelper.parseInt(versionArr1[1]) == DataHelper.parseInt(versionArr2[1])) {
                if (DataHelper.parseInt(versionArr1[2]) > DataHelper.parseInt(versionArr2[2])) {
                    return 1
                } else if (DataHelper.parseInt(versionArr1[2]) == DataHelper.parseInt(versionArr2[2])) {
                    return 0
                } else {
                    return -1
                }
            } else {
                return -1
            }
        } else {
            return -1
        }
    }
}
