/*
 * Builds five OTA queries. Each creates ApiParams from its own endpoint name and API version, adds
 * a device id or gid, and passes it to an inherited Business async method with a bean class and
 * the caller's listener. Only the BLE upgrade info goes through asyncArrayList. The other four use
 * asyncRequest with a single bean class.
 */
package ota

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.blemesh.bean.BLEUpgradeBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.ota.bean.BatchOtaDevListBean
import com.calverex.smart.device.ota.bean.OTAProgressBean
import com.calverex.smart.device.ota.bean.RssiSupportBean
import com.calverex.smart.device.ota.bean.UpgradeDevListBean

class OtaRequest : Business() {
     /**
      * The caller's type is posted unchanged next to the device id.
      */
     fun fetchUpgradeProgress(deviceId:String,type:Int,listener:Business.ResultListener<OTAProgressBean>) {
        val apiParams = ApiParams("thing.m.device.upgrade.process.info","1.1")
        apiParams.putPostData("devId",deviceId)
        apiParams.putPostData("type",type)
        asyncRequest(apiParams, OTAProgressBean::class.java,listener)
    }

     /**
      * The listener's type is an ArrayList, which matches asyncArrayList being given the element
      * class.
      */
     fun fetchBleUpgradeInfo(deviceId:String,listener:Business.ResultListener<ArrayList<BLEUpgradeBean>>) {
        val apiParams = ApiParams("thing.m.device.upgrade.info","1.2")
        apiParams.isSessionRequire = true
        apiParams.putPostData("devId",deviceId)
        asyncArrayList(apiParams, BLEUpgradeBean::class.java,listener)
    }

    /**
     * This query takes a gid rather than a device id, so it is not tied to one device.
     */
    fun listUpgradeDevices(gid:String,listener:Business.ResultListener<UpgradeDevListBean>) {
        val apiParams = ApiParams("m.life.device.upgrade.list","1.1")
        apiParams.putPostData("gid",gid)
        apiParams.isSessionRequire = true
        asyncRequest(apiParams, UpgradeDevListBean::class.java,listener)
    }

    fun fetchBatchUpgradeInfo(deviceId:String,listener:Business.ResultListener<BatchOtaDevListBean>) {
        // Endpoint and version go together: this endpoint uses "2.0", while the others here use
        // "1.1" or "1.2".
        val apiParams = ApiParams("m.thing.firmware.upgrade.info.get","2.0")
        apiParams.putPostData("devId",deviceId)
        apiParams.isSessionRequire = true
        asyncRequest(apiParams, BatchOtaDevListBean::class.java,listener)
    }

    fun queryRssiInfo(deviceId:String,listener:Business.ResultListener<RssiSupportBean>) {
        val apiParams = ApiParams("thing.m.device.upgrade.rssi.info.query","1.1")
        apiParams.putPostData("devId",deviceId)
        apiParams.isSessionRequire = true
        asyncRequest(apiParams, RssiSupportBean::class.java,listener)
    }


}
