/*
 * Reads a device's data-point values and schema properties by dp code. Each call looks up the
 * device bean through DeviceBeanHelper and scans its schema for the code. getCurrentValue takes
 * the stored value from the device's dps using the schema id and hands it to parseObject.
 * parseObject hex-decodes raw-typed values and returns either the string or a fastjson object of
 * the requested class. Every failure comes back as null.
 */
package com.calverex.smart.camera.ipccamerasdk.dp

import androidx.annotation.Keep
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.HexUtil
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.camera.middleware.DeviceBeanHelper
import com.calverex.smart.camera.utils.chaos.L
import com.calverex.smart.sdk.bean.DeviceBean

@Keep
object DpStaticHelper {
    private fun getDeviceBean(devId: String?): DeviceBean? {
        return DeviceBeanHelper.getDeviceBean(devId)
    }

    /**
     * 获取dp code取值
     */
    @JvmStatic
    fun <T> getCurrentValue(devId: String?, dpCode: String?, tClass: Class<T>): T? {
        // A null or empty code, an unsupported code, a missing schema or a missing dps map all
        // yield null.
        dpCode ?: return null
        if (dpCode.isEmpty()) {
            return null
        }

        if (!isDPSupport(devId, dpCode)) {
            return null
        }

        val schemaBean = getSchemaBean(devId, dpCode) ?: return null
        val deviceBean = getDeviceBean(devId)
        val dps = deviceBean?.dps ?: return null
        // dps is keyed by the schema id, not the code; an id with no stored value reaches
        // parseObject as null and returns null.
        return parseObject(devId, dpCode, dps[schemaBean.id], tClass)
    }


    /**
     * 根据dp code获取schema
     */
    private fun getSchemaBean(devId: String?, dpCode: String?): SchemaBean? {
        val deviceBean = getDeviceBean(devId)
        // Returns the first schema whose code matches, so only the first of any duplicate codes is
        // ever used.
        deviceBean?.schemaMap?.forEach {
            if (it.value.code == dpCode) {
                return it.value
            }
        }
        return null
    }

    /**
     * 获取dp code schema property属性值取值
     */
    @JvmStatic
    fun <T> getSchemaProperty(devId: String?, dpCode: String?, tClass: Class<T>): T? {
        if (dpCode.isNullOrEmpty()) {
            return null
        }

        if (!isDPSupport(devId, dpCode)) {
            return null
        }
        val defaultSchemaBean = getSchemaBean(devId, dpCode) ?: return null
        // The property string is JSON that fastjson maps onto tClass; a parse error is logged and
        // gives null.
        defaultSchemaBean.property ?: return null
        return try {
            val temp = JSON.parseObject(defaultSchemaBean.property, tClass)
            L.i("DpHelper", "getSchemaProperty:$temp")
            temp
        } catch (e: Exception) {
            L.e("DpHelper", "getSchemaProperty Json parsing failed")
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun isDPSupport(devId: String?, dpCode: String?): Boolean {
        dpCode ?: return false
        // Support means only that the device schema contains the code; a null or unknown device
        // gives false.
        return getSchemaBean(devId, dpCode) != null
    }

    /**
     * 抽离动作用来转换工具
     * dpValueAny 为dps100以后可以存在hex string,也可以存在json
     */
    @JvmStatic
    fun <T> parseObject(devId: String?, dpCode: String?, dpValueAny: Any?, tClass: Class<T>): T? {
        dpValueAny ?: return null

        if (dpCode.isNullOrEmpty()) {
            return null
        }
        if (!isDPSupport(devId, dpCode)) {
            return null
        }
        var dpvalue = dpValueAny
        val schemaBean = getSchemaBean(devId, dpCode)
        // For raw schemas the value is read as a hex string, decoded to bytes, then to a UTF-8
        // String, e.g. "7b7d" becomes "{}". If decoding returns null, the original value is kept.
        if (schemaBean?.type == "raw") {
            val temp = HexUtil.hexStringToBytes(dpvalue.toString())
            if (temp != null) {
                dpvalue = String(temp)
            }
        }
        return try {
            // A String request returns the value's toString without any JSON parsing; any other
            // class goes through JSON.parseObject, e.g. "true" parsed to Boolean gives true.
            if (tClass == String::class.java) {
                val temp = dpvalue.toString() as T
                L.i("DpHelper", "$dpCode getCurrentValue:$temp")
                temp
            } else {
                val temp = JSON.parseObject(dpvalue.toString(), tClass)
                L.i("DpHelper", "$dpCode getCurrentValue:$temp")
                temp
            }
        } catch (e: Exception) {
            L.e("DpHelper", "$dpCode getCurrentValue Json parsing failed, error json:\n$dpvalue")
            e.printStackTrace()
            null
        }
    }
}
