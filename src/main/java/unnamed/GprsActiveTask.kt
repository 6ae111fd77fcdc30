/*
 * Activates a GPRS device in two network steps. start checks the builder and asks
 * ActivatorResourceHelper for a device id by uuid. It then loads that device through the core
 * kit's data instance and reports it to the builder listener. Each failure along the way becomes
 * an onActiveError with the GPRS mode. stop destroys the helper, which is kept in a field for
 * this, and then calls proceedNext.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode.INVALID_PARAMETER
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum.GPRS
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean

class GprsActiveTask : BaseActiveUseCase() {

    private val businessManager = ActivatorResourceHelper()

    override fun start(builder: ThingDeviceActiveBuilder) {
        // A relationId of 0 or less, or an empty uuid, fails at once with INVALID_PARAMETER, and
        // no request is made.
        if (builder.relationId <= 0L || TextUtils.isEmpty(builder.uuid)) {
            builder.listener.onActiveError(
                createErrorBean(
                    INVALID_PARAMETER.errorCode,
                    "",
                    GPRS
                )
            )
            return
        }

        businessManager.queryDevIdByUuid(builder.relationId,
            builder.uuid, builder.uuid, object : Business.ResultListener<String> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: String?,
                    apiName: String?
                ) {
                    // A missing response gives empty code and message strings instead of nulls.
                    builder.listener.onActiveError(
                        createErrorBean(
                            bizResponse?.errorCode ?: "",
                            bizResponse?.errorMsg ?: "",
                            GPRS
                        )
                    )
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: String?,
                    apiName: String?
                ) {
                    // A success with no device id becomes error code 1006 with the message data is
                    // null.
                    if (bizResult == null) {
                        builder.listener.onActiveError(
                            createErrorBean(
                                "1006",
                                "data is null",
                                GPRS
                            )
                        )
                        return
                    }
                    // bizResult is the device id that gets queried.
                    ThingActivatorDeviceCoreKit.getDataInstance()
                        .queryDev(bizResult, object : IThingDataCallback<DeviceBean?> {
                            override fun onSuccess(deviceBean: DeviceBean?) {
                                // A null device from queryDev is reported as an error with an
                                // empty code.
                                if (deviceBean == null) {
                                    builder.listener.onActiveError(createErrorBean("", "deviceBean is null", GPRS))
                                    return
                                }
                                // The device bean goes to the listener as it is, with no
                                // ActiveResultFactory wrapping.
                                builder.listener.onActiveSuccess(deviceBean)
                            }

                            override fun onError(code: String?, error: String?) {
                                // A null code or message from queryDev is replaced with an empty
                                // string.
                                builder.listener.onActiveError(
                                    createErrorBean(
                                        code ?: "",
                                        error ?: "",
                                        GPRS
                                    )
                                )
                            }
                        })
                }
            })
    }

    override fun stop() {
        businessManager.onDestroy()
        proceedNext()
    }
}
