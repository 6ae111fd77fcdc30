/*
 * Activates a virtual device in two network steps. The helper first obtains a device id from the
 * relation id, pid and token, then the data instance loads that device and the builder's listener
 * receives it. Missing input, a failed request, a null id, a null bean or a query error all end in
 * onActiveError with mode VIRTUAL. stop releases the helper and then calls proceedNext.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean

class VirtualDeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * The helper lives as long as this object, and stop calls onDestroy on it.
     */
    private val virtualHelper = ActivatorResourceHelper()

    override fun stop() {
        virtualHelper.onDestroy()
        proceedNext()
    }

    override fun start(builder: ThingDeviceActiveBuilder) {
        // The relation id must be positive, and the token and pid must be non-empty.
        if (builder.getRelationId() <= 0 || TextUtils.isEmpty(builder.getToken()) || TextUtils.isEmpty(builder.pid)) {
            builder.getListener().onActiveError(createErrorBean(ThingDeviceActiveErrorCode.INVALID_PARAMETER.getErrorCode(),
                "", ThingDeviceActiveModeEnum.VIRTUAL))
            return
        }

        virtualHelper.queryDeviceToken(builder.getRelationId(), builder.pid, builder.getToken(),
            object : Business.ResultListener<String> {
                override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                    // Missing response fields become empty strings in the error bean.
                    builder.getListener().onActiveError(createErrorBean(bizResponse?.errorCode ?: "",
                        bizResponse?.errorMsg ?: "", ThingDeviceActiveModeEnum.VIRTUAL))
                }

                override fun onSuccess(bizResponse: BusinessResponse?, devId: String?, apiName: String?) {
                    if (devId == null) {
                        // A success without an id is reported with code "1006".
                        builder.getListener().onActiveError(createErrorBean("1006", "devId is null", ThingDeviceActiveModeEnum.VIRTUAL))
                        return
                    }
                    // The id from the first step is used to load the full device bean that the
                    // listener receives.
                    ThingActivatorDeviceCoreKit.getDataInstance().queryDev(devId, object : IThingDataCallback<DeviceBean> {
                        override fun onSuccess(deviceBean: DeviceBean?) {
                            // A null device bean from the query is reported as an error with an
                            // empty code.
                            deviceBean?.apply {
                                builder.getListener().onActiveSuccess(this)
                            } ?: builder.getListener().onActiveError(createErrorBean("", "deviceBean is null", ThingDeviceActiveModeEnum.VIRTUAL))
                        }

                        override fun onError(errorCode: String?, errorMsg: String?) {
                            // Null error fields become empty strings.
                            builder.getListener().onActiveError(createErrorBean(errorCode ?: "", errorMsg ?: "", ThingDeviceActiveModeEnum.VIRTUAL))
                        }
                    })
                }

            })
    }
}
