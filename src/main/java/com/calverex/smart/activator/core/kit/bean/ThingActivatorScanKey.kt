package com.calverex.smart.activator.core.kit.bean

import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback

/** One running pairing scan: what it looks for and whom it answers. */
class ThingActivatorScanKey(val scanBuilder: ThingActivatorScanBuilder, val scanCallback: ThingActivatorScanCallback)
