/*
 * Turns camera model strings and IpcType values into player model codes, battery percentages,
 * battery icons and capability flags, and reads per-device fields out of a MultiPlatformDevice's
 * extra map. Battery values flow from getBatteryIcon into computeBattery, which picks one of four
 * curves by camera type: the fixed LP curve, a linear voltage range, a linear formula for the
 * listed low-power models, or the raw value taken as a percent. Preview pictures, the device list
 * and the build config come from synchronous YRMiddleServiceManager requests by URI. getPlayIndex
 * combines the device-list request with puuid parsing. The object keeps no mutable state, only
 * constant thresholds and model lists.
 */
package com.braderix.yrxmultilive.helper

import android.text.TextUtils
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.google.gson.reflect.TypeToken
import com.dorbevo.common.base.SDKGlobalData
import com.dorbevo.sdk.api.network.base.bean.entity.BindDevice
import com.dorbevo.sdk.db.dao.DeviceCacheService
import com.dorbevo.sdk.bean.IpcType
import com.dorbevo.sdk.helper.DeviceHelper
import com.braderix.yrxmultilive.R
import com.braderix.yrxmultilive.bean.MultiPlatformDevice
import com.braderix.yrxmultilive.bean.YRDeviceConfigureHelper
import kotlin.math.ceil

object YRMultiHelper {

    private val TAG = YRMultiHelper::class.java.simpleName

    /**
     * Bounds of the fixed LP curve used by the single-argument convertBattery: readings at or
     * below MIN land in 1..10, readings between MIN and MAX land in 10..100, and readings from MAX
     * up give 100.
     */
    private const val LP_POWER_MAX = 4100
    private const val LP_POWER_MIN = 3400
    private const val LP_POWER_RANGE_UP = 4300
    private const val LP_POWER_RANGE_DOWN = 0

    /**
     * Linear formula for the listed low-power models in computeBattery, e.g. 3550 gives (3550 -
     * 2800) / 1500 * 100 = 50.
     */
    private const val BATTERY_LENGTH = 1500
    private const val BATTERY_MIN_VALUE = 2800

    private const val POWER_RANGE_UP_MC_120 = 4200
    private const val POWER_RANGE_DOWN_MC_120 = 3400

    private const val POWER_RANGE_UP_HC_320 = 6000
    private const val POWER_RANGE_DOWN_HC_320 = 4500

    private const val EXTERNAL_POWER_HC_320 = 4500

    /**
     * Models counted as low power by isLpDevice and sent to the linear BATTERY_MIN_VALUE formula
     * in computeBattery; doorbellList is a subset of it.
     */
    private val dorbevoLpDeviceList: List<String> = listOf(
        "IPC300-CAM",
        "IPC300-CAM_V2",
        "IPC300B",
        "IPC500-CAM",
        "IPC500A"
    )

    private val doorbellList: List<String> = listOf(
        "IPC300-CAM",
        "IPC300-CAM_V2",
        "IPC300B"
    )

    /**
     * An empty string and any model missing from the table both give 2.
     */
    fun convertDorbevoModel(type: String): Int {
        return if (TextUtils.isEmpty(type)) {
            2
        } else {
            when(type){
                "IPC100" -> 3
                "IPC200" -> 4
                "IPC300B" -> 5
                "IPC300-CAM_V2" -> 5
                "IPC300-CAM" -> 5
                "IPC500-CAM" -> 5
                "IPC500A" -> 5
                "IPC007_T6S6A3" -> 14
                "IPC007GK_A5J5R1" -> 13
                "IPC007DF_A3J2R1" -> 13
                "IPC007-720P" -> 1
                "IPC007-1080P" -> 2
                "IPC007I" -> 2
                "IPC100_A5J5R4" -> 3
                "IPC100C_A4J6A4" -> 14
                "IPC100C_A4J6R4" -> 14
                "IPC100C" -> 14
                "IPC100D" -> 3
                "IPC100E" -> 14
                "IPC007D" -> 13
                "NB2_A4J6R4" -> 14
                else -> 2
            }
        }
    }

    fun getBatteryLevel(device: MultiPlatformDevice): Int{
        val extra = device.extra
        return if(extra != null) {
            // The battery_level entry comes back as a number and is cut to Int.
            DataFormatUtil.parseParamAsNumber(extra, "battery_level").toInt()
        }else{
            0
        }
    }

    fun getDevicePreviewFile(deviceId: String): String{
        val params = HashMap<String, Any>()
        params["deviceId"] = deviceId
        // The request runs synchronously and is outside the try, so only a failure while parsing
        // the response falls back to "".
        val res = YRMiddleServiceManager.request("yrcx://yrxplayer/get_preview_picture", params)
        return try {
            DataFormatUtil.parseString(res.responsed)
        }catch (e: Exception){
            e.printStackTrace()
            ""
        }
    }

    fun convertConnectStrategy(model: String): Int{
        val deviceConfigure = YRDeviceConfigureHelper.findDeviceConfigureByModel(model)
        // Gives 0 when the model has no configure entry or its connect_strategy is null.
        return deviceConfigure?.connect_strategy ?: 0
    }

    /**
     * A raw battery reading becomes a percent. The merged-type checks come before the model-list
     * check, so an M1 uses the MC120 range. For the HC320 range, 5250 gives ceil(750 / 1500 * 100)
     * = 50. In the last branch any value above 100 gives 0.
     */
    fun computeBattery(model: String, battery: Float): Int {
        val ipc = IpcType.getIpcType(model)
        // These six types use the fixed LP curve, and this check runs before mergeIpcType, so each
        // variant is listed here by name.
        return if (ipc == IpcType.EC810_CAM || ipc == IpcType.EC810PRO || ipc == IpcType.EC810_PLUS || ipc == IpcType.W0_CAM || ipc == IpcType.W1 || ipc == IpcType.W2) {
            convertBattery(battery)
        }else{
            when {
                YRMultiHelper.mergeIpcType(ipc) == IpcType.MC120 -> {
                    YRMultiHelper.convertBattery(battery, POWER_RANGE_DOWN_MC_120, POWER_RANGE_UP_MC_120)
                }
                YRMultiHelper.mergeIpcType(ipc) == IpcType.HC320 -> { //电池电压范围 4500mv - 6000mv
                    YRMultiHelper.convertBattery(battery, POWER_RANGE_DOWN_HC_320, POWER_RANGE_UP_HC_320)
                }
                YRMultiHelper.isDorbevoLpDevice(model) -> {
                    ((battery - BATTERY_MIN_VALUE) / BATTERY_LENGTH * 100).toInt()
                }
                else -> {
                    if (battery <= 100) {
                        battery.toInt()
                    } else 0
                }
            }
        }
    }

    fun getBatteryIcon(model: String, batteryLevel: Int, online: Boolean): Int {
        // The raw level goes through computeBattery first. For a model that takes the percent
        // branch, 35 stays 35 and picks the forty icon.
        val battery = computeBattery(model, batteryLevel.toFloat())
        return when {
            // Bands: below 10, 10..40, 41..70, above 70. Each band has an online and an offline
            // drawable.
            battery < 10 -> {
                if (online) {
                    R.drawable.battery_ten
                } else R.drawable.battery_ten_off
            }
            battery <= 40 -> {
                if (online) {
                    R.drawable.battery_fourty
                } else R.drawable.battery_fourty_off
            }
            battery <= 70 -> {
                if (online) {
                    R.drawable.battery_seventy
                } else R.drawable.battery_seventy_off
            }
            else -> {
                if (online) {
                    R.drawable.battery_full
                } else R.drawable.battery_full_off
            }
        }
    }

    /**
     * Linear percent within [down, up]. When down is not within 0 until up the result is 0.
     * Readings at or below down give 0. The result is not capped, so readings above up exceed 100.
     * MC120 range 3400..4200: 3401 gives ceil(0.125) = 1, and 4200 gives 100.
     */
    fun convertBattery(battery: Float, batteryRangeDown: Int, batterRangeUp: Int): Int {
        if (batteryRangeDown in 0 until batterRangeUp && batterRangeUp >= 0) {
            val realBattery = if (battery <= batteryRangeDown) {
                0f
            }else battery - batteryRangeDown
            val batterRangeMax = (batterRangeUp - batteryRangeDown).toFloat()
            return if (batterRangeMax > 0) {
                ceil((realBattery / batterRangeMax) * 100).toInt()
            }else 0
        }
        return 0
    }

    /**
     * Fixed LP curve. 1700 gives ceil(0.5 * 10) = 5. 3750 gives ceil(350 / 699 * 90) + 10 = 46 +
     * 10 = 56. Zero, negative values and NaN reach the else branch and give 1.
     */
    fun convertBattery(batteryLevel: Float): Int {
        var realBatteryLevel = batteryLevel
        return when {
            realBatteryLevel > 0 && realBatteryLevel <= LP_POWER_MIN -> {
                val percent = ceil((realBatteryLevel / LP_POWER_MIN) * 10).toInt()
                percent.takeIf { it >= 1 } ?: 1
            }
            realBatteryLevel > LP_POWER_MIN && realBatteryLevel < LP_POWER_MAX -> {
                (ceil(((realBatteryLevel - LP_POWER_MIN) / 699) * 90).toInt() + 10).takeIf { it >= 10 } ?: 10
            }
            (realBatteryLevel >= LP_POWER_MAX && realBatteryLevel <= LP_POWER_RANGE_UP) || realBatteryLevel >= LP_POWER_MAX -> 100
            else -> 1
        }
    }

    /**
     * Collapses camera variants onto one representative type per family; unlisted types come back
     * unchanged. computeBattery, checkAlarmAudioEnable and getModelType compare against these
     * representatives.
     */
    fun mergeIpcType(ipcType: IpcType): IpcType {
        if (ipcType == IpcType.PC420 ||
            ipcType == IpcType.PC440 ||
            ipcType == IpcType.C1 ||
            ipcType == IpcType.C1PRO ||
            ipcType == IpcType.A1 ||
            ipcType == IpcType.TC100 ||
            ipcType == IpcType.XC100) {
            return IpcType.PC420
        }else if (ipcType == IpcType.PC530 ||
            ipcType == IpcType.PC540 ||
            ipcType == IpcType.PC650 ||
            ipcType == IpcType.SC210 ||
            ipcType == IpcType.SC220 ||
            ipcType == IpcType.SC100) {
            return IpcType.PC530
        }else if (IpcType.PC530PRO == ipcType ||
            ipcType == IpcType.PC660 ||
            ipcType == IpcType.PC660PRO ||
            ipcType == IpcType.P3 ||
            ipcType == IpcType.PC530PRO ||
            ipcType == IpcType.P1 ||
            ipcType == IpcType.P1PRO ||
            ipcType == IpcType.P2 ||
            ipcType == IpcType.P4 ||
            ipcType == IpcType.K1 ||
            ipcType == IpcType.K1PRO ||
            ipcType == IpcType.K2 ||
            ipcType == IpcType.TR100 ||
            ipcType == IpcType.TS200 ||
            ipcType == IpcType.XR100 ||
            ipcType == IpcType.P10 ||
            ipcType == IpcType.P1PLUS ||
            ipcType == IpcType.PC550 ||
            ipcType == IpcType.PC640 ||
            ipcType == IpcType.GK2 ||
            ipcType == IpcType.P1_A5J5A3
        ) {
            return IpcType.PC530
        } else if (ipcType == IpcType.PC730 ||
            ipcType == IpcType.PC770 ||
            ipcType == IpcType.Q1 ||
            ipcType == IpcType.T1 ||
            ipcType == IpcType.T1PRO ||
            ipcType == IpcType.T2 ||
            ipcType == IpcType.TS100
        ) {
            return IpcType.PC730
        } else if (ipcType == IpcType.MC120 || ipcType == IpcType.M1) {
            return IpcType.MC120
        } else if (ipcType == IpcType.EC810_CAM || ipcType == IpcType.W0_CAM) {
            return IpcType.EC810_CAM
        } else if (ipcType == IpcType.EC810PRO || ipcType == IpcType.W1) {
            return IpcType.EC810PRO
        } else if (ipcType == IpcType.EC810_PLUS || ipcType == IpcType.W2) {
            return IpcType.EC810_PLUS
        } else if (ipcType == IpcType.HC320) {
            return IpcType.HC320
        } else {
            return ipcType
        }
    }

    fun checkAlarmAudioEnable(type: IpcType): Boolean {
        // GK2 merges into PC530, so it has to be named separately to get alarm audio.
        return YRMultiHelper.mergeIpcType(type) == IpcType.PC730 || type == IpcType.GK2
    }

    fun isLpDevice(model: String): Boolean {
        // Checked in order: the SDK's low-power list, then the local model list, then the
        // configure entry's is_low_power flag, which defaults to false.
        return if (DeviceHelper.isLowPowerDevice(model) || isDorbevoLpDevice(model)) {
            true
        } else {
            val deviceConfigure = YRDeviceConfigureHelper.findDeviceConfigureByModel(model)
            deviceConfigure?.is_low_power ?: false
        }
    }

    fun isDoorbell(model: String): Boolean {
        return !TextUtils.isEmpty(model) && doorbellList.contains(model)
    }

    private fun isDorbevoLpDevice(model: String): Boolean {
        return !TextUtils.isEmpty(model) && dorbevoLpDeviceList.contains(model)
    }

    fun parseParamForDeviceOnlineType(deviceModel: MultiPlatformDevice): Int {
        // A missing extra map gives 0. checkIsWebRTCDevice treats 1 as WebRTC.
        return deviceModel.extra?.let { DataFormatUtil.parseParamAsNumber(it, "online_type").toInt() } ?: 0
    }

    fun parseParamForDeviceIsOpenStatus(deviceModel: MultiPlatformDevice): Boolean {
        return DataFormatUtil.parseParamAsBoolean(deviceModel.extra, "open_status")
    }

    fun checkIsWebRTCDevice(device: MultiPlatformDevice): Boolean {
        val onlineType = parseParamForDeviceOnlineType(device)
        return onlineType == 1
    }

    /**
     * Gives 0 when the device, its extra map or the ver_control entry is missing.
     */
    fun getVerControl(device: MultiPlatformDevice?): Int{
        return device?.let {
            (it.extra)?.let { map ->
                DataFormatUtil.parseParamAsNumber(map, "ver_control").toInt()
            }
        } ?: 0
    }

    /**
     * Gives "" when the device or its extra map is null. This is the hub key that getPlayIndex
     * groups cameras by.
     */
    fun parseParamForDevicePuuid(deviceModel: MultiPlatformDevice?): String{
        return deviceModel?.let {
            (it.extra)?.let { map ->
                DataFormatUtil.parseParamAsString(map, "puuid")
            }
        } ?: ""
    }

    /**
     * Despite the name, the result is the JSON of a YRMultiPlayerSortModel holding the list, not a
     * delimited string. An empty list gives "". convertSplitStrToList reverses it.
     */
    fun convertListToSplitStr(list: List<String>): String{
        return if (list.isEmpty()){
            ""
        }else{
            JsonConvertUtil.convertToJson(YRMultiPlayerSortModel(list))?:""
        }
    }

    fun convertSplitStrToList(splitStr: String): List<String>{
        return if (splitStr.isEmpty()){
            emptyList()
        }else{
            // An empty string, an unparsable string or a null uuids field all give an empty list.
            JsonConvertUtil.convertData(splitStr, YRMultiPlayerSortModel::class.java)?.uuids ?: emptyList()
        }
    }

    fun getDeviceListCache(): List<MultiPlatformDevice>?{
        val res = YRMiddleServiceManager.request("yrcx://yripc/getdevicelist", emptyMap())
        return try {
            // The response object is serialised back to JSON and then parsed as a typed list. A
            // parse exception gives null, which getPlayIndex turns into 0.
            JsonConvertUtil.convertData(JsonConvertUtil.convertToJson(res.responsed), object :
                TypeToken<List<MultiPlatformDevice>>() {
            })
        }catch (e: Exception){
            e.printStackTrace()
            null
        }
    }

    /** The signed-in user's bound camera with this uuid, from the camera SDK's device cache; null when it is not there. */
    fun getBindDevice(deviceId: String?): BindDevice? {
        val account = SDKGlobalData.getInstance().account
        if (deviceId.isNullOrEmpty() || account.isNullOrEmpty()) return null
        // Entries may be null, so the match uses a safe call; uuids are compared ignoring case.
        val devices = DeviceCacheService.getInstance().getBindDeviceList(account) as List<BindDevice?>
        return devices.firstOrNull { deviceId.equals(it?.uuid, ignoreCase = true) }
    }

    /** True in the build whose application id holds "osaio". */
    fun isOsaioApp(): Boolean {
        val result = YRMiddleServiceManager.request("yrcx://yrmainapp/get_app_build_config", emptyMap())
        // Code 1000 is the success code; any other code gives false without reading the response.
        return result.code == 1000 &&
            DataFormatUtil.parseParamAsString(result.responsed as? Map<*, *>, "application_id").contains("osaio")
    }

    /** The player's model class of the merged camera type (the model string when the type has none). */
    fun getModelType(ipcType: IpcType, type: String): Int {
        // The merged type's model string is looked up in the convertDorbevoModel table, so any
        // string missing from that table gives 2.
        return convertDorbevoModel(mergeIpcType(ipcType).type.ifEmpty { type })
    }

    fun isGw5(model: String?): Boolean = IpcType.getIpcType(model) == IpcType.GW5

    /** A hub camera's channel: its place among the cameras on the same hub (puuid); 0 without a hub. */
    fun getPlayIndex(deviceId: String, pUuid: String): Int {
        if (pUuid.isEmpty()) return 0
        // Each call issues a fresh device-list request. Cameras whose puuid matches keep the list
        // order, so for siblings [a, b, c], device c gets 2.
        val siblings = getDeviceListCache()?.filter { parseParamForDevicePuuid(it) == pUuid } ?: return 0
        // A device that is not among its siblings gets -1 from indexOfFirst, which becomes 0.
        return siblings.indexOfFirst { it.uuid == deviceId }.coerceAtLeast(0)
    }

}
