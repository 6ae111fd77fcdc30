/*
 * Builds an EZ-mode activation request from the inherited mScanBuilder settings and routes the
 * outcome to mScanInnerCallback. Success arrives as onDeviceUpdated with the activated DeviceBean.
 * Errors and activation limits become EZ-typed ThingActivatorScanFailureBean objects sent to
 * onScanFailure.
 */
package unnamed

import com.alibaba.fastjson.JSON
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
 *  Description: ez配网具体实现类
 */
class EzActiveBuilder : ActiveScanTask() {
    override fun createBuilder(): ThingDeviceActiveBuilder? {
        // A null or empty token ends the call with a log and a null result, so no builder or
        // listener is created.
        if (mScanBuilder.token.isNullOrEmpty()) {
            loge("token is null",this::class.java.simpleName)
            return null
        }
        return ThingDeviceActiveBuilder()
            .setActiveModel(ThingDeviceActiveModeEnum.EZ)
            .setSsid(mScanBuilder.ssid)
            .setPassword(mScanBuilder.pwd)
            .setToken(mScanBuilder.token)
            .setTimeOut(mScanBuilder.millisTimeout / 1000)
            .setContext(mScanBuilder.context)
            .setExtensions(mScanBuilder.extensions)
            .setListener(object : IThingDeviceActiveListener {
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    mScanInnerCallback.onDeviceUpdated(deviceBean)
                }

                override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) {
                    mScanInnerCallback.onScanFailure(
                        ThingActivatorScanFailureBean(
                            ThingActivatorScanType.EZ,
                            errorBean.errCode
                    ))
                }

                // Find and bind events produce no callback; only success, error and limit results
                // reach mScanInnerCallback.
                override fun onFind(devId: String) {
                }

                override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean) {
                    mScanInnerCallback.onScanFailure(
                        ThingActivatorScanFailureBean(
                        ThingActivatorScanType.EZ,
                        limitBean.errorCode,
                        JSON.toJSONString(limitBean)
                    ))
                }

                override fun onBind(devId: String) {
                }

            })
    }
}
