package com.calverex.smart.ota.ui.kit.bean

/** How a device's firmware reaches it; DeviceUtils.obtainOtaMethod picks one per device. */
sealed class OtaMethod

/** A sub-device of a dynamic gateway. */
object GalaxyLinkMethod : OtaMethod()

/** An AP direct-connection device: the package is downloaded first, then sent over its hotspot. */
object DirectConnectionMethod : OtaMethod()

/** A mesh device without Wi-Fi. */
object MeshMethod : OtaMethod()

/** A beacon device. */
object BeaconMethod : OtaMethod()

/** A single-point Bluetooth device. */
object SingleBleMethod : OtaMethod()

/** A device that upgrades over the cloud (Wi-Fi and everything else). */
object WifiMethod : OtaMethod()
