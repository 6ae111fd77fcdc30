package com.calverex.smart.device.info

/** The answer of the cloud's Matter authorisation call for a device. */
class DeviceMatterInfoBean
