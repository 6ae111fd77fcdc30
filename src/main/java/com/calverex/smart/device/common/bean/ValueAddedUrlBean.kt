package com.calverex.smart.device.common.bean

/** A value-added service's domain, as the cloud answers a business code. */
class ValueAddedUrlBean
