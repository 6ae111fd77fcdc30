/*
 * Reads typed device attributes from a loosely typed map, with one getter per key. Most getters
 * pass the map, which may be null, straight to the DataFormatUtil parseParamAs* function for their
 * type, so null handling and fallback values come from that utility. getLocalIp instead checks the
 * runtime type of the stored value itself: it picks the Long, Int or Double parser to match that
 * type and returns 0 for a null map, a missing key or any other type. The object holds no state.
 */
package com.braderix.yripc.middleservice.helper

import com.mivizo.base.utils.DataFormatUtil

@Suppress("UNCHECKED_CAST")
object YRDeviceAttrHelper {
    /**
     * Returns this same singleton, so instance and the object name reach the same functions.
     */
    val instance: YRDeviceAttrHelper get() = this

    /**
     * Key spellings mix camelCase and snake_case, so each literal must match exactly what the
     * map's producer writes.
     */
    fun getOpenCloud(map: Map<String, Any?>?): Boolean = DataFormatUtil.parseParamAsBoolean(map, "openCloud")

    fun getOpenStatus(map: Map<String, Any?>?): Int = DataFormatUtil.parseParamAsInt(map, "open_status")

    fun getProductCode(map: Map<String, Any?>?): String = DataFormatUtil.parseParamAsString(map, "product_code")

    fun getPuuid(map: Map<String, Any?>?): String = DataFormatUtil.parseParamAsString(map, "puuid")

    fun getSdCardState(map: Map<String, Any?>?): Int = DataFormatUtil.parseParamAsInt(map, "sdCardState")

    fun getSecret(map: Map<String, Any?>?): String = DataFormatUtil.parseParamAsString(map, "secret")

    /**
     * Nested objects such as sim_data come back as maps that can be passed to these getters again.
     */
    fun getSimData(map: Map<String, Any?>?): Map<String, Any?> = DataFormatUtil.parseParamAsMap(map, "sim_data")

    fun getSort(map: Map<String, Any?>?): Int = DataFormatUtil.parseParamAsInt(map, "sort")

    fun getType(map: Map<String, Any?>?): String = DataFormatUtil.parseParamAsString(map, "type")

    fun getUpgradingVersion(map: Map<String, Any?>?): String = DataFormatUtil.parseParamAsString(map, "upgradingVersion")

    fun getUuid(map: Map<String, Any?>?): String = DataFormatUtil.parseParamAsString(map, "uuid")

    fun getSsid(map: Map<String, Any?>?): String = DataFormatUtil.parseParamAsString(map, "ssid")

    /**
     * getNotificationSw and getIsNotice both read "is_notice", so they always return the same
     * value for the same map.
     */
    fun getNotificationSw(map: Map<String, Any?>?): Int = DataFormatUtil.parseParamAsInt(map, "is_notice")

    fun getVerControl(map: Map<String, Any?>?): Int = DataFormatUtil.parseParamAsInt(map, "ver_control")

    fun getVersion(map: Map<String, Any?>?): String = DataFormatUtil.parseParamAsString(map, "version")

    fun getWifiLevel(map: Map<String, Any?>?): Int = DataFormatUtil.parseParamAsInt(map, "wifi_level")

    fun getWifiName(map: Map<String, Any?>?): String = DataFormatUtil.parseParamAsString(map, "wifi_name")

    /**
     * The zone is read as a Float, so fractional values are kept.
     */
    fun getZone(map: Map<String, Any?>?): Float = DataFormatUtil.parseParamAsFloat(map, "zone")


    fun getAccount(map: Map<String, Any?>?): String = DataFormatUtil.parseParamAsString(map, "account")

    fun getAlarmStatus(map: Map<String, Any?>?): Int = DataFormatUtil.parseParamAsInt(map, "alarm_status")

    fun getBatteryLevel(map: Map<String, Any?>?): Int = DataFormatUtil.parseParamAsInt(map, "battery_level")

    fun getBindType(map: Map<String, Any?>?): Int = DataFormatUtil.parseParamAsInt(map, "bind_type")

    fun getCharging(map: Map<String, Any?>?): Int = DataFormatUtil.parseParamAsInt(map, "charging")

    /**
     * Each child entry is a map of its own and can be read with these same getters.
     */
    fun getChild(map: Map<String, Any?>?): List<Map<String, Any?>> = DataFormatUtil.parseParamAsList(map, "child")

    fun getDelayRelay(map: Map<String, Any?>?): Int = DataFormatUtil.parseParamAsInt(map, "delay_relay")

    fun getDeviceConfig(map: Map<String, Any?>?): Map<String, Any?> = DataFormatUtil.parseParamAsMap(map, "device_config")

    fun getHbDomain(map: Map<String, Any?>?): String = DataFormatUtil.parseParamAsString(map, "hb_domain")

    fun getHbPort(map: Map<String, Any?>?): Int = DataFormatUtil.parseParamAsInt(map, "hb_port")

    /**
     * hb_server is read as a Long while hb_port is read as an Int.
     */
    fun getHbServer(map: Map<String, Any?>?): Long = DataFormatUtil.parseParamAsLong(map, "hb_server")

    fun getIconUrl(map: Map<String, Any?>?): String = DataFormatUtil.parseParamAsString(map, "iconUrl")

    fun getId(map: Map<String, Any?>?): Int = DataFormatUtil.parseParamAsInt(map, "id")

    fun isEvent(map: Map<String, Any?>?): Boolean = DataFormatUtil.parseParamAsBoolean(map, "isEvent")

    fun getIsNotice(map: Map<String, Any?>?): Int = DataFormatUtil.parseParamAsInt(map, "is_notice")

    fun isRenewal(map: Map<String, Any?>?): Boolean = DataFormatUtil.parseParamAsBoolean(map, "isRenewal")

    fun getLightingStatus(map: Map<String, Any?>?): Int = DataFormatUtil.parseParamAsInt(map, "lighting_status")




    fun getLiveTime(map: Map<String, Any?>?): Int = DataFormatUtil.parseParamAsInt(map, "live_time")

    /**
     * The branch follows the type actually stored, for example an Int from a typed source or a
     * Double from a generic JSON-to-map parse.
     */
    fun getLocalIp(map: Map<String, Any?>?): Long {
        return when (map?.get("local_ip")) {
            is Long -> {
                DataFormatUtil.parseParamAsLong(map, "local_ip")
            }

            is Int -> {
                DataFormatUtil.parseParamAsInt(map, "local_ip").toLong()
            }

            is Double -> {
                // If the Double parser returns 12.9, toLong truncates it to 12.
                DataFormatUtil.parseParamAsDouble(map, "local_ip").toLong()
            }

            else -> 0L
        }
    }



    fun getLowBatteryStatus(map: Map<String, Any?>?): Int = DataFormatUtil.parseParamAsInt(map, "low_battery_status")

    fun getMac(map: Map<String, Any?>?): String = DataFormatUtil.parseParamAsString(map, "mac")

    fun getModel(map: Map<String, Any?>?): String = DataFormatUtil.parseParamAsString(map, "model")

    fun getModelType(map: Map<String, Any?>?): Int = DataFormatUtil.parseParamAsInt(map, "model_type")

    fun getName(map: Map<String, Any?>?): String = DataFormatUtil.parseParamAsString(map, "name")

    /**
     * online and online_type are separate keys, each read as an Int without any cross-check.
     */
    fun getOnline(map: Map<String, Any?>?): Int = DataFormatUtil.parseParamAsInt(map, "online")

    fun getOnlineType(map: Map<String, Any?>?): Int = DataFormatUtil.parseParamAsInt(map, "online_type")


}
