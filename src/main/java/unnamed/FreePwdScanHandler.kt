/*
 * Builds the activation request for the free-password scan type from the shared scan builder, or
 * returns null when the scan builder lacks a token or a device id list. Successful activations go
 * to mScanInnerCallback.onDeviceActivated, and activation errors become a FREE_PWD scan failure
 * carrying the error code.
 */
package unnamed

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
 * 无密码实现类 - FreePwdScanHandler，处理自动配网逻辑。
 */
internal class FreePwdScanHandler : ActiveScanTask() {

    /**
     * Null tells the caller that no activation request exists; both checks log through loge with
     * the class name as tag.
     */
    override fun createBuilder(): ThingDeviceActiveBuilder? {
        val token: String? = mScanBuilder.token
        if (token.isNullOrEmpty()) {
            loge("token is null", FreePwdScanHandler::class.java.simpleName)
            return null
        }

        val devList: List<String>? = mScanBuilder.freePwdIdList
        if (devList.isNullOrEmpty()) {
            loge("devIdList is null", FreePwdScanHandler::class.java.simpleName)
            return null
        }

        return ThingDeviceActiveBuilder()
            .setActiveModel(ThingDeviceActiveModeEnum.FREE_PASS)
            .setToken(mScanBuilder.token)
            .setDevList(mScanBuilder.freePwdIdList)
            .setTimeOut(mScanBuilder.millisTimeout / 1000)
            .setContext(mScanBuilder.context)
            .setListener(object : IThingDeviceActiveListener {
                // Each success is passed straight on; no filtering happens at this level.
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    mScanInnerCallback.onDeviceActivated(deviceBean)
                }

                // Limit, find and bind events are dropped; only success and error reach
                // mScanInnerCallback.
                override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean) {
                }

                // Only the error code is kept; the message and mode carried by errorBean are
                // dropped.
                override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) {
                    mScanInnerCallback.onScanFailure(
                        ThingActivatorScanFailureBean(
                            ThingActivatorScanType.FREE_PWD,
                            errorBean.errCode
                        )
                    )
                }

                override fun onFind(devId: String) {
                }

                override fun onBind(devId: String) {
                }
            })
    }
}
