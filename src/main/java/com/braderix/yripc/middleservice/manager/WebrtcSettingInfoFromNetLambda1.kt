package com.braderix.yripc.middleservice.manager

/**
 * Result callback that deliberately ignores its Boolean.
 */
internal object WebrtcSettingInfoFromNetLambda1 : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
    }
}
