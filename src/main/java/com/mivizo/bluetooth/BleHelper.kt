/*
 * Turns a Bluetooth scan-result map into a DeviceBleInfoBean and checks whether the running app
 * build is a particular variant. parseScanResult copies only the keys present in the map into a
 * ScanResultBean, so absent keys leave the bean's defaults. It maps the product code inside the
 * device name to a display name and picture, then wraps the bean in a DeviceBleInfoBean.
 * isOsaioBuild asks the middle service for the build configuration and inspects the returned
 * application id.
 */
package com.mivizo.bluetooth

import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.bluetooth.bean.DeviceBleInfoBean
import com.mivizo.bluetooth.bean.ScanResultBean
import com.mivizo.logger.YRLog
import com.dylanc.longan.TAG

object BleHelper {
    /** For callers written against the former singleton class. */
    val instance: BleHelper get() = this

    fun parseScanResult(mapResult: Map<String, Any>): DeviceBleInfoBean {
        YRLog.e(TAG,"-->> yrBluetoothScanResultListenerAdd scanResul2=$mapResult")

        val deviceBleInfoBean = DeviceBleInfoBean()
        val scanResultBean = ScanResultBean()

        // Each field is set only when its key exists in the map; the keys are checked
        // independently of one another.
        if(mapResult.containsKey("peripheralID")){
            val peripheralID = DataFormatUtil.parseParamAsString(mapResult,"peripheralID")
            scanResultBean.peripheralID = peripheralID
        }

        if(mapResult.containsKey("name")){
            val name = DataFormatUtil.parseParamAsString(mapResult,"name")
            scanResultBean.name = name
            if(name.length>0){
                // The product code is the text between the first and last hyphen, e.g.
                // "AB-8ed5-01" gives "8ed5". A name with no hyphen or a single hyphen gives an
                // empty code.
                val codeStart = name.indexOf("-")+1
                val codeEnd = name.lastIndexOf("-")
                val productCode = if (codeEnd >= codeStart) name.substring(codeStart,codeEnd) else ""
                // Matching is exact and case-sensitive, so "8ED5" or any unlisted code leaves
                // productName and pic at the bean's defaults.
                when(productCode){
                    "8ed5" -> {
                        scanResultBean.productName = "NB2"
                        scanResultBean.pic = com.mivizo.bluetooth.ui.R.drawable.yrxbluetooth_nb2
                    }
                    "0c02" -> {
                        scanResultBean.productName = "P1(BLE+Wi-Fi)"
                        scanResultBean.pic = com.mivizo.bluetooth.ui.R.drawable.yrxbluetooth_sc100
                    }
                    "c055" -> {
                        scanResultBean.productName = "GP5(BLE+Wi-Fi)"
                        scanResultBean.pic = com.mivizo.bluetooth.ui.R.drawable.yrxbluetooth_sc100
                    }
                    "c5d3" -> {
                        scanResultBean.productName = "GK2(BLE+Wi-Fi)"
                        scanResultBean.pic = com.mivizo.bluetooth.ui.R.drawable.yrxbluetooth_ts200
                    }
                    "0b13" -> {
                        scanResultBean.productName = "GC2(BLE+Wi-Fi)"
                        scanResultBean.pic = com.mivizo.bluetooth.ui.R.drawable.yrxbluetooth_tc100
                    }
                    "c041" -> {
                        scanResultBean.productName = "TD11C(BLE+Wi-Fi)"
                        scanResultBean.pic = com.mivizo.bluetooth.ui.R.drawable.yrxbluetooth_3dprinter
                    }
                    "eb75" -> {
                        scanResultBean.productName = "IPC007"
                        scanResultBean.pic = com.mivizo.bluetooth.ui.R.drawable.yrxbluetooth_dorbevo_indoor
                    }
                    "f595" -> {
                        scanResultBean.productName = "IPC100C"
                        scanResultBean.pic = com.mivizo.bluetooth.ui.R.drawable.yrxbluetooth_dorbevo_360cam
                    }
                    "2e93" -> {
                        scanResultBean.productName = "T1PRO(BLE+Wi-Fi)"
                        scanResultBean.pic = com.mivizo.bluetooth.ui.R.drawable.yrxbluetooth_t1pro
                    }
                    "ba40" -> {
                        scanResultBean.productName = "GL1"
                        scanResultBean.pic = com.mivizo.bluetooth.ui.R.drawable.yrxbluetooth_gl1
                    }
                }

            }
        }

        if(mapResult.containsKey("serviceData")){
            // The cast to Map is unchecked, so a null or non-map value under this key throws
            // instead of being skipped; an empty map leaves serviceData unset.
            val mapServiceData = mapResult["serviceData"] as Map<String,Any>
            if(mapServiceData.isNotEmpty()){
                scanResultBean.serviceData = mapServiceData
            }
        }
        if(mapResult.containsKey("rssi")){
            // The value is parsed as a double and truncated toward zero, so -67.8 becomes -67; a
            // null value under the key gives 0.
            val rssi = mapResult["rssi"]?.run{ DataFormatUtil.parseParamAsDouble(mapResult,"rssi").toInt()}
            scanResultBean.rssi = rssi?:0
        }

        deviceBleInfoBean.bleDeviceBean = scanResultBean

        return deviceBleInfoBean

    }

    fun isOsaioBuild(): Boolean{
        val result = YRMiddleServiceManager.request(
            "yrcx://yrmainapp/get_app_build_config", emptyMap()
        )
        // Only a result code of 1000 is read further; any other code returns false without looking
        // at the response.
        return if (result.code == 1000) {
            val resultMap = result.responsed as Map<String, Any>
            // The substring check is case-sensitive, so an application id that contains "osaio"
            // anywhere returns true.
            DataFormatUtil.parseParamAsString(resultMap,"application_id").contains("osaio")
        } else false
    }

}
