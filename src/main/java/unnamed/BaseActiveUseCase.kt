/*
 * Provides the shared base for device activation steps in an interceptor chain. execute keeps the
 * incoming request and hands its builder to start, proceedNext forwards that same request with
 * goNext, and interrupt calls stop before goNextStop. getOrCreateToken makes sure the builder
 * holds a token before running a step's continuation, and reports failures through the builder's
 * listener as error beans. recordLimit and recordDevice keep per-instance maps so that each limit
 * or device is accepted once until clearCaches empties them, while createErrorBean and
 * createLimitBean build the beans that the steps report.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.active.chains.AbsInterceptor
import com.calverex.smart.activator.core.kit.active.chains.IRequest
import com.calverex.smart.activator.core.kit.active.inter.IDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.interior.api.IThingBlePlugin
import com.calverex.smart.sdk.api.IThingActivatorGetToken
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * 设备接网公共能力基类
 */
abstract class BaseActiveUseCase : AbsInterceptor(), IDeviceActiveUseCase {

    /**
     * The request is stored before start runs, so that a later proceedNext call from the step has
     * a request to forward.
     */
    override fun execute(request: IRequest) {
        currentRequest = request
        start(request.getBuilder())
    }

    /**
     * Holds the latest request passed to execute and stays null until then, which turns
     * proceedNext into a no-op.
     */
    var currentRequest: IRequest? = null

    /**
     * stop runs first and goNextStop second, so the step's own work ends before the chain is told.
     */
    override fun interrupt() {
        stop()
        goNextStop()
    }

    /**
     * Keyed by uuid, or by id when uuid is empty (see recordLimit); only clearCaches empties it.
     */
    private val limitBeans = HashMap<String, ThingDeviceActiveLimitBean>()
    /**
     * Keyed by devId; only clearCaches empties it.
     */
    private val deviceBeans = HashMap<String, DeviceBean>()

    fun logStepInfo(msg: String) {
        // The tag is the runtime subclass's simple name, so each concrete step logs under its own
        // name.
        logi("activeStep --- $msg", javaClass.simpleName)
    }

    /**
     * 当在没有token的时候，生成一个可用的token
     */
    fun getOrCreateToken(
        builder: ThingDeviceActiveBuilder,
        mode: ThingDeviceActiveModeEnum,
        pid: String = "",
        successCallBack: () -> Unit
    ) {

        // If the builder already has a token, nothing is fetched and successCallBack runs at once
        // on the caller's thread.
        val currentToken = builder.getToken()
        val groupId = builder.getRelationId()
        val listener = builder.getListener()

        logi("BaseActiveUseCase --- getOrCreateToken --- current Token = $currentToken")

        if (TextUtils.isEmpty(currentToken)) {
            // An empty pid picks the request keyed only by the relation id; otherwise pid is
            // passed as well, and both branches handle the result the same way.
            if (TextUtils.isEmpty(pid)) {
                ThingActivatorDeviceCoreKit.getActivatorInstance().getActivatorToken(
                    groupId,
                    object : IThingActivatorGetToken {
                        // A failed fetch reports GET_TOKEN_FAILURE with an empty message, and
                        // successCallBack is not called. The service's own code and message reach
                        // only the log.
                        override fun onFailure(errorCode: String?, errorMsg: String?) {
                            loge("onFailure --- errorCode = $errorCode , errorMsg = $errorMsg")
                            listener.onActiveError(
                                createErrorBean(
                                    errorCode = ThingDeviceActiveErrorCode.GET_TOKEN_FAILURE.errorCode,
                                    errorMsg = "",
                                    mode = mode
                                )
                            )
                        }

                        override fun onSuccess(token: String?) {
                            // A success that carries a null or empty token is treated as a failure
                            // and gets the same error bean.
                            if (TextUtils.isEmpty(token)) {
                                loge("onSuccess --- token is null")
                                listener.onActiveError(
                                    createErrorBean(
                                        errorCode = ThingDeviceActiveErrorCode.GET_TOKEN_FAILURE.errorCode,
                                        errorMsg = "",
                                        mode = mode
                                    )
                                )
                            } else {
                                // The token is written to the builder before successCallBack runs,
                                // so the continuation and any later call with this builder see it
                                // and skip the fetch.
                                builder.setToken(token)
                                successCallBack.invoke()
                            }
                        }
                    }
                )
            } else {
                ThingActivatorDeviceCoreKit.getActivatorInstance().getActivatorToken(
                    groupId,
                    pid,
                    object : IThingActivatorGetToken {
                        override fun onFailure(errorCode: String?, errorMsg: String?) {
                            loge("onFailure --- errorCode = $errorCode , errorMsg = $errorMsg")
                            listener.onActiveError(
                                createErrorBean(
                                    errorCode = ThingDeviceActiveErrorCode.GET_TOKEN_FAILURE.errorCode,
                                    errorMsg = "",
                                    mode = mode
                                )
                            )
                        }

                        override fun onSuccess(token: String?) {
                            if (TextUtils.isEmpty(token)) {
                                loge("onSuccess --- token is null")
                                listener.onActiveError(
                                    createErrorBean(
                                        errorCode = ThingDeviceActiveErrorCode.GET_TOKEN_FAILURE.errorCode,
                                        errorMsg = "",
                                        mode = mode
                                    )
                                )
                            } else {
                                builder.setToken(token)
                                successCallBack.invoke()
                            }
                        }
                    }
                )
            }

        } else {
            successCallBack.invoke()
        }

    }

    /**
     * 以 uuid（为空时用 id）为键记录限制对象，已记录过则返回 false
     */
    fun recordLimit(limitBean: ThingDeviceActiveLimitBean): Boolean {
        val uuid = limitBean.uuid
        val limitBeanId = limitBean.id
        // For example, uuid "" with id "d1" gives the key "d1", while a uuid of "u1" wins over any
        // id.
        val key = if (TextUtils.isEmpty(uuid)) limitBeanId else uuid

        // When both uuid and id are empty, nothing is recorded and false is returned, the same
        // result as for a duplicate.
        if (TextUtils.isEmpty(key)) {
            return false
        }

        // Only the first bean per key is kept; later beans with that key are dropped.
        return if (limitBeans.containsKey(key)) {
            false
        } else {
            limitBeans[key] = limitBean
            true
        }
    }

    fun recordDevice(deviceBean: DeviceBean): Boolean {
        // Follows the same first-wins rule as recordLimit, keyed by devId with no empty check.
        return if (deviceBeans.containsKey(deviceBean.devId)) {
            false
        } else {
            deviceBeans[deviceBean.devId] = deviceBean
            true
        }
    }

    fun logActiveStep(msg: String) {
        logi("activeStep --- $msg", javaClass.simpleName)
    }

    fun clearCaches() {
        limitBeans.clear()
        deviceBeans.clear()
    }

    /**
     * 根据标准errorCode判断异常返回
     */
    fun isSameErrorCode(fixedErrorCode: String, inputErrorCode: String?): Boolean {
        // Uses plain string equality, so a null input never matches.
        return fixedErrorCode == inputErrorCode
    }

    fun createErrorBean(
        errorCode: String?,
        errorMsg: String?,
        mode: ThingDeviceActiveModeEnum,
        uuid: String? = null,
        canRetry: Boolean = false,
    ): ThingDeviceActiveErrorBean {
        return ThingDeviceActiveErrorBean().apply {
            this.errCode = errorCode
            this.errMsg = errorMsg
            this.mode = mode
            // The uuid argument goes into the bean's id field.
            this.id = uuid
            this.canRetry = canRetry
        }
    }

    /**
     * 生成限制配网对象
     */
    fun createLimitBean(
        configErrorBean: ConfigErrorBean,
        uuid: String?,
        mode: ThingDeviceActiveModeEnum,
    ): ThingDeviceActiveLimitBean? {
        return ThingDeviceActiveLimitBean().apply {
            // relyCloud is set only when the config relies on the cloud and carries both an icon
            // URL and a name; otherwise it keeps the bean's default.
            if (configErrorBean.relyCloud) {
                if (!TextUtils.isEmpty(configErrorBean.iconUrl) && !TextUtils.isEmpty(
                        configErrorBean.name
                    )
                ) {
                    this.relyCloud = true
                }
            }

            // For example, errorCode "DEVICE_ALREADY_BIND" passes whatever relyCloud is, while any
            // other code passes only when relyCloud was set above.
            if (TextUtils.equals(
                    configErrorBean.errorCode,
                    "DEVICE_ALREADY_BIND"
                ) || TextUtils.equals(
                    configErrorBean.errorCode,
                    "GUEST_NOT_SUPPORT_STRONG_BIND"
                ) || this.relyCloud
            ) {
                this.errorCode = configErrorBean.errorCode
                this.errorMsg = configErrorBean.errorMsg
                this.iconUrl = configErrorBean.iconUrl
                // The id comes from the config's devId, not from uuid.
                this.setId(configErrorBean.devId);
                this.name = configErrorBean.name
                // The config's uuid wins; the argument is used only when that uuid is null, not
                // when it is empty.
                this.uuid = configErrorBean.uuid ?: uuid
                this.mode = mode
            } else {
                // This return leaves createLimitBean itself, not just the apply block, so the
                // caller gets null and must check for it.
                return null
            }
        }
    }

    fun proceedNext() {
        // Forwards the request stored by execute; before any execute call it does nothing.
        currentRequest?.let { goNext(it) }
    }

}
