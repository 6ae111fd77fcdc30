/*
 * Builds a gateway-router activation request from the inherited scan builder. A builder is
 * returned only when a token is present and the router id list is non-empty; otherwise it logs and
 * returns null. Each activated device is forwarded to the inner callback's onDeviceRemoved, and
 * each error becomes a scan failure tagged GW_ROUTER carrying the error code. Limit, bind and find
 * events are ignored.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * The scan processor that activates devices through a gateway router.
 */
class GwRouterScanProcessor : ActiveScanTask() {

    /**
     * A null return means no activation starts; callers of createBuilder handle that case.
     */
    override fun createBuilder(): ThingDeviceActiveBuilder? {
        if (TextUtils.isEmpty(mScanBuilder.token)) {
            loge("token is null", GwRouterScanProcessor::class.java.simpleName)
            return null
        }
        if (mScanBuilder.gwRouterIdList == null || mScanBuilder.gwRouterIdList.isEmpty()) {
            loge("devIdList is null", GwRouterScanProcessor::class.java.simpleName)
            return null
        }
        return ThingDeviceActiveBuilder()
            .setActiveModel(ThingDeviceActiveModeEnum.GW_ROUTER)
            .setToken(mScanBuilder.token)
            .setDevList(mScanBuilder.gwRouterIdList)
            .setTimeOut(mScanBuilder.millisTimeout / 1000)
            .setContext(mScanBuilder.context)
            .setListener(object : IThingDeviceActiveListener {
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    mScanInnerCallback.onDeviceRemoved(deviceBean)
                }

                override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) {
                    mScanInnerCallback.onScanFailure(
                        ThingActivatorScanFailureBean(
                            ThingActivatorScanType.GW_ROUTER,
                            errorBean.errCode
                        )
                    )
                }

                override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean) {}
                override fun onBind(devId: String) {}
                override fun onFind(devId: String) {}
            })
    }
}
