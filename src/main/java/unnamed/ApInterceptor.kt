package unnamed

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum

/** AP pairing: the phone, on the device's own hotspot, hands it the network and the token. */
class ApInterceptor : WifiTokenInterceptor(ThingDeviceActiveModeEnum.AP, "ap")
