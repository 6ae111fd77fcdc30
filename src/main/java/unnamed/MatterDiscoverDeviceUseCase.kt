/*
 * Runs Matter activation for a device found by scanning: it checks the builder, takes the setup
 * payload from the scan result, obtains a token, then connects to and commissions the device.
 * Control passes from start through getOrCreateToken's callback to connectDevice, whose
 * onConnected calls commissionDevice, and commissioning reports back through this class's
 * MatterActivatorCallback methods. mBuilder and uniqueId are shared state read by every callback,
 * and mBuilder is set only inside the token callback. The overall timeout in builder.timeOut is
 * split between a fixed connect budget and the remaining commissioning time.
 */
package unnamed

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.getMatterDiscoverUniqueIdMap
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.sdk.api.IThingConnectDeviceCallback
import com.calverex.smart.sdk.api.MatterActivatorCallback
import com.calverex.smart.sdk.bean.CommissioningParameters
import com.calverex.smart.sdk.bean.ConnectDeviceBuilder
import com.calverex.smart.sdk.bean.ConnectResult
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum

class MatterDiscoverDeviceUseCase : BaseDeviceActiveUseCase(), MatterActivatorCallback {
    /**
     * Assigned when the token step finishes; read by connectDevice, commissionDevice and all
     * result callbacks.
     */
    private lateinit var mBuilder: ThingDeviceActiveBuilder
    private val logTag = "MatterDiscoverDeviceUseCase"
    /**
     * Scan-result id attached to every success and error bean, so the caller can match each result
     * to the scanned device.
     */
    private lateinit var uniqueId: String
    /**
     * Connect budget in milliseconds; builder.timeOut, given in seconds, must exceed it.
     */
    private val connectTimeoutMs = 30 * 1000L

    override fun start(builder: ThingDeviceActiveBuilder) {
        // Computed before validation so a null discovery result can be rejected together with the
        // other invalid parameters.
        val discoveryResult =
            MatterDiscoveryConverter.getMatterDiscovery(builder.thingActivatorScanDeviceBean)
        uniqueId = builder.thingActivatorScanDeviceBean.uniqueId
        // Rejects before any token or network work: no positive relationId, no Matter activator
        // instance, a timeout that leaves nothing after the connect budget, or a scan bean that
        // yields no discovery payload.
        if (builder.relationId <= 0
            || ThingActivatorDeviceCoreKit.getMatterActivatorInstance() == null
            || builder.timeOut * 1000 <= connectTimeoutMs
            || discoveryResult == null
        ) {
            // The error is reported synchronously and nothing has been started yet, so there is
            // nothing to cancel.
            builder.listener.onActiveError(
                createErrorBean(
                    errorCode = ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    errorMsg = "",
                    thingDeviceActiveModeEnum = ThingDeviceActiveModeEnum.MATTER_DISCOVERY,
                    uniqueId = uniqueId
                )
            )
            return
        }
        builder.apply {
            matterPayload = discoveryResult.payload
        }
        // mBuilder is assigned only inside this callback, so the connect step cannot start before
        // a token exists.
        getOrCreateToken(
            builder = builder,
            mode = ThingDeviceActiveModeEnum.MATTER_DISCOVERY
        ) {
            mBuilder = builder
            connectDevice()
        }
    }

    override fun stop() {
        logStepInfo("stop")
        // Cancels any running commissioning before proceedNext is called.
        ThingActivatorDeviceCoreKit.getMatterActivatorInstance()?.cancelActivator()
        proceedNext()
    }

    private fun connectDevice() {
        logStepInfo(" ---- connect ----")
        val connectDeviceBuilder = ConnectDeviceBuilder().apply {
            spaceId = this@MatterDiscoverDeviceUseCase.mBuilder.relationId;
            setupPayload = this@MatterDiscoverDeviceUseCase.mBuilder.matterPayload
            // Only the connect phase is bounded by connectTimeoutMs; commissioning gets the rest
            // of the overall timeout.
            timeout = connectTimeoutMs
            setGwId(this@MatterDiscoverDeviceUseCase.mBuilder.gwId)
            connectCallback = object : IThingConnectDeviceCallback {
                override fun onError(errorCode: String?, errorMsg: String?) {
                    logActiveStep("onError ---- errorCode = $errorCode  errorMsg = $errorMsg")
                    mBuilder.listener?.onActiveError(
                        createErrorBean(
                            errorCode = errorCode,
                            errorMsg = errorMsg,
                            thingDeviceActiveModeEnum = ThingDeviceActiveModeEnum.MATTER_DISCOVERY,
                            uniqueId = uniqueId
                        )
                    )
                }

                override fun onConnected(connectResult: ConnectResult?) {
                    logStepInfo("onConnect connectResult = $connectResult")
                    // The uuid is recorded under the scan uniqueId before the discoveryType check,
                    // so the entry exists even when the connection is then rejected, and it holds
                    // null if connectResult is null.
                    getMatterDiscoverUniqueIdMap()[uniqueId] = connectResult?.uuid
                    // A null connectResult or a missing discoveryType is reported as
                    // INVALID_PARAMETER, and commissioning is not started.
                    if (connectResult?.discoveryType == null) {
                        loge(
                            "onDiscovered discoveryResult == null !!!",
                            logTag
                        )
                        mBuilder.listener.onActiveError(
                            createErrorBean(
                                errorCode = ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                                errorMsg = "",
                                thingDeviceActiveModeEnum = ThingDeviceActiveModeEnum.MATTER_DISCOVERY,
                                uniqueId = uniqueId
                            )
                        )
                        return
                    }
                    commissionDevice(connectResult = connectResult)
                }

                // Only logged; activation proceeds from onConnected.
                override fun onFound(isThingMatter: Boolean, deviceType: MatterDeviceTypeEnum?) {
                    logStepInfo("onFound ---- deviceType = ${deviceType}, isThingMatter:$isThingMatter")
                }
            }
        }
        ThingActivatorCoreKit.getMatterOperateManager().connectDevice(connectDeviceBuilder)
    }

    private fun commissionDevice(connectResult: ConnectResult?) {
        // With builder.timeOut at 90 seconds, commissioning receives 90000 − 30000 = 60000 ms;
        // start already rejected any timeOut of 30 seconds or less, so this value is positive.
        logStepInfo(" ----  startActive ---- ")
        // the connect step already used connectTimeoutMs of the overall timeout
        val commissioningParameters =
            CommissioningParameters.Builder()
                .spaceId(mBuilder.relationId)
                .connectDeviceResult(connectResult)
                .setupPayload(mBuilder.matterPayload)
                .token(mBuilder.token)
                .timeOut(mBuilder.timeOut * 1000 - connectTimeoutMs)
                .ssid(mBuilder.ssid)
                .password(mBuilder.password)
                .gwId(mBuilder.gwId)
                .build()
        // This object is the callback, so the outcome arrives in onError, onActivatorSuccess or
        // onDeviceAttestationFailed below.
        ThingActivatorDeviceCoreKit.getMatterActivatorInstance()
            ?.commissionDevice(commissioningParameters, this)
    }

    /**
     * Commissioning errors are forwarded as error beans carrying the same mode and uniqueId as the
     * connect errors.
     */
    override fun onError(errorCode: String?, errorMessage: String?) {
        logActiveStep("onActiveError: code = $errorCode  msg = $errorMessage ")
        mBuilder.listener?.onActiveError(
            createErrorBean(
                thingDeviceActiveModeEnum = ThingDeviceActiveModeEnum.MATTER_DISCOVERY,
                errorMsg = errorMessage,
                errorCode = errorCode,
                uniqueId = uniqueId
            )
        )
    }

    override fun onActivatorSuccess(result: DeviceBean?) {
        // Only a non-null DeviceBean produces a success bean, which is linked to the scan
        // uniqueId.
        result?.apply {
            logStepInfo("onActivatorSuccess: deviceId = ${this.devId},devName = ${this.name}")
            mBuilder.listener?.onActiveSuccess(
                ActiveResultFactory.createSuccessBean(
                    deviceBean = result,
                    activeUniqueId = uniqueId
                )
            )
        }
    }

    override fun onDeviceAttestationFailed(deviceControllerPtr: Long, devicePtr: Long, errorCode: Int) {
        logw(
            " --- onDeviceAttestationFailed --- uniqueId : $uniqueId ",
            logTag
        )
        // Commissioning is resumed with the same controller and device pointers that were
        // reported, and false is passed as the third argument.
        ThingActivatorDeviceCoreKit.getMatterActivatorInstance()
            ?.continueCommissioningDevice(deviceControllerPtr, devicePtr, false)
    }
}
