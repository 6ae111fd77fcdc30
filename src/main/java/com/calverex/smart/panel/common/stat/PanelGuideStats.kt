/*
 * Holds a lazily resolved statistics service and the guide event identifiers for panel guide code.
 */
package com.calverex.smart.panel.common.stat

import com.calverex.smart.api.MicroContext
import com.calverex.smart.statapi.StatService

/**
 * Looked up once, on first access, and then cached; it is null when no service is registered for
 * the interface.
 */
val statService: StatService? by lazy {
    MicroContext.getServiceManager().findServiceByInterface(StatService::class.java.name) as StatService? }

const val EVENT_GUIDE_OPEN = "thing_bSattzapjruDEvQg7Ta7wj4nnkxlzFgZ"
const val EVENT_GUIDE_CLOSE = "thing_6QcAWPL0hjbsGaJaFJFMLdZxo6DS0dt6"
const val EVENT_GUIDE_VIDEO_LOAD_START = "thing_e2oTwXos5hQxNsPVBE4rXAVP0GyXO4tc"
const val EVENT_GUIDE_VIDEO_LOAD_END = "thing_wvnvohMkuNKbxg57kLUhw3bga3y0rLuR"
const val EVENT_GUIDE_VIDEO_PLAY_COMPLETE = "thing_yawtdCgVHdl0Oq3sbptgUO1uPatMBBji"
const val EVENT_GUIDE_CLICK = "thing_fE8la4v8ea8oVI1AivTGVI4fjoGL865K"

/**
 * Java callers see this as findStatService.
 */
@JvmName("findStatService")
fun getStatService(): StatService? = statService
