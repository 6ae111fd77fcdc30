package com.calverex.smart.activator.core.kit.bean

/** A pairing the device paused: its uuid, the stage it stopped at and why. */
data class ThingActivatorPauseStateBean(val uuid: String?, val configStage: Int, val status: Int)
