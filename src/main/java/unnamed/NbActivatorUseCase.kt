/*
 * Activates an NB device in two network stages. First it queries binding info for the builder's
 * uuid and relationId through ActivatorResourceHelper. Then it reads the device id from the
 * returned JSON and fetches the full DeviceBean with queryDev. BindResultListener holds both the
 * builder and the use case, so its callbacks can reach the builder's listener as well as the use
 * case's logging and error-bean helpers. Failures at each stage become an NB error bean, and stop
 * destroys the helper and calls proceedNext.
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
import org.json.JSONObject

/**
 * NB设备激活用例类，继承自基础激活类
 */
internal class NbActivatorUseCase : BaseActiveUseCase() {

    /**
     * There is one helper for each use case instance; stop calls its onDestroy.
     */
    private val bindHelper = ActivatorResourceHelper()

    /**
     * 执行NB设备激活
     */
    override fun start(builder: ThingDeviceActiveBuilder) {
        // An empty uuid or a relationId of zero or below is rejected before any request is made.
        if (TextUtils.isEmpty(builder.uuid) || builder.relationId <= 0) {
            //传入的参数有空参数，抛出错误
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.NB
                )
            )
            return
        }
        // Querying the binding is the only step start performs; every later step runs inside
        // BindResultListener.
        bindHelper.queryBindingInfo(
            builder.uuid,
            builder.relationId,
            BindResultListener(builder, this)
        )
    }

    /** 停止激活 */
    override fun stop() {
        logStepInfo("stop")
        bindHelper.onDestroy()
        proceedNext()
    }

    private class BindResultListener(
        private val builder: ThingDeviceActiveBuilder,
        private val useCase: NbActivatorUseCase
    ) : Business.ResultListener<String> {

        /**
         * When no response object is present, the error bean gets an empty code and an empty
         * message.
         */
        override fun onFailure(bizResponse: BusinessResponse?, deviceBean: String?, apiName: String?) {
            builder.listener.onActiveError(
                useCase.createErrorBean(
                    bizResponse?.errorCode ?: "",
                    bizResponse?.errorMsg ?: "",
                    ThingDeviceActiveModeEnum.NB
                )
            )
        }

        override fun onSuccess(businessResponse: BusinessResponse?, deviceBean: String?, aipName: String?) {
            // The second parameter, named deviceBean, holds the response body as a JSON string
            // rather than a DeviceBean, and it is parsed here.
            val jsonObject: JSONObject = JSONObject(deviceBean)
            val errorCodeExist = jsonObject.has("errorCode")
            val errorMsgExist = jsonObject.has("errorMsg")

            // The body counts as an error only when both the errorCode and errorMsg keys are
            // present; with only one of them, the code goes on to look for devId.
            if (errorCodeExist && errorMsgExist) {
                val errorCode = jsonObject.getString("errorCode")
                val errorMsg = jsonObject.getString("errorMsg")

                useCase.logActiveStep("bindnb --- onError: errorCode = $errorCode  errorMsg = $errorMsg ")
                builder.listener.onActiveError(
                    useCase.createErrorBean(errorCode ?: "", errorMsg ?: "", ThingDeviceActiveModeEnum.NB)
                )
                return
            }

            // optString yields an empty value when devId is absent, so the empty check below
            // catches both cases.
            var devid = jsonObject.optString("devId", "") ?: ""

            // When no id is present, the error uses code 1006 with the message "data is null".
            if (TextUtils.isEmpty(devid)) {
                useCase.logActiveStep("bindnb --- onError: no id ")
                builder.listener.onActiveError(
                    useCase.createErrorBean("1006", "data is null", ThingDeviceActiveModeEnum.NB)
                )
                return
            }

            // The bind response carries only the id, so the full DeviceBean is fetched here;
            // success is reported only when this query returns a non-null bean.
            ThingActivatorDeviceCoreKit.getDataInstance().queryDev(devid, object : IThingDataCallback<DeviceBean> {
                override fun onSuccess(deviceBean: DeviceBean?) {
                    // A null bean is reported as an NB error with an empty code.
                    if (deviceBean == null) {
                        builder.listener.onActiveError(
                            useCase.createErrorBean("", "deviceBean is null", ThingDeviceActiveModeEnum.NB)
                        )
                        return
                    }
                    useCase.logStepInfo("queryDev --- onSuccess: deviceBean = ${deviceBean.name}")
                    builder.listener.onActiveSuccess(deviceBean)
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    useCase.logActiveStep("queryDev --- onError: errorCode = $errorCode  errorMsg = $errorMsg ")
                    builder.listener.onActiveError(
                        useCase.createErrorBean(errorCode ?: "", errorMsg ?: "", ThingDeviceActiveModeEnum.NB)
                    )
                }
            })
        }
    }

}
