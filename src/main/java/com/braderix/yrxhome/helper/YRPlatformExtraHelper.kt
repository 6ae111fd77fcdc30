/*
 * Reads a device's status flags and numbers out of its extra map and its event schema, using
 * DataFormatUtil to parse each value by key. Most getters accept a null device and fall back to
 * false or 0 when the device, the map or the key is missing. The three 4G getters first pull a
 * nested map under "4gDeviceInfo" and read from it only when that map is non-empty. The object
 * keeps no state, and instance returns the object itself.
 */
package com.braderix.yrxhome.helper

import com.mivizo.base.utils.DataFormatUtil
import com.braderix.yrxhome.bean.YRPlatformDevice

object YRPlatformExtraHelper {
    val instance get() = this
    /**
     * True only when a "switch" entry exists and is non-empty; it never reads the switch value,
     * which isSwitchOn does.
     */
    fun hasSwitchSchema(device: YRPlatformDevice?): Boolean {
        val schema = device?.eventSchema?.get("switch")
        return schema != null && schema.isEmpty().not()
    }

    /**
     * The parsed number is converted with toInt, so a fractional value such as 87.9 becomes 87; a
     * null device, null extra or null parse result gives 0.
     */
    fun getBatteryLevel(deviceModel: YRPlatformDevice?): Int {
        return deviceModel?.extra?.let {
            DataFormatUtil.parseParamAsNumber(it, "battery_level")
        }?.toInt() ?: 0
    }

    fun isCharging(deviceModel: YRPlatformDevice?): Boolean {
        return deviceModel?.extra?.let {
            DataFormatUtil.parseParamAsBoolean(it, "charging")
        } ?: false
    }

    fun isHub(deviceModel: YRPlatformDevice?): Boolean {
        return deviceModel?.extra?.let {
            DataFormatUtil.parseParamAsBoolean(it, "isHub")
        } ?: false
    }

    fun isLowBattery(deviceModel: YRPlatformDevice?): Boolean {
        return deviceModel?.extra?.let {
            DataFormatUtil.parseParamAsBoolean(it, "low_battery_status")
        } ?: false
    }

    fun isNb2(deviceModel: YRPlatformDevice?): Boolean {
        return deviceModel?.extra?.let {
            DataFormatUtil.parseParamAsBoolean(it, "isNB2")
        } ?: false
    }

    fun isSwitchOn(deviceModel: YRPlatformDevice?): Boolean {
        // Unlike the other flags, this reads "value" from the "switch" schema entry rather than
        // from extra.
        return deviceModel?.eventSchema?.get("switch")?.let {
            DataFormatUtil.parseParamAsBoolean(it, "value")
        } ?: false
    }

    fun isCloudOpen(deviceModel: YRPlatformDevice?): Boolean {
        return deviceModel?.extra?.let {
            DataFormatUtil.parseParamAsBoolean(it, "openCloud")
        } ?: false
    }

    fun isMtDetectOpen(deviceModel: YRPlatformDevice?): Boolean {
        return deviceModel?.extra?.let {
            DataFormatUtil.parseParamAsBoolean(it, "openMTDetect")
        } ?: false
    }

    fun isLowerPower(deviceModel: YRPlatformDevice?): Boolean {
        return deviceModel?.extra?.let {
            DataFormatUtil.parseParamAsBoolean(it, "isLowerPower")
        } ?: false
    }

    fun getOnlineType(deviceModel: YRPlatformDevice?): Int {
        return deviceModel?.extra?.let {
            DataFormatUtil.parseParamAsNumber(it, "online_type")
        }?.toInt() ?: 0
    }

    fun isOpenStatus(deviceModel: YRPlatformDevice?): Boolean {
        return deviceModel?.extra?.let {
            DataFormatUtil.parseParamAsBoolean(it, "open_status")
        } ?: false
    }

    fun getWifiLevel(deviceModel: YRPlatformDevice?): Int {
        return deviceModel?.extra?.let {
            DataFormatUtil.parseParamAsNumber(it, "wifi_level")
        }?.toInt() ?: 0
    }

    fun is4gDevice(deviceModel: YRPlatformDevice?): Boolean {
        // if not exist 4gDeviceInfo,then return false by default
        return (deviceModel?.extra?.let {
            // A missing nested map becomes an empty map, and takeIf turns an empty map into null,
            // so the boolean lookup is skipped and the result is false.
            DataFormatUtil.parseParamAsMap(it, "4gDeviceInfo")
        } ?: emptyMap()).takeIf { it.isNotEmpty() }?.let {
            DataFormatUtil.parseParamAsBoolean(it, "is4gDevice")
        } ?: false
    }

    fun isGroup(deviceModel: YRPlatformDevice?): Boolean {
        return deviceModel?.extra?.let {
            DataFormatUtil.parseParamAsBoolean(it, "isGroup")
        }?:false
    }

    /**
     * Follows the same lookup path as is4gDevice, reading "no_flow" inside the nested map.
     */
    fun hasNoFlow(deviceModel: YRPlatformDevice?): Boolean {
        return (deviceModel?.extra?.let {
            DataFormatUtil.parseParamAsMap(it, "4gDeviceInfo")
        } ?: emptyMap()).takeIf { it.isNotEmpty() }?.let {
            DataFormatUtil.parseParamAsBoolean(it, "no_flow")
        } ?: false
    }

    fun isSimTypeZero(deviceModel: YRPlatformDevice?): Boolean {
        return (deviceModel?.extra?.let {
            DataFormatUtil.parseParamAsMap(it, "4gDeviceInfo")
        } ?: emptyMap()).takeIf { it.isNotEmpty() }?.let {
            // sim_type is read as a double and truncated, so 0.0 and 0.5 both count as zero, while
            // a missing key gives false rather than true.
            DataFormatUtil.parseParamAsDouble(it, "sim_type")
        }?.toInt()?.let {
            it == 0
        } ?: false
    }

    fun hasLightSwitchSchema(device: YRPlatformDevice?): Boolean {
        val schema = device?.eventSchema?.get("lightswitch")
        return schema != null && schema.isEmpty().not()
    }

    /**
     * Reads "lightswitch" from extra, not from the event schema that hasLightSwitchSchema checks.
     */
    fun isLightSwitchOn(deviceModel: YRPlatformDevice?): Boolean {
        return deviceModel?.extra?.let {
            DataFormatUtil.parseParamAsBoolean(it, "lightswitch")
        } ?: false
    }

    fun isCategoryEa(device: YRPlatformDevice?): Boolean {
        // Plain string equality, so a null device or a null category gives false.
        return device?.category == "ea"
    }
}
