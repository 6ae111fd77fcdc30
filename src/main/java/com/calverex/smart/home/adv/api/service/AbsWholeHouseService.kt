package com.calverex.smart.home.adv.api.service

import com.calverex.smart.api.service.MicroService

/** The whole-house (advanced home) features. */
abstract class AbsWholeHouseService : MicroService() {
    abstract fun isSupportWholeHouse(): Boolean

    /** Whether the rooms-as-groups trial replaces the DIY home for this account. */
    abstract fun isGrayDiyHomeOpenRoomGroup(): Boolean

    /** True in the whole-house professional mode (custom roles always allowed). */
    abstract fun isWholeHouseProMode(): Boolean
}
