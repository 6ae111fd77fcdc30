/*
 * Turns the shared scan settings into a sub-device activation builder tied to one gateway, and
 * maps the builder's activation events onto the scan task's inner callback. createBuilder is the
 * only override; it reads mScanBuilder and reports through mScanInnerCallback, both inherited from
 * ActiveScanTask. Without a gateway id it logs and returns null instead of a builder.
 */
package unnamed

import android.text.TextUtils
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

class SubDeviceScanner : ActiveScanTask() {

    /**
     * Returns null when gwId is null or empty, since TextUtils.isEmpty covers both; otherwise the
     * builder runs in SUB mode against that gateway.
     */
    override fun createBuilder(): ThingDeviceActiveBuilder? {
        if (TextUtils.isEmpty(mScanBuilder.gwId)) {
            loge("gwid is null")
            return null
        }
        return ThingDeviceActiveBuilder().apply {
            // The timeout is divided by 1000 before being set, so a millisTimeout of 120000
            // becomes 120.
            this.setActiveModel(ThingDeviceActiveModeEnum.SUB)
                .setTimeOut(mScanBuilder.millisTimeout.div(1000))
                .setGwId(mScanBuilder.gwId)
                .setExtensions(mScanBuilder.extensions)
                .setListener(object : IThingDeviceActiveListener {
                    override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) {
                        // Activation errors and limits both become a ThingActivatorScanFailureBean
                        // of type SUB; the limit case also carries the whole limit bean as a JSON
                        // string.
                        val result = ThingActivatorScanFailureBean(
                            ThingActivatorScanType.SUB,
                            errorBean.errCode
                        )
                        mScanInnerCallback.onScanFailure(result)
                    }

                    override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean) {
                        val result = ThingActivatorScanFailureBean(
                            ThingActivatorScanType.SUB,
                            limitBean.errorCode,
                            JSON.toJSONString(limitBean)
                        )
                        mScanInnerCallback.onScanFailure(result)
                    }

                    override fun onActiveSuccess(deviceBean: DeviceBean) {
                        mScanInnerCallback.onDeviceFound(deviceBean)
                    }

                    // Bind and find events are ignored; only success, error and limit reach the
                    // inner callback.
                    override fun onBind(devId: String) {}
                    override fun onFind(devId: String) {}
                })
        }
    }

}
