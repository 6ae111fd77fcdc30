package com.calverex.smart.activator.core.kit.active.chains

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import unnamed.ApInterceptor
import unnamed.BeaconInterceptor
import unnamed.BleActiveTask
import unnamed.BleCat1Interceptor
import unnamed.BleWifiBleFirstInterceptor
import unnamed.BleWifiInterceptor
import unnamed.DirectConnectionInterceptor
import unnamed.EzInterceptor
import unnamed.EzNoBindInterceptor
import unnamed.FreePassInterceptor
import unnamed.GprsInterceptor
import unnamed.GwRouterInterceptor
import unnamed.LightningInterceptor
import unnamed.MeshGwInterceptor
import unnamed.MeshSubInterceptor
import unnamed.MultBleInterceptor
import unnamed.NbInterceptor
import unnamed.QcInterceptor
import unnamed.QcNoWifiInterceptor
import unnamed.QrCodeSingleBleActiveUseCase
import unnamed.QrInterceptor
import unnamed.ReplacePidMultModeInterceptor
import unnamed.SigMeshSubInterceptor
import unnamed.SubInterceptor
import unnamed.VirtualInterceptor
import unnamed.WnInterceptor
import unnamed.ZigbeeSubInterceptor

/**
 * Runs a chain of interceptors by handing the request to the first one; each interceptor decides
 * whether to pass it to its successor.
 */
class InterceptorChain(private val firstInterceptor: AbsInterceptor) : IChain {

    override fun proceed(request: IRequest) {
        firstInterceptor.execute(request)
    }

    override fun stop() {
        firstInterceptor.interrupt()
    }

    companion object {
        fun createChain(
            active: ThingDeviceActiveModeEnum,
            beforeInterceptor: AbsInterceptor?,
            afterInterceptor: AbsInterceptor?
        ): InterceptorChain {
            // Picks one interceptor per activation mode. INFRARED shares GprsInterceptor,
            // MULT_MODE shares BleWifiInterceptor, and modes not listed fall back to
            // BleActiveTask.
            val currentInterceptor = when (active) {
                ThingDeviceActiveModeEnum.EZ -> EzInterceptor()
                ThingDeviceActiveModeEnum.AP -> ApInterceptor()
                ThingDeviceActiveModeEnum.QC -> QcInterceptor()
                ThingDeviceActiveModeEnum.WN -> WnInterceptor()
                ThingDeviceActiveModeEnum.SUB -> SubInterceptor()
                ThingDeviceActiveModeEnum.NB -> NbInterceptor()
                ThingDeviceActiveModeEnum.INFRARED -> GprsInterceptor()
                ThingDeviceActiveModeEnum.GPRS -> GprsInterceptor()
                ThingDeviceActiveModeEnum.QR -> QrInterceptor()
                ThingDeviceActiveModeEnum.SINGLE_BLE -> BleActiveTask()
                ThingDeviceActiveModeEnum.MULT_MODE -> BleWifiInterceptor()
                ThingDeviceActiveModeEnum.BLE_WIFI -> BleWifiInterceptor()
                ThingDeviceActiveModeEnum.REPLACE_PID_MULT_MODE -> ReplacePidMultModeInterceptor()
                ThingDeviceActiveModeEnum.MESH_GW -> MeshGwInterceptor()
                ThingDeviceActiveModeEnum.MESH_SUB -> MeshSubInterceptor()
                ThingDeviceActiveModeEnum.SIGMESH_SUB -> SigMeshSubInterceptor()
                ThingDeviceActiveModeEnum.LIGHTNING -> LightningInterceptor()
                ThingDeviceActiveModeEnum.FREE_PASS -> FreePassInterceptor()
                ThingDeviceActiveModeEnum.GW_ROUTER -> GwRouterInterceptor()
                ThingDeviceActiveModeEnum.EZ_NO_BIND -> EzNoBindInterceptor()
                ThingDeviceActiveModeEnum.QC_NO_WIFI -> QcNoWifiInterceptor()
                ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST -> BleWifiBleFirstInterceptor()
                ThingDeviceActiveModeEnum.MULT_BLE -> MultBleInterceptor()
                ThingDeviceActiveModeEnum.ZIGBEE_SUB -> ZigbeeSubInterceptor()
                ThingDeviceActiveModeEnum.BLE_CAT1 -> BleCat1Interceptor()
                ThingDeviceActiveModeEnum.BT_QRCODE -> QrCodeSingleBleActiveUseCase()
                ThingDeviceActiveModeEnum.VIRTUAL -> VirtualInterceptor()
                ThingDeviceActiveModeEnum.DIRECT_CONNECTION -> DirectConnectionInterceptor()
                ThingDeviceActiveModeEnum.BEACON -> BeaconInterceptor()
                else -> {
                    BleActiveTask()
                }
            }

            // Links before -> current -> after, leaving out whichever optional end is null. With
            // both null the chain is just the mode interceptor.
            var firstTask: AbsInterceptor? = null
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
            // firstTask is set on every branch, so the fallback here never applies.
            return InterceptorChain(firstTask ?: currentInterceptor)
        }
    }
}
