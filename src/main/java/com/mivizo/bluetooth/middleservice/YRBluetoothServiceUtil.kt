/*
 * Reads the single peripheral id and the peripheral id list that the controller takes from a
 * request's parameter map.
 */
package com.mivizo.bluetooth.middleservice

import com.mivizo.base.utils.DataFormatUtil

object YRBluetoothServiceUtil {

    /**
     * 解析设备ID
     */
    fun parsePeripheralId(
        params: Map<String, Any>,
    ): String = DataFormatUtil.parseParamAsString(params, PERIPHERAL_ID)

    fun parsePeripheralIds(
        params: Map<String, Any>,
    ): List<String> = DataFormatUtil.parseParamAsList<String>(params, PERIPHERAL_IDS)

}
