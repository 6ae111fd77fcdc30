package unnamed

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum

/** EZ pairing: the network and the token go out to the devices listening near the phone. */
class EzInterceptor : WifiTokenInterceptor(ThingDeviceActiveModeEnum.EZ, "ez")
