/*
 * Builds and runs a pairing pipeline made of an optional before-step, one mode-specific step and
 * an optional after-step, linked through setNextInterceptor. createChain picks the mode step from
 * ThingDeviceActiveModeEnum, links the optional neighbours around it and wraps whichever step
 * comes first. proceed hands a request to that first step, and stop interrupts it. Whether later
 * steps run depends on the interceptors themselves, not on this class.
 */
package com.calverex.smart.activator.core.kit.active.chains

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import unnamed.ApInterceptor
import unnamed.BleActiveTask
import unnamed.BleWifiActiveUseCase as BleWifiInterceptor
import unnamed.BleWifiActiveUseCase as BleWifiBleFirstInterceptor
import unnamed.EzInterceptor
import unnamed.LightningInterceptor
import unnamed.MultiModeActivateUseCase as ZigbeeSubInterceptor
import unnamed.AutoConfigActiveStrategy as FreePassInterceptor
import unnamed.GprsActiveTask as GprsInterceptor
import unnamed.GwRouterActiveStrategy as GwRouterInterceptor
import unnamed.GwActivatorUseCase as WnInterceptor
import unnamed.NbActivatorUseCase as NbInterceptor
import unnamed.QrCodeCameraActivator as QcInterceptor
import unnamed.QcNoWifiInterceptor
import unnamed.QrCodeSingleBleActiveUseCase
import unnamed.SubDeviceActiveProcessor as SubInterceptor
import unnamed.VirtualDeviceActiveUseCase as VirtualInterceptor

/**
 * Keeps only the head of the linked steps and never walks the chain itself.
 */
class InterceptorChain(private val firstInterceptor: AbsInterceptor) : IChain {

    override fun proceed(request: IRequest) {
        firstInterceptor.execute(request)
    }

    override fun stop() {
        firstInterceptor.interrupt()
    }

    companion object {
        /**
         * Each call creates a new mode step but relinks the before and after instances passed in,
         * so reusing them overwrites their next step. Unsupported modes throw before any linking
         * happens, which leaves the passed steps unchanged.
         */
        fun createChain(
            active: ThingDeviceActiveModeEnum,
            beforeInterceptor: AbsInterceptor?,
            afterInterceptor: AbsInterceptor?
        ): InterceptorChain {
            // Picks one interceptor per activation mode. INFRARED shares GprsInterceptor,
            // MULT_MODE shares BleWifiInterceptor, and modes not listed fall back to
            // BleActiveTask. A mode whose step is left out of this build is refused.
            val currentInterceptor = when (active) {
                ThingDeviceActiveModeEnum.EZ -> EzInterceptor()
                ThingDeviceActiveModeEnum.AP -> ApInterceptor()
                ThingDeviceActiveModeEnum.SUB -> SubInterceptor()
                ThingDeviceActiveModeEnum.NB -> NbInterceptor()
                ThingDeviceActiveModeEnum.INFRARED -> GprsInterceptor()
                ThingDeviceActiveModeEnum.GPRS -> GprsInterceptor()
                ThingDeviceActiveModeEnum.LIGHTNING -> LightningInterceptor()
                ThingDeviceActiveModeEnum.FREE_PASS -> FreePassInterceptor()
                ThingDeviceActiveModeEnum.GW_ROUTER -> GwRouterInterceptor()
                ThingDeviceActiveModeEnum.VIRTUAL -> VirtualInterceptor()
                ThingDeviceActiveModeEnum.SINGLE_BLE -> BleActiveTask()
                // ZigbeeSubInterceptor is an alias of MultiModeActivateUseCase, a different class
                // from the one used for SUB.
                ThingDeviceActiveModeEnum.ZIGBEE_SUB -> ZigbeeSubInterceptor()
                ThingDeviceActiveModeEnum.MULT_MODE -> BleWifiInterceptor()
                ThingDeviceActiveModeEnum.BLE_WIFI -> BleWifiInterceptor()
                ThingDeviceActiveModeEnum.WN -> WnInterceptor()
                ThingDeviceActiveModeEnum.QC -> QcInterceptor()
                ThingDeviceActiveModeEnum.BT_QRCODE -> QrCodeSingleBleActiveUseCase()
                // BleWifiBleFirstInterceptor is an import alias of the same class as
                // BleWifiInterceptor, so this mode gets the same step type as BLE_WIFI and
                // MULT_MODE.
                ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST -> BleWifiBleFirstInterceptor()
                ThingDeviceActiveModeEnum.QC_NO_WIFI -> QcNoWifiInterceptor()
                // README, Left out on purpose: the mesh, beacon and other Bluetooth stacks, QR and no-bind Wi-Fi
                ThingDeviceActiveModeEnum.QR, ThingDeviceActiveModeEnum.REPLACE_PID_MULT_MODE,
                ThingDeviceActiveModeEnum.MESH_GW, ThingDeviceActiveModeEnum.MESH_SUB,
                ThingDeviceActiveModeEnum.SIGMESH_SUB, ThingDeviceActiveModeEnum.EZ_NO_BIND,
                ThingDeviceActiveModeEnum.MULT_BLE, ThingDeviceActiveModeEnum.BLE_CAT1,
                ThingDeviceActiveModeEnum.DIRECT_CONNECTION, ThingDeviceActiveModeEnum.BEACON ->
                    throw UnsupportedOperationException("no pairing step for $active in this build")
                else -> {
                    // Reached by any enum value not named above, so such modes get BleActiveTask,
                    // the same step as SINGLE_BLE, instead of failing.
                    BleActiveTask()
                }
            }

            var firstTask: AbsInterceptor? = null
            // With both neighbours the order is before, mode step, after, and before is the head;
            // with only after given, the mode step becomes the head.
            if (beforeInterceptor != null && afterInterceptor != null) {
                firstTask = beforeInterceptor
                beforeInterceptor.setNextInterceptor(currentInterceptor)
                currentInterceptor.setNextInterceptor(afterInterceptor)
            } else if (beforeInterceptor != null) {
                firstTask = beforeInterceptor
                beforeInterceptor.setNextInterceptor(currentInterceptor)
            } else if (afterInterceptor != null) {
                firstTask = currentInterceptor
                currentInterceptor.setNextInterceptor(afterInterceptor)
            } else {
                firstTask = currentInterceptor
            }
            return InterceptorChain(firstTask ?: currentInterceptor)
        }
    }
}
