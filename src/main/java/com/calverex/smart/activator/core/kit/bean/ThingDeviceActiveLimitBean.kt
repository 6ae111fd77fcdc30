package com.calverex.smart.activator.core.kit.bean

import java.io.Serializable

/** Handed between the pairing pages in their bundles. */
class ThingDeviceActiveLimitBean : Serializable
