package com.calverex.smart.activator.core.kit

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.ble.IThingBleOperator
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.api.IThingHomeDataManager
import com.calverex.smart.interior.api.IThingBlueMeshPlugin
import com.calverex.smart.sdk.api.IThingActivator

/** The activator's way into the device SDK. */
object ThingActivatorDeviceCoreKit {
    @JvmStatic
    fun getActivator(): IThingActivator = ThingHomeSdk.getActivator()

    @JvmStatic
    fun getBleManager(): IThingBleManager = ThingHomeSdk.getBleManager()

    /** The SDK's Bluetooth LE scanner (a QR code's Bluetooth device is looked for with it). */
    @JvmStatic
    fun getBleOperator(): IThingBleOperator = ThingHomeSdk.getBleOperator()

    /** The SDK's Bluetooth mesh plugin (none registered in this build: mesh pairing is not offered). */
    @JvmStatic
    fun getMBlueMeshPlugin(): IThingBlueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin::class.java)

    @JvmStatic
    fun getActivatorInstance(): ThingActivatorInstance = ThingActivatorInstance

    /** The SDK's kept homes and devices (a paired device is fetched through it). */
    @JvmStatic
    fun getDataInstance(): IThingHomeDataManager = ThingHomeSdk.getDataInstance()
}
