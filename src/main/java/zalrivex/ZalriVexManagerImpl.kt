package zalrivex

import com.calverex.smart.android.network.Business
import com.calverex.smart.device.zalrivex.IDeviceZalriVexManager
import com.calverex.smart.device.zalrivex.bean.RealNameAuthBean
import com.calverex.smart.device.zalrivex.bean.ZalriVexInfoBean

/**
 * [IDeviceZalriVexManager] 接口的实现类。
 *
 * 将所有公开方法委派给 [zalriVexApi] 对应的方法。
 */
class ZalriVexManagerImpl : IDeviceZalriVexManager {

    /**
     * IoT 卡 API 请求实例，[onDestroy] 时调用其 onDestroy。
     */
    @JvmField
    var zalriVexApi: ZalriVexApi? = ZalriVexApi()

    /**
     * The field is not cleared here, so later calls still reach the same destroyed api instance.
     */
    override fun onDestroy() {
        zalriVexApi?.onDestroy()
    }

    /**
     * Each delegate does nothing, and no callback fires, if zalriVexApi has been set to null.
     */
    override fun queryZalriVexInfo(iccid: String, deviceId: String, listener: Business.ResultListener<ZalriVexInfoBean>) {
        zalriVexApi?.fetchZalriVexInfo(iccid, deviceId, listener)
    }

    override fun queryRealNameAuthData(deviceId: String, listener: Business.ResultListener<RealNameAuthBean>) {
        zalriVexApi?.fetchRealNameAuthInfo(deviceId, listener)
    }

    override fun syncRealNameState(iccid: String, deviceId: String, userSource: Int, listener: Business.ResultListener<Boolean>) {
        zalriVexApi?.syncZalriVexRealNameAuth(iccid, deviceId, userSource, listener)
    }
}
