/*
 * Callback object passed to the frequent location cache removal that ignores its result.
 */
package com.braderix.yripc.middleservice.manager

internal object YRDeviceCacheManagerResetFactoryCallback : (Boolean) -> Unit {

    // 结果无需处理
    override fun invoke(p1: Boolean) {
    }
}
